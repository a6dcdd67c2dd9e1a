/*
 * The constructor fills year, month and yearMonth without checking that they agree. checked starts
 * false and is the only field with a setter.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: one month of the sale calendar strip; built on the client.
 */
public class SaleCalendarMonthBean implements Serializable {

    public int year;
    public int month;
    /**
     * Has no getter, so it is read as the public field.
     */
    public String yearMonth;
    public boolean checked;

    public SaleCalendarMonthBean(int year, int month, String yearMonth) {
        this.year = year;
        this.month = month;
        this.yearMonth = yearMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
