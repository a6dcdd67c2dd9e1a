/*
 * checked is the only mutable field, and setChecked flips it in place, so any list holding this
 * instance sees the change. id and areaName have getters only.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: one province, city or district of the area picker; checked marks
 * the picked row and is not sent by the server.
 */
public class ProvincialCityBean implements Serializable {

    public long id;
    public String areaName;
    public boolean checked;

    public long getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
