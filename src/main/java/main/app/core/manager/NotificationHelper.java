/*
 * Checks whether the app may show notifications and opens the system page where the user can turn
 * them on.
 */
package main.app.core.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification permission helpers (missing from the first commit, written from MainActivity,
 * which opens the settings when notifications are off).
 */
public class NotificationHelper {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The app's notification settings page, or its details page before Android 8.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        // The app notification page and its package extra exist from Android 8 (API 26); older
        // versions only have the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in must be an Activity.
        context.startActivity(intent);
    }
}
