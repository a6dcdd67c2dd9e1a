/*
 * Fetches the clothes attribute list for an appraisal brand request and forwards the response or
 * error to the view. No loading state is touched, since onStart and onComplete are empty.
 */
package app.presenter

import app.model.ClothesAttributeApi
import app.view.ClothesAttributeView
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.api.params.AppraiseBrandRequest
import com.selverex.base.bean.ClothesAttributeBean
import com.selverex.base.response.Response

class AppraisalClothesCategoriesPresenter(baseView: ClothesAttributeView?) : BasePresenter<ClothesAttributeView?>(baseView) {
    private val model: ClothesAttributeApi

    init {
        model = ClothesAttributeApi()
    }

    /**
     * request may be null and is passed on to ClothesAttributeApi as given.
     */
    fun getClothesAttributes(request: AppraiseBrandRequest?) {
        model.getClothesAttributes("/appraise/clothes/attributes.out", request, object : HttpCallback<Response<List<ClothesAttributeBean>>> {
            override fun onStart() {
            }

            override fun onComplete() {
            }

            // The response is forwarded unchanged, including a null body.
            override fun onSuccess(response: Response<List<ClothesAttributeBean>>?) {
                view?.onAttributesLoaded(response)
            }

            // Errors go to showError; when the view is null, both callbacks do nothing.
            override fun onError(e: Throwable) {
                view?.showError(e)
            }
        })
    }
}
