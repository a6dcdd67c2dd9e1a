// Test helper: puts appraisal orders into the local server's state as publishing and appraising would leave them.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Orders {
    /**
     * Gets LocalServer's private store by reflection; every helper here then locks on it while it
     * reads or writes.
     */
    private static Store store(LocalServer s) throws Exception {
        java.lang.reflect.Field f = LocalServer.class.getDeclaredField("store");
        f.setAccessible(true);
        return (Store) f.get(s);
    }

    /** An online order of the user with the given status (2 appraising, 3 waiting for photos, 5 genuine ...); returns its id. */
    public static long online(LocalServer s, String userId, int status, String extraName) throws Exception {
        Store st = store(s);
        synchronized (st) {
            // The order number is ZJ plus this id, the prefix WorkbenchTest strips off to recover
            // the id.
            long id = st.nextId();
            // An unknown userId gives null here, and reading its username below then throws
            // NullPointerException.
            Store.User u = st.users.get(userId);
            // The order is always assigned to appraiser 10002; userId must be numeric, or
            // Long.parseLong throws NumberFormatException.
            st.onlineOrders.add(Store.m("onlineOrderId", id, "orderNumber", "ZJ" + id, "orderClass", 1, "brandName", "品牌A",
                    "extraName", extraName, "goodsNumber", "A1-001", "logo", "/files/brand/1.png",
                    "orderPics", new ArrayList<>(List.of("/files/order/" + id + ".png")), "appraiserUserId", "10002", "appraiser", "鉴定师甲",
                    "appraiseChannel", 1, "orderedUserId", Long.parseLong(userId), "orderedUser", u.username, "orderedUserAvatar", u.avatar,
                    "orderStatus", status, "orderAppraiseType", 2, "createTimestamp", System.currentTimeMillis(),
                    "updateTimestamp", System.currentTimeMillis(), "appraiseCost", "2000"));
            return id;
        }
    }

    /** The online order's fields as the server keeps them. */
    public static Map<String, Object> online(LocalServer s, long id) throws Exception {
        Store st = store(s);
        synchronized (st) {
            // Linear search by id; the map returned is the stored one itself, so changing it
            // changes the server's state. Returns null when no order has the id.
            for (Map<String, Object> o : st.onlineOrders) if (AppraiserApi.n(o, "onlineOrderId") == id) return o;
            return null;
        }
    }

    /** An offline order of the user with the given status (1 unpaid, 2 to ship, 5 genuine ...); returns its id. */
    public static long offline(LocalServer s, String userId, int status, String itemName) throws Exception {
        Store st = store(s);
        synchronized (st) {
            Store.OfflineOrder o = new Store.OfflineOrder();
            o.offlineOrderId = st.nextId();
            // Offline order numbers use the prefix ZJX followed by the id.
            o.orderNumber = "ZJX" + o.offlineOrderId;
            o.userId = userId;
            o.orderStatus = status;
            o.orderClass = 1;
            o.brandName = "品牌A";
            o.itemName = itemName;
            o.goodsNumber = "A1-001";
            o.sizeInfo = "42";
            o.logo = "/files/item/111.png";
            o.appraiseCost = "5000";
            o.createTimestamp = System.currentTimeMillis();
            st.offlineOrders.add(o);
            return o.offlineOrderId;
        }
    }

    public static int offlineStatus(LocalServer s, long id) throws Exception {
        Store st = store(s);
        synchronized (st) {
            // Returns -1 for a deleted order and -2 for an unknown id, so callers can tell those
            // cases apart from a status.
            for (Store.OfflineOrder o : st.offlineOrders) if (o.offlineOrderId == id) return o.deleted ? -1 : o.orderStatus;
            return -2;
        }
    }
}
