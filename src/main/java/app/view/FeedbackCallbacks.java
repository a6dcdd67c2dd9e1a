/*
 * Static handlers for submission, file token and history results, each taking a FeedbackCallback
 * and its untyped Response.
 */
package app.view;

import com.selverex.base.response.Response;

public final class FeedbackCallbacks {
    public static void onFeedbackSubmitted(FeedbackCallback callback, Response response) {
    }

    public static void onFileTokenLoaded(FeedbackCallback callback, Response response) {
    }

    public static void onFeedbackHistoryLoaded(FeedbackCallback callback, Response response) {
    }
}
