/*
 * Callbacks for an online order view: the order detail, an offline-appraisal change, black-list
 * data, String replies, a share URL, and the full comment set also found in CommentView, from
 * pages and counts to payload-free report, like, delete, submit and reply results. Because those
 * comment callbacks share CommentView's signatures, a class implementing both interfaces needs
 * only one method for each.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.BlackListIdBean;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.ChangeOfflineAppraisalBean;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.OnlineOrderDetailBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface OnlineOrderView extends BaseView {
    void onOfflineAppraisalChanged(Response<ChangeOfflineAppraisalBean> response);

    /**
     * onStringSaved and onTextLoaded both take Response<String>; only the callback invoked
     * separates the two replies.
     */
    void onStringSaved(Response<String> response);

    void onCommentReported(Response<Void> response);

    void onCommentsLoaded(Response<PagerCommentBean> response);

    void onCommentLiked(Response<Void> response);

    void onCommentDeleted(Response<Void> response);

    void onReasonsLoaded(Response<List<CancelOrReportReasonList>> response);

    void onCommentSubmitted(Response<Void> response);

    void onShareUrlLoaded(Response<ShareUrlBean> response);

    void onMyCommentsLoaded(Response<PagerCommentBean> response);

    void onCommentCountLoaded(Response<CommentCountBean> response);

    /**
     * The result of sending a reply, as in CommentView.
     */
    void onReplySent(Response<Void> response);

    void onTextLoaded(Response<String> response);

    void onOnlineOrderLoaded(Response<OnlineOrderDetailBean> response);

    void onBlackListLoaded(Response<BlackListIdBean> response);
}
