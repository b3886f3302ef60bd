package app.editor.ui;

import app.filter.core.pipeline.FilterGroup;

/**
 * Receives a tapped filter thumbnail; the editor implements it.
 */
public interface ThumbnailCallback {

    /**
     * Gets the tapped item's filter group and its row; row 0 stands for the original picture.
     */
    void onImageChosen(FilterGroup filter, int position);
}
