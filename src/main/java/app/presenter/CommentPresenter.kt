/*
 * Each method passes its nullable params unchanged to one CommentActionApi call with a fixed
 * server path. The callback helper's lambda forwards the decoded result to one CommentView method
 * and skips it when the view is null. The callback's type argument is the result type that view
 * method receives: PagerCommentBean for the two page requests, CommentCountBean for the count, a
 * reason list for the reasons, and Void for actions that return no body.
 */
package app.presenter

import app.api.params.ReportCommentParams
import app.api.params.TopicCommentParams
import app.base.BasePresenter
import app.base.callback
import app.model.CommentActionApi
import app.view.CommentView
import com.selverex.base.bean.CancelOrReportReasonList
import com.selverex.base.bean.CommentCountBean
import com.selverex.base.bean.PagerCommentBean

/**
 * Comment requests of the comment list screen and the reply dialog (written for the missing class, from
 * its callers and the comment calls of OnlineAppraisalOrderDetailPresenter). Results go to the view
 * callbacks that presenter uses: a page of the topic goes to onMyCommentsLoaded, the page holding a
 * given comment to onCommentsLoaded, a reply to onReplySent, a delete to onCommentDeleted and a
 * report to onCommentReported.
 */
class CommentPresenter(baseView: CommentView?) : BasePresenter<CommentView?>(baseView) {
    private val commentModel = CommentActionApi()

    /** A page of the topic's comments, or of a comment's replies when topCommentId is set. */
    fun getComments(params: TopicCommentParams?) {
        // Both page requests deliver a PagerCommentBean. This one uses getCommentPage, while the
        // message lookup uses getCommentList with its own path.
        commentModel.getCommentPage("/context/comment/list.na", params,
                callback<PagerCommentBean> { view?.onMyCommentsLoaded(it) })
    }

    /** The page that holds the comment a message points at. */
    fun getMessageComments(params: TopicCommentParams?) {
        commentModel.getCommentList("/context/comment/list_position.out", params,
                callback<PagerCommentBean> { view?.onCommentsLoaded(it) })
    }

    fun getCommentCount(params: TopicCommentParams?) {
        commentModel.getCommentCount("/context/comment/count.na", params,
                callback<CommentCountBean> { view?.onCommentCountLoaded(it) })
    }

    fun sendComment(params: TopicCommentParams?) {
        commentModel.createComment("/context/comment/create.out", params,
                callback<Void> { view?.onCommentSubmitted(it) })
    }

    fun sendReply(params: TopicCommentParams?) {
        commentModel.createReply("/context/comment/create_reply.out", params,
                callback<Void> { view?.onReplySent(it) })
    }

    fun praiseComment(params: TopicCommentParams?) {
        // The like goes through the model's replyComment method with the praise path, and its
        // result reaches onCommentLiked.
        commentModel.replyComment("/context/praise_record/praise.out", params,
                callback<Void> { view?.onCommentLiked(it) })
    }

    fun deleteComment(params: TopicCommentParams?) {
        commentModel.deleteComment("/context/comment/delete.out", params,
                callback<Void> { view?.onCommentDeleted(it) })
    }

    fun reportComment(params: ReportCommentParams?) {
        commentModel.reportComment("/context/comment/report.out", params,
                callback<Void> { view?.onCommentReported(it) })
    }

    fun getReasonList(params: ReportCommentParams?) {
        // Shares its path and model call with the revoke reasons of
        // BuyAntiTheftClaspOrderPresenter; only the view method that receives the list differs.
        commentModel.getCancelOrReportReasons("/appraise/tag/user_list.out", params,
                callback<List<CancelOrReportReasonList>> { view?.onReasonsLoaded(it) })
    }
}
