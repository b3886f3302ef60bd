/*
 * Draws the stock seek bar, then stamps one drawable at each listed progress step, centred on the
 * view's middle height; both setters call invalidate() so a change shows on the next draw.
 */
package com.beltetra.textonphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

/**
 * A seek bar that marks some of its steps with a drawable, drawn over the track.
 */
public class DottedSeekbar extends AppCompatSeekBar {

    private int[] dots = new int[0];
    private Drawable dotDrawable;

    public DottedSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDots(int[] dots) {
        this.dots = dots;
        invalidate();
    }

    public void setDotsDrawable(int resId) {
        this.dotDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a drawable there is nothing to stamp, and a max of zero would divide by zero
        // below.
        if (dotDrawable == null || getMax() <= 0) {
            return;
        }
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        int halfWidth = dotDrawable.getIntrinsicWidth() / 2;
        int halfHeight = dotDrawable.getIntrinsicHeight() / 2;
        int centerY = getHeight() / 2;
        for (int dot : dots) {
            // Steps map linearly onto the padded track: a 200 px track, max 10 and dot 5 put x 100
            // px past the left padding.
            int x = getPaddingLeft() + track * dot / getMax();
            dotDrawable.setBounds(x - halfWidth, centerY - halfHeight, x + halfWidth, centerY + halfHeight);
            dotDrawable.draw(canvas);
        }
    }
}
