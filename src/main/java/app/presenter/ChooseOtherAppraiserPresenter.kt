package app.presenter

import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import app.api.params.AppraiseSeriesParams as OtherMatchingAppraiserRequest
import com.selverex.base.bean.AppraiserBean
import com.selverex.base.response.Response

import app.model.AppraiserApi as AppraiserModel
import app.view.AppraiserListView as IChooseOtherAppraiserView

/**
 * Fetches the appraisers a user may switch to with one AppraiserApi call on a fixed endpoint.
 * Loading is shown while the call runs. On success the list response goes to the view, and on
 * failure the error is shown.
 */
class ChooseOtherAppraiserPresenter(baseView: IChooseOtherAppraiserView?) : BasePresenterImpl<IChooseOtherAppraiserView?>(baseView) {

    private val model: AppraiserModel = AppraiserModel()

    /*** 获取鉴定师的最新信息 */
    fun getOtherMatchingAppraiser(request: OtherMatchingAppraiserRequest?) {
        // The list is passed on as is, so an empty or null list reaches onAppraisersLoaded without
        // filtering here.
        model.searchAppraisers("/appraise/appraiser/enabled.out", request, object : HttpCallback<Response<List<AppraiserBean>>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<List<AppraiserBean>>?) {
                view?.onAppraisersLoaded(response)
            }

            override fun onError(e: Throwable) {
                // The indicator is cleared first, then the throwable is shown.
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

}
