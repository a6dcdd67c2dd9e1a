/*
 * Builds payment maps in three forms: by appraisal order and channel, by online order, or by sale
 * order.
 */
package app.api.params;

public class PayOrderParams extends BaseParams {
    public PayOrderParams(String session, int appraiseChannel, String appraiseOrderId, String payChannel) {
        put("session", session);
        put("appraiseChannel", appraiseChannel);
        // Unlike the other forms, the order id is a String here.
        put("appraiseOrderId", appraiseOrderId);
        put("payChannel", payChannel);
    }

    public PayOrderParams(String session, String onlineOrderId) {
        put("session", session);
        // The online order id is taken as a String, not a long.
        put("onlineOrderId", onlineOrderId);
    }

    public PayOrderParams(String session, String stSaleOrderId, String payChannel) {
        put("session", session);
        put("stSaleOrderId", stSaleOrderId);
        put("payChannel", payChannel);
    }
}
