package app.api.params;

import android.text.TextUtils;

public class OfflineOrderRequest extends BaseParams {

    /**
     * Looks up a single offline order by id.
     */
    public OfflineOrderRequest(String session, long offlineOrderId) {
        this.put2("session", session);
        this.put2("offlineOrderId", offlineOrderId);
    }

    public OfflineOrderRequest(String session, long offlineOrderId, String imperfectTags, String remarkIntro) {
        this.put2("session", session);
        this.put2("offlineOrderId", offlineOrderId);
        this.put2("imperfectTags", imperfectTags);
        // The remark is optional and is omitted when empty.
        if (!TextUtils.isEmpty(remarkIntro)) {
            this.put2("remarkIntro", remarkIntro);
        }
    }

    /**
     * The logistics number comes before the id here, so the two String parameters are not
     * adjacent.
     */
    public OfflineOrderRequest(String session, String logisticsNumber, long offlineOrderId, String logisticsPhone) {
        this.put2("session", session);
        this.put2("offlineOrderId", offlineOrderId);
        this.put2("logisticsNumber", logisticsNumber);
        this.put2("logisticsPhone", logisticsPhone);
    }

}
