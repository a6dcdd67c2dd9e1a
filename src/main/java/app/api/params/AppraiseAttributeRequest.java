/*
 * Fills the request parameters for an attribute-level appraisal query. Every argument is put,
 * except the appraiser user id, which is left out when it is null or empty.
 */
package app.api.params;

import android.text.TextUtils;

/**
 * 鉴定档案查询
 */
public class AppraiseAttributeRequest extends BaseParams {

    public AppraiseAttributeRequest(String session, String appraiserUserId, long brandId, long attributeId, boolean isOnlineAppraise) {
        this.put("session", session);

        if (!TextUtils.isEmpty(appraiserUserId)) {
            this.put("appraiserUserId", appraiserUserId);
        }

        this.put("brandId", brandId);
        this.put("attributeId", attributeId);
        this.put("isOnlineAppraise", isOnlineAppraise);
    }

}
