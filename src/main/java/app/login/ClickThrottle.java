/*
 * Shared static debounce: a call is allowed only if 1000 ms have passed since the previous call,
 * whether that call was allowed or not.
 */
package app.login;

public class ClickThrottle {

    public static final int INTERVAL_MS = 1000;
    public static long lastClickTime = 0;

    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean allowed = currentTime - lastClickTime >= INTERVAL_MS;
        lastClickTime = currentTime;
        return allowed;
    }
}
