/*
 * Loads a sneaker gallery from two endpoints: the detail images of an item and the goods list,
 * both driven by the same ItemSearchParams request. Each response goes straight to its own view
 * callback, and loading is hidden on completion. Neither request shows loading at start.
 */
package app.presenter

import app.model.DiscoveryDetailApi as DiscoveryScreenModel
import app.view.DiscoveryScreenView as IDiscoveryGenuinePictureGalleryView
import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.bean.DiscoveryScreenGoodsListBean
import app.api.params.ItemSearchParams as DiscoveryScreenGoodsRequest
import com.selverex.base.bean.DiscoveryDetailImgBean
import com.selverex.base.response.Response

class DiscoveryGenuinePictureGalleryPresenter(baseView: IDiscoveryGenuinePictureGalleryView?) : BasePresenterImpl<IDiscoveryGenuinePictureGalleryView?>(baseView) {
    private val screenModel: DiscoveryScreenModel

    init {
        screenModel = DiscoveryScreenModel()
    }

    /**
     * On failure this request only hides loading; no error is passed to the view, unlike
     * getDiscoveryScreenGoodsList.
     */
    fun getDiscoveryScreenGoodsDetail(request: DiscoveryScreenGoodsRequest?) {
        screenModel.getDetailImages("/context/gallery_sneaker/detail.na", request, object : HttpCallback<Response<List<DiscoveryDetailImgBean>>> {
            override fun onSuccess(response: Response<List<DiscoveryDetailImgBean>>?) {
                view?.onDetailImgsLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    /**
     * The result arrives as a single DiscoveryScreenGoodsListBean rather than a list and is passed
     * to onScreenGoodsLoaded.
     */
    fun getDiscoveryScreenGoodsList(request: DiscoveryScreenGoodsRequest?) {
        screenModel.getScreenGoods("/context/gallery_sneaker/item.na", request, object : HttpCallback<Response<DiscoveryScreenGoodsListBean>> {
            override fun onSuccess(response: Response<DiscoveryScreenGoodsListBean>?) {
                view?.onScreenGoodsLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                // Hides loading before showing the error, so the indicator is cleared whether or
                // not onComplete follows an error.
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }
}
