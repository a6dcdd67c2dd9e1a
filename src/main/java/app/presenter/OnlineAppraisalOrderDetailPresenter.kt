/*
 * Connects the online appraisal order detail screen to its backend calls. Each public method
 * passes a request object and a fixed endpoint path to one of five API models, then turns the
 * asynchronous reply into a call on OnlineOrderView. Every method has the same shape: a success
 * goes to one view method, while both onComplete and onError hide the loading indicator, and
 * onError also passes the throwable to showError. The presenter keeps no state besides the view
 * and its model instances, so its methods need no particular call order. A result whose callback
 * fires while the view is null is dropped.
 */
package app.presenter

import app.api.params.ConfirmOrderParams
import app.api.params.ContentTypeParams
import app.api.params.OnlineOrderRequest
import app.api.params.OrderGoodsRequest
import app.api.params.OrderSearchParams
import app.api.params.OrderedUserRequest
import app.api.params.ReportCommentParams
import app.api.params.TopicCommentParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.AppraisalOrderApi
import app.model.AppraiserBlacklistApi
import app.model.CommentActionApi
import app.model.OnlineOrderApi
import app.model.ShareApi
import app.view.OnlineOrderView
import com.selverex.base.bean.BlackListIdBean
import com.selverex.base.bean.CancelOrReportReasonList
import com.selverex.base.bean.ChangeOfflineAppraisalBean
import com.selverex.base.bean.CommentCountBean
import com.selverex.base.bean.OnlineOrderDetailBean
import com.selverex.base.bean.PagerCommentBean
import com.selverex.base.bean.ShareUrlBean
import com.selverex.base.response.Response

/**
 * The view goes to BasePresenter and is read back through its nullable view property, so every
 * callback uses safe calls. No method here shows the loading indicator; the presenter only hides
 * it, so showing it is up to the caller before it starts a request.
 */
class OnlineAppraisalOrderDetailPresenter(baseView: OnlineOrderView?) : BasePresenter<OnlineOrderView?>(baseView) {
    /**
     * Each model is created with the presenter and lives as long as it does; this one serves only
     * the order detail lookup.
     */
    private val model = OnlineOrderApi()
    /**
     * Shared by transfer confirmation, adding a user to the blacklist and conversion to an offline
     * order.
     */
    private val appraisalOrderModel = AppraisalOrderApi()
    /**
     * Used only to remove a blacklist entry; adding an entry goes through appraisalOrderModel
     * instead.
     */
    private val blacklistModel = AppraiserBlacklistApi()
    private val shareUrlModel = ShareApi()
    /**
     * Backs every comment request here: list, positioned list, count, create, reply, praise,
     * report, delete and the report reason list.
     */
    private val commentModel = CommentActionApi()

