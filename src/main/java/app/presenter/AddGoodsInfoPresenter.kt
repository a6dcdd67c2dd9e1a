/*
 * Submits extra goods information as an item-feedback request and relays the result to an
 * OrderStringView. The single call shows the default loading indicator on start, hands the string
 * response to onStringLoaded, and hides loading on completion or error.
 */
package app.presenter

import app.api.params.FeedbackParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.ContentApi
import app.view.OrderStringView
import com.selverex.base.response.Response

/**
 *     desc   : 添加商品信息的逻辑层, 负责与 View 和 Model 的交互.
 */
class AddGoodsInfoPresenter(baseView: OrderStringView?) : BasePresenter<OrderStringView?>(baseView) {

    private val addGoodsInfoModel: ContentApi = ContentApi()

    /**
     * 填写商品的信息.
     * @param requestBody 请求参数.
     */
    fun addMoreGoodsInfo(requestBody: FeedbackParams?) {
        addGoodsInfoModel.submitItemFeedback("/appraise/item_feedback/create.out", requestBody,
                object : HttpCallback<Response<String?>> {

                    override fun onStart() {
                        view?.showDefaultLoading()
                    }

                    override fun onSuccess(data: Response<String?>?) {
                        view?.onStringLoaded(data)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    // The Throwable is not passed on, so after a failure the view gets no
                    // onStringLoaded call and only sees the loading indicator disappear.
                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                    }
                })
    }
}
