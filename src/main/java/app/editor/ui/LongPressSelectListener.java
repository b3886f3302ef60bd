package app.editor.ui;

import android.view.View;

import com.beltetra.textonphoto.MydownloadsActivity;

/**
 * A long press clears every selection and switches the grid into multi-select mode.
 */
public class LongPressSelectListener implements View.OnLongClickListener {

    public final MydownloadsActivity.ImageGridAdapter holder;

    public LongPressSelectListener(MydownloadsActivity.ImageGridAdapter holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        int i = 0;
        while (i < holder.activity.images.size()) {
            try {
                holder.activity.images.get(i).selected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        holder.activity.selectionMode = true;
        holder.activity.adapter.notifyDataSetChanged();
        holder.activity.deleteButton.setVisibility(View.VISIBLE);
        // Returning false leaves the long press unconsumed, so other handlers still receive it.
        return false;
    }
}
