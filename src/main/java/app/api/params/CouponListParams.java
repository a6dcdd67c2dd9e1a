/*
 * Builds a paged coupon list map; the status is sent as given, with no sentinel check.
 */
package app.api.params;

public class CouponListParams extends BaseParams {
    public CouponListParams(String session, int couponStatus, int pageIndex, int pageSize) {
        put("session", session);
        put("couponStatus", couponStatus);
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }
}
