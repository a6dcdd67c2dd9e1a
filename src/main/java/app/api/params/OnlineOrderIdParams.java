/*
 * Sends the session and an online order id.
 */
package app.api.params;

public class OnlineOrderIdParams extends BaseParams {

    public OnlineOrderIdParams(String session, long onlineOrderId) {
        put("session", session);
        put("onlineOrderId", onlineOrderId);
    }
}
