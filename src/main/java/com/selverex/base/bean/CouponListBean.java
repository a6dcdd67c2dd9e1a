/*
 * Binds PageBean's element type to CouponBean and adds nothing else.
 */
package com.selverex.base.bean;

public class CouponListBean extends PageBean<CouponBean> {

}
