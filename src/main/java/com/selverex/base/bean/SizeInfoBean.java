/*
 * Pairs a size label with a checked flag that starts false; the setters overwrite either field
 * independently, with no validation.
 */
package com.selverex.base.bean;

public class SizeInfoBean {
    public String getSizeInfo() {
        return sizeInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSizeInfo(String sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

    public String sizeInfo;
    public boolean checked;
}
