/*
 * Robolectric tests of the sticker flow. The editor's llsticker starts the category screen for a
 * result. A category forwards to the sticker list with FLAG_ACTIVITY_FORWARD_RESULT and finishes,
 * and the chosen sticker's result goes back to the editor, which puts it on the sticker canvas.
 * pick walks this chain for one category and item finds a row in either list. The second test
 * calls onActivityResult directly for all 22 category indexes, plus a cancelled result.
 */
package com.beltetra.textonphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.lists.StickerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * llsticker, a category, a sticker, and the sticker on the canvas.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

    @Test
    public void pickedStickersLandOnCanvasTintedWhite() throws Exception {
        ActivityImageEditor editor = EditorRun.open(EditorRun.photo(320, 240, 1));
        // Category 10 must be Weekend and 14 Party, each backed by the editor's static sticker
        // array with the same index order.
        pick(editor, 10, 2, "Weekend", ActivityImageEditor.weekendStickers);
        pick(editor, 14, 4, "Party", ActivityImageEditor.partyStickers);
    }

    @Test
    public void eachCategoryIndexReadsItsListAndBackingOutAddsNothing() throws Exception {
        ActivityImageEditor editor = EditorRun.open(EditorRun.photo(320, 240, 1));
        for (int i = 0; i < 22; i++) {
            // Request code 99 with catpos i and stkimage 0 must choose the first sticker of
            // CATEGORIES[i].
            editor.onActivityResult(99, Activity.RESULT_OK, new Intent().putExtra("catpos", i).putExtra("stkimage", 0));
            assertEquals(stickeractivity.CATEGORIES[i][0], editor.stickerResId);
        }
        Object was = editor.stickerView.getCurrentSticker();
        // A cancelled result with no data must leave the current sticker as it was.
        editor.onActivityResult(99, Activity.RESULT_CANCELED, null);
        assertSame(was, editor.stickerView.getCurrentSticker());
    }

    private void pick(ActivityImageEditor editor, int cat, int pos, String name, int[] stickers) throws Exception {
        editor.findViewById(R.id.llsticker).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        Activity cats = Robolectric.buildActivity(stickercategoryactivity.class, asked.intent).setup().get();
        View item = item(cats, 22, cat, "categories-" + cat);
        assertEquals(name, ((TextView) item.findViewById(R.id.stickercattxt)).getText().toString());
        // A category's thumbnail is its first sticker, compared pixel by pixel.
        assertTrue(bitmap(((ImageView) item.findViewById(R.id.stickercatimg)).getDrawable()).sameAs(bitmap(editor.getDrawable(stickers[0]))));
        item.performClick();
        Intent next = shadowOf(cats).getNextStartedActivity();
        assertTrue(cats.isFinishing());
        // The category screen finishes and forwards the result, so the sticker screen's answer
        // reaches the editor directly.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        Activity stk = Robolectric.buildActivity(stickeractivity.class, next).setup().get();
        View tapped = item(stk, stickers.length, pos, "stickers-" + cat);
        // The list must show the editor's own array object, not a copy.
        assertSame(stickers, ((StickerAdapter) ((RecyclerView) tapped.getParent()).getAdapter()).images);
        tapped.performClick();
        assertTrue(stk.isFinishing());
        // Robolectric does not pass results between separately built activities, so the sticker
        // screen's code and data are delivered against the editor's original request.
        shadowOf(editor).receiveResult(asked.intent, shadowOf(stk).getResultCode(), shadowOf(stk).getResultIntent());
        Bitmap added = bitmap(editor.stickerView.getCurrentSticker().getDrawable());
        // The sticker's drawable keeps the resource's own pixels.
        assertTrue(added.sameAs(bitmap(editor.getDrawable(stickers[pos]))));
        EditorRun.idle(editor, 200);
        int[] at = new int[2];
        View canvas = editor.stickerView;
        canvas.getLocationInWindow(at);
        Bitmap screen = EditorRun.draw(editor.getWindow().getDecorView(), "canvas-" + cat);
        // On screen the pixel 30 px above the canvas centre draws white while the sticker bitmap's
        // pixel there is not white, so the white tint is applied when drawing.
        assertEquals(Color.WHITE, screen.getPixel(at[0] + canvas.getWidth() / 2, at[1] + canvas.getHeight() / 2 - 30));
        assertNotEquals(Color.WHITE, added.getPixel(added.getWidth() / 2, added.getHeight() / 2 - 30));
    }

    /**
     * Checks the item count, scrolls so the row is bound, draws the screen, then returns the row's
     * view.
     */
    private View item(Activity screen, int count, int pos, String png) throws Exception {
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(count, list.getAdapter().getItemCount());
        list.scrollToPosition(pos);
        EditorRun.idle(screen, 100);
        EditorRun.draw(screen.getWindow().getDecorView(), png);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Bitmap bitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }
}
