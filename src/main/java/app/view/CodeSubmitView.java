/*
 * Callbacks for a received verification code and a payload-free submit reply; same signatures as
 * VerificationCodeView.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;

public interface CodeSubmitView extends BaseView {
    void onCodeReceived(Response<VerificationCodeBean> response);

    void onSubmitDone(Response<Void> response);
}
