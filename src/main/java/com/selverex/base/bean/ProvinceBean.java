package com.selverex.base.bean;

/**
 * Replacement for the missing bean: one province, with CityBean's fields.
 */
public class ProvinceBean extends CityBean {
}
