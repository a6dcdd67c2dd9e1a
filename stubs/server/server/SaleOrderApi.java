// Sale orders of anti-theft clasps in the local replacement backend: created from the clasp on sale, paid at the cashier
// (a payment order that the payment service's notify settles), read by list type and in detail, an unpaid one cancelled,
// a paid one revoked with a reason (a record the back office answers), received, with its logistics. Shipping and the
// answer to a revoke are the back office's (ship, answer). Payments and shipping make clasp-order messages (type 5).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class SaleOrderApi {
    /** The order statuses of each list type: 1 unpaid, 2 to ship (8: revoke asked), 3 shipped, 4 received, 5 cancelled. */
    static final String[] TYPES = {"", ",1,", ",2,8,", ",4,5,", ",3,", ",6,7,9,"};

    static void register(Map<String, Call.Handler> r) {
        r.put("/context/st_sale_order/create.out", SaleOrderApi::create);
        r.put("/context/st_sale_order/list.out", SaleOrderApi::list);
        r.put("/context/st_sale_order/find.out", c -> detail(mine(c)));
        r.put("/context/st_sale_order/cancel.out", c -> move(mine(c), 1, 6, "uneffectiveTimestamp", "订单不是待付款状态，不能取消"));
        r.put("/context/st_sale_order/revoke.out", SaleOrderApi::revoke);
        r.put("/context/st_sale_order/receipt.out", c -> move(mine(c), 4, 3, "completeTimestamp", "订单不是待收货状态"));
        r.put("/context/st_sale_order/revoke_record.out", c -> records(mine(c)));
        r.put("/context/st_sale_order/logistics.out", SaleOrderApi::logistics);
        r.put("/context/pay/st_sale_order.out", SaleOrderApi::pay);
        r.put("/context/payment_order/st_sale_order_query.out", SaleOrderApi::query);
    }

    static long n(Map<String, Object> o, String key) { return AppraiserApi.n(o, key); }

    /** Costs from the clasp's price and discount: the ratio applies from buyEffectiveAmount on; a free order is paid at once. */
    @SuppressWarnings("unchecked")
    static Object create(Call c) {
        Map<String, Object> goods = null, price = null;
        for (Map<String, Object> g : c.store.list("claspGoods")) if (n(g, "stGoodsId") == c.num("stGoodsId", -1)) goods = g;
        if (goods != null) for (Map<String, Object> p : (List<Map<String, Object>>) goods.get("goodsPrices"))
            if (n(p, "stGoodsPriceId") == c.num("stGoodsPriceId", -1)) price = p;
        if (price == null) throw new Call.Fail("9990", "商品规格不存在");
        long quantity = c.num("goodsGroupQuantity", 0), origin = n(price, "goodsPrice") * quantity, ratio = n(goods, "buyDiscountRatio");
        if (quantity < 1 || quantity > 999) throw new Call.Fail("9990", "购买数量须在1到999之间");
        long paid = ratio >= 0 && ratio < 100 && origin >= ((Number) goods.get("buyEffectiveAmount")).doubleValue() ? origin * ratio / 100 : origin;
        long id = c.store.nextId(), t = System.currentTimeMillis();
        c.store.saleOrders.add(0, m("stSaleOrderId", id, "orderNumber", "ZJS" + id, "stGoodsName", goods.get("goodsName"),
                "stGoodsImage", ((List<Object>) goods.get("goodsImages")).get(0), "goodsGroupSize", n(price, "goodsGroupSize"),
                "goodsGroupQuantity", quantity, "originCost", origin, "actuallyPaidCost", paid, "deductCost", origin - paid,
                "deductInfo", paid < origin ? goods.get("buyDiscountContext") : "无优惠", "receiverName", c.need("receiverName"),
                "receiverPhone", c.need("receiverPhone"), "receiverAddress", c.need("receiverAddress"), "orderStatus", paid == 0 ? 2 : 1,
                "createTimestamp", t, "payTimestamp", paid == 0 ? t : null, "revokeStatus", false, "userId", c.me().userId,
                "records", new ArrayList<Map<String, Object>>()));
        return m("stSaleOrderId", id);
    }

    /** A plain array, newest first; fewer than pageSize rows is the last page. */
    static Object list(Call c) {
        String statuses = TYPES[(int) c.num("type", 0)];
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : c.store.saleOrders)
            if (o.get("userId").equals(c.me().userId) && (statuses.isEmpty() || statuses.contains("," + o.get("orderStatus") + ","))) out.add(detail(o));
        return Store.page(out, c).get("data");
    }

    /** BuyClaspOrderDetailBean (and a list row): the order without what stays on the server. */
    static Map<String, Object> detail(Map<String, Object> o) {
        Map<String, Object> d = new LinkedHashMap<>(o);
        d.remove("userId");
        d.remove("records");
        d.put("createTimeInterval", Store.ago(n(o, "createTimestamp")));
        return d;
    }

    static Map<String, Object> mine(Call c) {
        for (Map<String, Object> o : c.store.saleOrders)
            if (n(o, "stSaleOrderId") == c.num("stSaleOrderId", -1) && o.get("userId").equals(c.me().userId)) return o;
        throw new Call.Fail("9990", "订单不存在");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> records(Map<String, Object> o) { return (List<Map<String, Object>>) o.get("records"); }

    /** Moves the order from one status to the next, stamping the time, or refuses with the message. */
    static Object move(Map<String, Object> o, int from, int to, String stamp, String refused) {
        if (n(o, "orderStatus") != from) throw new Call.Fail("9990", refused);
        o.put("orderStatus", to);
        o.put(stamp, System.currentTimeMillis());
        return null;
    }

    /** A paid order not yet shipped may be revoked, one request at a time; the request waits for the back office. */
    static Object revoke(Call c) {
        Map<String, Object> o = mine(c);
        String reason = c.need("revokeReason");
        if (n(o, "orderStatus") == 8) throw new Call.Fail("9990", "取消申请正在处理中");
        move(o, 2, 8, "revokeTimestamp", "订单当前状态不能申请取消");
        records(o).add(0, m("revokeReason", reason, "createTimestamp", System.currentTimeMillis(), "processResult", 0,
                "processTimestamp", 0, "refuseReason", null));
        o.put("revokeStatus", true);
        o.put("revokeReason", reason);
        return null;
    }

    /** The back office answers the open revoke request: approved refunds and cancels the order, refused puts it back. */
    static void answer(Store s, long id, boolean approve, String refuseReason) {
        for (Map<String, Object> o : s.saleOrders) if (n(o, "stSaleOrderId") == id && n(o, "orderStatus") == 8) {
            Map<String, Object> r = records(o).get(0);
            r.put("processResult", approve ? 1 : 2);
            r.put("processTimestamp", System.currentTimeMillis());
            r.put("refuseReason", refuseReason);
            o.put("orderStatus", approve ? 7 : 2);
            if (approve) o.put("refundTimestamp", System.currentTimeMillis());
        }
    }

    /** The back office ships a paid order. */
    static void ship(Store s, long id, String company, String number) {
        for (Map<String, Object> o : s.saleOrders) if (n(o, "stSaleOrderId") == id && n(o, "orderStatus") == 2) {
            o.put("expressCompany", company);
            o.put("expressOrder", number);
            o.put("expressStatus", "运输中");
            move(o, 2, 4, "diverTimestamp", null);
        }
    }

    /** The order's steps, newest first, with the storehouse that ships. */
    static Object logistics(Call c) {
        Map<String, Object> o = mine(c);
        List<Object> nodes = new ArrayList<>();
        node(nodes, o, "completeTimestamp", "已签收", "收货人：" + o.get("receiverName"));
        node(nodes, o, "diverTimestamp", "已发货", o.get("expressCompany") + " " + o.get("expressOrder"));
        node(nodes, o, "payTimestamp", "已付款", "仓库备货中");
        node(nodes, o, "createTimestamp", "已下单", "订单号：" + o.get("orderNumber"));
        return logisticsInfo(c, o.get("receiverPhone"), nodes);
    }

    /** LogisticsInforListBean: the phone given with the order, the storehouse, and the steps. */
    @SuppressWarnings("unchecked")
    static Object logisticsInfo(Call c, Object phone, List<Object> nodes) {
        Map<String, Object> house = (Map<String, Object>) c.store.data.get("storehouse");
        return m("logisticsPhone", phone, "repoContacts", house.get("name"), "repoPhone", house.get("phone"),
                "repoAddress", house.get("address"), "nodes", nodes);
    }

    static void node(List<Object> nodes, Map<String, Object> o, String key, String node, String remark) {
        if (o.get(key) != null) nodes.add(m("node", node, "nodeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(n(o, key))),
                "remarkInfo", remark, "extraIntro", ""));
    }

    /** A payment order for an unpaid order of the caller; the Alipay order string carries the notify_url (PayApi). */
    static Object pay(Call c) {
        Map<String, Object> o = mine(c);
        if (n(o, "orderStatus") != 1) throw new Call.Fail("9990", "订单无需支付");
        String no = "P" + c.store.nextId(), channel = c.need("payChannel");
        c.store.payments.put(no, m("payOrderNo", no, "appraiseChannel", "sale", "orderId", String.valueOf(o.get("stSaleOrderId")),
                "payChannel", channel, "userId", c.me().userId, "paid", false));
        // The WeChat map holds only appid and prepayid, without the partnerid, package, noncestr,
        // timestamp and sign that a WeChat Pay app request needs. The Alipay string is unsigned.
        // Both work only with a payment side that reads no more than these fields.
        return m("payOrderNo", no, "tokenInfo", "ALIPAY".equals(channel) ? "app_id=local&out_trade_no=" + no + "&total_amount="
                + o.get("actuallyPaidCost") + "&notify_url=" + c.store.baseUrl + "appraise/pay/notify.na" : m("appid", "local", "prepayid", no));
    }

    /** PaymentStateBean: status 3 once the payment service has reported the payment (the order is then paid), else 1. */
    static Object query(Call c) {
        Map<String, Object> p = c.store.payments.get(c.need("payOrderNo"));
        if (p == null || !"sale".equals(p.get("appraiseChannel")) || !c.me().userId.equals(p.get("userId"))) throw new Call.Fail("9990", "支付单不存在");
        boolean paid = Boolean.TRUE.equals(p.get("paid"));
        long id = Long.parseLong((String) p.get("orderId"));
        for (Map<String, Object> o : c.store.saleOrders) if (paid && n(o, "stSaleOrderId") == id && n(o, "orderStatus") == 1) move(o, 1, 2, "payTimestamp", null);
        return m("status", paid ? 3 : 1, "orderId", id, "payChannel", p.get("payChannel"), "payOrderNo", p.get("payOrderNo"));
    }

    /** The caller's clasp-order messages (type 5): paid and shipped; redirectType 5 opens the order. */
    static void messages(Call c, List<Map<String, Object>> out) {
        for (Map<String, Object> o : c.store.saleOrders) if (o.get("userId").equals(c.me().userId)) {
            for (String[] e : new String[][] {{"payTimestamp", "已付款，等待发货"}, {"diverTimestamp", "已发货"}}) if (o.get(e[0]) != null)
                MessageApi.add(out, MessageApi.id(c, "s:" + o.get("stSaleOrderId") + ":" + e[0]), "防盗扣订单通知",
                        "您的防盗扣订单" + o.get("orderNumber") + e[1], n(o, e[0]), 5, 5, o.get("stSaleOrderId"));
        }
    }
}
