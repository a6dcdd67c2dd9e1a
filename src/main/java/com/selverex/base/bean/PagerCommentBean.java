package com.selverex.base.bean;

import framework.web.api.data.CheckProblemDialog;

/**
 * Paged list of CommentBean with no fields of its own.
 */
public class PagerCommentBean extends CheckProblemDialog<CommentBean> {

}
