/*
 * Wraps the topic comment and reply calls. Each method builds one call through getApi() from the
 * url and parameters and hands it to the inherited request, which reports to a callback typed with
 * the expected Response body. Creating, replying, deleting, counting, paging and liking take
 * TopicCommentParams, while loading report reasons and reporting take ReportCommentParams. The
 * class holds no fields of its own, so its methods can be called in any order.
 */
package app.model;

import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.response.Response;

import app.api.params.ReportCommentParams;
import app.api.params.TopicCommentParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

/**
 * 话题，评论，回复请求类
 */
public class CommentActionApi extends HttpRequester {

    /**
     * createComment and createReply both call the same submitTopicComment call; the request path
     * tells them apart.
     */
    public void createComment(String url, TopicCommentParams requestParams, HttpCallback<Response<Void>> callback) {
        request(getApi().submitTopicComment(url, requestParams), callback);
    }

    /**
     * Same call as createComment.
     */
    public void createReply(String url, TopicCommentParams requestParams, HttpCallback<Response<Void>> callback) {
        request(getApi().submitTopicComment(url, requestParams), callback);
    }

    /**
     * Deletes a comment using the topic-comment parameters.
     */
    public void deleteComment(String url, TopicCommentParams requestParams, HttpCallback<Response<Void>> callback) {
        request(getApi().deleteTopicComment(url, requestParams), callback);
    }

    public void getCommentCount(String url, TopicCommentParams requestParams, HttpCallback<Response<CommentCountBean>> callback) {
        request(getApi().getCommentCount(url, requestParams), callback);
    }

    /**
     * Pages the comments of a topic through getTopicComments; getCommentList returns the same
     * PagerCommentBean shape, but from getCommentReplies.
     */
    public void getCommentPage(String url, TopicCommentParams requestParams, HttpCallback<Response<PagerCommentBean>> callback) {
        request(getApi().getTopicComments(url, requestParams), callback);
    }

    /**
     * Sends the likeTopicComment call; the Response carries no body.
     */
    public void replyComment(String url, TopicCommentParams requestParams, HttpCallback<Response<Void>> callback) {
        request(getApi().likeTopicComment(url, requestParams), callback);
    }

    public void getCommentList(String url, TopicCommentParams requestParams, HttpCallback<Response<PagerCommentBean>> callback) {
        request(getApi().getCommentReplies(url, requestParams), callback);
    }

    /**
     * Loads the list of reasons, each a CancelOrReportReasonList, and takes the same parameter
     * type as reportComment.
     */
    public void getCancelOrReportReasons(String url, ReportCommentParams requestParams, HttpCallback<Response<List<CancelOrReportReasonList>>> callback) {
        request(getApi().getReportReasons(url, requestParams), callback);
    }

    /**
     * Reports a comment with the chosen reason. The response carries no body.
     */
    public void reportComment(String url, ReportCommentParams requestParams, HttpCallback<Response<Void>> callback) {
        request(getApi().reportComment(url, requestParams), callback);
    }
}
