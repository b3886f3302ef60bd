/*
 * Dexter permission listener for HomeActivity: after a multi-permission check it shows a blocking
 * dialog that leads to the app's system settings page, but only when some permission was
 * permanently denied; otherwise it does nothing.
 */
package app.editor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.beltetra.textonphoto.HomeActivity;

import java.util.List;

public class HomePermissionListener implements MultiplePermissionsListener {
    public final HomeActivity activity;

    public HomePermissionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.isAnyPermissionPermanentlyDenied()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Change Permissions in Settings");
            builder.setMessage("\nClick SETTINGS to Manually Set\n" +
                    "Permissions to use this app");
            // Not cancelable, so back presses and outside taps don't dismiss it and the SETTINGS
            // button is the only way out.
            builder.setCancelable(false);
            builder.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI points the settings screen at this app's own details page;
                    // request code 1000 is what the activity receives back when the user returns.
                    i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(i, 1000);
                }

            });
            builder.create().show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // No rationale is shown; the request simply proceeds.
        token.continuePermissionRequest();
    }
}
