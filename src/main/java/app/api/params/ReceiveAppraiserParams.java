/*
 * Sends the session, a receiveAppraiser string and the online order id.
 */
package app.api.params;

public class ReceiveAppraiserParams extends BaseParams {
    public ReceiveAppraiserParams(String session, String receiveAppraiser, long onlineOrderId) {
        put("session", session);
        put("receiveAppraiser", receiveAppraiser);
        put("onlineOrderId", onlineOrderId);
    }
}
