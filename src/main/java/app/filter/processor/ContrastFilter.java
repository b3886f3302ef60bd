package app.filter.processor;

import android.graphics.Bitmap;

import app.filter.core.pipeline.ImageFilter;

/**
 * Scales the channels around the middle level; 1 leaves the picture unchanged.
 */
public class ContrastFilter implements ImageFilter {

    public float value;

    public ContrastFilter(float value) {
        this.value = value;
    }

    @Override
    public void process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        NativeImageProcessor.contrast(pixels, width, height, value);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
