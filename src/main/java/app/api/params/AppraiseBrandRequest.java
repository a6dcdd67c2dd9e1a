/*
 * Fills the request parameters for a brand-level appraisal query. The appraiser user id is put
 * only when non-empty; every other argument is always put.
 */
package app.api.params;

import android.text.TextUtils;

/**
 * 品牌鉴定
 */
public class AppraiseBrandRequest extends BaseParams {

    public AppraiseBrandRequest(String session, String appraiserUserId, long brandId, boolean isOnlineAppraise) {
        this.put("session", session);

        if (!TextUtils.isEmpty(appraiserUserId)) {
            this.put("appraiserUserId", appraiserUserId);
        }

        this.put("brandId", brandId);
        this.put("isOnlineAppraise", isOnlineAppraise);
    }

}
