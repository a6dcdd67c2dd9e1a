/*
 * Builds payment result maps; the longer form also carries the client's result strings.
 */
package app.api.params;

public class PaymentResultParams extends BaseParams {
    public PaymentResultParams(String session, int appraiseChannel, String payOrderNo, String payChannel) {
        // This form always sends appraiseChannel, even when it is -1.
        put("session", session);
        put("appraiseChannel", appraiseChannel);
        put("payOrderNo", payOrderNo);
        put("payChannel", payChannel);
    }

    public PaymentResultParams(String session, int appraiseChannel, String payOrderNo, String payChannel, String resultStatus, String alipaySyncResult) {
        put("session", session);
        // A channel of -1 drops appraiseChannel, but only in this form.
        if (appraiseChannel!=-1){
            put("appraiseChannel", appraiseChannel);
        }
        put("payOrderNo", payOrderNo);
        put("payChannel", payChannel);
        // Both result strings are sent even when null.
        put("alipaySyncResult",alipaySyncResult);
        put("resultStatus",resultStatus);
    }
}
