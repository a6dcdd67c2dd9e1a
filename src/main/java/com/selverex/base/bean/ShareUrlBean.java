package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: the share link of an order, article or sale item.
 */
public class ShareUrlBean implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
