package com.selverex.base.bean;

import framework.web.api.data.CheckProblemDialog;

/**
 * Paged list of CommentMessageBean with no fields of its own.
 */
public class PagerCommentMessageBean extends CheckProblemDialog<CommentMessageBean> {}
