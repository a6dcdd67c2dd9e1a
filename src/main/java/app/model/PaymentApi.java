/*
 * Payment requests for appraisal orders: fetching payment info, cancelling payment and polling the
 * payment state. Each forwards its url and parameters through getApi() and hands the call with the
 * callback to the inherited request.
 */
package app.model;

import com.selverex.base.bean.PaymentInfoBean;
import com.selverex.base.bean.PaymentStateBean;
import com.selverex.base.response.Response;

import app.api.params.PayOrderParams;
import app.api.params.PaymentResultParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class PaymentApi extends HttpRequester {

    /** 鉴定订单——获取支付信息 */
    public void getPaymentInfo(String url, PayOrderParams params, HttpCallback<Response<PaymentInfoBean>> callback) {
        request(getApi().getPaymentInfo(url, params), callback);
    }
    /** 取消支付 */
    public void cancelPayment(String url, PayOrderParams params, HttpCallback<Response<String>> callback){
        request(getApi().payOrder(url, params), callback);
    }
    /** 支付结果查询 */
    public void getPaymentState(String url, PaymentResultParams params, HttpCallback<Response<PaymentStateBean>> callback){
        // Reads the state once as a PaymentStateBean, so any repeated polling is left to the
        // caller.
        request(getApi().getPaymentState(url, params), callback);
    }
}
