/*
 * Wraps a single url string with a getter; the page itself is not held here.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: the url of an html text page (agreements, notes, tutorials).
 */
public class CommHtmlTextBean implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
