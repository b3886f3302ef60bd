package app.editor.ui.data;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Hands pictures between screens: the editor puts the composed bitmap here for SaveImageActivity,
 * and My downloads puts the file to show.
 */
public class SharedImageHolder {

    /**
     * One instance for the whole process; nothing here clears its fields, so each value stays
     * until it is overwritten.
     */
    private static final SharedImageHolder INSTANCE = new SharedImageHolder();

    public Bitmap bitmap;
    public File lastSaved;
    public File imagePath;
    // The editor loads its background through Glide instead of its own decoder when this is set.
    public boolean useGlide;

    public static SharedImageHolder getInstance() {
        return INSTANCE;
    }
}
