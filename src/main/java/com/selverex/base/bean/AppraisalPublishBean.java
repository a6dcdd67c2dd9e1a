/*
 * Carries an online and an offline order id, both primitive longs that default to 0.
 */
package com.selverex.base.bean;

public class AppraisalPublishBean {
    public long onlineOrderId;
    public long offlineOrderId;
}
