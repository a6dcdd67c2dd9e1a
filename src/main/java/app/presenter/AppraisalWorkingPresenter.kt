package app.presenter

import com.selverex.base.base.BasePresenterImpl
import com.selverex.base.bean.AppraiserList
import com.selverex.base.bean.BlackListIdBean
import com.selverex.base.bean.PostOrder
import com.selverex.base.bean.ShareUrlBean
import com.selverex.base.request.AppraisalOnlineQueueRequest
import com.selverex.base.request.AppraisalOrderTransferRequest
import com.selverex.base.request.AppraisalResultCommitRequest
import com.selverex.base.request.BlackListRequest
import com.selverex.base.request.ShareUrlRequest
import com.selverex.base.request.TransferAppraiserRequest
import com.selverex.base.request.UserJoinBlackListRequest
import com.selverex.base.response.Response
import app.base.callback.HttpCallback
import app.model.AppraisalWorkingModel
import app.model.AppraiserModel
import app.model.BlacklistModel
import app.model.OperateAppraisalOrderModel
import app.model.ShareUrlModel
import app.view.IAppraisalWorkingView

/**
 * Presenter for appraiser work: each method sends one request through a model and passes the
 * result to the view. The view is nullable, so every callback uses ?. and does nothing when no
 * view is attached.
 */
class AppraisalWorkingPresenter(view: IAppraisalWorkingView?) : BasePresenterImpl<IAppraisalWorkingView>(view) {
    private val appraisalOrderModel = OperateAppraisalOrderModel()
    private val appraiserModel = AppraiserModel()//评估师
    private val blacklistModel = BlacklistModel()
    private val workingModel = AppraisalWorkingModel()
    private val shareUrlModel = ShareUrlModel()//分享url


    //-------------------------------评估师作业----------------------------------
    /**  获取线上评估队列 */
    fun getAppraisalOnlineQueue(params: AppraisalOnlineQueueRequest?) {
        // Shows the default loading before the request and hides it on completion or error; the
        // order list goes to onOrderListLoaded.
        appraisalOrderModel.getOrderList("/appraise/appraiser/queue.out", params, object : HttpCallback<Response<PostOrder>> {

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<PostOrder>?) {
                view?.onOrderListLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // Loading is hidden here as well as in onComplete, so the spinner is cleared on the
            // error path without relying on onComplete running after a failure. Calling
            // hideLoading twice must therefore be harmless.
            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }

        })
    }


    /**  提交评估结果 */
    fun commitAppraisalResult(params: AppraisalResultCommitRequest?) {
        // The submit result is a plain string handed to onStringLoaded.
        appraisalOrderModel.updateOrder("/appraise/appraiser/appraise.out", params,  object : HttpCallback<Response<String>> {

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<String>?) {
                view?.onStringLoaded(response)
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


    //获取可转交评估师列表
    fun getTransferAppraiserList(params: TransferAppraiserRequest?) {
        appraiserModel.getRecommendAppraisers("/appraise/appraiser/transfer_appraiser.out", params, object : HttpCallback<Response<AppraiserList>> {

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<AppraiserList>?) {
                view?.onAppraisersLoaded(response)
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


    //转让线上咨询订单
    fun doTransferAppraisalOrder(params: AppraisalOrderTransferRequest?){
        // The transfer reply is typed Response<Void>, so the view gets only the response wrapper
        // with no body to read.
        appraisalOrderModel.deleteOrder("/appraise/appraiser/transfer.out", params, object : HttpCallback<Response<Void>> {

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<Void>?) {
                view?.onTransferSuccess(response)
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


    //黑名单
    fun appraiserJoinUserBlackList(params: UserJoinBlackListRequest?) {
        // No onStart here, so no loading indicator is shown for this request, yet hideLoading is
        // still called on completion and on error. hideLoading must cope with no loading being
        // visible.
        blacklistModel.getBlackList("/appraise/blacklist/create.out",params, object : HttpCallback<Response<BlackListIdBean>> {

            override fun onSuccess(response: Response<BlackListIdBean>?) {
                view?.onBlackListLoaded(response)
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


    //取消黑名单
    fun appraiserCancelBlackList(params: BlackListRequest?) {
        // Cancelling goes through workingModel while adding goes through blacklistModel, so the
        // two blacklist calls do not share one model.
        workingModel.removeFromBlacklist( "/appraise/blacklist/cancel.out",params, object : HttpCallback<Response<String>> {

            override fun onSuccess(response: Response<String>?) {
                view?.onTextUpdated(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // Only the loading state is cleared; the error is not passed to the view, so the
            // caller gets no onTextUpdated and no showError for a failed cancel.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }



    fun getShareUrlBean(params: ShareUrlRequest?){
        shareUrlModel.getShareUrl("/base/share/find.na",params, object : HttpCallback<Response<ShareUrlBean>> {

            override fun onSuccess(response: Response<ShareUrlBean>?) {
               view?.onShareUrlLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // As with the blacklist cancel, a failure only clears loading; onShareUrlLoaded is not
            // called and no error is shown.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

}
