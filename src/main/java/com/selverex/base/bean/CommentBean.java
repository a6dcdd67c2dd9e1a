/*
 * Represents one comment, with its own id, author, content and times. It also holds the comment it
 * replies to (id, content, author nickname and whether that comment was deleted), the top-level
 * comment id, and the topic it sits under. Counts and flags for deleting, praising, replying and
 * reporting complete it. All accessors pass values through, and the fields are public, so either
 * route changes the same state.
 */
package com.selverex.base.bean;

public class CommentBean {

    public String commentContent;
    /**
     * commentCount is a long while praiseCount and replyCount are ints, so these counters have
     * different ranges.
     */
    public long commentCount;
    /**
     * commentId and topCommentId are long, but replyCommentId is an int, so a reply target id
     * above 2147483647 cannot be stored.
     */
    public long commentId;
    public int commentType;
    public String commentUserAvatar;
    public long commentUserId;
    //回复人昵称
    public String commentUserNickname;
    //评论时间
    public String createTimeInterval;
    /**
     * This is kept beside the preformatted createTimeInterval, but nothing here derives one from
     * the other, so setting one leaves the other unchanged.
     */
    public long createTimestamp;
    //是否可删除
    public boolean deleteAble;
    //是否已删除
    public boolean deleteStatus;
    //删除类型
    public int deleteType;
    /**
     * isChecked and isEmptyData have no setters named after the fields. setChecked and
     * setEmptyData write them, and isChecked() and isEmptyData() read them, so introspection
     * reports the properties as checked and emptyData.
     */
    public boolean isChecked;
    /**
     * This defaults to false and is independent of the other fields, which keep their defaults
     * (null Strings, 0 numbers) unless they are set.
     */
    public boolean isEmptyData;
    //是否可点赞
    public boolean praiseAble;
    public int praiseCount;
    //是否可回复
    public boolean replyAble;
    public String replyCommentContent;
    //被回复的评论是否已删除
    public boolean replyCommentDeleteStatus;
    public int replyCommentId;
    public String replyCommentUserNickname;
    public int replyCount;
    //是否可举报
    public boolean reportAble;
    //是否已被举报
    public boolean reportedMark;
    //角色
    public int role;
    //顶级评论ID
    public long topCommentId;
    /**
     * topicId is an int, topicType is an int code, and topicTitle is a String, and the bean does
     * not check that they belong to the same topic.
     */
    public int topicId;
    public String topicTitle;
    public int topicType;

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public long getCommentId() {
        return commentId;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getCommentUserAvatar() {
        return commentUserAvatar;
    }

    public long getCommentUserId() {
        return commentUserId;
    }

    public String getCommentUserNickname() {
        return commentUserNickname;
    }

    public String getCreateTimeInterval() {
        return createTimeInterval;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getReplyCommentContent() {
        return replyCommentContent;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public String getReplyCommentUserNickname() {
        return replyCommentUserNickname;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getRole() {
        return role;
    }

    public long getTopCommentId() {
        return topCommentId;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public int getTopicType() {
        return topicType;
    }

    /**
     * This is the getter for the isChecked field, and as a boolean is-getter it defines the bean
     * property checked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDeleteAble() {
        return deleteAble;
    }

    public boolean isDeleteStatus() {
        return deleteStatus;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public boolean isPraiseAble() {
        return praiseAble;
    }

    public boolean isReplyAble() {
        return replyAble;
    }

    public boolean isReplyCommentDeleteStatus() {
        return replyCommentDeleteStatus;
    }

    public boolean isReportAble() {
        return reportAble;
    }

    public boolean isReportedMark() {
        return reportedMark;
    }

    /**
     * Takes the property name checked but writes the field isChecked, so the parameter name and
     * the field name differ.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * Accepts any long, negatives included, with no range check.
     */
    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setCommentUserAvatar(String commentUserAvatar) {
        this.commentUserAvatar = commentUserAvatar;
    }

    public void setCommentUserId(long commentUserId) {
        this.commentUserId = commentUserId;
    }

    public void setCommentUserNickname(String commentUserNickname) {
        this.commentUserNickname = commentUserNickname;
    }

    public void setCreateTimeInterval(String createTimeInterval) {
        this.createTimeInterval = createTimeInterval;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    /**
     * Follows the same pattern as setChecked: the parameter is emptyData and the field is
     * isEmptyData.
     */
    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setPraiseAble(boolean praiseAble) {
        this.praiseAble = praiseAble;
    }

    /**
     * Stores the count as given, with no check against negatives or against the praiseAble flag.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setReplyAble(boolean replyAble) {
        this.replyAble = replyAble;
    }

    public void setReplyCommentContent(String replyCommentContent) {
        this.replyCommentContent = replyCommentContent;
    }

    public void setReplyCommentDeleteStatus(boolean replyCommentDeleteStatus) {
        this.replyCommentDeleteStatus = replyCommentDeleteStatus;
    }

    /**
     * Takes an int to match the field, so a long comment id passed here needs an explicit
     * narrowing cast, which keeps only the low 32 bits.
     */
    public void setReplyCommentId(int replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setReplyCommentUserNickname(String replyCommentUserNickname) {
        this.replyCommentUserNickname = replyCommentUserNickname;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setReportAble(boolean reportAble) {
        this.reportAble = reportAble;
    }

    public void setReportedMark(boolean reportedMark) {
        this.reportedMark = reportedMark;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTopCommentId(long topCommentId) {
        this.topCommentId = topCommentId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

}
