/*
 * Holds two public string fields with read-only accessors; nothing here checks that either is set.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: one banner: the image to show and the url it opens.
 */
public class BannerBean implements Serializable {

    public String image;
    public String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
