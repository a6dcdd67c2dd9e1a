// Test helper: clasp buyers and their sale orders in the local server's state, and the back office's part (shipping an
// order, answering a revoke request).
package server;

import java.util.Map;

public final class SaleOrders {
    /**
     * Gets LocalServer's private store by reflection; each helper here locks on it while it works.
     */
    private static Store store(LocalServer s) throws Exception {
        java.lang.reflect.Field f = LocalServer.class.getDeclaredField("store");
        f.setAccessible(true);
        return (Store) f.get(s);
    }

    /** A user of the phone with the merchant role (5), whose Personal and Appraisal tabs offer clasps; returns the userId. */
    public static String merchant(LocalServer s, String phone) throws Exception {
        Store st = store(s);
        synchronized (st) {
            // findOrCreate makes the user when the phone is new; role 5 then marks them as a
            // merchant.
            Store.User u = st.findOrCreate(phone);
            u.userRole = "5";
            return u.userId;
        }
    }

    /** The user's order of one group of the smallest size, as the commit screen makes it, paid or not; returns its id. */
    public static long order(LocalServer s, String userId, boolean paid) throws Exception {
        Store st = store(s);
        synchronized (st) {
            // Builds the request the commit screen would send: goods 1, price 11, one group and a
            // fixed receiver; the call runs as the given user.
            Call c = new Call(st, Store.m("stGoodsId", 1L, "stGoodsPriceId", 11L, "goodsGroupQuantity", 1L, "receiverName", "王五",
                    "receiverPhone", "13900000000", "receiverAddress", "广东省广州市天河区体育西路1号"));
            c.user = st.users.get(userId);
            // create answers with a map whose stSaleOrderId is the new order's id.
            long id = (Long) ((Map<?, ?>) SaleOrderApi.create(c)).get("stSaleOrderId");
            // For a paid order, SaleOrderApi.move is applied to the first sale order in the store,
            // with statuses 1 and 2 and the payTimestamp field.
            if (paid) SaleOrderApi.move(st.saleOrders.get(0), 1, 2, "payTimestamp", null);
            return id;
        }
    }

    /** The back office ships the paid order. */
    public static void ship(LocalServer s, long id, String company, String number) throws Exception {
        Store st = store(s);
        // Runs SaleOrderApi.ship while holding the store's lock, like the other writes here.
        synchronized (st) { SaleOrderApi.ship(st, id, company, number); }
    }

    /** The back office answers the order's open revoke request. */
    public static void answer(LocalServer s, long id, boolean approve, String refuseReason) throws Exception {
        Store st = store(s);
        synchronized (st) { SaleOrderApi.answer(st, id, approve, refuseReason); }
    }

    public static long status(LocalServer s, long id) throws Exception {
        Store st = store(s);
        synchronized (st) {
            // Returns the order's status read through SaleOrderApi.n, or -1 when no sale order has
            // the id.
            for (Map<String, Object> o : st.saleOrders) if (SaleOrderApi.n(o, "stSaleOrderId") == id) return SaleOrderApi.n(o, "orderStatus");
            return -1;
        }
    }
}
