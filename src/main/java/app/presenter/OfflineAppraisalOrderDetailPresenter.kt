/*
 * Handles an offline appraisal order: loading its detail, cancelling it and confirming that the
 * goods were received. All three calls share one order model and the same OfflineOrderRequest
 * type. They differ only in endpoint path and in which view callback receives the result. None of
 * them overrides onStart to show a loading indicator. Each hides loading on completion and again
 * on failure, and failures are not passed to the view.
 */
package app.presenter

import app.api.params.OfflineOrderRequest
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.OfflineOrderApi
import app.view.OfflineOrderDetailView
import com.selverex.base.bean.OfflineOrderDetailBean
import com.selverex.base.response.Response

class OfflineAppraisalOrderDetailPresenter(baseView: OfflineOrderDetailView?) :
    BasePresenter<OfflineOrderDetailView?>(baseView) {

    private val offlineOrderModel = OfflineOrderApi()

    /**
     * Cancellation reports through onOfflineOrderResult, which is a different callback from the
     * one used for confirming receipt.
     */
    fun cancelOfflineAppraisalOrder(request: OfflineOrderRequest?) {
        offlineOrderModel.cancelOfflineOrder(
            "/appraise/offline_order/cancel.out",
            request,
            object : HttpCallback<Response<String>> {

                override fun onComplete() {
                    view?.hideLoading()
                }

                // The success payload is a plain string response, forwarded without inspection.
                override fun onSuccess(response: Response<String>?) {
                    view?.onOfflineOrderResult(response)
                }

                override fun onError(e: Throwable) {
                    view?.hideLoading()
                }
            })
    }

    fun getOfflineAppraisalOrderDetail(request: OfflineOrderRequest?) {
        offlineOrderModel.getOfflineOrderDetail(
            "/appraise/offline_order/find.out",
            request,
            object : HttpCallback<Response<OfflineOrderDetailBean>> {

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<OfflineOrderDetailBean>?) {
                    view?.onOfflineOrderDetailLoaded(response)
                }

                override fun onError(e: Throwable) {
                    view?.hideLoading()
                }
            })
    }

    /**
     * Confirming receipt posts to the receipt endpoint and delivers the string response to
     * onOfflineOrderSaved.
     */
    fun offlineOrderConfirmReceivingGoods(request: OfflineOrderRequest?) {
        offlineOrderModel.confirmOfflineOrder(
            "/appraise/offline_order/receipt.out",
            request,
            object : HttpCallback<Response<String>> {

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    view?.onOfflineOrderSaved(response)
                }

                override fun onError(e: Throwable) {
                    view?.hideLoading()
                }
            })
    }
}
