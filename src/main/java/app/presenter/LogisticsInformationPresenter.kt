/*
 * Fetches logistics tracking for two kinds of orders, sale orders via BuyClaspOrderApi and offline
 * appraisal orders via LogisticsApi. Either result goes to the same onLogisticsLoaded view
 * callback. Neither request overrides onStart, so this presenter never shows a loading indicator
 * and only hides one on completion or error.
 */
package app.presenter

import app.api.params.OfflineOrderRequest
import app.api.params.SaleOrderParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.BuyClaspOrderApi
import app.model.LogisticsApi
import app.view.LogisticsView
import com.selverex.base.bean.LogisticsInforListBean
import com.selverex.base.response.Response

/**
 * 查询订单的物流详情
 */
class LogisticsInformationPresenter(baseView: LogisticsView?) :
    BasePresenter<LogisticsView?>(baseView) {
    /**
     * Two models are needed because the two order kinds use different API classes and endpoints;
     * both are built once and reused.
     */
    private val model = LogisticsApi()
    private val orderTypeModel = BuyClaspOrderApi()

    fun getBuyClaspOrderLogisticsInfoDetail(request: SaleOrderParams?) {
        orderTypeModel.getLogistics("/context/st_sale_order/logistics.out",
            request,
            object : HttpCallback<Response<LogisticsInforListBean>> {
                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<LogisticsInforListBean>?) {
                    // Both methods deliver here, so the callback itself does not say which order
                    // kind the data belongs to.
                    view?.onLogisticsLoaded(response)

                }

                override fun onError(throwable: Throwable) {
                    // Errors only hide loading; the view gets no error message and no empty
                    // result.
                    view?.hideLoading()
                }

            })
    }

    fun getLogisticsInfoDetail(request: OfflineOrderRequest?) {
        model.getLogisticsInfo("/appraise/offline_order/logistics.out",
            request,
            object : HttpCallback<Response<LogisticsInforListBean>> {
                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<LogisticsInforListBean>?) {
                    view?.onLogisticsLoaded(response)

                }

                override fun onError(throwable: Throwable) {
                    // As with the sale-order lookup, a failed offline-order lookup is not reported
                    // to the view beyond hiding loading.
                    view?.hideLoading()
                }

            })
    }
}
