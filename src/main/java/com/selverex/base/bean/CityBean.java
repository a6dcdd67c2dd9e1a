/*
 * Models one area with an id, areaCode, areaName, parentId and an isChecked flag. The full
 * constructor sets every field at once. The no-argument constructor leaves the Long fields null
 * and isChecked false.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    /**
     * This is declared explicitly, so serialized instances keep a matching UID when fields change.
     * It is public, unlike the usual private form.
     */
    public static final long serialVersionUID = 5035191607571078585L;

    public Long id;
    public Long areaCode;
    public String areaName;
    public Long parentId;
    public boolean isChecked;

    public CityBean(Long id, Long areaCode, String areaName, Long parentId, boolean isChecked) {
        this.id = id;
        this.areaCode = areaCode;
        this.areaName = areaName;
        this.parentId = parentId;
        this.isChecked = isChecked;
    }

    public CityBean() {
    }

    public Long getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public Long getId() {
        return id;
    }

    /**
     * The getter is named getIsChecked rather than isChecked, so JavaBeans introspection sees a
     * property called isChecked.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setAreaCode(Long areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

}
