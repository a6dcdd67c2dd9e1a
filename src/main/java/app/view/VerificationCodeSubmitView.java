/*
 * Callbacks delivering a payload-free verification reply and a received verification code, each as
 * a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;

public interface VerificationCodeSubmitView extends BaseView {
    void onCodeVerified(Response<Void> response);

    void onCodeReceived(Response<VerificationCodeBean> response);
}
