/*
 * On a long press, clears every image's selected flag, switches the downloads activity into
 * selection mode, redraws the grid through the activity's adapter and shows the delete button.
 */
package app.editor.ui;

import android.view.View;

import com.beltetra.textonphoto.MydownloadsActivity;

public class LongPressSelectListener implements View.OnLongClickListener {

    public final MydownloadsActivity.ImageGridAdapter adapter;

    public LongPressSelectListener(MydownloadsActivity.ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int i = 0;
        while (i < adapter.activity.images.size()) {
            try {
                adapter.activity.images.get(i).selected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        // The flags are cleared before selection mode starts, so each new selection begins empty.
        adapter.activity.selectionMode = true;
        adapter.activity.adapter.notifyDataSetChanged();
        adapter.activity.deleteButton.setVisibility(View.VISIBLE);
        return false;
    }
}
