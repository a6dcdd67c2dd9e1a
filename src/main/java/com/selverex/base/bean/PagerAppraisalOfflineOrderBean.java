package com.selverex.base.bean;

import framework.web.api.data.CheckProblemDialog;

/**
 * 鉴定工具 - 线下订单
 *
 */
public class PagerAppraisalOfflineOrderBean extends CheckProblemDialog<OfflineOrderBean> {

}
