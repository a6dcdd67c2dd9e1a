/*
 * Loads the user's linked third-party accounts and binds or unbinds one of them. Each call shows
 * the default loading indicator in onStart and hides it in onComplete or onError. Results go to
 * ThirdAccountView unchanged.
 */
package app.presenter

import app.api.params.SessionRequest
import app.api.params.ThirdAccountBindParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.LoginApi
import app.view.ThirdAccountView
import com.selverex.base.bean.ThirdAccountInfoBean
import com.selverex.base.response.Response

/**
 * 账号管理
 */
class AccountManagementPresenter(baseView: ThirdAccountView?) : BasePresenter<ThirdAccountView?>(baseView) {
    private val accountModel = LoginApi()

    //获取三方账号信息
    fun getThirdAccountInfo(request: SessionRequest?) {
        accountModel.getThirdAccounts("/user_account/query_third_account.out", request, object : HttpCallback<Response<List<ThirdAccountInfoBean>>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<List<ThirdAccountInfoBean>>?) {
                view?.onThirdAccountsLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // A failed query only hides the loading indicator. No error is passed to the view,
            // unlike in operateThirdAccount.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    //操作三方账号
    fun operateThirdAccount(params: ThirdAccountBindParams?, account: String?, accountType: Int, operateType: Int) {
        // Only params are sent in the request. account, accountType and operateType are not sent;
        // they are handed back to the view with the result, so it knows which account was changed
        // and how.
        accountModel.bindThirdAccount("/user_account/process_third_account.out", params, object : HttpCallback<Response<Void>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<Void>?) {
                view?.onThirdAccountBound(response, account, accountType,operateType)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }
}
