package app.filter.core.pipeline;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter preset: its steps run in list order over a copy of the picture.
 */
public class FilterGroup {

    public String name;
    /**
     * Applied in list order; an empty list makes processFilter return a plain copy.
     */
    public List<ImageFilter> filters = new ArrayList<>();

    public FilterGroup() {
    }

    public FilterGroup(String name) {
        this.name = name;
    }

    /**
     * Returns a filtered copy; the given bitmap is left unchanged, so one source can feed
     * several groups.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        // A mutable copy, which PixelFilter.setPixels and VignetteFilter's Canvas both need.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (ImageFilter filter : filters) {
            filter.process(result);
        }
        return result;
    }
}
