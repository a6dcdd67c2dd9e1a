/*
 * Holds three strings, name, phone and address, each read through a getter; none is checked or
 * formatted here.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: the storehouse that offline goods are sent to.
 */
public class KnowinStorehouseInfoBean implements Serializable {

    public String name;
    public String phone;
    public String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
