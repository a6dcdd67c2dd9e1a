/*
 * Static hooks for DiscoveryView, each taking the view and a raw Response so a Response of any
 * type argument passes without a cast. The hooks come in two naming groups, notify and dispatch,
 * but share that shape; only notifyDiscoveryPage takes an extra argument.
 */
package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link DiscoveryView}; they do nothing. */
public final class DiscoveryDispatcher {

    public static void notifyDiscoveryLoaded(DiscoveryView discoveryView, Response response) {
    }

    /**
     * brandIndex travels beside the Response; the body never reads it, so any int is accepted.
     */
    public static void notifyDiscoveryPage(DiscoveryView discoveryView, Response response, int brandIndex) {
    }

    public static void dispatchSubmitted(DiscoveryView view, Response response) {
    }

    /**
     * Shares its exact signature with dispatchCommentsPage; only the name separates the two.
     */
    public static void dispatchCommentsLoaded(DiscoveryView view, Response response) {
    }

    public static void dispatchLiked(DiscoveryView view, Response response) {
    }

    public static void dispatchReported(DiscoveryView view, Response response) {
    }

    public static void dispatchReasons(DiscoveryView view, Response response) {
    }

    public static void dispatchConfirmed(DiscoveryView view, Response response) {
    }

    public static void dispatchShareUrl(DiscoveryView view, Response response) {
    }

    public static void dispatchCommentCount(DiscoveryView view, Response response) {
    }

    /**
     * Like every hook here, it receives the Response raw, so the list type that
     * onRecommendGoodsLoaded expects is not checked at this call.
     */
    public static void dispatchRecommendGoods(DiscoveryView view, Response response) {
    }

    public static void dispatchRemoved(DiscoveryView view, Response response) {
    }

    public static void dispatchMonthList(DiscoveryView view, Response response) {
    }

    public static void dispatchBrandList(DiscoveryView view, Response response) {
    }

    public static void dispatchBannerList(DiscoveryView view, Response response) {
    }

    public static void dispatchSaleInfo(DiscoveryView discoveryView, Response response) {
    }

    public static void dispatchSaleList(DiscoveryView discoveryView, Response response) {
    }

    public static void dispatchDetailImgs(DiscoveryView view, Response response) {
    }

    public static void dispatchDetailList(DiscoveryView view, Response response) {
    }

    public static void dispatchInfoList(DiscoveryView view, Response response) {
    }

    public static void dispatchCommentsPage(DiscoveryView view, Response response) {
    }
}
