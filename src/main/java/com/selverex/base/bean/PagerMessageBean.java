package com.selverex.base.bean;

import framework.web.api.data.CheckProblemDialog;

public class PagerMessageBean extends CheckProblemDialog<MessageBean> {

	/**
	 * Fixed so serialized pages stay readable when the class is recompiled.
	 */
	public static final long serialVersionUID = -4775831647439331185L;

}
