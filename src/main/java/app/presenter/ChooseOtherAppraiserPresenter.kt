package app.presenter

import com.selverex.base.base.BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.request.OtherMatchingAppraiserRequest
import com.selverex.base.response.Response

import app.model.AppraiserModel
import app.view.inf.IChooseOtherAppraiserView

class ChooseOtherAppraiserPresenter(baseView: IChooseOtherAppraiserView?) : BasePresenterImpl<IChooseOtherAppraiserView?>(baseView) {

    private val model: AppraiserModel = AppraiserModel()

    /*** 获取鉴定师的最新信息 */
    fun getOtherMatchingAppraiser(request: OtherMatchingAppraiserRequest?) {
        // The response is untyped (Response<*>), so the view must check the payload type itself.
        model.searchAppraisers("/appraise/appraiser/enabled.out", request, object : HttpCallback<Response<*>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<*>?) {
                view?.onAppraisersLoaded(response)
            }

            // The view is read separately for each call, so showError is skipped if the view is
            // gone.
            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

}
