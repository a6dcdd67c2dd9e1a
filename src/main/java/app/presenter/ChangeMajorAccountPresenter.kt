/*
 * Handles changing the account's bound phone. sendVerificationCode asks one model for an SMS code,
 * and changeMajorAccount submits the change through a second model. Both show loading at start,
 * hide it on completion and pass the response to the view on success. They differ on failure: the
 * code request only logs the error, while the change request shows it.
 */
package app.presenter

import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.bean.VerificationCodeBean
import app.api.params.LoginParams as BindMajorAccountRequest
import app.api.params.PhoneParams as SendVerificationCodeRequest
import com.selverex.base.response.Response
import app.util.LogUtils

import app.model.VerificationApi as AccountModel
import app.model.LoginApi as ToolModel
import app.view.VerificationCodeView as IChangeMajorAccountView

class ChangeMajorAccountPresenter(baseView: IChangeMajorAccountView?): BasePresenterImpl<IChangeMajorAccountView?>(baseView) {

    /**
     * Used only for the SMS code request.
     */
    private val accountModel: AccountModel = AccountModel()

    /**
     * Used only for the rebinding submission.
     */
    private val toolModel: ToolModel = ToolModel()

    /*** 发送验证码 */
    fun sendVerificationCode(sendPhoneRequest: SendVerificationCodeRequest?){
        // The endpoint is fixed, and the nullable request object is forwarded without checks.
        accountModel.getVerificationCode("/user_account/sms/send.na", sendPhoneRequest, object : HttpCallback<Response<VerificationCodeBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                // Debug log under the tag ABC marks that the request finished; onError logs the
                // exception message under the same tag.
                LogUtils.debug("ABC","requestCompleted")
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<VerificationCodeBean>?) {
                view?.onCodeReceived(response)
            }

            // A failure here reaches the view only as a hidden indicator, with no error shown,
            // unlike changeMajorAccount.
            override fun onError(e: Throwable) {
                LogUtils.debug("ABC",e.message)

                view?.hideLoading()
            }
        })
    }

    fun changeMajorAccount(request: BindMajorAccountRequest?){
        // The response carries a Void body, so onSubmitDone receives only the response wrapper.
        toolModel.changeBindPhone("/user_account/change_bind.out", request, object : HttpCallback<Response<Void>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<Void>?) {
                view?.onSubmitDone(response)
            }

            override fun onError(e: Throwable) {
                // let reads view once, so both calls go to the same instance, and neither runs if
                // it is null.
                view?.let {
                    it.hideLoading()
                    it.showError(e)
                }
            }
        })
    }
}
