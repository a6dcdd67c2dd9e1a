package com.selverex.base.bean;

import framework.web.api.data.CheckProblemDialog;

/**
 * 鉴定工具 - 线上订单
 * 
 */
public class PagerAppraisalOnlineOrderBean extends CheckProblemDialog<OnlineOrderBean> {

	/**
	 * Declared here although the class has no fields of its own; it fixes the serialized form of
	 * this paged list type.
	 */
	public static final long serialVersionUID = -1550841661701056152L;

}
