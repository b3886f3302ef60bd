// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker),
// with only the members this app calls.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {
    /** Size used when the drawable has none, e.g. a BitmapDrawable of a null bitmap */
    private static final int FALLBACK_SIZE = 200;

    private final Drawable drawable;

    /**
     * The library keeps the given drawable; this stub copies and mutates it.
     */
    public DrawableSticker(Drawable drawable) {
        // A drawable of its own, so a tint set on this sticker reaches neither the drawable it was
        // made from (the editor's emoji list shows the same objects) nor others of the same resource.
        this.drawable = drawable.getConstantState().newDrawable().mutate();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        int width = drawable.getIntrinsicWidth();
        return width > 0 ? width : FALLBACK_SIZE;
    }

    @Override
    public int getHeight() {
        int height = drawable.getIntrinsicHeight();
        return height > 0 ? height : FALLBACK_SIZE;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
