/*
 * Loads the appraiser blacklist and removes entries from it, passing each server response to the
 * view. The list request shows the default loading indicator on start and hands the response to
 * onBlackListLoaded. On error it hides the loading indicator and calls showError. The cancel
 * request overrides no onStart and hides the loading indicator on completion or error. It reports
 * no error and sends the String response to onStringLoaded.
 */
package app.presenter

import app.model.AppraiserBlacklistApi
import app.view.AppraiserBlackListCallback
import app.base.BasePresenter
import app.base.callback.HttpCallback
import com.selverex.base.bean.AppraiserBlackListBean
import app.api.params.OrderSearchParams
import com.selverex.base.response.Response

class BlacklistPresenter (baseView: AppraiserBlackListCallback?): BasePresenter<AppraiserBlackListCallback>(baseView) {

    private val blacklistModel = AppraiserBlacklistApi()

    fun appraiserBlackList(request: OrderSearchParams?) {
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

            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }

        })
    }

    /**
     * Takes the same OrderSearchParams type as the list request, but sends it to the cancel path.
     */
    fun appraiserCancelBlackList(request: OrderSearchParams?) {
        blacklistModel.removeFromBlacklist("/appraise/blacklist/cancel.out", request, object : HttpCallback<Response<String>> {
            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<String>?) {
                view?.onStringLoaded(data)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }

        })
    }
}
