// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker),
// with only the members this app calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A text sticker: its box is as big as the laid-out text, with an optional background behind it.
 * Change the public fields, then call resizeText() to lay the text out again.
 */
public class TextSticker extends Sticker {
    /** The paint of the text (colour, typeface) */
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** The alignment of the lines */
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /** The text */
    public String text = "";
    /** The text size in px that resizeText() lays the text out with */
    public float textSize;

    private final Context context;
    private Drawable background;
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
        this.textSize = textPaint.getTextSize();
        resizeText();
    }

    /**
     * Lay the text out again from text, textPaint, alignment and textSize; the box takes the size
     * of the text and keeps its centre on the view
     */
    public void resizeText() {
        // Without this the box would grow from its left-top corner and typed text run off the view.
        PointF center = layout == null ? null : getCenter();
        textPaint.setTextSize(textSize);
        // Wide enough for the longest line, so alignment works between the lines.
        int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)));
        // The library shrinks the text to fit its box; here the box fits the text.
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width).setAlignment(alignment).build();
        if (center != null) {
            PointF moved = getCenter();
            getMatrix().postTranslate(center.x - moved.x, center.y - moved.y);
        }
    }

    /**
     * Convert sp to px with the context's display metrics
     */
    public float convertSpToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Set the background drawn behind the text, stretched to the box
     */
    public void setDrawable(Drawable background) {
        this.background = background;
    }

    /**
     * The background; null until setDrawable sets one
     */
    @Override
    public Drawable getDrawable() {
        // Null until set, unlike the library, which starts with a transparent background.
        return background;
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return Math.max(1, layout.getHeight());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        layout.draw(canvas);
    }
}
