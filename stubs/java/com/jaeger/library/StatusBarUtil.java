// Stand-in for jaeger StatusBarUtil (not on Maven Central): only what this app's screens call.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Tints the status bar with the given colour. */
    public static void setColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Scan screens: a black status bar over the camera preview. */
    public static void setColor(Activity activity) {
        setColor(activity, Color.BLACK);
    }

    /** Camera screens: the preview is drawn under a half-transparent black status bar. */
    public static void setTranslucent(Activity activity) {
        setTranslucentForImageView(activity, 112, null);
    }

    /** Dark status bar icons, for light status bar colours. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Full-screen image screens: the layout is drawn under the status bar, which is black at
     * {@code statusBarAlpha} (0 = fully transparent); {@code viewNeedOffset}, if given, is moved
     * below the status bar.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View viewNeedOffset) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setColor(activity, Color.argb(statusBarAlpha, 0, 0, 0));
        if (viewNeedOffset != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            viewNeedOffset.setTranslationY(id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id));
        }
    }
}
