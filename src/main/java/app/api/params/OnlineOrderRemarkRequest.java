/*
 * Fills parameters for a remark on an online order. The tags are always put; the remark text is
 * put only when non-empty.
 */
package app.api.params;

import android.text.TextUtils;

public class OnlineOrderRemarkRequest extends BaseParams {

    public OnlineOrderRemarkRequest(String session, long onlineOrderId, String imperfectTags, String remarkIntro) {
        this.put("session", session);
        this.put("onlineOrderId", onlineOrderId);
        this.put("imperfectTags", imperfectTags);
        if (!TextUtils.isEmpty(remarkIntro)) {
            this.put("remarkIntro", remarkIntro);
        }
    }

}
