/*
 * Three constructors fill parameters for one offline order: a lookup by id, a remark with
 * imperfection tags and an optional note, and logistics details.
 */
package app.api.params;

import android.text.TextUtils;

public class OfflineOrderRequest extends BaseParams {

    public OfflineOrderRequest(String session, long offlineOrderId) {
        this.put("session", session);
        this.put("offlineOrderId", offlineOrderId);
    }

    public OfflineOrderRequest(String session, long offlineOrderId, String imperfectTags, String remarkIntro) {
        this.put("session", session);
        this.put("offlineOrderId", offlineOrderId);
        this.put("imperfectTags", imperfectTags);
        // remarkIntro is optional: null or empty leaves the key out, while imperfectTags is always
        // put.
        if (!TextUtils.isEmpty(remarkIntro)) {
            this.put("remarkIntro", remarkIntro);
        }
    }

    /**
     * logisticsNumber comes before the id, so this signature stays distinct from the remark
     * constructor, which also takes a session, an id and two strings.
     */
    public OfflineOrderRequest(String session, String logisticsNumber, long offlineOrderId, String logisticsPhone) {
        this.put("session", session);
        this.put("offlineOrderId", offlineOrderId);
        this.put("logisticsNumber", logisticsNumber);
        this.put("logisticsPhone", logisticsPhone);
    }

}
