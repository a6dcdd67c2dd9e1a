/*
 * Sends cancellation requests for online and offline appraisal orders and loads the list of cancel
 * reasons, reporting each result to one CancelReasonCallback view. Online cancel and the reason
 * list go through AppraisalOrderApi, and offline cancel goes through OfflineOrderApi. Each call is
 * independent, and the presenter keeps no state between them. All three callbacks share one
 * pattern: show loading on start, hide it on completion or error, and route failed-code messages
 * to ViewUtils.
 */
package app.presenter

import com.selverex.base.bean.CancelOrReportReasonList
import com.selverex.base.response.Response

import app.api.params.BaseParams
import app.api.params.OnlineOrderRemarkRequest
import app.api.params.OfflineOrderRequest

import app.view.CancelReasonCallback

import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.base.callback.ViewUtils
import app.model.AppraisalOrderApi
import app.model.OfflineOrderApi

/**
 * Handles cancellation of an order or offline order and combines loading of
 * the available cancel reason list.
 */
class CancelOrderPresenter(view: CancelReasonCallback) : BasePresenter<CancelReasonCallback>(view) {

    /**
     * This single instance serves both the online cancel endpoint and the cancel-reason list.
     */
    private val model = AppraisalOrderApi()
    private val offlineOrderModel = OfflineOrderApi()

    fun cancelAppraisalOrder(params: OnlineOrderRemarkRequest) {
        model.cancelOrder("/appraise/online_order/cancel.out", params, object : HttpCallback<Response<String>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            // A successful online cancel is reported through onOnlineOrderCancelled.
            override fun onSuccess(data: Response<String>?) {
                view?.onOnlineOrderCancelled(data)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // An error only hides the loading indicator. The view gets no error callback, unlike
            // the presenters that call showError.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }

            override fun onFailedCode(message: String?) {
                ViewUtils.showMessage(this, message)
            }
        })
    }

    /**
     * The reasons arrive as a list through onReasonListLoaded, and the presenter neither picks nor
     * filters any of them.
     */
    fun getCancelReasonList(params: BaseParams) {
        model.getCancelReasons("/appraise/tag/cancel_list.out", params, object : HttpCallback<Response<List<CancelOrReportReasonList>>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(data: Response<List<CancelOrReportReasonList>>?) {
                view?.onReasonListLoaded(data)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }

            override fun onFailedCode(message: String?) {
                ViewUtils.showMessage(this, message)
            }
        })
    }

    /**
     * Follows the same flow as cancelAppraisalOrder, but uses OfflineOrderApi and an
     * OfflineOrderRequest against the offline cancel endpoint.
     */
    fun cancelOfflineAppraisalOrder(offlineRequest: OfflineOrderRequest) {
        offlineOrderModel.cancelOfflineOrder("/appraise/offline_order/cancel.out", offlineRequest, object : HttpCallback<Response<String>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(data: Response<String>?) {
                // Offline cancellation reports through onOfflineOrderCancelled.
                view?.onOfflineOrderCancelled(data)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }

            // The callback object itself is passed to ViewUtils.showMessage along with the server
            // message, which may be null.
            override fun onFailedCode(message: String?) {
                ViewUtils.showMessage(this, message)
            }
        })
    }
}
