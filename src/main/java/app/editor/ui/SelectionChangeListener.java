/*
 * Copies a compound button's checked state into the selected flag of the image at the position
 * given at construction, in the downloads activity's images list.
 */
package app.editor.ui;

import android.widget.CompoundButton;

import com.beltetra.textonphoto.MydownloadsActivity;

public class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final MydownloadsActivity.ImageGridAdapter adapter;
    public final int position;

    public SelectionChangeListener(MydownloadsActivity.ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The position is fixed when the listener is created, so the flag written belongs to the
        // item bound at that time.
        adapter.activity.images.get(position).selected = isChecked;
    }
}
