// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker),
// with only the members this app calls.
package com.xiaopo.flying.sticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Scale icon event: dragging scales the current sticker around its centre by how much farther
 * from (or nearer to) the centre the finger is than where it went down.
 */
public class ScaleIconEvent implements IconEvent {
    private final boolean turn;
    private final Matrix startMatrix = new Matrix();
    private PointF center;
    private float startDistance;
    private float startAngle;

    public ScaleIconEvent() {
        this(false);
    }

    /**
     * @param turn also turn the sticker by the finger's change of angle around the centre
     */
    ScaleIconEvent(boolean turn) {
        this.turn = turn;
    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        Sticker sticker = view.getCurrentSticker();
        startMatrix.set(sticker.getMatrix());
        center = sticker.getCenter();
        startDistance = distance(event);
        startAngle = angle(event);
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        // A down right on the centre (a sticker shrunk under its icon) gives no ratio to scale by.
        if (startDistance == 0) {
            return;
        }
        Matrix matrix = view.getCurrentSticker().getMatrix();
        float scale = distance(event) / startDistance;
        // Always start again from the matrix at the down, so the steps do not add up errors.
        matrix.set(startMatrix);
        matrix.postScale(scale, scale, center.x, center.y);
        if (turn) {
            matrix.postRotate(angle(event) - startAngle, center.x, center.y);
        }
        view.invalidate();
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX() - center.x, event.getY() - center.y);
    }

    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
    }
}
