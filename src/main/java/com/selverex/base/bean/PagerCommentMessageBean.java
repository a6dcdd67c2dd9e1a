/*
 * Specializes PageBean for CommentMessageBean elements; the class body is empty.
 */
package com.selverex.base.bean;

public class PagerCommentMessageBean extends PageBean<CommentMessageBean> {}
