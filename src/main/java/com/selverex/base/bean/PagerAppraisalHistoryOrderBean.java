/*
 * Binds PageBean to OnlineOrderBean, adding only a fixed serialVersionUID constant.
 */
package com.selverex.base.bean;

/**
 * 鉴定工具 - 近期鉴定及通知订单
 *
 */
public class PagerAppraisalHistoryOrderBean extends PageBean<OnlineOrderBean> {

	public static final long serialVersionUID = -7965116126588847616L;

}
