/*
 * Despite the name, one instance is one reason; presenters receive a List of them.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: one cancel or report reason; name is shown and sent back.
 */
public class CancelOrReportReasonList implements Serializable {

    public String name;

    public String getName() {
        return name;
    }
}
