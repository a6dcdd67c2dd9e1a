/*
 * Drives the appraisal home screen: each public method sends one request through an API object and
 * passes the resulting Response, which may be null, unchanged to a matching AppraisalHomeView
 * callback. Failures from all four requests go to showError. Only the banner request shows a
 * loading indicator when it starts. The clasp and banner requests hide the indicator on
 * completion, while the order-count and appraiser requests never touch loading state. The methods
 * share no state besides the view and the three API objects, so they can be called in any order.
 */
package app.presenter

import app.api.params.BaseParams
import app.api.params.TypeOnlyParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.AppraiserApi
import app.model.BannerApi
import app.model.BuyClaspApi
import app.view.AppraisalHomeView
import com.selverex.base.bean.AppraisalOrderCountBean
import com.selverex.base.bean.AppraiserBean
import com.selverex.base.bean.BannerBean
import com.selverex.base.bean.HaveBuyClaspBean
import com.selverex.base.response.Response

class AppraisalFragmentPresenter(baseView: AppraisalHomeView?) : BasePresenter<AppraisalHomeView>(baseView) {

    /**
     * A getter rather than a stored value, so each callback reads the presenter's current view at
     * the moment it runs; every use goes through ?., so a null view simply drops the result.
     */
    private val mView get() = view

    /**
     * 鉴定师Api
     */
    private val appraiserModel = AppraiserApi()

    /**
     * Banner Api
     */
    private val bannerModel = BannerApi()

    /**
     * 鉴定防伪扣
     */
    private val buyAntiTheftClaspModel = BuyClaspApi()

    /**
     * 获取鉴定订单数量
     */
    fun getAllAppraisalOrderCount(params: BaseParams?) {
        // Empty onStart and onComplete mean this request neither shows nor hides the loading
        // indicator; only its result or error reaches the view.
        appraiserModel.getAppraisalOrderCount("/appraise/appraiser/statistics.na", params, object : HttpCallback<Response<AppraisalOrderCountBean>> {

            override fun onStart() {

            }

            override fun onSuccess(response: Response<AppraisalOrderCountBean>?) {
                mView?.onOrderCountLoaded(response)
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
               mView?.showError(e)
            }
        })
    }

    /**
     * 获取所有鉴定师
     * @param params [BaseParams]
     */
    fun getAllAppraiser(params: BaseParams?) {
        appraiserModel.getAppraisers("/appraise/appraiser/all.na", params, object : HttpCallback<Response<List<AppraiserBean>>> {
            override fun onStart() {

            }

            override fun onSuccess(response: Response<List<AppraiserBean>>?) {
                mView?.onAppraisersLoaded(response)
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                mView?.showError(e)
            }
        })
    }

    /**
     * 获取防伪扣
     */
    fun checkHaveBuyAntiTheftClaspInfo() {
        // Sends no parameters, so the endpoint path alone identifies the request.
        buyAntiTheftClaspModel.getHaveBuyClasp("/context/st_goods/exist.na", object : HttpCallback<Response<HaveBuyClaspBean>> {
            override fun onStart() {}

            override fun onSuccess(response: Response<HaveBuyClaspBean>?) {
                mView?.onHaveBuyClaspLoaded(response)
            }

            override fun onComplete() { mView?.hideLoading() }

            override fun onError(e: Throwable) { mView?.showError(e) }

        })
    }

    /**
     * 获取Banner
     * @param params [TypeOnlyParams]
     */
    fun getBannerList(params: TypeOnlyParams?) {
        bannerModel.getBanners("/base/banner/list.na", params, object : HttpCallback<Response<List<BannerBean>>> {

            override fun onStart() {
                mView?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<List<BannerBean>>?) {
                mView?.onBannersLoaded(response)
            }

            override fun onComplete() {
                mView?.hideLoading()
            }

            override fun onError(e: Throwable) {
                // Loading is cleared here as well as in onComplete, so the error path hides the
                // indicator without relying on onComplete being called.
                mView?.hideLoading()
                mView?.showError(e)
            }
        })
    }
}
