/*
 * Submits feedback about an item not yet listed, and the reply is a String payload delivered
 * through the callback.
 */
package app.model;

import com.selverex.base.response.Response;

import app.api.params.FeedbackParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class ContentApi extends HttpRequester {

    /** 提交未收录商品反馈 */
    public void submitItemFeedback(String url, FeedbackParams params, HttpCallback<Response<String>> callback){
        request(getApi().submitFeedback(url, params), callback);
    }
}
