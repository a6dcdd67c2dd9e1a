/*
 * A generic page holder whose getters return the public fields as set. data is null until
 * assigned, so callers check it before reading.
 */
package com.selverex.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Replacement for the missing bean: one page of a paged list, {"currentPage","pages","total","data"};
 * the Pager... and ...ListBean classes fix T.
 */
public class PageBean<T> implements Serializable {

    public int currentPage;
    public int pages;
    public int total;
    public List<T> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }
}
