package app.api.params;

import android.text.TextUtils;

/**
 * 鉴定档案查询
 */
public class AppraiseAttributeRequest extends BaseParams {

    public AppraiseAttributeRequest(String session, String appraiserUserId, long brandId, long attributeId, boolean isOnlineAppraise) {
        this.put2("session", session);

        // Same rule as the brand request: an empty appraiserUserId is left out.
        if (!TextUtils.isEmpty(appraiserUserId)) {
            this.put2("appraiserUserId", appraiserUserId);
        }

        this.put2("brandId", brandId);
        this.put2("attributeId", attributeId);
        this.put2("isOnlineAppraise", isOnlineAppraise);
    }

}
