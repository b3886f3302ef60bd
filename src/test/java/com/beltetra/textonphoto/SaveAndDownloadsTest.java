/*
 * Robolectric tests of saving the composed card and of the My downloads screen. Saving goes from
 * the editor's Done and confirm dialog to SaveImageActivity, which writes one file into the
 * downloads folder and shows it. The tests check the picture's size, that the controls are left
 * out, and that the text is included. The downloads tests open pictures, delete them one at a time
 * or by selection, and handle a permanent permission denial. State passes between screens through
 * the SharedImageHolder singleton, cleared after each test. Activities are chained by
 * start(next(...)), because Robolectric only records the intents one screen starts.
 */
package com.beltetra.textonphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.data.SharedImageHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving the composed card; My downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveAndDownloadsTest {

    /**
     * A singleton shared with the activities. putBack clears the three fields set here, because
     * the singleton survives between tests.
     */
    private final SharedImageHolder holder = SharedImageHolder.getInstance();
    /**
     * Pictures written by picture and files saved by SaveImageActivity both go here, so the file
     * counts below cover both.
     */
    private final File folder = SaveImageActivity.downloadsFolder(RuntimeEnvironment.getApplication());

    @Before
    public void newProcess() throws ReflectiveOperationException {
        // Starts each test without permission-request state left over from earlier tests.
        EditorRun.resetDexter();
    }

    @After
    public void putBack() {
        holder.bitmap = null;
        holder.lastSaved = null;
        holder.imagePath = null;
    }

    @Test
    public void composedCardIsSavedWithoutControlsAndShown() throws Exception {
        ActivityImageEditor editor = EditorRun.open(EditorRun.photo(400, 300, 1));
        editor.findViewById(R.id.lltexteditor).performClick();
        ((EditText) editor.findViewById(R.id.edttext)).setText("SALE");
        // Two back presses with idles close the text tools, so the text is left on the canvas as
        // the current sticker.
        for (int i = 0; i < 2; i++) {
            editor.findViewById(R.id.llback).performClick();
            EditorRun.idle(editor, 500);
        }
        // Read before Done so the positions used on the saved picture are where the sticker and
        // its icons sat on screen.
        float[] corners = editor.stickerView.getCurrentSticker().getCorners();
        editor.doneButton.performClick();
        assertEquals("Are you sure want to save this image ?", message());
        answer(editor, Dialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        // SaveImageActivity is built from the intent the finishing editor started; building it
        // writes the picture and sets lastSaved.
        SaveImageActivity save = start(SaveImageActivity.class, next(editor, SaveImageActivity.class));
        assertEquals(folder, holder.lastSaved.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(holder.lastSaved.getPath());
        assertEquals(editor.cardScreen.getWidth(), saved.getWidth());
        assertEquals(editor.cardScreen.getHeight(), saved.getHeight());
        // No controls: the photo where the scale icon sat.
        HomeActivityTest.assertColor(Color.GREEN, saved.getPixel((int) corners[2] + 4, (int) corners[3] - 4));
        // The text: white, unlike the photo.
        int white = 0;
        // Scans a row at the sticker's mid-height between its corners. Each photo quarter colour
        // has a channel at 0, so a pixel with every channel above 200 can only come from the white
        // text.
        for (int x = (int) corners[0]; x < corners[2]; x++) {
            int p = saved.getPixel(x, (int) (corners[1] + corners[5]) / 2);
            white += Math.min(Color.red(p), Math.min(Color.green(p), Color.blue(p))) > 200 ? 1 : 0;
        }
        assertTrue(white > 0);
        // The screen must show the holder's bitmap object itself, not a decoded copy.
        assertSame(holder.bitmap, shown(save).getBitmap());
        EditorRun.draw(save.getWindow().getDecorView(), "saved");
    }

    @Test
    public void savedOnceEvenWhenRemadeAndViewingSavesNothing() throws Exception {
        // The bitmap is placed before setup. Building the activity saves it once, and a recreate
        // must not save it again, so the folder still holds only that first file.
        holder.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ActivityController<SaveImageActivity> save = Robolectric.buildActivity(SaveImageActivity.class).setup();
        File first = holder.lastSaved;
        EditorRun.idle(save.get(), 1000);
        save.recreate();
        assertArrayEquals(new File[]{first}, folder.listFiles());
        // Viewing a picture through imagePath shows it (width 20) and writes nothing. The count of
        // 2 is the first save plus IMG_1 itself. imagePath is cleared once it has been used.
        holder.imagePath = picture("IMG_1.jpg", 20);
        assertEquals(20, shown(start(SaveImageActivity.class, null)).getIntrinsicWidth());
        assertEquals(2, folder.list().length);
        assertNull(holder.imagePath);
    }

    @Test
    public void myDownloadsFromHomeOpensAndDeletesSavedPictures() throws Exception {
        // The widths tell the files apart: IMG_1 is 20 wide and IMG_2 is 30. The first cell opens
        // the 30-wide one, so IMG_2 is listed first.
        File older = picture("IMG_1.jpg", 20);
        picture("IMG_2.jpg", 30);
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.btnDownloads).performClick();
        MydownloadsActivity screen = start(MydownloadsActivity.class, next(home, MydownloadsActivity.class));
        RecyclerView grid = grid(screen);
        EditorRun.draw(screen.getWindow().getDecorView(), "downloads-grid");
        grid.getChildAt(0).performClick();
        assertEquals(30, shown(start(SaveImageActivity.class, next(screen, SaveImageActivity.class))).getIntrinsicWidth());
        // Deletes the second cell, IMG_1, after confirming. The file must be gone and the grid
        // must shrink to one cell.
        grid.getChildAt(1).findViewById(R.id.btnItemDelete).performClick();
        answer(screen, Dialog.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void selectionModeOpensNothingAndDeletesOnlyTheTicked() throws Exception {
        File ticked = picture("IMG_2.jpg", 10);
        File kept = picture("IMG_1.jpg", 10);
        MydownloadsActivity screen = start(MydownloadsActivity.class, null);
        RecyclerView grid = grid(screen);
        // Long press; its lift opens nothing.
        View item = grid.getChildAt(0);
        // DOWN, then 1000 ms of idle before UP, passes the long-press timeout, so the lift counts
        // as the end of a long press and not a tap.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        EditorRun.idle(screen, 1000);
        item.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 20, 20, 0));
        EditorRun.idle(screen, 100);
        // A visible checkbox on another cell shows the grid is in selection mode; tapping a cell
        // there must start no screen.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.chkSelect).getVisibility());
        grid.getChildAt(1).performClick();
        assertNull(next(screen, SaveImageActivity.class));
        // Ticks IMG_2, then cancels a per-item delete of IMG_1, so only the bulk delete button
        // removes files.
        grid.getChildAt(0).findViewById(R.id.chkSelect).performClick();
        grid.getChildAt(1).findViewById(R.id.btnItemDelete).performClick();
        answer(screen, Dialog.BUTTON_NEGATIVE);
        screen.deleteButton.performClick();
        EditorRun.idle(screen, 100);
        // The bulk delete removes only the ticked file. It then leaves selection mode, hiding the
        // checkboxes and the delete button.
        assertFalse(ticked.exists());
        assertTrue(kept.exists());
        assertFalse(screen.selectionMode);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.chkSelect).getVisibility());
        assertEquals(View.GONE, screen.deleteButton.getVisibility());
    }

    @Test
    public void permanentlyDeniedPermissionsLeadToSettings() {
        MydownloadsActivity screen = start(MydownloadsActivity.class, null);
        EditorRun.denyForGood(screen);
        assertTrue(message().contains("Click SETTINGS"));
        answer(screen, Dialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, EditorRun.startedFor(screen, 1000).getAction());
    }

    /**
     * Writes a width x 10 JPEG into the downloads folder. The width is what the tests later read
     * back as the shown drawable's intrinsic width.
     */
    private File picture(String name, int width) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * A null intent is allowed; Robolectric then builds a default intent for the class.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView grid(MydownloadsActivity screen) {
        // Gives the grid time to load and lay out its cells before they are read.
        EditorRun.idle(screen, 300);
        return screen.findViewById(R.id.list);
    }

    /**
     * Skips started intents aimed at other classes and returns null when none matches. The
     * selection test relies on that null to show nothing opened.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Clicks a button on the newest dialog, then idles so its handler's effects are applied.
     */
    private static void answer(Activity activity, int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        EditorRun.idle(activity, 100);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The picture view must hold a BitmapDrawable; the tests read its bitmap or intrinsic width.
     */
    private static BitmapDrawable shown(Activity screen) {
        return (BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgSaved)).getDrawable();
    }
}
