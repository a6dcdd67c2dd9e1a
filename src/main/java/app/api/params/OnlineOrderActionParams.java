/*
 * Sends the session and the order id under onlineOrderId for an order action.
 */
package app.api.params;

public class OnlineOrderActionParams extends BaseParams {
    /***
     * 线上订单动作
     * 存在参数: session 及 订单ID
     */
    public OnlineOrderActionParams(String session, long valueId) {
        put("session", session);
        put("onlineOrderId", valueId);
    }
}
