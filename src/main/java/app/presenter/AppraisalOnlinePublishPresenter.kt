/*
 * Drives the online appraisal publishing screen through six server requests. Each public method
 * passes a fixed endpoint path and the caller's request, unchanged and possibly null, to one of
 * three API models, together with an anonymous HttpCallback bound to the view. Every callback
 * shows the default loading indicator in onStart, hides it in onComplete, and forwards the raw
 * Response to a view method named for that request, so checking status or payload is left to the
 * view. Four requests also report failures through showError, while the upload-token and user-info
 * requests only clear the indicator. The presenter keeps no state between calls and imposes no
 * call order.
 */
package app.presenter

import app.base.callback.HttpCallback
import app.model.LoginApi as AccountModel
import app.model.AppraisalApi as AppraisalModel
import app.model.UploadApi as FileModel
import app.view.AppraisalDefaultView as IAppraisalOnlinePublishView
import app.base.BasePresenter as BasePresenterImpl
import com.selverex.base.bean.AppraisalDefaultBean
import com.selverex.base.bean.AppraisalImageTemplateBean
import com.selverex.base.bean.AppraisalPublishBean
import com.selverex.base.bean.FileTokenBean
import com.selverex.base.bean.HaveUsedCouponBean
import com.selverex.base.bean.UserInfoBean
import app.api.params.TemplateParams as AppraisalTemplateListRequest
import app.api.params.UploadTypeParams as FileTokenRequest
import app.api.params.SessionParams as HaveUsedCouponRequest
import app.api.params.AppraiseSeriesFilterParams as MatchingDefaultAppraiserRequest
import app.api.params.CreateAppraiseOrderParams as OnlineAppraisalPublishRequest
import app.api.params.SessionRequest as UserInfoRequest
import com.selverex.base.response.Response

class AppraisalOnlinePublishPresenter(baseView: IAppraisalOnlinePublishView?) :
    BasePresenterImpl<IAppraisalOnlinePublishView>(baseView) {

    /**
     * Each model is created once with the presenter and reused by every call: appraisalModel
     * serves four of the six requests, fileModel serves the upload token and accountModel serves
     * the user info.
     */
    private val appraisalModel: AppraisalModel = AppraisalModel()
    private val fileModel: FileModel = FileModel()
    private val accountModel = AccountModel()

    /**
     * Creates an online appraisal order from the given request, and the response reaches
     * onPublishResult exactly as received.
     */
    fun publishOnLineAppraisal(request: OnlineAppraisalPublishRequest?) {
        appraisalModel.publishAppraisal(
            "/appraise/online_order/create.out", request,
            object : HttpCallback<Response<AppraisalPublishBean>> {

                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                // The indicator is hidden here as well as in onComplete, so a failure clears it
                // whether or not onComplete also runs, and then the exception goes to the view.
                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showError(e)
                }

                // The Response is nullable by its type, so onPublishResult has to handle a null
                // result.
                override fun onSuccess(result: Response<AppraisalPublishBean>?) {
                    getView()?.onPublishResult(result)
                }
            }
        )
    }

    /**
     * Fetches a token used for file upload and delivers it to onFileTokenLoaded.
     */
    fun getFileToken(request: FileTokenRequest?) {
        fileModel.getUploadToken(
            "/base/upload/token.out", request,
            object : HttpCallback<Response<FileTokenBean>> {
                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                override fun onSuccess(result: Response<FileTokenBean>?) {
                    getView()?.onFileTokenLoaded(result)
                }

                // A failure here only clears the indicator, so the view gets neither showError nor
                // onFileTokenLoaded and is never told that the token did not arrive.
                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                }
            }
        );
    }

    /**
     * Loads default appraiser data for the given filter request and hands it to onDefaultLoaded.
     */
    fun getDefaultAppraisalData(request: MatchingDefaultAppraiserRequest?) {
        appraisalModel.getAppraisalDefault(
            "/appraise/appraiser/default.out", request,
            object : HttpCallback<Response<AppraisalDefaultBean>> {
                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                override fun onSuccess(result: Response<AppraisalDefaultBean>?) {
                    getView()?.onDefaultLoaded(result)
                }

                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showError(e)
                }
            }
        )
    }

    /**
     * The view receives the template list as the server sent it.
     */
    fun getTemplateData(request: AppraisalTemplateListRequest?) {
        // The payload is a list, so an empty list is forwarded to onImageTemplatesLoaded in the
        // same way as a full one.
        appraisalModel.getImageTemplates(
            "/appraise/template/list.out", request,
            object : HttpCallback<Response<List<AppraisalImageTemplateBean>>> {
                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                override fun onSuccess(result: Response<List<AppraisalImageTemplateBean>>?) {
                    getView()?.onImageTemplatesLoaded(result)
                }

                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showError(e)
                }
            }
        )
    }

    /**
     * 是否使用过优惠券
     */
    fun getHaveUsedCouponTips(request: HaveUsedCouponRequest?) {
        // The bean type is declared nullable, so even a successful response may carry no bean, and
        // onUsedCouponLoaded must accept null as a valid answer.
        appraisalModel.getUsedCoupon(
            "/user/coupon/exist.out", request,
            object : HttpCallback<Response<HaveUsedCouponBean?>> {
                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                override fun onSuccess(result: Response<HaveUsedCouponBean?>?) {
                    getView()?.onUsedCouponLoaded(result)
                }

                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showError(e)
                }

            }
        )
    }

    /**
     * Goes through the account model rather than the appraisal model, and, as in getFileToken, a
     * failure only hides the loading indicator and sends nothing else to the view.
     */
    fun getUserInfo(request: UserInfoRequest?) {
        accountModel.getUserInfo(
            "/user/info/find.out",
            request,
            object : HttpCallback<Response<UserInfoBean?>> {

                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                override fun onSuccess(result: Response<UserInfoBean?>?) {
                    getView()?.onUserInfoLoaded(result)
                }

                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                }

            }

        )
    }

}
