/*
 * Holds a single long count with a getter; quantity is 0 until something sets it.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: the count of completed appraisals.
 */
public class AppraisalOrderCountBean implements Serializable {

    public long quantity;

    public long getQuantity() {
        return quantity;
    }
}
