/*
 * Launcher screen that starts a Dexter check for both storage permissions as soon as its layout is
 * set, and wires two buttons: one opens the system chooser over image content, the other opens My
 * downloads. The chooser's answer comes back through onActivityResult, which forwards the picked
 * Uri as a string to the editor.
 */
package com.beltetra.textonphoto;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.ui.HomePermissionListener;

import com.karumi.dexter.Dexter;

/**
 * The launcher screen: asks for the storage permissions, then lets the user pick a photo to edit
 * or open the saved pictures.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Shared with My downloads, which checks the same pair of permissions.
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code that onActivityResult matches to tell the picker's reply from any other result.
     */
    public static final int PICK_PHOTO = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Dexter.withContext(this).withPermissions(STORAGE_PERMISSIONS)
                .withListener(new HomePermissionListener(this)).check();
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Wrapping the request in a chooser shows the list of picker apps even when one is
                // set as default; the reply still arrives under PICK_PHOTO.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_PHOTO);
            }
        });
        findViewById(R.id.btnDownloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MydownloadsActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor reads the picked photo from its "imageUri" extra.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent editor = new Intent(this, ActivityImageEditor.class);
            editor.putExtra("imageUri", data.getData().toString());
            startActivity(editor);
        }
    }
}
