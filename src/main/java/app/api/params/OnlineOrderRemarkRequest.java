package app.api.params;

import android.text.TextUtils;

public class OnlineOrderRemarkRequest extends BaseParams {

    public OnlineOrderRemarkRequest(String session, long onlineOrderId, String imperfectTags, String remarkIntro) {
        this.put2("session", session);
        this.put2("onlineOrderId", onlineOrderId);
        this.put2("imperfectTags", imperfectTags);
        // The remark text is optional. An empty or null value drops the key instead of sending an
        // empty string.
        if (!TextUtils.isEmpty(remarkIntro)) {
            this.put2("remarkIntro", remarkIntro);
        }
    }

}
