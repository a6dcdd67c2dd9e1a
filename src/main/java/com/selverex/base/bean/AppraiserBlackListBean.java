/*
 * Wraps one BlackListsBean page of blacklist entries together with a separate int totalCount.
 * Nothing links totalCount to the page's own total field.
 */
package com.selverex.base.bean;

public class AppraiserBlackListBean {

    public BlackListsBean blacklistInfoResults;
    public int totalCount;

    public BlackListsBean getBlacklistInfoResults() {
        return blacklistInfoResults;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBlacklistInfoResults(BlackListsBean blacklistInfoResults) {
        this.blacklistInfoResults = blacklistInfoResults;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
