/*
 * Loads and deletes online and offline appraisal orders for one view. Each method sends a fixed
 * endpoint path and the caller's params to one of two API models, then routes the async result
 * back to the view. The two list loads never touch the loading indicator, while the two deletes
 * show it on start and hide it on completion or error. Every view call is null-safe, so nothing is
 * called on the view when it is null.
 */
package app.presenter

import app.api.params.OfflineOrderParams
import app.api.params.OnlineOrderIdParams
import app.api.params.OrderListParams
import app.api.params.OrderListRequest
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.OfflineOrderApi
import app.model.OnlineOrderApi
import app.view.AppraisalOrdersView
import com.selverex.base.bean.PagerAppraisalOfflineOrderBean
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean
import com.selverex.base.response.Response

/**
 * 处理鉴定相关订单接口请求
 */
class AppraisalOrderPresenter(baseView: AppraisalOrdersView?) :
    BasePresenter<AppraisalOrdersView?>(baseView) {
    /**
     * Online-order requests go through this model and offline ones through offlineOrderModel; both
     * are created once per presenter and reused for every call.
     */
    private val onlineOrderModel = OnlineOrderApi()
    private val offlineOrderModel = OfflineOrderApi()

    /**
     * 获取线上鉴定订单列表
     */
    fun getOnLineAppraisalOrderList(request: OrderListParams?) {
        // The request is passed through as given, null included, so paging values come entirely
        // from the caller's params.
        onlineOrderModel.getOnlineOrders("/appraise/online_order/user_page.out",
            request,
            object : HttpCallback<Response<PagerAppraisalOnlineOrderBean>> {
                // Left empty, so a list load shows no loading indicator.
                override fun onStart() {

                }

                override fun onComplete() {

                }

                override fun onSuccess(response: Response<PagerAppraisalOnlineOrderBean>?) {
                    view?.onOnlineOrdersLoaded(response)
                }

                override fun onError(throwable: Throwable) {
                    // The error reaches the view with no loading state to clear, since this call
                    // never showed one.
                    view?.showError(throwable)
                }
            })
    }

    /**
     * 删除线上鉴定订单
     */
    fun deleteOnLineAppraisalOrder(request: OnlineOrderIdParams?) {
        onlineOrderModel.deleteOnlineOrder("/appraise/online_order/delete.out",
            request,
            object : HttpCallback<Response<String>> {
                override fun onStart() {
                    view?.showDefaultLoading()
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    // The String body is dropped here and the view only gets a refresh signal,
                    // unlike the offline delete, which hands the response over.
                    view?.onRefreshed()
                }

                override fun onError(throwable: Throwable) {
                    view?.hideLoading()
                    view?.showError(throwable)
                }

            })
    }

    /**
     * Same flow as the online list load, but it uses OrderListRequest params with the offline
     * model and endpoint.
     */
    fun getOfflineOrderList(request: OrderListRequest?) {
        offlineOrderModel.getOfflineOrders("/appraise/offline_order/page.out",
            request,
            object : HttpCallback<Response<PagerAppraisalOfflineOrderBean>> {
                override fun onStart() {

                }

                override fun onComplete() {

                }

                override fun onSuccess(response: Response<PagerAppraisalOfflineOrderBean>?) {
                    view?.onOfflineOrdersLoaded(response)
                }

                override fun onError(throwable: Throwable) {
                    view?.showError(throwable)
                }

            })
    }


    /**
     * 删除线下订单
     */
    fun deleteOffLineAppraisalOrder(request: OfflineOrderParams?) {
        offlineOrderModel.deleteOfflineOrder("/appraise/offline_order/delete.out",
            request,
            object : HttpCallback<Response<String>> {
                override fun onStart() {
                    view?.showDefaultLoading()
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    // The raw response goes to the view, so checking whether the deletion
                    // succeeded is left to onStringResult.
                    view?.onStringResult(response)
                }

                override fun onError(throwable: Throwable) {
                    // Loading is hidden here as well as in onComplete, so the indicator is cleared
                    // on the failure path too.
                    view?.hideLoading()
                    view?.showError(throwable)
                }

            })
    }

}
