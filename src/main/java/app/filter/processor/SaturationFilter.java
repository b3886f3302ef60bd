package app.filter.processor;

import android.graphics.Bitmap;

import app.filter.core.pipeline.ImageFilter;

/**
 * Scales the colourfulness: 1 leaves it, lower gives less colour, 0 or below gives grey.
 */
public class SaturationFilter implements ImageFilter {

    public float level;

    public SaturationFilter(float level) {
        this.level = level;
    }

    @Override
    public void process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        NativeImageProcessor.saturation(pixels, width, height, level);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
