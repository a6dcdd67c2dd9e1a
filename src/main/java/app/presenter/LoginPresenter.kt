/*
 * Drives login: account login, one-key phone login, SMS verification codes and user-info lookup.
 * Each sends a fixed path and params to LoginApi or VerificationApi and passes the response to a
 * LoginCallback. Every request shows the loading indicator on start and hides it on completion and
 * again on error. Only the SMS request reports failures to the view; the others log or drop them.
 * The Context overloads hold a caller-supplied Context in the callback and forward it with the
 * result.
 */
package app.presenter

import android.content.Context
import android.util.Log
import app.api.params.LoginRequestParams
import app.api.params.PhoneParams
import app.api.params.SessionRequest
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.LoginApi
import app.model.VerificationApi
import app.view.LoginCallback
import com.selverex.base.bean.LoginSessionBean
import com.selverex.base.bean.UserInfoBean
import com.selverex.base.bean.VerificationCodeBean
import com.selverex.base.response.Response

/**
 * 登录器
 */

class LoginPresenter(baseView: LoginCallback?) : BasePresenter<LoginCallback?>(baseView) {

    /**
     * VerificationApi serves only the SMS code request; every other call here goes through
     * toolModel.
     */
    private val accountModel = VerificationApi()
    private val toolModel = LoginApi()

    fun doLogin(loginRequest: LoginRequestParams?) {
        toolModel.loginByAccount("/user_account/login.na", loginRequest, object :
            HttpCallback<Response<LoginSessionBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<LoginSessionBean>?) {
                // The full response, null included, is handed over, so checking its status is left
                // to onLoginSucceeded.
                view?.onLoginSucceeded(response)

            }

            override fun onError(throwable: Throwable) {
                view?.hideLoading()
                // Failures are written to the Android log under tag "ABC" and not passed to the
                // view, so the user sees only the loading indicator disappear.
                Log.e("ABC", "requestError-->", throwable)
            }

        })
    }

    /**
     * The context is captured by the callback and held until the request finishes, then passed to
     * onLoginWithContext together with the response.
     */
    fun doOneKeyLogin(context: Context, loginRequest: LoginRequestParams) {
        toolModel.loginByPhone("user_account/ali/simple/login.na", loginRequest, object :
            HttpCallback<Response<LoginSessionBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<LoginSessionBean>?) {

                view?.onLoginWithContext(context,response)
            }

            override fun onError(throwable: Throwable) {
                // No error reaches the view or the log here; a failure only ends the loading
                // state.
                view?.hideLoading()
            }
        })
    }

    fun sendVerificationCode(request: PhoneParams?) {
        accountModel.getVerificationCode("/user_account/sms/send.na", request, object :
            HttpCallback<Response<VerificationCodeBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<VerificationCodeBean>?) {
                view?.onVerificationCodeSent(response)
            }

            override fun onError(throwable: Throwable) {
                view?.hideLoading()
                // This is the only request in this presenter whose failure is shown through
                // showError.
                view?.showError(throwable)
            }
        })
    }

    fun getUserInfo(request: SessionRequest?) {
        toolModel.getUserInfo("/user/info/find.out", request, object :
            HttpCallback<Response<UserInfoBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()

            }

            override fun onSuccess(response: Response<UserInfoBean>?) {
                view?.onUserInfoLoaded(response)
            }

            override fun onError(throwable: Throwable) {
                // This handler only hides loading and tells the view nothing about the failure.
                view?.hideLoading()
            }
        })
    }

    /**
     * Sends the same request as the overload above; the extra context is captured by the callback
     * and forwarded with the response to onUserInfoWithContext.
     */
    fun getUserInfo(context: Context,request: SessionRequest?) {
        toolModel.getUserInfo("/user/info/find.out", request, object :
            HttpCallback<Response<UserInfoBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()

            }

            override fun onSuccess(response: Response<UserInfoBean>?) {
                view?.onUserInfoWithContext(context,response)
            }

            override fun onError(throwable: Throwable) {
                view?.hideLoading()
            }
        })
    }

}
