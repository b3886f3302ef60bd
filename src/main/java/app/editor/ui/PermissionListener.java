/*
 * Handles the result of a multi-permission request for the downloads activity. When any permission
 * is permanently denied, it shows a dialog that cannot be cancelled. Its only button opens this
 * app's details page in system settings, started for result with request code 1000. When
 * permissions are granted or denied only for now, this listener does nothing.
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
import com.beltetra.textonphoto.MydownloadsActivity;

import java.util.List;

public class PermissionListener implements MultiplePermissionsListener {

    public final MydownloadsActivity activity;

    public PermissionListener(MydownloadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // check for permanent denial of any permission
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            // show alert dialog navigating to Settings
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Change Permissions in Settings");
            builder.setMessage("\nClick SETTINGS to Manually Set\n" +
                    "Permissions to use this app");
            // The dialog is not cancelable and has no negative button, so the SETTINGS button is
            // the only way to leave it.
            builder.setCancelable(false);
            builder.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" scheme with this app's package name makes the settings screen
                    // open on this app's own details.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, 1000);
                }
            });

            builder.create().show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, final PermissionToken permissionToken) {
        // The request continues at once without showing any rationale, so the permission prompt
        // goes ahead.
        permissionToken.continuePermissionRequest();
    }
}
