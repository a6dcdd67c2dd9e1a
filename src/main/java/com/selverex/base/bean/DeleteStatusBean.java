/*
 * Wraps a single boolean delete status, which stays false until set.
 */
package com.selverex.base.bean;

public class DeleteStatusBean {
	public boolean deleteStatus;

	public boolean isDeleteStatus() {
		return deleteStatus;
	}

	public void setDeleteStatus(boolean deleteStatus) {
		this.deleteStatus = deleteStatus;
	}
}
