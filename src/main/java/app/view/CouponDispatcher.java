package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link CouponView}; they do nothing. */
public final class CouponDispatcher {
    /**
     * Both methods have empty bodies.
     */
    public static void notifyCouponList(CouponView view, Response response) {
    }

    /**
     * Would match onCouponsLoaded, which takes a List of coupons.
     */
    public static void notifyCouponItems(CouponView view, Response response) {
    }
}
