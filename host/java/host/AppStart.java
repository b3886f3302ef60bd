package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.beltetra.textonphoto.HomeActivity;
import com.beltetra.textonphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as Android would. It launches the launcher activity and,
 * given a photo (-Dphoto=path), answers the photo picker with it, the system picker's part, so
 * that the editor opens on it. Every screen that opens is drawn to a PNG under target/screens.
 * Run: mvn -B -q test -Dtest=AppStart -Dphoto=/path/to/photo.jpg
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Relative to the working directory, so the screens land in the module's target folder; count
     * numbers them in the order they opened.
     */
    private final File screens = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user has allowed storage access in the system's permission dialog.
        shadowOf(app).grantPermissions(HomeActivity.STORAGE_PERMISSIONS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = open(launch);
        // Without -Dphoto only the launcher screen is opened and drawn.
        String photo = System.getProperty("photo", "");
        if (photo.isEmpty()) {
            return;
        }
        // The user taps "Pick a photo"; the system picker answers with the given file.
        home.findViewById(R.id.btnPick).performClick();
        ShadowActivity shadowHome = shadowOf(home);
        ShadowActivity.IntentForResult picker = shadowHome.getNextStartedActivityForResult();
        // If no chooser was started, picker becomes null and this loop throws a
        // NullPointerException.
        while (!Intent.ACTION_CHOOSER.equals(picker.intent.getAction())) {
            // Dexter's own transparent screen, which the granted permissions make needless.
            picker = shadowHome.getNextStartedActivityForResult();
        }
        // Delivered to HomeActivity.onActivityResult as a PICK_PHOTO result; the absolute path
        // keeps the file Uri from depending on the working directory.
        shadowHome.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(photo).getAbsoluteFile())));
        // The intent HomeActivity started for the editor from that result.
        open(shadowHome.getNextStartedActivity());
    }

    /**
     * Starts the activity that the intent names, lets its start-up work run, and draws it.
     */
    private Activity open(Intent intent) throws Exception {
        // The intent must name its component; the launch intent and the editor intent both do.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Three seconds of the screen's life: delayed work runs, and the display asks for a frame
        // every 100 ms. Robolectric never draws views to a screen, so it drops invalidate(); a
        // frame is asked for with requestLayout() instead.
        for (int i = 0; i < 30; i++) {
            root.requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        screens.mkdirs();
        // For example "1-HomeActivity.png"; a rerun overwrites files with the same numbers.
        File png = new File(screens, (++count) + "-" + type.getSimpleName() + ".png");
        // createBitmap throws when the laid-out width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + type.getSimpleName() + ": " + png.getAbsolutePath());
        return activity;
    }
}
