package app.editor.ui.lists;

import android.view.View;

import com.beltetra.textonphoto.stickeractivity;

/**
 * Returns the tapped sticker index to the sticker picker.
 */
public class StickerClickListener implements View.OnClickListener {

    public final StickerAdapter holder;
    public final int position;

    public StickerClickListener(StickerAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((stickeractivity) holder.context).returnSticker(position);
    }
}
