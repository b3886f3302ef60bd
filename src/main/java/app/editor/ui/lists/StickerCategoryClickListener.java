/*
 * On a tap, casts the adapter's context to stickercategoryactivity and calls onCategorySelected
 * with the stored position, so a host of any other type throws a ClassCastException.
 */
package app.editor.ui.lists;

import android.view.View;

import com.beltetra.textonphoto.stickercategoryactivity;

public class StickerCategoryClickListener implements View.OnClickListener {

    public final StickerCategoryAdapter adapter;
    public final int position;

    public StickerCategoryClickListener(StickerCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((stickercategoryactivity) adapter.context).onCategorySelected(position);
    }
}
