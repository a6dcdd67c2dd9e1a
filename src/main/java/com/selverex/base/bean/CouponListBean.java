package com.selverex.base.bean;

import common.library.base.data.CheckProblemDialog;

/**
 * All of the behaviour lives in the generic base class; this subclass only fixes the element type
 * to CouponBean.
 */
public class CouponListBean extends CheckProblemDialog<CouponBean> {

}
