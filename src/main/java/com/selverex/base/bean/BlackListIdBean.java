/*
 * Holds one long id, 0 until assigned, with a getter.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: the id of a new blacklist entry.
 */
public class BlackListIdBean implements Serializable {

    public long id;

    public long getId() {
        return id;
    }
}
