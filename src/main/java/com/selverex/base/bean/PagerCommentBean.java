/*
 * Specializes PageBean for CommentBean elements and declares no members itself.
 */
package com.selverex.base.bean;

public class PagerCommentBean extends PageBean<CommentBean> {

}
