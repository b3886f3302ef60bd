/*
 * Opens the tapped image in SaveImageActivity by storing its file in the SharedImageHolder
 * singleton and then starting the activity, rather than passing the file in the Intent.
 */
package app.editor.ui;

import android.content.Intent;
import android.view.View;

import app.editor.ui.data.SharedImageHolder;
import com.beltetra.textonphoto.MydownloadsActivity;
import com.beltetra.textonphoto.SaveImageActivity;

public class OpenImageListener implements View.OnClickListener {

    public final MydownloadsActivity.ImageGridAdapter adapter;
    public final int position;

    public OpenImageListener(MydownloadsActivity.ImageGridAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while the activity is in selection mode.
        if (!adapter.activity.selectionMode) {
            // The holder is written before startActivity, so the file is already set when the new
            // activity starts.
            SharedImageHolder.getInstance().imagePath = adapter.activity.images.get(position).file;
            adapter.activity.startActivity(new Intent(adapter.activity, SaveImageActivity.class));
        }
    }
}
