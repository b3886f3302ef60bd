package app.filter.processor;

import android.graphics.Bitmap;

import app.filter.core.pipeline.ImageFilter;

/**
 * Tints the picture: each channel gains depth times its factor (0..1).
 */
public class ColorOverlayFilter implements ImageFilter {

    public int depth;
    public float red;
    public float green;
    public float blue;

    public ColorOverlayFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        NativeImageProcessor.colorOverlay(pixels, width, height, depth, red, green, blue);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