    fun getOnlineOrderDetail(request: OnlineOrderRequest?) {
        // The request, even a null one, is handed on unchanged. The whole Response, which may
        // itself be null, reaches onOnlineOrderLoaded unchecked, so the view must inspect it.
        model.getOnlineOrderDetail("/appraise/online_order/find.na", request,
                object : HttpCallback<Response<OnlineOrderDetailBean>> {
                    override fun onSuccess(response: Response<OnlineOrderDetailBean>?) {
                        view?.onOnlineOrderLoaded(response)
                    }

                    // Hides the loading indicator; onError below does the same, so the indicator
                    // is cleared by whichever of the two the callback delivers.
                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        // let runs the block only for a non-null view, so hiding the indicator and
                        // showing the error happen together or not at all.
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    /**
     * The result goes to onCommentReported. Callers handle the outcome through that view method.
     */
    fun reportComment(request: ReportCommentParams?) {
        // Failures never reach onCommentReported; they go to showError, so the view needs both
        // paths to learn the outcome.
        commentModel.reportComment("/context/comment/report.out", request,
                object : HttpCallback<Response<Void>> {
                    override fun onSuccess(response: Response<Void>?) {
                        view?.onCommentReported(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    /**
     * The result goes to onCommentDeleted. The view method that receives the result is the one
     * named here, not one matching the method name.
     */
    fun deleteComment(params: TopicCommentParams?) {
        // With a Void body, a success carries no data, and any change to the displayed comments is
        // left to onCommentDeleted.
        commentModel.deleteComment("/context/comment/delete.out", params,
                object : HttpCallback<Response<Void>> {
                    override fun onSuccess(response: Response<Void>?) {
                        view?.onCommentDeleted(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    fun getCommentCount(params: TopicCommentParams?) {
        // The count arrives as a CommentCountBean inside the Response and is passed whole to
        // onCommentCountLoaded.
        commentModel.getCommentCount("/context/comment/count.na", params,
                object : HttpCallback<Response<CommentCountBean>> {
                    override fun onSuccess(response: Response<CommentCountBean>?) {
                        view?.onCommentCountLoaded(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    fun getCommentList(params: TopicCommentParams?) {
        // Fetches a page through getCommentPage and delivers it to onMyCommentsLoaded. That is a
        // different view method from the one getToPageCommentList uses, though both carry a
        // PagerCommentBean built from the same params type.
        commentModel.getCommentPage("/context/comment/list.na", params,
                object : HttpCallback<Response<PagerCommentBean>> {
                    override fun onSuccess(response: Response<PagerCommentBean>?) {
                        view?.onMyCommentsLoaded(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }
                })
    }

    fun getToPageCommentList(params: TopicCommentParams?) {
        // Despite the model method's name, this call uses the list_position path, and its page
        // goes to onCommentsLoaded rather than onMyCommentsLoaded.
        commentModel.getCommentList("/context/comment/list_position.out", params,
                object : HttpCallback<Response<PagerCommentBean>> {
                    override fun onSuccess(response: Response<PagerCommentBean>?) {
                        view?.onCommentsLoaded(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }
                })
    }

    fun setCommentPraise(params: TopicCommentParams?) {
        // Goes through the model's replyComment method but with the praise_record path. The
        // bodyless result reaches onCommentLiked.
        commentModel.replyComment("/context/praise_record/praise.out", params,
                object : HttpCallback<Response<Void>> {
                    override fun onSuccess(response: Response<Void>?) {
                        view?.onCommentLiked(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }
                })
    }

    fun transferOnlineOrder(request: ConfirmOrderParams?) {
        // On success, the String payload goes to onStringSaved inside the raw Response, and the
        // view reads the string from it.
        appraisalOrderModel.confirmTransfer("/appraise/online_order/transfer_confirm.out", request,
                object : HttpCallback<Response<String>> {
                    override fun onSuccess(response: Response<String>?) {
                        view?.onStringSaved(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    /**
     * The result goes to onReplySent. The response carries no body.
     */
    fun createCommentReply(params: TopicCommentParams?) {
        // Replies use createReply with the create_reply path, while top-level comments go through
        // createComment with its own path further down.
        commentModel.createReply("/context/comment/create_reply.out", params,
                object : HttpCallback<Response<Void>> {
                    override fun onSuccess(response: Response<Void>?) {
                        view?.onReplySent(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    fun appraiserJoinUserBlackList(request: OrderedUserRequest?) {
        // The BlackListIdBean from a successful add goes to onBlackListLoaded. The reverse action,
        // appraiserCancelBlackList, uses a different model and a different request type.
        appraisalOrderModel.addToBlackList("/appraise/blacklist/create.out", request,
                object : HttpCallback<Response<BlackListIdBean>> {
                    override fun onSuccess(response: Response<BlackListIdBean>?) {
                        view?.onBlackListLoaded(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    fun appraiserCancelBlackList(request: OrderSearchParams?) {
        blacklistModel.removeFromBlacklist("/appraise/blacklist/cancel.out", request,
                object : HttpCallback<Response<String>> {
                    override fun onSuccess(response: Response<String>?) {
                        // Success is reported through onTextLoaded rather than onStringSaved, even
                        // though both carry a Response of String, which keeps blacklist removal
                        // apart from a transfer in the view.
                        view?.onTextLoaded(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    fun changeOfflineAppraisalOrder(request: OrderGoodsRequest?) {
        // Converts the order through the offline_order convert path, and the resulting
        // ChangeOfflineAppraisalBean goes to onOfflineAppraisalChanged.
        appraisalOrderModel.getChangeOfflineAppraisal("/appraise/offline_order/convert.out", request,
                object : HttpCallback<Response<ChangeOfflineAppraisalBean>> {
                    override fun onSuccess(response: Response<ChangeOfflineAppraisalBean>?) {
                        view?.onOfflineAppraisalChanged(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    fun getShareUrlBean(request: ContentTypeParams?) {
        // The share link comes back as a ShareUrlBean for onShareUrlLoaded. A failure shows an
        // error like every other request here, so sharing has no separate fallback.
        shareUrlModel.getShareUrl("/base/share/find.na", request,
                object : HttpCallback<Response<ShareUrlBean>> {
                    override fun onSuccess(response: Response<ShareUrlBean>?) {
                        view?.onShareUrlLoaded(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    fun createComment(params: TopicCommentParams?) {
        // Creates a top-level comment and, with no body in the reply, signals success only through
        // onCommentSubmitted.
        commentModel.createComment("/context/comment/create.out", params,
                object : HttpCallback<Response<Void>> {
                    override fun onSuccess(response: Response<Void>?) {
                        view?.onCommentSubmitted(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }

    /*获取评论举报原因*/
    fun getCommentReportReasonList(request: ReportCommentParams?) {
        // Although the path belongs to the appraise tag service, this request goes through
        // commentModel. The reply is a list of reasons handed whole to onReasonsLoaded, and the
        // Response may be null.
        commentModel.getCancelOrReportReasons("/appraise/tag/user_list.out", request,
                object : HttpCallback<Response<List<CancelOrReportReasonList>>> {
                    override fun onSuccess(response: Response<List<CancelOrReportReasonList>>?) {
                        view?.onReasonsLoaded(response)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.let {
                            it.hideLoading()
                            it.showError(e)
                        }
                    }

                })
    }
}
