/*
 * Checks and requests one runtime permission at a time. It also offers a dialog that leads to this
 * app's system settings page, where a refused permission can be changed by hand. hasPermission
 * treats any API level below 23 as granted, since permissions there are given at install. Requests
 * go out with REQUEST_CODE, and the answer arrives in the activity's onRequestPermissionsResult
 * with that code.
 */
package app.media.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xcy.zj.R;

public class PermissionHelper {

    public static final String TAG = "PermissionUtil";
    /**
     * Compare against this in onRequestPermissionsResult to recognise results from
     * requestPermission.
     */
    public static final int REQUEST_CODE = 100;

    public static boolean hasPermission(Activity context,String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        int check = ContextCompat.checkSelfPermission(context,permission);
        if (check != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public static void requestPermission(Activity context,String permission) {
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(context,permission);
        if (!shouldShowRequestPermissionRationale) {
            ActivityCompat.requestPermissions(context,new String[]{permission}, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(context,new String[]{permission}, REQUEST_CODE);
        }
    }

    /**
     * The permission string itself is shown as the message. Cancel has no listener, so it only
     * closes the dialog.
     */
    public static void showSettingsDialog(@NonNull final Activity activity, @NonNull final String permission) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
          .setMessage(permission)
          .setNegativeButton(R.string.cancel,null)
          .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  openAppSettings(activity);
              }
          }).show();
    }


    public static void openAppSettings(@NonNull Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's package name opens its own details page.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
