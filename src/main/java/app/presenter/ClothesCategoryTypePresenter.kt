/*
 * Fetches the garment types for the appraisal page and passes the response to ClothesCategoryView.
 * Only onSuccess does any work, so no loading indicator is shown or hidden here.
 */
package app.presenter

import app.api.params.AppraiseAttributeRequest
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.ClothesCategoryApi
import app.view.ClothesCategoryView
import com.selverex.base.bean.ClothesCategoryTypeBean
import com.selverex.base.response.Response

class ClothesCategoryTypePresenter(baseView: ClothesCategoryView?) : BasePresenter<ClothesCategoryView?>(baseView) {

    private val model = ClothesCategoryApi()


    /**
     * 获取鉴衣页衣服类型
     */
    fun getClothesCategoryType(request: AppraiseAttributeRequest?) {
        model.getClothesCategories("/appraise/clothes/types.out", request,
                object : HttpCallback<Response<List<ClothesCategoryTypeBean>>> {
                    // Left empty, so no loading indicator is shown for this request.
                    override fun onStart() {
                    }

                    override fun onSuccess(response: Response<List<ClothesCategoryTypeBean>>?) {
                        view?.onCategoriesLoaded(response)
                    }

                    // Errors are dropped. The view is never told, and it keeps whatever category
                    // list it already has.
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }
}
