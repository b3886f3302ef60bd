/*
 * Robolectric tests from Home into the editor. They cover permanent permission denial leading to
 * app settings, and a photo picked through a chooser opening turned and fitted with the editor's
 * layers sized to it. They also cover a content URI with no file behind it, and loading through
 * Glide when the shared holder asks for it. Each test starts with EditorRun.resetDexter so
 * permission state does not carry over between tests. assertColor is shared with other test
 * classes through a static import.
 */
package com.beltetra.textonphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.editor.ui.data.SharedImageHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and permissions; a photo picked on Home opens in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void newProcess() throws ReflectiveOperationException {
        // Permission-request state would otherwise carry over from earlier tests in the same JVM.
        EditorRun.resetDexter();
    }

    @Test
    public void permanentlyDeniedStoragePermissionsLeadToSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // After a permanent denial, the latest dialog must be an AlertDialog whose message points
        // to SETTINGS.
        EditorRun.denyForGood(home);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Click SETTINGS"));
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        EditorRun.idle(home, 100);
        // The settings intent must target this app's own details page, with data of the form
        // package:<name>.
        Intent settings = EditorRun.startedFor(home, 1000);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getData().toString());
    }

    @Test
    public void pickedPhotoOpensRotatedAndFittedThenLayersTakeItsSize() throws Exception {
        // 400x200 landscape whose EXIF asks for a quarter turn clockwise.
        File photo = EditorRun.photo(400, 200, 6);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Other activities may be started before the chooser, so started requests are skipped
        // until the ACTION_CHOOSER one. Only that request is answered.
        home.findViewById(R.id.btnPick).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        while (!Intent.ACTION_CHOOSER.equals(picker.intent.getAction())) {
            picker = shadowOf(home).getNextStartedActivityForResult();
        }
        // The chooser wraps the real request: GET_CONTENT for any image type.
        Intent wanted = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, wanted.getAction());
        assertEquals("image/*", wanted.getType());
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Robolectric only records the started intent, so the editor is built from it here.
        Intent opened = shadowOf(home).getNextStartedActivity();
        ActivityImageEditor editor = Robolectric.buildActivity(ActivityImageEditor.class, opened).setup().get();
        Bitmap shown = ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap();
        // Turned to 200x400, then fitted to the 320x470 screen keeping its shape.
        assertEquals(235, shown.getWidth());
        assertEquals(470, shown.getHeight());
        // The quarter turn moves each colour one corner clockwise: blue from bottom left to top
        // left, red from top left to top right, green from top right to bottom right.
        assertColor(Color.BLUE, shown.getPixel(20, 20));
        assertColor(Color.RED, shown.getPixel(215, 20));
        assertColor(Color.GREEN, shown.getPixel(215, 450));

        // After layout, the card, sticker canvas and bottom edge view must all take the measured
        // size of the shown photo.
        EditorRun.idle(editor, 2500);
        int width = editor.backgroundImage.getMeasuredWidth();
        int height = editor.backgroundImage.getMeasuredHeight();
        assertTrue(width > 0 && height > 0);
        assertEquals(width, editor.cardScreen.getWidth());
        assertEquals(height, editor.stickerView.getHeight());
        assertEquals(width, editor.bottomEdgeView.getLayoutParams().width);
        assertNotNull(editor.backgroundBitmap);
        // The filter strip is already filled with its 16 items once the editor has settled.
        assertEquals(16, editor.thumbnailList.getAdapter().getItemCount());
        EditorRun.draw(editor.getWindow().getDecorView(), "editor");
    }

    @Test
    public void photoFromAProviderWithoutAFilePathShows() throws Exception {
        final File photo = EditorRun.photo(300, 300, 1);
        // A downloads-provider document URI with no file path, so the editor has to read it as a
        // stream.
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // A supplier rather than a single stream, so each open of the URI gets a new stream from
        // the start.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(document,
                new Supplier<InputStream>() {
                    public InputStream get() {
                        try {
                            return new FileInputStream(photo);
                        } catch (IOException e) {
                            // Supplier.get cannot throw checked exceptions, so the IOException is
                            // wrapped.
                            throw new UncheckedIOException(e);
                        }
                    }
                });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageEditor.class);
        ActivityImageEditor editor = Robolectric.buildActivity(ActivityImageEditor.class,
                intent.putExtra("imageUri", document.toString())).setup().get();
        Bitmap shown = ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap();
        // A 300x300 photo fitted to the 320 width becomes 320x320, and (300,300) lies in its
        // yellow bottom-right quarter.
        assertEquals(320, shown.getWidth());
        assertColor(Color.YELLOW, shown.getPixel(300, 300));
    }

    @Test
    public void glideLoadsThePhotoWhenAsked() throws Exception {
        // The holder is a singleton that outlives the test, so the flag is reset in finally.
        SharedImageHolder.getInstance().useGlide = true;
        try {
            ActivityImageEditor editor = EditorRun.open(EditorRun.photo(300, 300, 1));
            // Glide decodes on its own threads and hands the picture to the main thread.
            for (int i = 0; i < 50 && editor.backgroundImage.getDrawable() == null; i++) {
                // Waits at most 50 rounds of 100 ms sleep plus idle for the drawable to arrive.
                Thread.sleep(100);
                EditorRun.idle(editor, 100);
            }
            assertTrue(editor.backgroundImage.getDrawable().getIntrinsicWidth() > 0);
            assertEquals(editor.backgroundImage.getMeasuredWidth(), editor.stickerView.getWidth());
        } finally {
            SharedImageHolder.getInstance().useGlide = false;
        }
    }

    /**
     * Passes when the summed absolute differences of red, green and blue stay under 90; alpha is
     * ignored. For example, expected red (255,0,0) against (230,20,30) gives 25+20+30=75 and
     * passes.
     */
    static void assertColor(int expected, int actual) {
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%08x, got #%08x", expected, actual), diff < 90);
    }
}
