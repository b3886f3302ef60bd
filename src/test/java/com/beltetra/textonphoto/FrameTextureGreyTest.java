/*
 * Robolectric tests of three editor tools: a frame over the photo, a pattern fill for the text,
 * and the black-and-white halves. Each test calls open first, which stores a fresh editor in the
 * field that every helper uses. tap clicks a tool button and pick clicks a list item's imgShape.
 * Both idle the editor afterwards so the change is applied. shot waits for a Fresco drawee to get
 * its image and then draws the photo card. letters gathers the opaque colours of the text view, so
 * the test can check which paint fills the letters.
 */
package com.beltetra.textonphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.GenericDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Frames, texture on the text, the black-and-white part.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameTextureGreyTest {

    /**
     * Set by open at the start of every test; tap, pick, shot and letters all read it.
     */
    private ActivityImageEditor editor;

    @Test
    public void frameShowsOverPhotoFadesMovesAndFirstItemRemovesIt() throws Exception {
        open();
        tap(R.id.llframe);
        // Position 1 is the first real frame; position 0 is the remove item used at the end.
        pick(R.id.RvFramlist, 1);
        assertEquals(View.VISIBLE, editor.framePhotoView.getVisibility());
        Bitmap shot = shot(editor.framePhotoView, "frame");
        // ic_f1's red border over the photo's green quarter, then faded to alpha 4 * 25.
        assertEquals(0xFFE53935, shot.getPixel(shot.getWidth() - 3, shot.getHeight() / 2));
        ((SeekBar) editor.findViewById(R.id.sbOpacitybar)).setProgress(4);
        // At alpha 100 the red frame blends over the pure green photo. Red is 229*100/255, about
        // 90. Green is 57*100/255 + 255*155/255, about 22+155=177. The tolerance is 3.
        shot = shot(editor.framePhotoView, "frame-faded");
        int edge = shot.getPixel(shot.getWidth() - 3, shot.getHeight() / 2);
        assertEquals(90, Color.red(edge), 3);
        assertEquals(177, Color.green(edge), 3);

        View frame = editor.frameImage;
        // A drag from (50,50) to (80,70) must move the frame by (30,20), from where it started at
        // (0,0).
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 70, 0));
        assertEquals(30, frame.getX(), 0);
        assertEquals(20, frame.getY(), 0);
        // The first frame item hides both the movable frame and the frame drawee.
        pick(R.id.RvFramlist, 0);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.GONE, editor.framePhotoView.getVisibility());
    }

    @Test
    public void patternFillsTextLettersAndFirstItemGivesPlainRed() throws Exception {
        open();
        tap(R.id.lltexteditor);
        tap(R.id.llCahngeText);
        // Change text starts an activity for a result. The test answers it directly with a quote
        // extra of Hello instead of running that screen.
        Intent quotes = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(quotes, Activity.RESULT_OK, new Intent().putExtra("quote", "Hello"));
        tap(R.id.lltextureshader);
        pick(R.id.RvPatternlist, 1);
        // The p11 pattern is decoded here to compare. Colours from its (0,0) and (16,16) pixels
        // must appear among the letter pixels, while the plain red must not.
        Bitmap pattern = BitmapFactory.decodeResource(editor.getResources(), R.drawable.p11);
        Set<Integer> letters = letters("texture");
        assertTrue(letters.contains(pattern.getPixel(0, 0)));
        assertTrue(letters.contains(pattern.getPixel(16, 16)));
        assertFalse(letters.contains(Color.RED));
        pick(R.id.RvPatternlist, 0);
        // With the first pattern item the letters go back to one colour only, plain red.
        assertEquals(Collections.singleton(Color.RED), letters("texture-none"));
    }

    @Test
    public void eachBlackWhitePartGreysOnlyItsHalfAndNoneHidesThem() throws Exception {
        open();
        // parts and views line up by index. imgnon has no half of its own, so it waits on and
        // shoots edgeTopView.
        int[] parts = {R.id.imgblackbottom, R.id.imgblackleft, R.id.imgblackright, R.id.imgblacktop, R.id.imgnon};
        GenericDraweeView[] views = {editor.bottomEdgeView, editor.leftEdgeView, editor.rightEdgeView,
                editor.edgeTopView, editor.edgeTopView};
        // The grey quarters (top left, top right, bottom left, bottom right) for each part.
        String[] expected = {"0011", "1010", "0101", "1100", "0000"};
        for (int i = 0; i < parts.length; i++) {
            // The tool is tapped again each round, and its card must be visible before every part
            // is picked.
            tap(R.id.llblackwhite);
            assertEquals(View.VISIBLE, editor.bwCard.getVisibility());
            tap(parts[i]);
            Bitmap shot = shot(views[i], "grey-" + i);
            String grey = "";
            for (int q = 0; q < 4; q++) {
                // Samples the centre of quarter q, with q%2 picking the column and q/2 the row. On
                // a 300x300 shot, q=3 reads (225,225).
                int c = shot.getPixel(shot.getWidth() / 4 + q % 2 * shot.getWidth() / 2, shot.getHeight() / 4 + q / 2 * shot.getHeight() / 2);
                // A sample counts as grey only when red, green and blue are exactly equal.
                grey += Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c) ? 1 : 0;
            }
            assertEquals(expected[i], grey);
        }
    }

    private void open() throws Exception {
        editor = EditorRun.open(EditorRun.photo(300, 300, 1));
    }

    private void tap(int id) {
        editor.findViewById(id).performClick();
        EditorRun.idle(editor, 500);
    }

    /**
     * The click goes to the row's imgShape view, not the row itself, and needs the row to be bound
     * on screen.
     */
    private void pick(int list, int position) {
        RecyclerView items = editor.findViewById(list);
        items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgShape).performClick();
        EditorRun.idle(editor, 300);
    }

    /**
     * The photo card once the drawee has its image (Fresco decodes on its own threads). The
     * drawee's fade-in starts at its first drawn frame, so it is drawn, then again 400 ms later.
     */
    private Bitmap shot(GenericDraweeView drawee, String name) throws Exception {
        // Polls at most 100 times, sleeping 50 ms of real time and idling the editor each round,
        // because the decode finishes off the main thread.
        for (int i = 0; i < 100 && !drawee.getHierarchy().hasImage(); i++) {
            Thread.sleep(50);
            EditorRun.idle(editor, 100);
        }
        View card = editor.findViewById(R.id.cardScreen);
        EditorRun.draw(card, name);
        EditorRun.idle(editor, 400);
        return EditorRun.draw(card, name);
    }

    /** The colours of the text view's fully covered letter pixels. */
    private Set<Integer> letters(String name) throws Exception {
        Bitmap text = EditorRun.draw(editor.textView, name);
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < text.getHeight(); y++) {
            for (int x = 0; x < text.getWidth(); x++) {
                // Only fully opaque pixels count, so blended edge pixels do not add colours to the
                // set.
                if (Color.alpha(text.getPixel(x, y)) == 255) {
                    colours.add(text.getPixel(x, y));
                }
            }
        }
        return colours;
    }
}
