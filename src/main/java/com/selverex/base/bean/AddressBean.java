/*
 * Holds one delivery address as plain public fields, each with a getter and setter. The bean can
 * be passed through Java serialization, and every field is a String, boolean or int, so default
 * serialization writes all of them. Nothing checks or normalizes the values when they are set.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public String area;
    public String contacts;
    public String detail;
    /**
     * Read through isChecked() and written through setChecked(). The field and the method can
     * share a name because Java keeps fields and methods in separate namespaces.
     */
    public boolean isChecked;
    public String phone;
    public boolean status;
    public int userAddressId;

    public String getArea() {
        return area;
    }

    public String getContacts() {
        return contacts;
    }

    public String getDetail() {
        return detail;
    }

    public String getPhone() {
        return phone;
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isStatus() {
        return status;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }
}
