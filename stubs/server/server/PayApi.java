// Payment endpoints of the local replacement backend for appraisal orders: a payment order per attempt, the state query
// that turns the order paid once the payment service has notified this server, and cancelling an unpaid online order.
// The payment service itself is the app-side stand-in (com.alipay.sdk.app.PayTask): it pays only when a test says so, and
// then calls the notify_url it was handed, as the real service does.
package server;

import java.util.Map;

import static server.Store.m;

final class PayApi {
    static void register(Map<String, Call.Handler> r) {
        r.put("/appraise/pay/appraise_order.out", PayApi::pay);
        r.put("/appraise/payment_order/appraise_order_query.out", PayApi::query);
        r.put("/appraise/pay/notify.na", c -> {
            Map<String, Object> p = c.store.payments.get(c.need("out_trade_no"));
            if (p == null) throw new Call.Fail("9990", "支付单不存在");
            if ("TRADE_SUCCESS".equals(c.str("trade_status"))) p.put("paid", true);
            return null;
        });
        r.put("/appraise/online_order/cancel_payment.out", c -> {
            Map<String, Object> o = OrderApi.mine(c);
            if (OrderApi.n(o, "orderStatus") != 1) throw new Call.Fail("9990", "订单不是待支付状态");
            OrderApi.changed(o, 10);
            c.message = "订单已取消";
            return c.message;
        });
    }

    /** appraiseChannel 1 online, 2 offline; the order must be the caller's and unpaid. */
    static Object pay(Call c) {
        String id = c.need("appraiseOrderId"), channel = c.need("payChannel");
        String cost = "2".equals(c.str("appraiseChannel")) ? offline(c, id).appraiseCost : String.valueOf(online(c, id).get("appraiseCost"));
        String no = "P" + c.store.nextId();
        c.store.payments.put(no, m("payOrderNo", no, "appraiseChannel", c.str("appraiseChannel"), "orderId", id, "payChannel", channel,
                "userId", c.me().userId, "paid", false));
        // The Alipay order string carries no sign or sign_type, and the WeChat sign is a random
        // token rather than a signature over the other fields. Real Alipay and WeChat Pay
        // parameters are signed by the merchant's server, so only a payment side that checks no
        // signature accepts these.
        Object token = "ALIPAY".equals(channel)
                ? "app_id=local&out_trade_no=" + no + "&total_amount=" + cost + "&notify_url=" + c.store.baseUrl + "appraise/pay/notify.na"
                : m("appid", "local", "partnerid", "local", "prepayid", no, "package", "Sign=WXPay", "noncestr", c.store.token(),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", c.store.token());
        return m("payOrderNo", no, "tokenInfo", token);
    }

    static Map<String, Object> online(Call c, String id) {
        for (Map<String, Object> o : c.store.onlineOrders)
            if (String.valueOf(OrderApi.n(o, "onlineOrderId")).equals(id) && String.valueOf(OrderApi.n(o, "orderedUserId")).equals(c.me().userId)) {
                if (OrderApi.n(o, "orderStatus") != 1) throw new Call.Fail("9990", "订单无需支付");
                return o;
            }
        throw new Call.Fail("9990", "订单不存在");
    }

    static Store.OfflineOrder offline(Call c, String id) {
        for (Store.OfflineOrder o : c.store.offlineOrders)
            if (String.valueOf(o.offlineOrderId).equals(id) && o.userId.equals(c.me().userId)) {
                if (o.orderStatus != 1) throw new Call.Fail("9990", "订单无需支付");
                return o;
            }
        throw new Call.Fail("9990", "订单不存在");
    }

    /** PaymentStateBean: status 3 once the payment service has reported the payment (the order is then paid), else 1. */
    static Object query(Call c) {
        Map<String, Object> p = c.store.payments.get(c.need("payOrderNo"));
        if (p == null || !c.me().userId.equals(p.get("userId"))) throw new Call.Fail("9990", "支付单不存在");
        boolean paid = Boolean.TRUE.equals(p.get("paid"));
        String id = (String) p.get("orderId");
        if (paid && "2".equals(p.get("appraiseChannel"))) {
            for (Store.OfflineOrder o : c.store.offlineOrders) if (String.valueOf(o.offlineOrderId).equals(id) && o.orderStatus == 1) o.orderStatus = 2;
        } else if (paid) {
            for (Map<String, Object> o : c.store.onlineOrders)
                if (String.valueOf(OrderApi.n(o, "onlineOrderId")).equals(id) && OrderApi.n(o, "orderStatus") == 1) OrderApi.changed(o, 2);
        }
        return m("status", paid ? 3 : 1, "appraiseOrderId", Long.parseLong(id), "orderId", Long.parseLong(id), "payChannel", p.get("payChannel"),
                "payOrderNo", p.get("payOrderNo"));
    }
}
