/*
 * Static hooks taking a CommentMessageView and a raw Response, so a Response of any type argument
 * passes without a cast.
 */
package app.view;

import com.selverex.base.response.Response;

import java.util.List;

/** Response hooks for {@link CommentMessageView}; they do nothing. */
public final class CommentMessageDispatcher {
    public static void notifyMessageUpdated(CommentMessageView view, Response response) {
    }

    /**
     * Also takes a raw List of messages beside the Response.
     */
    public static void notifyMessagesBatch(CommentMessageView view, Response response, List messages) {
    }

    public static void notifyMessageDeleted(CommentMessageView view, Response response) {
    }

    public static void notifyUnreadCount(CommentMessageView view, Response response) {
    }
}
