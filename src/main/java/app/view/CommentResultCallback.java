/*
 * View callback for comment screens, covering comment paging, likes, deletion, replies, reports,
 * share links, counts and month-sale data, each result wrapped in a Response.
 */
package app.view;

import app.base.callback.BaseView;

import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.DiscoveryMonthSaleDetail;
import com.selverex.base.bean.DiscoveryMonthSaleListBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface CommentResultCallback extends BaseView {
    /**
     * Void responses in this interface carry only the outcome of the action, with no body.
     */
    void onReportSubmitted(Response<Void> response);

    /**
     * One of two defaults with empty bodies, alongside onMonthSaleListLoaded; implementers may
     * skip these two but must implement every other method.
     */
    default void onCommentPageLoaded(Response<PagerCommentBean> response) {}

    void onLikeSuccess(Response<Void> response);

    void onDeleteSuccess(Response<Void> response);

    void onCancelReasonsLoaded(Response<List<CancelOrReportReasonList>> response);

    void onCommentCreated(Response<Void> response);

    void onShareUrlLoaded(Response<ShareUrlBean> response);

    void onCommentsLoaded(Response<PagerCommentBean> response);

    void onCommentCountLoaded(Response<CommentCountBean> response);

    void onReplySent(Response<Void> response);

    void onMonthSaleDetailLoaded(Response<DiscoveryMonthSaleDetail> response);

    default void onMonthSaleListLoaded(Response<List<DiscoveryMonthSaleListBean>> response) {}
}
