/*
 * Wraps the message calls: deleting messages, reading the delete status, and paging comment and
 * praise messages. Each is built by getApi() from a url and a MessageQueryRequest, then handed
 * with its callback to the inherited request.
 */
package app.model;

import com.selverex.base.bean.DeleteStatusBean;
import com.selverex.base.bean.PagerCommentMessageBean;
import com.selverex.base.response.Response;

import app.api.params.MessageQueryRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class CommentMessageApi extends HttpRequester {
    public void deleteMessages(String url, MessageQueryRequest requestParams, HttpCallback<Response<Void>> callback) {
        request(getApi().deleteMessage(url, requestParams), callback);
    }

    /**
     * Returns a DeleteStatusBean, while deleteMessages gets a Response with no body.
     */
    public void getDeleteStatus(String url, MessageQueryRequest requestParams, HttpCallback<Response<DeleteStatusBean>> callback) {
        request(getApi().getDeleteStatus(url, requestParams), callback);
    }

    public void getCommentMessages(String url, MessageQueryRequest requestParams, HttpCallback<Response<PagerCommentMessageBean>> callback) {
        request(getApi().getCommentMessages(url, requestParams), callback);
    }

    public void getPraiseMessages(String url, MessageQueryRequest requestParams, HttpCallback<Response<PagerCommentMessageBean>> callback) {
        request(getApi().getReplyMessages(url, requestParams), callback);
    }
}
