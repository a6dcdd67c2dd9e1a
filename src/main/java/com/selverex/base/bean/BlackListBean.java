/*
 * One blacklist entry: its id, the blocked user's id and name, and its creation time held two
 * ways. Nothing derives one time form from the other.
 */
package com.selverex.base.bean;

public class BlackListBean {

    /**
     * A raw long timestamp whose unit is not stated here. The createTimeInterval string below is
     * set separately and is not computed from it.
     */
    public long createTimestamp;
    public String createTimeInterval;
    public long id;
    /**
     * An int, while the entry id is a long.
     */
    public int orderedUserId;
    public String orderedUsername;

    public String getCreateTimeInterval() {
        return createTimeInterval;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getId() {
        return id;
    }

    public int getOrderedUserId() {
        return orderedUserId;
    }

    public String getOrderedUsername() {
        return orderedUsername;
    }

    public void setCreateTimeInterval(String createTimeInterval) {
        this.createTimeInterval = createTimeInterval;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrderedUserId(int orderedUserId) {
        this.orderedUserId = orderedUserId;
    }

    public void setOrderedUsername(String orderedUsername) {
        this.orderedUsername = orderedUsername;
    }


}
