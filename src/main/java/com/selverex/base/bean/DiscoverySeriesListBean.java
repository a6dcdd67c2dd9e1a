package com.selverex.base.bean;

import common.library.base.data.CheckProblemDialog;

/**
 * Only fixes the element type of the generic base class.
 */
public class DiscoverySeriesListBean extends CheckProblemDialog<DiscoverySeriesBean> {//用于接收系列列表

}
