/*
 * Loads a brand list for appraisal from one of two endpoints, clothes or sneakers, through the
 * same BrandApi call, and hands the response to the view's onBrandsLoaded. Both methods take the
 * same params type, neither shows loading at start, and errors go to showError.
 */
package app.presenter

import app.model.BrandApi
import app.view.BrandView
import app.base.BasePresenter
import app.base.callback.HttpCallback
import com.selverex.base.bean.PagerBrandBean
import app.api.params.OnlineAppraiserListParams
import com.selverex.base.response.Response

class AppraisalBrandsPresenter(baseView: BrandView?) : BasePresenter<BrandView?>(baseView) {
    /**
     * Created once in init and shared by both brand requests.
     */
    private val chooseBrandModel: BrandApi

    init {
        chooseBrandModel = BrandApi()
    }

    fun getClothesBrandList(request: OnlineAppraiserListParams?) {
        chooseBrandModel.getBrands("/appraise/clothes/brands.out", request, object : HttpCallback<Response<PagerBrandBean>> {
            override fun onStart() {
            }

            override fun onComplete() {
            }

            override fun onSuccess(response: Response<PagerBrandBean>?) {
                view?.onBrandsLoaded(response)
            }

            override fun onError(e: Throwable) {
                view?.showError(e)
            }
        })
    }

    fun getShoeBrandList(request: OnlineAppraiserListParams?) {
        chooseBrandModel.getBrands("/appraise/sneaker/brands.out", request, object : HttpCallback<Response<PagerBrandBean>> {
            override fun onStart() {
            }

            // Only the sneaker request hides loading on completion; the clothes request leaves
            // onComplete empty.
            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<PagerBrandBean>?) {
                view?.onBrandsLoaded(response)
            }

            override fun onError(e: Throwable) {
                view?.showError(e)
            }
        })
    }
}
