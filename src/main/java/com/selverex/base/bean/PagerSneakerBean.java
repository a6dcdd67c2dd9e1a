package com.selverex.base.bean;

import framework.web.api.data.CheckProblemDialog;

public class PagerSneakerBean extends CheckProblemDialog<SneakerBean> {

	/**
	 * Fixed so serialized pages stay readable when the class is recompiled.
	 */
	public static final long serialVersionUID = 6442579852246260440L;

}
