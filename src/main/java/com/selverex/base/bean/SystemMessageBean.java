/*
 * Carries two display flags, isShow and isChecked, both false until set. The accessor names drop
 * the is prefix from the field names.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {

	public boolean isChecked() {
		return isChecked;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public boolean isShow;
	public boolean isChecked;

}
