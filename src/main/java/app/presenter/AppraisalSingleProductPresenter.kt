/*
 * Fetches paged sneaker and clothes listings for the appraisal product screen and passes each
 * phase of the request to the attached view. Both methods follow the same pattern. They give an
 * endpoint path and the request to the shared model, then map start, completion, success and
 * failure onto loading and result calls. Every view call uses a safe call, so nothing happens if
 * no view is attached.
 */
package app.presenter

import app.api.params.AttributeSearchRequest as ClothesGoodsRequest
import app.api.params.SeriesSearchParams as ShoeGoodsRequest
import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import app.model.ProductApi as SingleProductModel
import app.view.SneakerView as IAppraisalSingleProductView
import com.selverex.base.bean.PagerClothesBean
import com.selverex.base.bean.PagerSneakerBean
import com.selverex.base.response.Response

class AppraisalSingleProductPresenter(baseView: IAppraisalSingleProductView?) :
    BasePresenterImpl<IAppraisalSingleProductView?>(baseView) {

    /**
     * One model instance serves both listing calls for the lifetime of the presenter.
     */
    private val singleProductModel = SingleProductModel()

    fun getShoeGoodsList(request: ShoeGoodsRequest?) {
        singleProductModel.getSneakers(
            "/appraise/sneaker/items.out",
            request,
            object : HttpCallback<Response<PagerSneakerBean>> {

                override fun onStart() {
                    view?.showDefaultLoading()
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                // The response is forwarded as it is, possibly null, so unwrapping it and handling
                // an empty page are left to the view.
                override fun onSuccess(response: Response<PagerSneakerBean>?) {
                    view?.onSneakersLoaded(response)
                }

                // Loading is hidden here as well as in onComplete, so the failure path dismisses
                // the indicator on its own before the error is shown.
                override fun onError(e: Throwable) {
                    view?.hideLoading()
                    view?.showError(e)
                }
            })
    }

    /**
     * Same flow as getShoeGoodsList, but it calls the clothes endpoint and delivers a clothes page
     * to onClothesLoaded.
     */
    fun getClothesGoodsList(request: ClothesGoodsRequest?) {
        singleProductModel.getClothes(
            "/appraise/clothes/items.out",
            request,
            object : HttpCallback<Response<PagerClothesBean>> {

                override fun onStart() {
                    view?.showDefaultLoading()
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<PagerClothesBean>?) {
                    view?.onClothesLoaded(response)
                }

                override fun onError(e: Throwable) {
                    view?.hideLoading()
                    view?.showError(e)
                }
            })
    }
}
