/*
 * Sends an online order id with a picture list and submission text; the list is stored by
 * reference.
 */
package app.api.params;

import java.util.List;

public class SubmitOnlineOrderParams extends BaseParams {
    public SubmitOnlineOrderParams(String session, long onlineOrderId, List<String> pics, String submissionInfo) {
        put("session", session);
        put("onlineOrderId", onlineOrderId);
        put("pics", pics);
        put("submissionInfo", submissionInfo);
    }
}
