/*
 * Holds three independent booleans, one per coupon kind, each false until set; a true in one says
 * nothing about the other two.
 */
package com.selverex.base.bean;

public class HaveUsedCouponBean {
	public boolean fastCoupon;//用户是否使用否闪购优惠券
	public boolean offlineCoupon;//用户是否使用否线下优惠券
	public boolean standardCoupon;//用户是否使用否商城优惠券

	public boolean isFastCoupon() {
		return fastCoupon;
	}

	public boolean isOfflineCoupon() {
		return offlineCoupon;
	}

	public boolean isStandardCoupon() {
		return standardCoupon;
	}

	public void setFastCoupon(boolean fastCoupon) {
		this.fastCoupon = fastCoupon;
	}

	public void setOfflineCoupon(boolean offlineCoupon) {
		this.offlineCoupon = offlineCoupon;
	}

	public void setStandardCoupon(boolean standardCoupon) {
		this.standardCoupon = standardCoupon;
	}

}
