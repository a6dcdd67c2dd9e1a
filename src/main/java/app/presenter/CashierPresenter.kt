/*
 * Drives the cashier screen's payment requests. Each public method sends one request through a
 * single PaymentApi instance and maps the HttpCallback lifecycle onto the view. Start shows the
 * default loading indicator, and completion or error hides it. Success hands the unchanged
 * response to one view method per request. On failure the view is not given the error here; only
 * the loading indicator is cleared.
 */
package app.presenter

import app.base.BasePresenter
import app.base.callback.HttpCallback
import com.selverex.base.bean.PaymentInfoBean
import com.selverex.base.bean.PaymentStateBean
import app.api.params.PayOrderParams
import app.api.params.PaymentResultParams
import com.selverex.base.response.Response

import app.model.PaymentApi
import app.view.PaymentCallback

class CashierPresenter(baseView: PaymentCallback?) : BasePresenter<PaymentCallback?>(baseView){

    /**
     * Created with the presenter and shared by all four requests. Nothing here stops two requests
     * from running at once, and if they do, they drive the same loading indicator.
     */
    private val paymentModel: PaymentApi = PaymentApi()

    /**
     * The caller chooses the endpoint path, and the result goes to onPaymentInfoRefreshed.
     * getPayBuyClaspOrderInfo uses the same model call with a fixed path and reports to
     * onPaymentInfoLoaded instead.
     */
    fun getPayInfo(url: String?, request: PayOrderParams?) {
        paymentModel.getPaymentInfo(url, request, object : HttpCallback<Response<PaymentInfoBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<PaymentInfoBean>?) {
                view?.onPaymentInfoRefreshed(response)
            }

            // The throwable is dropped, and the indicator is hidden here as well as in onComplete.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    fun userCancelPay(request: PayOrderParams?) {
        // Cancellation always uses this fixed path, and its String response goes to
        // onPaymentActionDone.
        paymentModel.cancelPayment("/appraise/online_order/cancel_payment.out", request, object : HttpCallback<Response<String>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<String>?) {
                view?.onPaymentActionDone(response)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    /**
     * As in getPayInfo, the caller supplies the path, and the response, null included, is passed
     * on unchanged.
     */
    fun getPaymentState(url: String?, request: PaymentResultParams?) {
        paymentModel.getPaymentState(url, request, object : HttpCallback<Response<PaymentStateBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<PaymentStateBean>?) {
                view?.onPaymentStateLoaded(response)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    fun getPayBuyClaspOrderInfo(request: PayOrderParams?) {
        // Fixed path, but otherwise the same model call as getPayInfo.
        paymentModel.getPaymentInfo("/context/pay/st_sale_order.out", request, object : HttpCallback<Response<PaymentInfoBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<PaymentInfoBean>?) {
                view?.onPaymentInfoLoaded(response)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

}
