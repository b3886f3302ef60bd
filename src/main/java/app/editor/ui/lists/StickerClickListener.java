/*
 * On a tap, casts the adapter's context to stickeractivity and calls returnSticker with the tapped
 * index into the adapter's images array.
 */
package app.editor.ui.lists;

import android.view.View;

import com.beltetra.textonphoto.stickeractivity;

public class StickerClickListener implements View.OnClickListener {

    public final StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((stickeractivity) adapter.context).returnSticker(position);
    }
}
