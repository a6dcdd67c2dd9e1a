package app.model;

import com.selverex.base.response.Response;

import app.api.params.FeedbackParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

/**
 * Fetches configured content as a bare string.
 */
public class ContentApi extends HttpRequester {

    /** 获取配置内容 */
    public void getContent(String publicParams, FeedbackParams params, HttpCallback<Response<String>> callback){
        request(getApi().submitFeedback(publicParams, params), callback);
    }
}
