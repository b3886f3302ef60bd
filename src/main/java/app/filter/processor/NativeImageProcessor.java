package app.filter.processor;

/**
 * The pixel work of the filters, in libNativeImageProcessor (loaded by ActivityImageEditor's
 * static block). Each method changes the ARGB pixels of a width by height picture in place and
 * keeps their alpha; every channel result is clamped to 0..255.
 */
public class NativeImageProcessor {

    /**
     * Adds value to each colour channel.
     */
    public static native void brightness(int[] pixels, int width, int height, int value);

    /**
     * Scales each channel's distance from the middle (128) by value; 1 leaves it unchanged.
     */
    public static native void contrast(int[] pixels, int width, int height, float value);

    /**
     * Moves each channel from the pixel's grey by level: 1 leaves it, 0 or less gives grey.
     */
    public static native void saturation(int[] pixels, int width, int height, float level);

    /**
     * Maps the channels through 256-entry tables: rgb on all three first, then each channel's
     * own; a null table leaves that step out.
     */
    public static native void curves(int[] pixels, int width, int height,
                                     int[] rgb, int[] red, int[] green, int[] blue);

    /**
     * Adds depth times each factor to its channel, tinting the picture.
     */
    public static native void colorOverlay(int[] pixels, int width, int height,
                                           int depth, float red, float green, float blue);
}
