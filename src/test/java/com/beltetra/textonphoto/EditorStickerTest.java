/*
 * Drives ActivityImageEditor under Robolectric on a 400 x 300 photo and checks how stickers on its
 * canvas are added, styled, selected, moved, scaled, turned, deleted and locked. Helpers click
 * tabs, tap list items and send touch events to cardScreen, each followed by idle time so posted
 * work runs; the tests then read sticker fields and pixels and save screens through
 * EditorRun.draw. The photo fits into a sticker canvas of about 306 x 230, which is why new
 * stickers centre at 153, 115 and why 300, 225 is empty space.
 */
package com.beltetra.textonphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.util.EditorAssets;

import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stickers the editor adds to its canvas, and the tools that change them.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorStickerTest {

    /**
     * Set by open() at the start of each test; every helper reads it.
     */
    private ActivityImageEditor editor;
    /**
     * Kept so the picture test can hand the same file back as the picked image.
     */
    private File photo;

    private void open() throws Exception {
        photo = EditorRun.photo(400, 300, 1);
        editor = EditorRun.open(photo);
    }

    /**
     * The 600 ms wait lets work the click posts run before the test reads the editor's state.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        EditorRun.idle(editor, 600);
    }

    /** Taps the view child of the list item at position; returns the current sticker after. */
    private Sticker pick(int list, int position, int child) {
        RecyclerView view = editor.findViewById(list);
        // findViewHolderForAdapterPosition gives null for an item not laid out, so position must
        // be one that is on screen.
        view.findViewHolderForAdapterPosition(position).itemView.findViewById(child).performClick();
        EditorRun.idle(editor, 600);
        return editor.stickerView.getCurrentSticker();
    }

    private TextSticker text() {
        // The text tab adds a new TextSticker and makes it current; the cast fails if anything
        // else is current.
        click(R.id.lltexteditor);
        return (TextSticker) editor.stickerView.getCurrentSticker();
    }

    private Sticker emoji() {
        // Opens the emoji list and taps its second item, position 1.
        click(R.id.llemoji);
        return pick(R.id.Rvsticker_list, 1, R.id.imgShape);
    }

    private void touch(View view, int action, float x, float y) {
        // A single-pointer event at (x, y) with times and meta state 0; it is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * One move straight to the end point; with equal start and end this is a tap, used below to
     * select and deselect.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(editor.cardScreen, MotionEvent.ACTION_DOWN, x0, y0);
        touch(editor.cardScreen, MotionEvent.ACTION_MOVE, x1, y1);
        touch(editor.cardScreen, MotionEvent.ACTION_UP, x1, y1);
    }

    private void hint(Runnable action) {
        // Clearing the toast record first makes the assertion see only a toast this action showed.
        ShadowToast.reset();
        action.run();
        EditorRun.idle(editor, 100);
        assertEquals("Please select object", ShadowToast.getTextOfLatestToast());
    }

    /**
     * One pixel of slack each way, as centres are floats after fitting and scaling.
     */
    private static void near(float x, float y, PointF p) {
        assertEquals(x, p.x, 1);
        assertEquals(y, p.y, 1);
    }

    @Test
    public void textStickerIsAddedAndTakesTypedText() throws Exception {
        // The text tab adds "Hello !" in white, shows the Cardtext panel, and text typed into
        // textInput goes straight into the sticker.
        open();
        TextSticker sticker = text();
        assertEquals("Hello !", sticker.text);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.Cardtext).getVisibility());
        editor.textInput.setText("Sunny day");
        assertEquals("Sunny day", sticker.text);
        assertEquals(Color.WHITE, sticker.textPaint.getColor());
        near(153, 115, sticker.getCenter());
        EditorRun.draw(editor.cardScreen, "text_sticker");
    }

    @Test
    public void withNothingSelectedTextToolsShowTheHintAndChangeNothing() throws Exception {
        open();
        final TextSticker sticker = text();
        // 300, 225 lies outside the new sticker at the canvas centre, so this tap leaves nothing
        // selected.
        drag(300, 225, 300, 225);
        assertNull(editor.stickerView.getCurrentSticker());
        hint(new Runnable() {
            public void run() {
                editor.textInput.setText("Gone");
            }
        });
        hint(new Runnable() {
            public void run() {
                click(R.id.llTextalign);
            }
        });
        hint(new Runnable() {
            public void run() {
                editor.textSizeSeekBar.setProgress(10);
            }
        });
        hint(new Runnable() {
            public void run() {
                click(R.id.llTextColor);
                // Position 3 of the colour list is red, as the colours test shows; here it must
                // not reach the sticker.
                pick(R.id.Rvcolorlist, 3, R.id.cardfont);
            }
        });
        // Text, colour and centre alignment are all still the values the text tab gave the
        // sticker.
        assertEquals("Hello !", sticker.text);
        assertEquals(Color.WHITE, sticker.textPaint.getColor());
        assertEquals(Layout.Alignment.ALIGN_CENTER, sticker.alignment);
    }

    @Test
    public void coloursTransparencyTextBackgroundAndColourLayer() throws Exception {
        open();
        // The layer tab works with no sticker at all; position 4 is orange, 255, 152, 0.
        click(R.id.llstickerlayer);
        pick(R.id.Rvcolorlist, 4, R.id.cardfont);
        editor.colorPickerSeekBar.setProgress(50);
        assertEquals(View.VISIBLE, editor.stickerImage.getVisibility());
        // The bar measures transparency: progress 50 gives 255 × 50 / 100 = 127.5, kept as 128.
        assertEquals(Color.argb(128, 255, 152, 0), ((ColorDrawable) editor.stickerImage.getBackground()).getColor());
        TextSticker sticker = text();
        click(R.id.llTextColor);
        pick(R.id.Rvcolorlist, 3, R.id.cardfont);
        assertEquals(Color.RED, sticker.textPaint.getColor());
        editor.colorPickerSeekBar.setProgress(40);
        // Progress 40 leaves 255 × (100 − 40) / 100 = 153 of alpha on the red text.
        assertEquals(Color.argb(153, 255, 0, 0), sticker.textPaint.getColor());
        click(R.id.llTextbackground);
        pick(R.id.Rvcolorlist, 5, R.id.cardfont);
        // The text background is a GradientDrawable; position 5 is yellow.
        assertEquals(Color.YELLOW, ((GradientDrawable) sticker.getDrawable()).getColor().getDefaultColor());
        editor.colorPickerSeekBar.setProgress(60);
        // Progress 60 gives 255 × 40 / 100 = 102 on the background, and the next line shows the
        // text colour kept its 153.
        assertEquals(Color.argb(102, 255, 255, 0), ((GradientDrawable) sticker.getDrawable()).getColor().getDefaultColor());
        assertEquals(Color.argb(153, 255, 0, 0), sticker.textPaint.getColor());
        EditorRun.draw(editor.cardScreen, "colours");
        // From a text colour tab straight to the layer tab: the panel stays open, for the layer.
        click(R.id.llstickerlayer);
        assertEquals(View.VISIBLE, editor.colorPanel.getVisibility());
        assertEquals("layer", editor.actionMode);
    }

    @Test
    public void alignmentCyclesTextSizeBarAndFont() throws Exception {
        open();
        TextSticker sticker = text();
        // Two lines, so each alignment shows in the saved screens.
        editor.textInput.setText("Sunny\nday");
        Layout.Alignment[] cycle = {Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_OPPOSITE,
                Layout.Alignment.ALIGN_CENTER};
        for (Layout.Alignment alignment : cycle) {
            click(R.id.llTextalign);
            assertEquals(alignment, sticker.alignment);
            EditorRun.draw(editor.cardScreen, "align_" + alignment);
        }
        int height = sticker.getHeight();
        editor.textSizeSeekBar.setProgress(50);
        // Progress 50 sets size 24, and the sticker gets shorter than at the start size.
        assertEquals(24, sticker.textSize, 0.01);
        assertTrue(sticker.getHeight() < height);
        click(R.id.llTextstyle);
        pick(R.id.RvFontlist, 5, R.id.app_name);
        assertNotNull(sticker.textPaint.getTypeface());
        // A new font and size keep the sticker centred where it was added.
        near(153, 115, sticker.getCenter());
        click(R.id.llback);
        EditorRun.draw(editor.cardScreen, "font");
    }

    @Test
    public void shapeIsAddedAsSticker() throws Exception {
        open();
        click(R.id.llTextshape);
        // The third shape becomes a DrawableSticker 128 wide.
        Sticker shape = pick(R.id.Rvshapelist, 2, R.id.imgShape);
        assertTrue(shape instanceof DrawableSticker);
        assertEquals(128, shape.getWidth());
        EditorRun.draw(editor.cardScreen, "shape");
    }

    @Test
    public void emojiIsAddedAsSticker() throws Exception {
        open();
        Sticker emoji = emoji();
        assertTrue(emoji instanceof DrawableSticker);
        // The emoji keeps the intrinsic width of the EditorAssets drawable at the same index, and
        // its list closes after the pick.
        assertEquals(EditorAssets.getInstance().stickers[1].getIntrinsicWidth(), emoji.getWidth());
        assertEquals(View.GONE, editor.findViewById(R.id.Rvsticker_list).getVisibility());
        EditorRun.draw(editor.cardScreen, "emoji");
    }

    @Test
    public void pickedPictureIsAddedAsSticker() throws Exception {
        open();
        click(R.id.llbackground);
        // The background tab starts a chooser with request code 101, whose EXTRA_INTENT wraps an
        // ACTION_GET_CONTENT for images.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        Intent picker = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Answers the chooser with the test photo, as the system picker would.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Sticker picture = editor.stickerView.getCurrentSticker();
        assertTrue(picture instanceof BitmapStickerIcon);
        // The picture sticker keeps the photo's width of 400.
        assertEquals(400, picture.getWidth());
        EditorRun.draw(editor.cardScreen, "picture");
        // A picture that cannot be read adds no sticker.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(photo.getPath() + ".gone"))));
        assertSame(picture, editor.stickerView.getCurrentSticker());
    }

    @Test
    public void canvasSelectsMovesScalesTurnsDeletesAndKeepsStickersInside() throws Exception {
        open();
        Sticker emoji = emoji();
        click(R.id.llTextshape);
        Sticker shape = pick(R.id.Rvshapelist, 5, R.id.imgShape);
        // The shape, added last, lies over the emoji at 153, 115, so this drag moves the shape 80
        // to the left.
        drag(153, 115, 73, 115);
        near(73, 115, shape.getCenter());
        drag(190, 115, 190, 115);
        // At 190, 115 only the emoji, still at the centre, lies under the touch.
        assertSame(emoji, editor.stickerView.getCurrentSticker());
        drag(300, 225, 300, 225);
        assertNull(editor.stickerView.getCurrentSticker());
        drag(40, 115, 40, 115);
        // 40, 115 is 33 from the moved shape's centre, inside its half-width of 64.
        assertSame(shape, editor.stickerView.getCurrentSticker());
        EditorRun.draw(editor.cardScreen, "selected");
        // Scale icon at the right-top corner: half as far again from the centre, no turn.
        drag(137, 51, 169, 19);
        float[] p = shape.getCorners();
        // That corner lay at (64, −64) from the centre and now at (96, −96), 1.5 times as far, so
        // 128 wide becomes 192; equal top-corner y shows no turn.
        assertEquals(192, p[2] - p[0], 1);
        assertEquals(p[1], p[3], 0.01);
        // Resize icon at the right-bottom corner: half as far, a quarter turn less 45 degrees.
        drag(169, 211, 73, 183);
        p = shape.getCorners();
        // The corner went from (96, 96) to (0, 68) from the centre: distance 135.8 to 68, about
        // half, so the side becomes 96; its angle went from 45 to 90 degrees, so the top edge now
        // runs at 45 degrees with equal x and y steps.
        assertEquals(96, Math.hypot(p[2] - p[0], p[3] - p[1]), 1);
        assertEquals(p[2] - p[0], p[3] - p[1], 1);
        near(73, 115, shape.getCenter());
        EditorRun.draw(editor.cardScreen, "turned");
        drag(p[0], p[1], p[0], p[1]);
        // The icon at the left-top corner removes the shape: nothing is current, and a tap where
        // it stood finds nothing.
        assertNull(editor.stickerView.getCurrentSticker());
        drag(73, 115, 73, 115);
        assertNull(editor.stickerView.getCurrentSticker());
        drag(150, 115, 1000, -500);
        // Dragged far past the right and top, the emoji stops with its centre on the canvas edge,
        // 306, 0.
        near(306, 0, emoji.getCenter());
    }

    @Test
    public void lockedCanvasTakesNoTouchAndDrawsNoControls() throws Exception {
        open();
        Sticker emoji = emoji();
        float[] p = emoji.getCorners();
        // The left-top corner holds a control icon while unlocked, so this pixel is not
        // transparent.
        int control = EditorRun.draw(editor.stickerView, "unlocked").getPixel((int) p[0], (int) p[1]);
        editor.stickerView.setLocked(true);
        drag(153, 115, 60, 60);
        drag(300, 225, 300, 225);
        // Neither the drag nor the tap on empty space changed the selection or moved the emoji.
        assertSame(emoji, editor.stickerView.getCurrentSticker());
        near(153, 115, emoji.getCenter());
        Bitmap locked = EditorRun.draw(editor.stickerView, "locked");
        assertTrue(Color.alpha(control) > 0);
        assertEquals(0, Color.alpha(locked.getPixel((int) p[0], (int) p[1])));
        // 153, p[1] lies on the sticker's top edge, so the border is gone too, not only the icons.
        assertEquals(0, Color.alpha(locked.getPixel(153, (int) p[1])));
        EditorRun.draw(editor.cardScreen, "locked_card");
    }

    @Test
    public void touchOnStickerOpensBarsThatTintAndFadeIt() throws Exception {
        open();
        emoji();
        // The emoji tab closed the bars; a touch on the sticker opens them again.
        assertEquals(View.GONE, editor.seekBarLayout.getVisibility());
        drag(153, 115, 153, 115);
        EditorRun.idle(editor, 600);
        assertEquals(View.VISIBLE, editor.seekBarLayout.getVisibility());
        View bar = editor.findViewById(R.id.seekBarstickercolor);
        float left = bar.getHeight() / 2f;
        // One seventh along the track, after an inset of half the bar's height at each end; that
        // spot gives red.
        touch(bar, MotionEvent.ACTION_DOWN, left + (bar.getWidth() - 2 * left) / 7, bar.getHeight() / 2f);
        assertEquals(Color.RED, editor.stickerTint);
        assertEquals(View.VISIBLE, editor.seekBarLayout.getVisibility());
        assertEquals(Color.RED, EditorRun.draw(editor.stickerView, "tinted").getPixel(153, 115));
        RecyclerView list = editor.findViewById(R.id.Rvsticker_list);
        View item = list.findViewHolderForAdapterPosition(1).itemView;
        int shown = EditorRun.draw(item, "emoji_in_list").getPixel(item.getWidth() / 2, item.getHeight() / 2);
        // The tint reaches only the sticker on the canvas; the same emoji in the list stays
        // untinted and opaque.
        assertTrue(shown != Color.RED && Color.alpha(shown) == 255);
        editor.transparentSeekBar.setProgress(50);
        int pixel = EditorRun.draw(editor.stickerView, "half").getPixel(153, 115);
        // Transparency 50 leaves about 255 × 50 / 100 = 127 of alpha while the red channel stays
        // full.
        assertEquals(127, Color.alpha(pixel), 1);
        assertEquals(255, Color.red(pixel), 1);
        EditorRun.draw(editor.cardScreen, "half_card");
    }
}
