/*
 * Twelve static hooks, each taking a CommentResultCallback listener and a raw Response, so a
 * Response of any type argument passes without a cast. The names cover order steps from acceptance
 * through payment, shipping, receipt, review and refund, but the signatures are identical, so only
 * the chosen method name tells the steps apart.
 */
package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link CommentResultCallback}; they do nothing. */
public final class OnlineOrderDispatcher {
    public static void dispatchOrderAccepted(CommentResultCallback listener, Response response) {
    }

    public static void dispatchOrderRejected(CommentResultCallback listener, Response response) {
    }

    public static void dispatchOrderShipped(CommentResultCallback listener, Response response) {
    }

    public static void dispatchOrderReceived(CommentResultCallback listener, Response response) {
    }

    public static void dispatchOrderCompleted(CommentResultCallback listener, Response response) {
    }

    public static void dispatchOrderRefunded(CommentResultCallback listener, Response response) {
    }

    public static void dispatchOrderCancelled(CommentResultCallback listener, Response response) {
    }

    public static void dispatchOrderPaid(CommentResultCallback listener, Response response) {
    }

    public static void dispatchOrderReviewed(CommentResultCallback listener, Response response) {
    }

    public static void dispatchOrderPriced(CommentResultCallback listener, Response response) {
    }

    public static void dispatchOrderLogistics(CommentResultCallback listener, Response response) {
    }

    /**
     * Same two-argument shape as every other hook here; no order id or step value is passed
     * separately.
     */
    public static void dispatchOrderDetail(CommentResultCallback listener, Response response) {
    }
}
