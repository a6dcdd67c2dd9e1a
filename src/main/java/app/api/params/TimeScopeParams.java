/*
 * Builds a time-range map with either a scope code or explicit start and end dates.
 */
package app.api.params;

import android.text.TextUtils;

public class TimeScopeParams extends BaseParams {
    public TimeScopeParams(String sessionId, int timeScope,
                           String startDate, String endDate) {
        put("session", sessionId);
        // A time scope of -1 omits the key.
        if (timeScope != -1) {
            put("timeScope", timeScope);
        }
        // endDate is sent only with a non-empty startDate, and then even if endDate is itself
        // empty.
        if (!TextUtils.isEmpty(startDate)) {
            put("startDate", startDate);
            put("endDate", endDate);
        }


    }
}
