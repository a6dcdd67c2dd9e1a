/*
 * Sends an SMS verification code to a phone and checks a code the user entered, reporting both
 * results to a VerificationCodeSubmitView. Both requests go through one VerificationApi instance
 * and use the same callback shape. Loading is shown on start and hidden on completion or error,
 * errors are shown to the view, and failed-code messages go to ViewUtils. The two calls are
 * separate, so sending a code never triggers verification.
 */
package app.presenter

import com.selverex.base.bean.VerificationCodeBean
import com.selverex.base.response.Response

import app.api.params.PhoneParams
import app.api.params.SmsLoginRequest

import app.view.VerificationCodeSubmitView

import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.base.callback.ViewUtils
import app.model.VerificationApi

class VerificationCodePresenter(subView: VerificationCodeSubmitView) : BasePresenter<VerificationCodeSubmitView>(subView) {

    private val toolModel = VerificationApi()

    fun sendVerificationCode(params: PhoneParams) {
        toolModel.getVerificationCode("/user_account/sms/send.out", params, object : HttpCallback<Response<VerificationCodeBean>> {
            override fun onSuccess(data: Response<VerificationCodeBean>?) {
                view?.onCodeReceived(data)
            }

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // Loading is hidden before the error is shown. verifySmsCode performs the same two
            // steps in the opposite order.
            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }

            override fun onFailedCode(message: String?) {
                ViewUtils.showMessage(this, message)
            }
        })
    }

    fun verifySmsCode(params: SmsLoginRequest) {
        // The body type is Void, so a successful check delivers only the Response wrapper with no
        // payload.
        toolModel.verifyCode("/user_account/check_sms_code.out", params, object : HttpCallback<Response<Void>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<Void>?) {
                // The verification result is delivered through onCodeVerified.
                view?.onCodeVerified(data)
            }

            override fun onError(e: Throwable) {
                view?.showError(e)
                view?.hideLoading()
            }

            override fun onFailedCode(message: String?) {
                ViewUtils.showMessage(this, message)
            }
        })
    }
}
