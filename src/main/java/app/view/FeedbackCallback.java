package app.view;

import app.base.callback.BaseView;

import com.selverex.base.bean.FeedbackHistoryBean;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.response.Response;

import java.util.List;

/**
 * Receives results for feedback submission, history and file token requests.
 */
public interface FeedbackCallback extends BaseView {
    void onFeedbackSubmitted(Response<Void> response);

    void onFeedbackHistoryLoaded(Response<List<FeedbackHistoryBean>> response);

    void onFileTokenLoaded(Response<FileTokenBean> response);
}
