/*
 * Builds topic comment maps for posting, counting, paging, praising, replying and fetching by
 * comment. The forms with two parameters of the same shape are told apart only by their argument
 * types. A literal int third argument picks the pageSize form. A boolean picks the praise form,
 * and a String picks the reply form.
 */
package app.api.params;

public class TopicCommentParams extends BaseParams {
    public TopicCommentParams(String session, int topicType, long topicId,String commentContent) {
        put("session", session);
        put("topicType",topicType);
        put("topicId", topicId);
        put("commentContent", commentContent);
    }

    /**
     * Same keys as the posting form, but without the comment content.
     */
    public TopicCommentParams(String session, int topicType, long topicId) {
        put("session", session);
        put("topicType",topicType);
        put("topicId", topicId);
    }

    public TopicCommentParams(String session, int topicType, long topicId, long topCommentId, int pageIndex, int pageSize) {
        put("session", session);
        put("topicType",topicType);
        put("topicId", topicId);
        // A top comment id of -1 omits the key, giving top-level comments.
        if (topCommentId!=-1){
            put("topCommentId",topCommentId);
        }
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }

    /**
     * Praise for a topic sends topicType as well as topicId.
     */
    public TopicCommentParams(String session, int topicType, long topicId, boolean isPraise) {
        put("session", session);
        put("topicId", topicId);
        put("topicType", topicType);
        put("praiseStatus", isPraise);
    }

    /**
     * Praise for a comment sends the comment id under topicId and no topicType.
     */
    public TopicCommentParams(String session, long commentId, boolean isPraise) {
        put("session", session);
        put("topicId", commentId);
        put("praiseStatus", isPraise);
    }

    /**
     * A reply uses commentId, not topicId.
     */
    public TopicCommentParams(String session, long commentId, String commentContent) {
        put("session", session);
        put("commentId", commentId);
        put("commentContent", commentContent);
    }

    public TopicCommentParams(String sessionId, long commentId) {
        put("session", sessionId);
        put("commentId", commentId);
    }

    public TopicCommentParams(String sessionId, long commentId,int timeScope) {
        put("session", sessionId);
        put("commentId", commentId);
        // The int argument is sent under pageSize.
        put("pageSize", timeScope);
    }

}
