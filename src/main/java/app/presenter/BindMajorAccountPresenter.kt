/*
 * Sends a phone verification code and binds a phone to the account, each through a model object
 * with an HttpCallback that updates the view. Both requests show the default loading indicator on
 * start and hide it on completion. The code response goes to onCodeReceived and the bind response
 * goes to onSubmitDone. A failed code request only hides the loading indicator, while a failed
 * bind also reports the error through showError. Every view call is a safe call, so nothing
 * happens while the view is null.
 */
package app.presenter

import app.model.LoginApi as AccountModel
import app.model.VerificationApi as ToolModel
import app.view.CodeSubmitView as IBindMajorAccountView
import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.bean.VerificationCodeBean
import app.api.params.LoginParams as BindMajorAccountRequest
import app.api.params.PhoneParams as SendVerificationCodeRequest
import com.selverex.base.response.Response

class BindMajorAccountPresenter(baseView: IBindMajorAccountView?): BasePresenterImpl<IBindMajorAccountView>(baseView) {

    /**
     * AccountModel and ToolModel are import aliases, and each presenter instance creates its own
     * model objects.
     */
    private val accountModel = AccountModel()

    private val toolModel = ToolModel()

    fun sendVerificationCode(sendPhoneRequest: SendVerificationCodeRequest?) {
        toolModel.getVerificationCode("/user_account/sms/send.na", sendPhoneRequest, object : HttpCallback<Response<VerificationCodeBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<VerificationCodeBean>?) {
                view?.onCodeReceived(data)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }

        })
    }

    fun bindMajorAccount(request: BindMajorAccountRequest?) {
        accountModel.bindPhone("/user_account/bind_phone.na", request, object : HttpCallback<Response<Void>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<Void>?) {
                view?.onSubmitDone(data)
            }

            override fun onError(e: Throwable) {
                view?.run {
                    hideLoading()
                    showError(e)
                }
            }

        })
    }
}
