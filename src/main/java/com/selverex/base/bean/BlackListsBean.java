/*
 * One page of BlackListBean entries, with the current page number, the page count and the overall
 * total. Nothing checks that currentPage is within pages or that data matches total.
 */
package com.selverex.base.bean;

import java.util.List;

public class BlackListsBean {

    public int currentPage;
    /**
     * Null until set. An empty page may arrive as an empty list or as null.
     */
    public List<BlackListBean> data;
    public int pages;
    public int total;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<BlackListBean> getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<BlackListBean> data) {
        this.data = data;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
