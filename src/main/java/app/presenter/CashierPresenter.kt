package app.presenter

import com.selverex.base.base.BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.bean.PaymentInfoBean
import com.selverex.base.bean.PaymentStateBean
import com.selverex.base.request.PaymentInfoRequest
import com.selverex.base.request.PaymentStateRequest
import com.selverex.base.response.Response

import app.model.PaymentModel
import app.view.inf.ICashierView

class CashierPresenter(baseView: ICashierView?) : BasePresenterImpl<ICashierView?>(baseView){

    private val paymentModel: PaymentModel = PaymentModel()

    /**
     * The caller supplies the path. The response is passed on as onPaymentInfoRefreshed.
     */
    fun getPayInfo(url: String?, request: PaymentInfoRequest?) {
        paymentModel.getPaymentInfo(url, request, object : HttpCallback<Response<PaymentInfoBean>> {
            override fun onStart() {
                // view is nullable, so every callback is skipped once the view is absent.
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<PaymentInfoBean>?) {
                view?.onPaymentInfoRefreshed(response)
            }

            // Failures only clear the loading indicator, and the view is never told about the
            // error. Loading is hidden here as well as in onComplete, so the indicator is cleared
            // on the error path too.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    fun userCancelPay(request: PaymentInfoRequest?) {
        // Cancelling goes through payOrder with a fixed path; the result reaches the view through
        // onPaymentActionDone, not a payment-info callback.
        paymentModel.payOrder("/appraise/online_order/cancel_payment.out", request, object : HttpCallback<Response<String>> {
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

    fun getPaymentState(url: String?, request: PaymentStateRequest?) {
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

    fun getPayBuyClaspOrderInfo(request: PaymentInfoRequest?) {
        // This is the same model call as getPayInfo but with a fixed path, and success goes to
        // onPaymentInfoLoaded instead of onPaymentInfoRefreshed, so the view can tell a first load
        // from a refresh.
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
