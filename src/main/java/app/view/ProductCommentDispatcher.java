/*
 * Seven static hooks, each taking an OnlineOrderView and a raw Response, so a Response of any type
 * argument passes without a cast; their names line up with the comment, like, delete and reason
 * callbacks on that view.
 */
package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link OnlineOrderView}; they do nothing. */
public final class ProductCommentDispatcher {
    public static void notifyAppraisalChanged(OnlineOrderView view, Response response) {
    }

    public static void notifyStringSaved(OnlineOrderView view, Response response) {
    }

    public static void notifyCommentsPage(OnlineOrderView view, Response response) {
    }

    public static void notifyLiked(OnlineOrderView view, Response response) {
    }

    public static void notifyDeleted(OnlineOrderView view, Response response) {
    }

    public static void notifyReasonsLoaded(OnlineOrderView view, Response response) {
    }

    public static void notifyConfirmed(OnlineOrderView view, Response response) {
    }
}
