/*
 * Fetches the appraisal trusted-merchant list through SincerityStoreApi and hands it to a
 * SincerityStoreView. The callback drives the view: it shows loading on start, hides it on
 * completion or error, forwards the response as received, and routes failed-code messages to
 * ViewUtils.
 */
package app.presenter

import com.selverex.base.bean.SincerityStoreBean
import com.selverex.base.response.Response

import app.api.params.KeywordCountParams

import app.view.SincerityStoreView

import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.base.callback.ViewUtils
import app.model.SincerityStoreApi

class AppraisalTrustedMerchantPresenter(view: SincerityStoreView) : BasePresenter<SincerityStoreView>(view) {

    private val model = SincerityStoreApi()

    fun fetchTrustedMerchantList(params: KeywordCountParams) {
        model.getSincerityStores("/appraise/trusted_merchant/list.na", params, object : HttpCallback<Response<List<SincerityStoreBean>>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // The response, which may be null, goes to onSincerityStoreLoaded without any check
            // here.
            override fun onSuccess(data: Response<List<SincerityStoreBean>>?) {
                view?.onSincerityStoreLoaded(data)
            }

            override fun onError(e: Throwable) {
                // Hiding the indicator here as well as in onComplete clears it on the error path
                // whatever onComplete does.
                view?.hideLoading()
                view?.showError(e)
            }

            override fun onFailedCode(message: String?) {
                ViewUtils.showMessage(this, message)
            }
        })
    }
}
