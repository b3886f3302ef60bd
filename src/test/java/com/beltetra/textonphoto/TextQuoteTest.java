/*
 * Robolectric tests that drive ActivityImageEditor through its text panel, the quote picker
 * screens and the sticker canvas, and check that quotes persist in QuoteStore across editor
 * lifetimes. Each step goes through a helper that acts and then calls EditorRun.idle on the screen
 * before anything is asserted: start() launches the editor with a generated 300x400 photo, tap()
 * clicks a view, and pick() saves a drawing of a picker screen and clicks one of its rows.
 */
package com.beltetra.textonphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.data.QuoteStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text view and the quote picker; quotes kept.
 */
@RunWith(RobolectricTestRunner.class)
public class TextQuoteTest {

    /**
     * Goes in order through the text panel, the picker chain, turning the text into a sticker, and
     * dragging the shape label.
     */
    @Test
    public void quoteFromPickerGoesOnTheTextViewThenOnTheCanvas() throws Exception {
        ActivityImageEditor editor = start().get();
        editor.findViewById(R.id.lltexteditor).performClick();
        EditorRun.idle(editor, 1500);
        assertEquals(View.VISIBLE, editor.textView.getVisibility());
        assertEquals(View.VISIBLE, editor.textCard.getVisibility());
        tap(editor, R.id.llAddText);
        assertEquals(View.GONE, editor.textCard.getVisibility());
        // Removing text resets the view to its placeholder "Type here" and hides it.
        tap(editor, R.id.llremovetext);
        assertEquals("Type here", editor.textView.getText().toString());
        assertEquals(View.GONE, editor.textView.getVisibility());

        tap(editor, R.id.llCahngeText);
        // The editor must ask for a quote with request code 33; the results below are delivered
        // back against this same intent.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(33, asked.requestCode);
        Activity cat = pick(Robolectric.buildActivity(quotecatactivity.class, asked.intent).setup().get(), 1, "categories");
        Intent next = shadowOf(cat).getNextStartedActivity();
        // The category screen finishes and passes FLAG_ACTIVITY_FORWARD_RESULT, so the list
        // screen's result goes straight back to the editor.
        assertTrue(cat.isFinishing() && (next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // Row 2 of the quote list is expected to hold the quote asserted below.
        Activity list = pick(Robolectric.buildActivity(quotelistactivity.class, next).setup().get(), 2, "quotes");
        String quote = "You are my today and all of my tomorrows.";
        // A cancelled result with null data must leave the text view hidden.
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, editor.textView.getVisibility());
        // The list's own result code and intent are replayed so the editor gets the picked quote.
        shadowOf(editor).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        EditorRun.idle(editor, 500);
        assertEquals(View.VISIBLE, editor.textView.getVisibility());
        assertEquals(quote, editor.textView.getText().toString());
        assertEquals(quote, editor.defaultText);
        assertEquals(quote, editor.textInput.getText().toString());
        EditorRun.draw(editor.getWindow().getDecorView(), "quote-in-text");

        // Done turns the text view into a bitmap sticker whose size matches the text view.
        tap(editor, R.id.imgtextdone);
        Bitmap snap = ((BitmapDrawable) editor.stickerView.getCurrentSticker().getDrawable()).getBitmap();
        assertEquals(editor.textView.getWidth(), snap.getWidth());
        assertEquals(editor.textView.getHeight(), snap.getHeight());
        int[] pixels = new int[snap.getWidth() * snap.getHeight()];
        snap.getPixels(pixels, 0, snap.getWidth(), 0, 0, snap.getWidth(), snap.getHeight());
        int red = 0;
        for (int pixel : pixels) {
            red += pixel == Color.RED ? 1 : 0;
        }
        // More than 100 pixels that are exactly Color.RED are required in the snapshot.
        assertTrue(red > 100);
        assertEquals(View.VISIBLE, editor.scrollView.getVisibility());
        EditorRun.draw(editor.getWindow().getDecorView(), "text-done");

        View shape = editor.shapeLabel;
        float x = shape.getX();
        float y = shape.getY();
        // Down at (1, 1), then move to (41, 31): the label must follow by 40 and 30 px, checked to
        // within 0.01.
        shape.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shape.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 41, 31, 0));
        assertEquals(x + 40, shape.getX(), 0.01);
        assertEquals(y + 30, shape.getY(), 0.01);
    }

    /**
     * The store is empty before the first launch, and the first editor seeds 4 quotes. Text typed
     * before destroy is kept as a fifth quote. An empty text on exit adds nothing, so the store
     * still holds 5.
     */
    @Test
    public void quotesAreSeededOnceThenOneMoreKeptOnEachExit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        QuoteStore store = new QuoteStore();
        assertNull(store.getQuotes(app));
        ActivityController<ActivityImageEditor> first = start();
        assertEquals(4, first.get().quotes.size());
        first.get().textInput.setText("Sunny day");
        first.pause().stop().destroy();
        ActivityController<ActivityImageEditor> second = start();
        assertEquals(5, second.get().quotes.size());
        assertEquals("Sunny day", second.get().quotes.get(4).text);
        second.get().textInput.setText("");
        second.pause().stop().destroy();
        assertEquals(5, store.getQuotes(app).size());
    }

    private ActivityController<ActivityImageEditor> start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageEditor.class);
        // The image goes in as a file Uri string under the "imageUri" extra.
        intent.putExtra("imageUri", Uri.fromFile(EditorRun.photo(300, 400, 1)).toString());
        ActivityController<ActivityImageEditor> editor = Robolectric.buildActivity(ActivityImageEditor.class, intent).setup();
        // 2500 ms of idling lets the editor finish loading the photo before any assertion.
        EditorRun.idle(editor.get(), 2500);
        return editor;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        EditorRun.idle(activity, 1500);
    }

    /**
     * The row is an index into the RecyclerView's current child views, not an adapter position.
     */
    private static Activity pick(Activity screen, int row, String png) throws Exception {
        EditorRun.idle(screen, 200);
        EditorRun.draw(screen.getWindow().getDecorView(), png);
        ((RecyclerView) screen.findViewById(R.id.list)).getChildAt(row).performClick();
        return screen;
    }
}
