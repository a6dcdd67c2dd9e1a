package app.view;

import app.base.callback.BaseView;

import com.selverex.base.bean.FeedbackHistoryBean;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.response.Response;

import java.util.List;

/**
 * Receives results for feedback submission, history and file token requests; each screen overrides
 * the ones it asks for.
 */
public interface FeedbackCallback extends BaseView {
    default void onFeedbackSubmitted(Response<Void> response) {
    }

    default void onFeedbackHistoryLoaded(Response<List<FeedbackHistoryBean>> response) {
    }

    default void onFileTokenLoaded(Response<FileTokenBean> response) {
    }
}
