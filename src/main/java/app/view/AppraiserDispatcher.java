/*
 * One static hook per AppraiserView callback, five in all, each taking the view and a raw Response
 * so a Response of any type argument can be passed without a cast.
 */
package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link AppraiserView}; they do nothing. */
public final class AppraiserDispatcher {

    public static void notifyAppraiser(AppraiserView v, Response r) {
    }

    public static void notifyStatistics(AppraiserView v, Response r) {
    }

    public static void notifyStringResult(AppraiserView v, Response r) {
    }

    public static void notifyLabels(AppraiserView v, Response r) {
    }

    public static void notifyHistory(AppraiserView v, Response r) {
    }
}
