package app.presenter

import app.model.BlacklistModel
import app.view.IBlacklistView
import com.selverex.base.base.BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.bean.AppraiserBlackListBean
import com.selverex.base.request.BlackListRequest
import com.selverex.base.response.Response

/**
 * Presenter for the appraiser blacklist; every callback is a no-op once the view is null.
 */
class BlacklistPresenter (baseView: IBlacklistView?): BasePresenterImpl<IBlacklistView>(baseView) {

    private val blacklistModel = BlacklistModel()

    fun appraiserBlackList(request: BlackListRequest?) {
        blacklistModel.getAppraiserBlacklist("/appraise/blacklist/list.out", request, object : HttpCallback<Response<AppraiserBlackListBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<AppraiserBlackListBean>?) {
                view?.onBlackListLoaded(data)
            }

            // The view is read twice, so it can become null between the two calls and the error
            // may then go unshown.
            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }

        })
    }

    fun appraiserCancelBlackList(request: BlackListRequest?) {
        // No onStart override, so removing an entry shows no loading indicator, yet onComplete and
        // onError still call hideLoading.
        blacklistModel.removeFromBlacklist("/appraise/blacklist/cancel.out", request, object : HttpCallback<Response<String>> {
            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<String>?) {
                view?.onStringLoaded(data)
            }

            // Failure is not reported to the view; only loading is hidden.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }

        })
    }
}
