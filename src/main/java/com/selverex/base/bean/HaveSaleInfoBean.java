/*
 * Wraps a single boolean remindStatus flag, which stays false until set.
 */
package com.selverex.base.bean;

public class HaveSaleInfoBean {
	public boolean remindStatus;

	public boolean isRemindStatus() {
		return remindStatus;
	}

	public void setRemindStatus(boolean remindStatus) {
		this.remindStatus = remindStatus;
	}

}
