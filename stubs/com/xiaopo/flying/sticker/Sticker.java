// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker),
// with only the members this app calls.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Base of every sticker: its content is drawn in its own box (0, 0, getWidth(), getHeight()), and its matrix
 * places that box on the sticker view (position, scale and rotation).
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    /**
     * The drawable this sticker shows
     */
    public abstract Drawable getDrawable();

    /**
     * Width of the sticker's box, in px before its matrix
     */
    public abstract int getWidth();

    /**
     * Height of the sticker's box, in px before its matrix
     */
    public abstract int getHeight();

    /**
     * Draw the content into the box (0, 0, getWidth(), getHeight())
     */
    protected abstract void drawContent(Canvas canvas);

    /**
     * The matrix that maps the sticker's box onto the view; changing it moves the sticker
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Draw the sticker at its place on the view
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * The box's corners on the view as x, y pairs: left-top, right-top, left-bottom, right-bottom
     * (the same order as an icon's corner number)
     */
    public float[] getCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * The box's centre on the view
     */
    public PointF getCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * Whether the view point (x, y) falls inside the sticker, rotation included
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
