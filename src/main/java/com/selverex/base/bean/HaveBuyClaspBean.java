/*
 * Wraps a single boolean exist flag, which stays false until set.
 */
package com.selverex.base.bean;

public class HaveBuyClaspBean {
	public boolean exist;

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

}
