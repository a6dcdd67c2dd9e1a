/*
 * Specializes PageBean with OnlineOrderBean elements; adds only a serialVersionUID constant.
 */
package com.selverex.base.bean;

/**
 * 鉴定工具 - 线上订单
 * 
 */
public class PagerAppraisalOnlineOrderBean extends PageBean<OnlineOrderBean> {

	public static final long serialVersionUID = -1550841661701056152L;

}
