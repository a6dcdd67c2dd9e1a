/*
 * Loads the brand and series filter lists for the discovery screen, each with one request whose
 * Response goes unchanged to a DiscoveryBrandSeriesCallback method. Neither request shows a
 * loading indicator. Both hide it on completion and on error, and failures are not reported to the
 * view.
 */
package app.presenter

import app.api.params.ItemSearchParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.DiscoveryDetailApi
import app.view.DiscoveryBrandSeriesCallback
import com.selverex.base.bean.DiscoveryBrandListBean
import com.selverex.base.bean.DiscoverySeriesListBean
import com.selverex.base.response.Response

class DiscoveryScreenPresenter(baseView: DiscoveryBrandSeriesCallback?) : BasePresenter<DiscoveryBrandSeriesCallback>(baseView) {

    /**
     * 发现页面接口管理
     */
    private val screenModel = DiscoveryDetailApi()

    /**
     * Re-reads the presenter's view on each access, and a null view turns every callback into a
     * no-op.
     */
    private val mView get() = view

    /**
     * 获取运动品牌
     * @param params [ItemSearchParams]
     */
    fun getDiscoveryScreenBrands(params: ItemSearchParams?) {
        screenModel.getBrandList("/context/gallery_sneaker/brand.na", params, object : HttpCallback<Response<DiscoveryBrandListBean>> {
            override fun onSuccess(response: Response<DiscoveryBrandListBean>?) {
                mView?.onBrandListLoaded(response)
            }

            override fun onComplete() {
                mView?.hideLoading()
            }

            // No showError and no onBrandListLoaded call on failure, so the view receives nothing
            // but hideLoading.
            override fun onError(e: Throwable) {
                mView?.hideLoading()
            }
        })
    }

    /**
     * 获取运动品牌系列
     * @param params [ItemSearchParams]
     */
    fun getDiscoveryScreenSeries(params: ItemSearchParams?) {
        screenModel.getSeriesList("/context/gallery_sneaker/series.na", params, object : HttpCallback<Response<DiscoverySeriesListBean>> {
            override fun onSuccess(response: Response<DiscoverySeriesListBean>?) {
                mView?.onSeriesListLoaded(response)
            }

            override fun onComplete() {
                mView?.hideLoading()
            }

            // Same handling as the brand request: a failure only hides loading and tells the view
            // nothing else.
            override fun onError(e: Throwable) {
                mView?.hideLoading()
            }
        })
    }
}
