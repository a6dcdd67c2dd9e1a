/*
 * Sends each request of the month release calendar and of the release detail page to its model,
 * with the endpoint path fixed per method and the caller's params passed through unchanged. Every
 * result is wrapped by the base callback helper and forwarded to one matching
 * CommentResultCallback method. The safe call on view means a result that arrives with no view
 * attached is dropped. The two model fields are shared by all calls of their kind, while the share
 * request builds a fresh ShareApi each time. The methods do not depend on each other, so the page
 * may call them in any order.
 */
package app.client.core.presenter

import app.api.params.ContentTypeParams
import app.api.params.ReportCommentParams
import app.api.params.TopicCommentParams
import app.api.params.YearMonthParams
import app.base.BasePresenter
import app.base.callback
import app.model.CommentActionApi
import app.model.DiscoveryMonthSaleApi
import app.model.ShareApi
import app.view.CommentResultCallback
import com.selverex.base.bean.CancelOrReportReasonList
import com.selverex.base.bean.CommentCountBean
import com.selverex.base.bean.DiscoveryMonthSaleDetail
import com.selverex.base.bean.DiscoveryMonthSaleListBean
import com.selverex.base.bean.PagerCommentBean
import com.selverex.base.bean.ShareUrlBean

/**
 * Replacement for the missing presenter of the release calendar: loads one month's releases, grouped by day,
 * and hands them to the view; and the requests of the release detail page (the detail, its share link,
 * its comments and the report reasons), named as that page calls them.
 */
class SaleCalendarPresenter(baseView: CommentResultCallback?) : BasePresenter<CommentResultCallback?>(baseView) {

    /**
     * Serves both the month list and the single-item detail.
     */
    private val saleModel = DiscoveryMonthSaleApi()
    private val commentModel = CommentActionApi()

    /**
     * Item detail request; it takes the same YearMonthParams type as the month list and reports
     * through onMonthSaleDetailLoaded.
     */
    fun loadSaleDetail(params: YearMonthParams?) = saleModel.getMonthSaleDetail("/context/sale_item/detail.na", params,
            callback<DiscoveryMonthSaleDetail> { view?.onMonthSaleDetailLoaded(it) })

    /** The share link of the item. */
    fun loadShareUrl(params: ContentTypeParams?) = ShareApi().getShareUrl("/base/share/find.na", params,
            callback<ShareUrlBean> { view?.onShareUrlLoaded(it) })

    /** The report reasons. */
    fun loadReportReasons(params: ReportCommentParams?) = commentModel.getCancelOrReportReasons("/appraise/tag/user_list.out", params,
            callback<List<CancelOrReportReasonList>> { view?.onCancelReasonsLoaded(it) })

    /** The comment count. */
    fun loadCommentCount(params: TopicCommentParams?) = commentModel.getCommentCount("/context/comment/count.na", params,
            callback<CommentCountBean> { view?.onCommentCountLoaded(it) })

    /**
     * The page bean is handed to onCommentsLoaded as it arrives.
     */
    fun loadCommentPage(params: TopicCommentParams?) = commentModel.getCommentPage("/context/comment/list.na", params,
            callback<PagerCommentBean> { view?.onCommentsLoaded(it) })

    /**
     * Likes go through the model's replyComment call, only with the praise endpoint; the Void type
     * means the view gets no data back, just the call to onLikeSuccess.
     */
    fun praise(params: TopicCommentParams?) = commentModel.replyComment("/context/praise_record/praise.out", params,
            callback<Void> { view?.onLikeSuccess(it) })

    fun submitComment(params: TopicCommentParams?) = commentModel.createComment("/context/comment/create.out", params,
            callback<Void> { view?.onCommentCreated(it) })

    fun submitReply(params: TopicCommentParams?) = commentModel.createReply("/context/comment/create_reply.out", params,
            callback<Void> { view?.onReplySent(it) })

    fun deleteComment(params: TopicCommentParams?) = commentModel.deleteComment("/context/comment/delete.out", params,
            callback<Void> { view?.onDeleteSuccess(it) })

    fun submitReport(params: ReportCommentParams?) = commentModel.reportComment("/context/comment/report.out", params,
            callback<Void> { view?.onReportSubmitted(it) })

    /**
     * The month's list reaches onMonthSaleListLoaded as a List of beans, unchanged.
     */
    fun loadMonthSaleList(params: YearMonthParams?) = saleModel.getMonthSaleList("/context/sale_item/list.na", params,
            callback<List<DiscoveryMonthSaleListBean>> { view?.onMonthSaleListLoaded(it) })
}
