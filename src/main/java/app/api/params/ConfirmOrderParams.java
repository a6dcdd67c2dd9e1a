/*
 * Sends an online order id and a boxed Boolean confirm status; a null Boolean is stored as a null
 * value.
 */
package app.api.params;

public class ConfirmOrderParams extends BaseParams {
    public ConfirmOrderParams(String session, long valueId, Boolean value) {
        put("session", session);
        put("onlineOrderId", valueId);
        put("confirmStatus", value);
    }
}
