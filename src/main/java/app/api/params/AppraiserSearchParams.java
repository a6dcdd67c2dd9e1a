/*
 * Builds a paged appraiser search map by brand, with optional member and name filters.
 */
package app.api.params;

import android.text.TextUtils;

public class AppraiserSearchParams extends BaseParams {
    public AppraiserSearchParams(String session,String memberId,long brandId, String name, int pageIndex, int pageSize,boolean isOnLine) {
        put("session", session);
        // A null or empty member id leaves appraiserUserId out.
        if (!TextUtils.isEmpty(memberId)){
            put("appraiserUserId", memberId);
        }
        put("brandId",brandId);
        // Only null is filtered here, so an empty name is still sent.
        if(name != null){
            put("name", name);
        }
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
        put("isOnlineAppraise",isOnLine);
    }
}
