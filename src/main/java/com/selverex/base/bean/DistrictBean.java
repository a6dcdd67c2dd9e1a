package com.selverex.base.bean;

/**
 * Replacement for the missing bean: one district, with CityBean's fields.
 */
public class DistrictBean extends CityBean {
}
