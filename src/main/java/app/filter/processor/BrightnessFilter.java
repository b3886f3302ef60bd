package app.filter.processor;

import android.graphics.Bitmap;

import app.filter.core.pipeline.ImageFilter;

/**
 * Adds a value to every colour channel (negative darkens).
 */
public class BrightnessFilter implements ImageFilter {

    public int value;

    public BrightnessFilter(int value) {
        this.value = value;
    }

    @Override
    public void process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        NativeImageProcessor.brightness(pixels, width, height, value);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
