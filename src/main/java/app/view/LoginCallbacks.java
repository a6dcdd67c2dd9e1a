/*
 * Static login handlers, each taking the LoginCallback and an untyped Response; the WithContext
 * pair also takes a Context and is what LoginCallback's defaults forward to.
 */
package app.view;

import android.content.Context;

import com.selverex.base.response.Response;

public final class LoginCallbacks {
    public static void handleLoginWithContext(LoginCallback callback, Context context, Response response) {
    }

    public static void handleLogin(LoginCallback callback, Response response) {
    }

    public static void handleUserInfoWithContext(LoginCallback callback, Context context, Response response) {
    }

    public static void handleUserInfo(LoginCallback callback, Response response) {
    }

    public static void handleSessionRefresh(LoginCallback callback, Response response) {
    }
}
