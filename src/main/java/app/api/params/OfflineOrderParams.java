/*
 * Sends the session and an offline order id.
 */
package app.api.params;

public class OfflineOrderParams extends BaseParams {
    public OfflineOrderParams(String session, long offlineOrderId) {
        put("session", session);
        put("offlineOrderId", offlineOrderId);
    }
}
