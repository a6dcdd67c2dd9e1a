/*
 * Each method converts the message with String.valueOf, so a null message is logged as the text
 * null. verbose accepts only a String.
 */
package app.util;

import android.util.Log;

/**
 * Replacement for the missing log wrapper: tag plus any message object, written with android.util.Log.
 */
public class LogUtils {

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
