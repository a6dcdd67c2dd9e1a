/*
 * Holds the image address as url, with a getter and nothing else.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: one detail image of a gallery item.
 */
public class DiscoveryDetailImgBean implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
