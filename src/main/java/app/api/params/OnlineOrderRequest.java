/*
 * Puts the session only when it is non-empty and the order id only when it is non-zero, so either
 * key can be absent from the detail query.
 */
package app.api.params;

import android.text.TextUtils;

/**
 * 在线鉴定订单详情查询
 */
public class OnlineOrderRequest extends BaseParams {

    public OnlineOrderRequest(String session, long onlineOrderId) {
        if (!TextUtils.isEmpty(session)) {
            this.put("session", session);
        }

        if (onlineOrderId != 0) {
            this.put("onlineOrderId", onlineOrderId);
        }
    }

}
