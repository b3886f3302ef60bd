package com.beltetra.textonphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.ui.data.SharedImageHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the picture that the editor composed into the downloads folder and shows it; opened from
 * My downloads, it shows that file and saves nothing.
 */
public class SaveImageActivity extends AppCompatActivity {

    /**
     * The app's downloads folder, where pictures are saved and where My downloads looks.
     */
    public static File downloadsFolder(Context context) {
        // Made on every call, so callers can write into it at once; an existing folder is left as
        // it is.
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "TextOnPhoto");
        folder.mkdirs();
        return folder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveimage);
        ImageView image = findViewById(R.id.imgSaved);
        SharedImageHolder holder = SharedImageHolder.getInstance();
        if (holder.imagePath != null) {
            // Taken once, so that a later save from the editor is not mistaken for a viewing.
            image.setImageURI(Uri.fromFile(holder.imagePath));
            holder.imagePath = null;
        } else if (holder.bitmap != null) {
            // The editor clears lastSaved when it hands a new picture over: it is saved once, and the
            // screen made again (e.g. turned) shows it without saving a copy.
            if (holder.lastSaved == null) {
                // The millisecond clock keeps names distinct between saves, e.g. "IMG_" then the
                // current millisecond count then ".jpg".
                File file = new File(downloadsFolder(this), "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    holder.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    // Set only after compress returns, so a failed write leaves lastSaved null and
                    // the next creation tries again.
                    holder.lastSaved = file;
                    Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // A failed save shows no toast; the bitmap is still shown below.
                    e.printStackTrace();
                }
            }
            // Shown whether it was saved just now, saved before, or could not be written.
            image.setImageBitmap(holder.bitmap);
        }
    }
}
