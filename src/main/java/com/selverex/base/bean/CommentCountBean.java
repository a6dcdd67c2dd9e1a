/*
 * Wraps a single long comment count that is read and written through plain accessors.
 */
package com.selverex.base.bean;

public class CommentCountBean {

    public long commentCount;

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

}
