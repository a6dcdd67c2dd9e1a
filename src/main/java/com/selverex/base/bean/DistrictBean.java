package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: one district, shaped like CityBean.
 */
public class DistrictBean implements Serializable {

    public Long id;
    public Long areaCode;
    public String areaName;
    public Long parentId;

    public Long getId() {
        return id;
    }

    public Long getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public Long getParentId() {
        return parentId;
    }
}
