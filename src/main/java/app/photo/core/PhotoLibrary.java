/*
 * Keeps process-wide settings for the photo library in static fields: the application context, a
 * theme color resource and a provider authority. initialize sets them once and initializes Fresco
 * if nothing else has done so. Later calls return early until reset clears the context. The
 * initWith methods only supply defaults and forward to initialize.
 */
package app.photo.core;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import app.media.util.ImageConfigFactory;

public class PhotoLibrary {

    public static Context appContext;

    @ColorRes
    public static int colorRes;

    public static String providerAuthority;

    public static void initWithDefaults(Context context) {
        initWithColor(context, android.R.color.holo_red_light);
    }

    /**
     * colorRes is left unchanged, and Fresco stays initialized, so a later initialize only
     * replaces the three fields.
     */
    public static void reset() {
        appContext = null;
        providerAuthority = null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getProviderAuthority() {
        return providerAuthority;
    }

    @ColorInt
    public static int getThemeColor() {
        // The color is resolved on each call, so setColorRes takes effect at once. appContext is
        // dereferenced directly, so initialize must have run first.
        return appContext.getResources().getColor(colorRes);
    }

    public static void initWithColor(Context context, @ColorRes int colorId) {
        initWithColorAndAuthority(context, colorId, null);
    }

    public static void initWithColorAndAuthority(Context context, @ColorRes int colorId, String providerAuth) {
        initialize(context, colorId, providerAuth, ImageConfigFactory.createDefaultConfig(context));
    }

    public static void initialize(final Context context, @ColorRes int colorId, String providerAuth, ImagePipelineConfig config) {
        // A non-null context means the library is already initialized, so a second call with
        // different arguments changes nothing.
        if (null != appContext) {
            return;
        }
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, config);
        }
        colorRes = colorId;
        // Holding the application context rather than the one passed in avoids keeping an activity
        // alive.
        appContext = context.getApplicationContext();
        providerAuthority = providerAuth;
    }

    public static void ensureInitialized() {
        if (null == appContext) {
            throw new NullPointerException("photoLibrary was not initialized,please init in your Application");
        }
    }

    public static void setColorRes(@ColorRes int colorRes) {
        PhotoLibrary.colorRes = colorRes;
    }

    public static void setProviderAuthority(String providerAuthority) {
        PhotoLibrary.providerAuthority = providerAuthority;
    }
}
