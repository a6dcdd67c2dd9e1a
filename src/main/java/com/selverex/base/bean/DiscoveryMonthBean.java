package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: one month of the sale calendar home list; no field is read.
 */
public class DiscoveryMonthBean implements Serializable {

}
