package app.filter.processor;

/**
 * Adds a value to every colour channel (negative darkens).
 */
public class BrightnessFilter extends PixelFilter {

    /**
     * The result is clamped: 240 with value 20 gives 255, not 260.
     */
    public int value;

    public BrightnessFilter(int value) {
        this.value = value;
    }

    @Override
    protected void process(int[] pixels, int width, int height) {
        NativeImageProcessor.brightness(pixels, width, height, value);
    }
}
