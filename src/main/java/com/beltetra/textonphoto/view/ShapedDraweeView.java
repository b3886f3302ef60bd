package com.beltetra.textonphoto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.beltetra.textonphoto.R;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * A Fresco drawee view that shows its image only inside the mask shape that the layout gives it
 * (app:maskShape: the bottom, left, right or top half); without a mask it shows all of it.
 */
public class ShapedDraweeView extends GenericDraweeView {

    /**
     * The values of app:maskShape. NONE is used when the attribute is absent, and any value
     * outside 0 to 3 also draws unclipped.
     */
    private static final int NONE = -1, BOTTOM = 0, LEFT = 1, RIGHT = 2, TOP = 3;
    private final int mask;

    public ShapedDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapedDraweeView);
        mask = a.getInt(R.styleable.ShapedDraweeView_maskShape, NONE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Paired with restore() below, so the clip stays off any later drawing on this canvas.
        canvas.save();
        if (mask == BOTTOM) {
            // Integer halves: for h = 101 the bottom half starts at row 50 and gets 51 rows, the
            // top half 50.
            canvas.clipRect(0, h / 2, w, h);
        } else if (mask == LEFT) {
            canvas.clipRect(0, 0, w / 2, h);
        } else if (mask == RIGHT) {
            canvas.clipRect(w / 2, 0, w, h);
        } else if (mask == TOP) {
            canvas.clipRect(0, 0, w, h / 2);
        }
        super.onDraw(canvas);
        canvas.restore();
    }
}
