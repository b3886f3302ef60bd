/*
 * Holds a tint's strength and channel factors and hands them unchanged to the native overlay,
 * which works on the pixel array PixelFilter supplies.
 */
package app.filter.processor;

/**
 * Tints the picture: each channel gains depth times its factor (0..1).
 */
public class ColorOverlayFilter extends PixelFilter {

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
    protected void process(int[] pixels, int width, int height) {
        // With depth 40 and red 0.5, the red channel rises by 20.
        NativeImageProcessor.colorOverlay(pixels, width, height, depth, red, green, blue);
    }
}
