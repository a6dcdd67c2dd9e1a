/*
 * Callbacks delivering a page of messages and an update reply.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.MessageBean;
import com.selverex.base.bean.PagerMessageBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface MessageListView extends BaseView {
    void onMessagesLoaded(Response<PagerMessageBean> response);

    /**
     * The Response has no payload, so the affected MessageBean list comes alongside it.
     */
    void onMessageListUpdated(Response<Void> response, List<MessageBean> bean);
}
