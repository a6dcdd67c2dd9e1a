package com.selverex.base.bean;

import framework.web.api.data.CheckProblemDialog;

/**
 * Pages of full order details rather than the OnlineOrderBean used by the other appraisal pagers.
 */
public class PagerAppraisalOnlineQueueBean extends CheckProblemDialog<OnlineOrderDetailBean> {

}
