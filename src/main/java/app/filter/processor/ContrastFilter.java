package app.filter.processor;

/**
 * Scales the channels around the middle level; 1 leaves the picture unchanged.
 */
public class ContrastFilter extends PixelFilter {

    /**
     * For example 1.5 moves a level of 178, 50 above 128, to 203.
     */
    public float value;

    public ContrastFilter(float value) {
        this.value = value;
    }

    @Override
    protected void process(int[] pixels, int width, int height) {
        NativeImageProcessor.contrast(pixels, width, height, value);
    }
}
