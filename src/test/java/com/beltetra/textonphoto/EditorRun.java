package com.beltetra.textonphoto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: a photo on disk, the editor opened on it as HomeActivity opens it,
 * time passing with frames drawn, and a screen saved as a PNG to look at.
 */
public final class EditorRun {

    /**
     * Only static steps; no instances.
     */
    private EditorRun() {
    }

    /**
     * A w x h JPEG in four coloured quarters (red, green / blue, yellow), with the given EXIF
     * orientation (1 = upright).
     */
    public static File photo(int w, int h, int orientation) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            canvas.save();
            // Column is i % 2, row is i / 2, and the product comes before the halving: with w =
            // 201 and i = 1 the clip runs from 100 to 201, so no column is left unpainted.
            canvas.clipRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2);
            canvas.drawColor(colors[i]);
            canvas.restore();
        }
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so the colours read back are only near the pure ones.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // EXIF is written after the pixels; saveAttributes() rewrites the file in place.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /**
     * Opens the editor with the photo's Uri as HomeActivity hands it on, and lets the editor's
     * two-second sizing and the filter set-up run.
     */
    public static ActivityImageEditor open(File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageEditor.class);
        // Passed as a String extra named "imageUri", not as the intent's data.
        intent.putExtra("imageUri", Uri.fromFile(photo).toString());
        // setup() takes the editor through create, start, resume and on to a visible window.
        ActivityImageEditor editor = Robolectric.buildActivity(ActivityImageEditor.class, intent).setup().get();
        // 2500 ms covers the two-second sizing with time to spare.
        idle(editor, 2500);
        return editor;
    }

    /**
     * Lets time pass on the main thread, with a frame every 100 ms. Robolectric never draws views
     * to a screen, so it drops invalidate(); a frame is asked for with requestLayout() instead.
     */
    public static void idle(Activity activity, long millis) {
        // Runs in 100 ms steps, so the time is rounded up: idle(a, 250) runs 300 ms, and idle(a,
        // 0) runs nothing.
        for (long t = 0; t < millis; t += 100) {
            activity.getWindow().getDecorView().requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Dexter keeps its running request in a static field, which outlives a test's app; a test that
     * asks for permissions starts from a new process's state.
     */
    public static void resetDexter() throws ReflectiveOperationException {
        // Found by its private name, so this breaks if Dexter renames the field.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target, because the field is static.
        instance.set(null, null);
    }

    /**
     * Dexter's own screen asks for the permissions, and the user denies them for good.
     */
    public static void denyForGood(Activity screen) {
        // Lets Dexter start its own screen first.
        idle(screen, 100);
        Intent request = shadowOf(screen).getNextStartedActivity();
        // Passes over anything else the screen started before Dexter's screen.
        while (!DexterActivity.class.getName().equals(request.getComponent().getClassName())) {
            request = shadowOf(screen).getNextStartedActivity();
        }
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // One denial for each permission asked, whatever their number.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Delivers the answer as the system would after its dialog.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        idle(screen, 100);
    }

    /**
     * What the screen started for the given request code, passing over what it started before
     * (e.g. the system's own permission request).
     */
    public static Intent startedFor(Activity screen, int requestCode) {
        // Each call takes one entry off the queue, so a second call for the same code finds a
        // later start.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        while (started.requestCode != requestCode) {
            started = shadowOf(screen).getNextStartedActivityForResult();
        }
        return started.intent;
    }

    /**
     * Draws the view into a bitmap, and saves it as target/test-screens/name.png to look at.
     */
    public static Bitmap draw(View view, String name) throws IOException {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Relative to the directory the tests run in.
        File dir = new File("target/test-screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG keeps the pixels exactly; its quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
