/*
 * Builds a paged appraiser order list map with optional status and appraiser filters.
 */
package app.api.params;

import android.text.TextUtils;

public class AppraiserOrderListParams extends BaseParams {
    public AppraiserOrderListParams(String session, String appraiserUserId, int status, int pageIndex, int pageSize) {
        put("session", session);
        // A status of -1 means no filter, so the key is omitted.
        if (status!=-1){
            put("status", status);
        }

        // A null or empty appraiser id is skipped.
        if (!TextUtils.isEmpty(appraiserUserId)) {
            put("appraiserUserId", appraiserUserId);
        }

        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }
}
