// A small working replacement written here for the ColorSeekBar library
// (com.rtugeek.android:colorseekbar), with only the members this app calls.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour gradient with a thumb; dragging picks the colour under the finger.
 */
public class ColorSeekBar extends View {
    /**
     * Told the colour each time the thumb moves
     */
    public interface OnColorChangeListener {
        void onColorChangeListener(int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnColorChangeListener listener;
    /** Where the thumb is along the bar, 0..1 */
    private float fraction;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets a 32dp tall bar instead of the whole parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    /** The bar runs between the paddings, inset by the thumb's radius so the thumb fits */
    private float left() {
        return getPaddingLeft() + radius();
    }

    private float right() {
        return getWidth() - getPaddingRight() - radius();
    }

    private float radius() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barPaint.setShader(new LinearGradient(left(), 0, right(), 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + radius();
        float half = radius() / 3f;
        canvas.drawRoundRect(left(), cy - half, right(), cy + half, half, half, barPaint);
        float cx = left() + fraction * (right() - left());
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(colorAt(fraction));
        canvas.drawCircle(cx, cy, radius() * 0.8f, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, radius() * 0.8f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float width = right() - left();
            fraction = width > 0 ? Math.max(0f, Math.min(1f, (event.getX() - left()) / width)) : 0f;
            if (listener != null) {
                listener.onColorChangeListener(colorAt(fraction));
            }
            invalidate();
        }
        return true;
    }

    /**
     * The gradient's colour at t (0..1), blended between the two nearest colours
     */
    static int colorAt(float t) {
        float position = t * (COLORS.length - 1);
        int index = Math.min((int) position, COLORS.length - 2);
        float f = position - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(blend(Color.red(from), Color.red(to), f), blend(Color.green(from), Color.green(to), f),
                blend(Color.blue(from), Color.blue(to), f));
    }

    private static int blend(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }
}
