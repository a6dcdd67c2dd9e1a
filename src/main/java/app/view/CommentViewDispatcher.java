/*
 * Nine static hooks, each taking a CommentView and a raw Response, so a Response of any type
 * argument can be passed without a cast.
 */
package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link CommentView}; they do nothing. */
public final class CommentViewDispatcher {
    public static void notifyCommentCreated(CommentView view, Response response) {
    }

    public static void notifyCommentReported(CommentView view, Response response) {
    }

    /**
     * The raw Response parameter skips generic checks, so a Response with any payload type
     * compiles here.
     */
    public static void notifyCommentsLoaded(CommentView view, Response response) {
    }

    public static void notifyCommentLiked(CommentView view, Response response) {
    }

    public static void notifyCommentDeleted(CommentView view, Response response) {
    }

    public static void notifyReasonsLoaded(CommentView view, Response response) {
    }

    public static void notifyCommentUpdated(CommentView view, Response response) {
    }

    public static void notifyShareUrlLoaded(CommentView view, Response response) {
    }

    public static void notifyCommentCountLoaded(CommentView view, Response response) {
    }
}
