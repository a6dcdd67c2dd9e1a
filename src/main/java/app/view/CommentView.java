/*
 * Callbacks delivering a view's comment results: comment pages, report reasons, a comment count,
 * and the payload-free replies of reporting, liking, deleting, submitting and replying.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface CommentView extends BaseView {
    void onCommentReported(Response<Void> response);

    /**
     * Same PagerCommentBean page type as onMyCommentsLoaded; only which callback fires tells the
     * two lists apart.
     */
    void onCommentsLoaded(Response<PagerCommentBean> response);

    void onCommentLiked(Response<Void> response);

    void onCommentDeleted(Response<Void> response);

    void onReasonsLoaded(Response<List<CancelOrReportReasonList>> response);

    void onCommentSubmitted(Response<Void> response);

    void onMyCommentsLoaded(Response<PagerCommentBean> response);

    void onCommentCountLoaded(Response<CommentCountBean> response);

    /**
     * The result of sending a reply.
     */
    void onReplySent(Response<Void> response);


}
