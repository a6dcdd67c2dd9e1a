package app.api.params;

import android.text.TextUtils;

/**
 * 品牌鉴定
 */
public class AppraiseBrandRequest extends BaseParams {

    public AppraiseBrandRequest(String session, String appraiserUserId, long brandId, boolean isOnlineAppraise) {
        this.put2("session", session);

        // An empty appraiserUserId omits the key, so no particular appraiser is sent.
        if (!TextUtils.isEmpty(appraiserUserId)) {
            this.put2("appraiserUserId", appraiserUserId);
        }

        this.put2("brandId", brandId);
        this.put2("isOnlineAppraise", isOnlineAppraise);
    }

}
