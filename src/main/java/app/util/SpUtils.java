/*
 * Opens the preferences file on every call and branches on the runtime type of the value or the
 * default.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.AppConfig;

/**
 * Missing class written from its callers: values kept in the SharedPreferences file named by
 * AppConfig.preferencesName. The type of the value (or of the default) picks how it is stored:
 * Boolean as a boolean, anything else as a String.
 */
public class SpUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(AppConfig.preferencesName, Context.MODE_PRIVATE);
    }

    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Storing 5 saves the string 5, which a later read returns as a String. A null value
            // is written with putString, which removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static Object getPreference(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return getPreferences(context).getBoolean(key, (Boolean) defaultValue);
        }
        return getPreferences(context).getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
