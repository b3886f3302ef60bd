package app.filter.processor;

import android.graphics.Bitmap;

import app.filter.core.pipeline.ImageFilter;

/**
 * A filter whose work is done on the picture's ARGB pixels by the native library.
 */
public abstract class PixelFilter implements ImageFilter {

    @Override
    public void process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 1000 by 1000 picture takes 1,000,000 ints, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        process(pixels, width, height);
        // The array holds copies of the pixels, so the changes only reach the bitmap here;
        // setPixels needs a mutable bitmap.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Changes the pixels in place.
     */
    protected abstract void process(int[] pixels, int width, int height);
}
