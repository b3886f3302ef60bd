package app.editor.ui.thumbnail;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the filter thumbnails while FilterLoadTask builds them.
 */
public class FilterCache {

    /**
     * Static, so the list outlives the screen that filled it until reset() is called.
     */
    public static List<FilterItem> items = new ArrayList<>();

    public static void reset() {
        items.clear();
    }

    /**
     * Replaces each item's bitmap with its group's result and returns the items. The items share
     * one source bitmap; processFilter works on a copy, so that source stays as it was.
     */
    public static List<FilterItem> process() {
        for (FilterItem item : items) {
            // Each item's bitmap is replaced by the result, so a second process() call filters the
            // pictures again.
            item.bitmap = item.group.processFilter(item.bitmap);
        }
        return items;
    }
}
