/*
 * Loads the latest goods information for a clasp purchase. It posts an OrderCreateRequest through
 * BuyClaspApi to a fixed endpoint and passes the response to a BuyClaspCallback view.
 */
package app.presenter

import com.selverex.base.bean.BuyClaspBean
import com.selverex.base.response.Response

import app.api.params.OrderCreateRequest

import app.view.BuyClaspCallback

import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.base.callback.ViewUtils
import app.model.BuyClaspApi

/**
 * Loads the information shown when buying a clasp.
 */
class BuyClaspPresenter(view: BuyClaspCallback) : BasePresenter<BuyClaspCallback>(view) {

    private val model = BuyClaspApi()

    fun loadBuyClaspInfo(request: OrderCreateRequest) {
        model.getBuyClasp("/context/st_goods/latest.na", request, object : HttpCallback<Response<BuyClaspBean>> {
            // No loading indicator is shown when the request starts, yet onComplete still calls
            // hideLoading.
            override fun onStart() {}

            override fun onSuccess(data: Response<BuyClaspBean>?) {
                view?.onBuyClaspLoaded(data)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // Errors are reported to the view, but hideLoading is called only from onComplete.
            override fun onError(e: Throwable) {
                view?.showError(e)
            }

            override fun onFailedCode(message: String?) {
                ViewUtils.showMessage(this, message)
            }
        })
    }
}
