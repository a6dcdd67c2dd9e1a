// Coupon endpoints of the local replacement backend: the user's coupons by state, those usable for an appraisal
// mode, and use(), which an order's creation calls with its couponId.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class CouponApi {
    static void register(Map<String, Call.Handler> r) {
        r.put("/user/coupon/list.out", c -> {
            List<Store.Coupon> out = new ArrayList<>();
            for (Store.Coupon x : mine(c)) if (state(x) == c.num("couponStatus", 1)) out.add(x);
            return Store.page(out, c);
        });
        r.put("/user/coupon/appraise/list.out", c -> {
            int type = (int) c.num("appraiseType", 0);
            List<Store.Coupon> out = new ArrayList<>();
            for (Store.Coupon x : mine(c)) if (state(x) == 1) {
                x.useStatus = fits(x, type) ? 1 : 0;
                out.add(x);
            }
            out.sort((a, b) -> b.useStatus - a.useStatus);
            return out;
        });
        r.put("/user/coupon/exist.out", c -> {
            boolean standard = false, fast = false, offline = false;
            for (Store.Coupon x : mine(c)) if (state(x) == 1) {
                standard |= fits(x, 3);
                fast |= fits(x, 2);
                offline |= fits(x, 1);
            }
            return m("standardCoupon", standard, "fastCoupon", fast, "offlineCoupon", offline);
        });
    }

    /** The user's coupons, seeded from the data file on first read. */
    static List<Store.Coupon> mine(Call c) {
        String me = c.me().userId;
        return c.store.coupons.computeIfAbsent(me, k -> {
            List<Store.Coupon> list = new ArrayList<>();
            for (Map<String, Object> d : c.store.list("coupons")) if (me.equals(d.get("userId"))) {
                Store.Coupon x = LocalServer.GSON.fromJson(LocalServer.GSON.toJsonTree(d), Store.Coupon.class);
                x.userId = me;
                x.used = Boolean.TRUE.equals(d.get("used"));
                list.add(x);
            }
            return list;
        });
    }

    /** 1 not used, 2 used, 3 expired (past endDate, yyyy-MM-dd). */
    static int state(Store.Coupon x) {
        if (x.used) return 2;
        return LocalDate.parse(x.endDate).isBefore(LocalDate.now()) ? 3 : 1;
    }

    /** appraiseType (the mode code + 1): 1 offline, 2 rapid, 3 standard; couponLimits 4 is any online mode. */
    static boolean fits(Store.Coupon x, int appraiseType) {
        return x.couponLimits == appraiseType || (x.couponLimits == 4 && appraiseType >= 2);
    }

    /** Marks the coupon used by an order of that appraiseType; a coupon that is not the user's or not usable fails. */
    static Store.Coupon use(Call c, long userCouponId, int appraiseType) {
        for (Store.Coupon x : mine(c))
            if (x.userCouponId == userCouponId && state(x) == 1 && fits(x, appraiseType)) {
                x.used = true;
                return x;
            }
        throw new Call.Fail("9990", "优惠券不可用");
    }
}
