/*
 * View callback for login, user info and verification code results. The two context-taking methods
 * are defaults that pass this callback, the context and the response to LoginCallbacks, while the
 * plain variants must be implemented.
 */
package app.view;

import android.content.Context;

import app.base.callback.BaseView;

import com.selverex.base.bean.LoginSessionBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;

public interface LoginCallback extends BaseView {

    void onLoginSucceeded(Response<LoginSessionBean> response);

    default void onLoginWithContext(Context context, Response<LoginSessionBean> response) {
        LoginCallbacks.handleLoginWithContext(this, context, response);
    }

    default void onUserInfoWithContext(Context context, Response<UserInfoBean> response) {
        LoginCallbacks.handleUserInfoWithContext(this, context, response);
    }

    void onUserInfoLoaded(Response<UserInfoBean> response);

    void onVerificationCodeSent(Response<VerificationCodeBean> response);
}
