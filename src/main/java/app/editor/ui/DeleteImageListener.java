/*
 * Asks for confirmation before deleting one saved image from the downloads grid. On "Delete" it
 * deletes the file at the stored position in the activity's images list, then calls loadImages on
 * the activity to rebuild the list, and then closes the dialog. "Cancel" only closes the dialog.
 */
package app.editor.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.beltetra.textonphoto.MydownloadsActivity;
import com.beltetra.textonphoto.R;

public class DeleteImageListener implements View.OnClickListener {

    public final MydownloadsActivity.ImageGridAdapter adapter;
    public final int position;

    public DeleteImageListener(MydownloadsActivity.ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Alert!!");
        builder.setMessage("Are you sure to delete Image ?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any exception from the list lookup, the file delete or the reload is printed and
                // swallowed, so it never reaches the UI thread.
                try {
                    adapter.activity.images.get(position).file.delete();
                    // The list is reloaded after the delete so the grid no longer shows the
                    // removed file.
                    adapter.activity.loadImages();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setIcon(R.drawable.alert);
        builder.show();
    }
}
