package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link UserInfoView}; they do nothing. */
public final class UserInfoDispatcher {
    /**
     * Every method here has an empty body, so the view never gets these results.
     */
    public static void notifyUserInfo(UserInfoView view, Response response) {
    }

    /**
     * Would match onProfileSaved, which takes a String response.
     */
    public static void notifyProfileSaved(UserInfoView view, Response response) {
    }

    public static void notifyFileTokenLoaded(UserInfoView view, Response response) {
    }
}
