package app.editor.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Holds the editor's emoji stickers, read from the "emoji" assets folder, and its colour list.
 */
public class EditorAssets {

    private static final String STICKER_FOLDER = "emoji";
    private static final EditorAssets INSTANCE = new EditorAssets();

    // Index 0 is the "no colour" slot: picking it applies a clear colour.
    public static int[] colors = new int[]{Color.TRANSPARENT, Color.BLACK, Color.WHITE, Color.RED,
            0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA,
            Color.GRAY, 0xFF795548};

    /**
     * Empty, never null, until loadStickers finishes.
     */
    public Drawable[] stickers = new Drawable[0];

    public static EditorAssets getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing has to be prepared before the stickers are read; kept for the editor's start-up.
     */
    public void init(Context context) {
    }

    /**
     * Reads every picture in the sticker folder, in name order.
     */
    public void loadStickers(Context context) throws IOException {
        String[] names = context.getAssets().list(STICKER_FOLDER);
        // Sorted as strings, so "10.png" comes before "2.png".
        Arrays.sort(names);
        Drawable[] loaded = new Drawable[names.length];
        for (int i = 0; i < names.length; i++) {
            InputStream in = context.getAssets().open(STICKER_FOLDER + "/" + names[i]);
            // createFromStream gives null for a file it cannot decode, leaving a null slot.
            loaded[i] = Drawable.createFromStream(in, names[i]);
            in.close();
        }
        // Assigned only after every file has been read, so an exception partway keeps the previous
        // stickers.
        stickers = loaded;
    }
}
