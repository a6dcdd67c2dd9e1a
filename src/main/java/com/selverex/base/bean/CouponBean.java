/*
 * Holds one coupon a user owns: its name, type, deduction, limit, validity dates and use status,
 * plus an isChecked flag for selection in a list. Fields are public, with getters and setters that
 * only read and write them, and the class is Serializable so it can be passed as a single object.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
	/**
	 * The deduction is kept as a String, so any arithmetic on it has to parse it first; null or
	 * non-numeric text is not handled here.
	 */
	public String deductCost;
	public boolean isChecked;
    public int useStatus;
	public int couponType;
	/**
	 * Both dates are raw strings; no parsing or check that beginDate comes before endDate is done
	 * here.
	 */
	public String beginDate;
	public String endDate;
	public int couponLimits;
	public long userCouponId;
	public String couponName;
	
	public String getBeginDate() {
		return beginDate;
	}
	public int getCouponLimits() {
		return couponLimits;
	}
	public String getCouponName() {
		return couponName;
	}
	public int getCouponType() {
		return couponType;
	}
	public String getDeductCost() {
		return deductCost;
	}
	public String getEndDate() {
		return endDate;
	}
	public int getUseStatus() {
		return useStatus;
	}
	public long getUserCouponId() {
		return userCouponId;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setCouponLimits(int couponLimits) {
		this.couponLimits = couponLimits;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}
	public void setDeductCost(String deductCost) {
		this.deductCost = deductCost;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setUseStatus(int useStatus) {
		this.useStatus = useStatus;
	}
	public void setUserCouponId(long userCouponId) {
		this.userCouponId = userCouponId;
	}
}
