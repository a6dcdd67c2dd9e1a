/*
 * View callback for payment: the initial load and the refresh both deliver PaymentInfoBean,
 * alongside the payment state and a string result for payment actions.
 */
package app.view;

import app.base.callback.BaseView;

import com.selverex.base.bean.PaymentInfoBean;
import com.selverex.base.bean.PaymentStateBean;
import com.selverex.base.response.Response;

public interface  PaymentCallback extends BaseView {
    void onPaymentInfoLoaded(Response<PaymentInfoBean> response);

    void onPaymentInfoRefreshed(Response<PaymentInfoBean> response);

    void onPaymentStateLoaded(Response<PaymentStateBean> response);

    void onPaymentActionDone(Response<String> response);
}
