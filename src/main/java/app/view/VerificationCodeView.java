/*
 * Callbacks for a received verification code and a payload-free submit reply; identical signatures
 * to CodeSubmitView.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;

public interface VerificationCodeView extends BaseView {
    void onCodeReceived(Response<VerificationCodeBean> response);

    void onSubmitDone(Response<Void> response);
}
