package com.selverex.base.bean;

import common.library.base.data.CheckProblemDialog;

/**
 * Only fixes the element type of the generic base class.
 */
public class DiscoveryBrandListBean extends CheckProblemDialog<DiscoveryBrandBean> {

}
