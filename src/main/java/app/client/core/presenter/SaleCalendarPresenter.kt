package app.client.core.presenter

import app.api.params.YearMonthParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.DiscoveryMonthSaleApi
import app.view.CommentResultCallback
import com.selverex.base.bean.DiscoveryMonthSaleListBean
import com.selverex.base.response.Response

/**
 * Replacement for the missing presenter of the release calendar: loads one month's releases, grouped by day,
 * and hands them to the view.
 */
class SaleCalendarPresenter(baseView: CommentResultCallback?) : BasePresenter<CommentResultCallback?>(baseView) {

    private val saleModel = DiscoveryMonthSaleApi()

    fun loadMonthSaleList(params: YearMonthParams?) {
        saleModel.getMonthSaleList("/context/sale_item/list.na", params,
                object : HttpCallback<Response<List<DiscoveryMonthSaleListBean>>> {
                    override fun onSuccess(result: Response<List<DiscoveryMonthSaleListBean>>?) {
                        view?.onMonthSaleListLoaded(result)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(err: Throwable) {
                        view?.hideLoading()
                        view?.showError(err)
                    }
                })
    }
}
