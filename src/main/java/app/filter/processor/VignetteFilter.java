package app.filter.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import app.filter.core.pipeline.ImageFilter;

/**
 * Darkens the edges: a radial gradient, clear in the middle and black with the given alpha
 * (0..255) at the corners, drawn over the picture.
 */
public class VignetteFilter implements ImageFilter {

    public int alpha;

    /**
     * The context is part of the presets' call; the edge is drawn, so no resource is loaded.
     */
    public VignetteFilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The gradient reaches the corners, so the darkest ring is just outside the picture's
        // sides and the corners get the full alpha.
        float radius = (float) Math.hypot(width / 2f, height / 2f);
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(width / 2f, height / 2f, radius,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(alpha, 0, 0, 0)},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        // Drawn with the paint's default source-over blending, so the black ring is laid over the
        // pixels rather than replacing them.
        new Canvas(bitmap).drawRect(0, 0, width, height, paint);
    }
}
