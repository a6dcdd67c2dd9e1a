/*
 * Reads past feedback and submits new feedback, both with DeviceInfoParams. Submission answers
 * with a Void payload, so its callback learns only whether the call succeeded, while the history
 * read yields a list.
 */
package app.model;

import com.selverex.base.bean.FeedbackHistoryBean;
import com.selverex.base.response.Response;

import app.api.params.DeviceInfoParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class FeedbackApi extends HttpRequester {

    /** 获取历史反馈 */
    public void getFeedbackHistory(String url, DeviceInfoParams params, HttpCallback<Response<List<FeedbackHistoryBean>>> callback){
        request(getApi().getFeedbackHistory(url, params), callback);
    }
    /** 提交反馈 */
    public void submitFeedback(String url, DeviceInfoParams params, HttpCallback<Response<Void>> callback){
        request(getApi().saveDeviceInfo(url, params), callback);
    }
}
