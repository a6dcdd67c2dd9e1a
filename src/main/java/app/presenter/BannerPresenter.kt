/*
 * Requests the banner list for one type from BannerApi and passes the result to a BannerView. No
 * loading indicator is shown or hidden here. When a request starts, the view is reset through
 * ViewUtils instead.
 */
package app.presenter

import com.selverex.base.bean.BannerBean
import com.selverex.base.response.Response

import app.api.params.TypeOnlyParams

import app.view.BannerView

import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.base.callback.ViewUtils
import app.model.BannerApi

class BannerPresenter(bannerView: BannerView) : BasePresenter<BannerView>(bannerView) {

    private val bannerModel = BannerApi()

    fun loadBannerList(param: TypeOnlyParams) {
        bannerModel.getBanners("/base/banner/list.na", param, object : HttpCallback<Response<List<BannerBean>>> {
            override fun onStart() {
                ViewUtils.resetView(this)
            }

            override fun onSuccess(data: Response<List<BannerBean>>?) {
                view?.onBannersLoaded(data)
            }

            // There is nothing to undo on completion, because onStart shows no loading indicator.
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                view?.showError(e)
            }

            override fun onFailedCode(message: String?) {
                ViewUtils.showMessage(this, message)
            }
        })
    }
}
