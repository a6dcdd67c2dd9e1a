// Test helper: gives a user a coupon in the local server's state, as the server's coupon grants would.
package server;

import java.util.ArrayList;

public final class Coupons {
    /** An unused coupon of the user with this phone, valid until 2099; couponLimits 1 offline, 2 rapid, 3 standard, 4 any online. */
    public static void give(LocalServer s, String phone, long userCouponId, String name, int couponType, String deductCost, int couponLimits) throws Exception {
        // Reaches LocalServer's private store field by reflection, so the coupon is written into
        // the same state the server answers from.
        java.lang.reflect.Field f = LocalServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Store st = (Store) f.get(s);
        // Writes happen under the store's lock; every user whose mobile matches gets this coupon
        // with the same id, and an unknown phone adds nothing.
        synchronized (st) {
            for (Store.User u : st.users.values()) if (phone.equals(u.mobile)) {
                Store.Coupon x = new Store.Coupon();
                x.userCouponId = userCouponId;
                x.couponName = name;
                x.couponType = couponType;
                x.deductCost = deductCost;
                x.couponLimits = couponLimits;
                x.beginDate = "2024-01-01";
                x.endDate = "2099-12-31";
                x.useStatus = 1;
                x.userId = u.userId;
                // computeIfAbsent creates the user's coupon list when the user has no coupons yet.
                st.coupons.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(x);
            }
        }
    }
}
