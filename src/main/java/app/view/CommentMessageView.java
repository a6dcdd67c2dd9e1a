/*
 * Callbacks delivering pages of comment messages, all or unread, a delete status, and the outcome
 * of deleting messages.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.CommentMessageBean;
import com.selverex.base.bean.DeleteStatusBean;
import com.selverex.base.bean.PagerCommentMessageBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface CommentMessageView extends BaseView {
    void onMessagesLoaded(Response<PagerCommentMessageBean> response);

    void onDeleteStatus(Response<DeleteStatusBean> bean);

    /**
     * The Response carries no payload, so the deleted beans are passed alongside it.
     */
    void onMessagesDeleted(Response<Void> response, List<CommentMessageBean> bean);

    void onUnreadMessagesLoaded(Response<PagerCommentMessageBean> response);
}
