/*
 * Builds a paged online appraiser list map with an optional member filter and an online flag.
 */
package app.api.params;

import android.text.TextUtils;

public class OnlineAppraiserListParams extends BaseParams {
    public OnlineAppraiserListParams(String session,String memberId, int pageIndex, int pageSize,boolean value) {
        put("session", session);
        // A null or empty member id leaves appraiserUserId out.
        if (!TextUtils.isEmpty(memberId)){
            put("appraiserUserId", memberId);
        }
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
        put("isOnlineAppraise",value);
    }

}
