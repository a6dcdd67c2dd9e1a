package app.presenter

import app.model.ChooseClothesCategoryModel
import app.view.inf.IAppraisalClothesCategoriesView
import com.selverex.base.base.BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.request.ClothesAttributesRequest
import com.selverex.base.response.Response

class AppraisalClothesCategoriesPresenter(baseView: IAppraisalClothesCategoriesView?) : BasePresenterImpl<IAppraisalClothesCategoriesView?>(baseView) {
    private val model: ChooseClothesCategoryModel

    init {
        model = ChooseClothesCategoryModel()
    }

    /**
     * Attribute loading shows no progress at all; onStart and onComplete are deliberately empty
     * and only success or error reach the view.
     */
    fun getClothesAttributes(request: ClothesAttributesRequest?) {
        model.getClothesAttributes("/appraise/clothes/attributes.out", request, object : HttpCallback<Response<*>> {
            override fun onStart() {
            }

            override fun onComplete() {
            }

            // The untyped response is forwarded unchanged, including a null body.
            override fun onSuccess(response: Response<*>?) {
                view?.onAttributesLoaded(response)
            }

            override fun onError(e: Throwable) {
                view?.showError(e)
            }
        })
    }
}
