package com.selverex.base.bean;

/**
 * 鉴定工具 - 线下订单
 *
 */
public class PagerAppraisalOfflineOrderBean extends PageBean<OfflineOrderBean> {

}
