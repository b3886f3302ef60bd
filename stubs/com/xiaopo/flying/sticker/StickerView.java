// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker),
// with only the members this app calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas of stickers: each is drawn at its own place, scale and rotation; the current one gets a
 * border and the icons. A touch selects and drags a sticker, or goes to the icon it lands on.
 */
public class StickerView extends View {
    /**
     * Listener of sticker operations
     */
    public interface OnStickerOperationListener {
        /**
         * A touch on the canvas selected this sticker (not an icon, not empty space)
         */
        void onStickerSelected(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<Sticker>();
    /** Added before the view had a size; placed in onSizeChanged */
    private final List<Sticker> unplaced = new ArrayList<Sticker>();
    private final List<BitmapStickerIcon> icons = new ArrayList<BitmapStickerIcon>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker current;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;
    /** The icon that took the touch in progress, or null */
    private BitmapStickerIcon touchedIcon;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Add a sticker in the middle of the view and make it the current one
     */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        invalidate();
    }

    /**
     * The selected sticker, or null
     */
    public Sticker getCurrentSticker() {
        return current;
    }

    /**
     * Remove the current sticker; none is current afterwards
     */
    public void removeCurrentSticker() {
        stickers.remove(current);
        unplaced.remove(current);
        current = null;
        invalidate();
    }

    /**
     * A locked view hides border and icons and takes no touches
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * When constrained, a dragged sticker's centre stays inside the view
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
        }
    }

    /**
     * Centre the sticker, shrunk if needed so it fits in 80% of the view
     */
    private void place(Sticker sticker) {
        // The library scales each new sticker to half the size that fits the view, up or down;
        // this stub only shrinks, to 80%.
        float w = getWidth();
        float h = getHeight();
        float scale = Math.min(1f, Math.min(w * 0.8f / sticker.getWidth(), h * 0.8f / sticker.getHeight()));
        sticker.getMatrix().setTranslate((w - sticker.getWidth()) / 2f, (h - sticker.getHeight()) / 2f);
        sticker.getMatrix().postScale(scale, scale, w / 2f, h / 2f);
    }

    /**
     * Put each icon's centre on its corner of the current sticker
     */
    private void placeIcons() {
        float[] corners = current.getCorners();
        for (BitmapStickerIcon icon : icons) {
            icon.getMatrix().setTranslate(corners[2 * icon.corner] - icon.getWidth() / 2f,
                    corners[2 * icon.corner + 1] - icon.getHeight() / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || current == null) {
            return;
        }
        // The border follows the turned box: left-top, right-top, right-bottom, left-bottom.
        float[] p = current.getCorners();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = findIcon(x, y);
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionDown(this, event);
                } else {
                    current = findSticker(x, y);
                    if (current != null && listener != null) {
                        listener.onStickerSelected(current);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionMove(this, event);
                } else if (current != null) {
                    current.getMatrix().postTranslate(x - lastX, y - lastY);
                    if (constrained) {
                        keepInside(current);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionUp(this, event);
                    touchedIcon = null;
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * The icon of the current sticker under (x, y), or null
     */
    private BitmapStickerIcon findIcon(float x, float y) {
        if (current == null) {
            return null;
        }
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * The topmost sticker under (x, y), or null
     */
    private Sticker findSticker(float x, float y) {
        for (int index = stickers.size() - 1; index >= 0; index--) {
            if (stickers.get(index).contains(x, y)) {
                return stickers.get(index);
            }
        }
        return null;
    }

    /**
     * Move the sticker back so its centre is inside the view
     */
    private void keepInside(Sticker sticker) {
        PointF center = sticker.getCenter();
        float x = Math.max(0, Math.min(getWidth(), center.x));
        float y = Math.max(0, Math.min(getHeight(), center.y));
        sticker.getMatrix().postTranslate(x - center.x, y - center.y);
    }
}
