package app.editor.ui.thumbnail;

import android.graphics.Bitmap;

import app.filter.core.pipeline.FilterGroup;

/**
 * One filter thumbnail: its picture and the filter group that made it.
 */
public class FilterItem {

    /**
     * Replaced by the filtered copy in FilterCache.process.
     */
    public Bitmap bitmap;
    public FilterGroup group;
}
