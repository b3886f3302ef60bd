// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker),
// with only the members this app calls.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * An icon shown at one corner of the current sticker; it is also a drawable sticker, so the editor
 * adds picked stickers as icons too.
 */
public class BitmapStickerIcon extends DrawableSticker {
    /** 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom */
    public final int corner;
    /** What a touch on this icon does */
    public IconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int corner) {
        super(drawable);
        this.corner = corner;
    }
}
