package com.selverex.base.bean;

import framework.web.api.data.CheckProblemDialog;

public class PagerClothesBean extends CheckProblemDialog<ClothesBean> {

	/**
	 * Fixed so serialized pages stay readable when the class is recompiled.
	 */
	public static final long serialVersionUID = 125091441898865205L;

}
