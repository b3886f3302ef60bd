package app.filter.processor;

/**
 * Scales the colourfulness: 1 leaves it, lower gives less colour, 0 or below gives grey.
 */
public class SaturationFilter extends PixelFilter {

    public float level;

    public SaturationFilter(float level) {
        this.level = level;
    }

    @Override
    protected void process(int[] pixels, int width, int height) {
        NativeImageProcessor.saturation(pixels, width, height, level);
    }
}
