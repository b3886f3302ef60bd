package app.filter.core.pipeline;

import android.graphics.Bitmap;

/**
 * One step of a FilterGroup.
 */
public interface ImageFilter {

    /**
     * Changes the pixels of the given bitmap in place; FilterGroup hands it a mutable ARGB_8888
     * copy.
     */
    void process(Bitmap bitmap);
}
