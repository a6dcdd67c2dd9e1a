/*
 * Holds one online appraisal order: item, brand and logo text, the appraiser, channel, status,
 * result and view-count values, and create, appraise, update and invalidation times. Most of these
 * times are kept as a long timestamp alongside a preformatted interval string. Every field is
 * public and each accessor reads or assigns it directly, so nothing ties a timestamp to its
 * interval text or checks the range of a code.
 */
package com.selverex.base.bean;

/**
 * 在线类别包门订单 实体类
 * */
public class OnlineOrderBean {

    //订单类型
    public long orderAppraiseType;
    //评价时间戳
    public long appraiseTimestamp;
    //创建时间戳
    public long createTimestamp;


    //评价时间间隔
    public String appraiseTimeInterval;
    //创建时间间隔
    public String createTimeInterval;


    //评估师
    public String appraiser;
    //品牌名称
    public String brandName;
    //商品logo
    public String logo;
    //商品额外信息
    public String extraName;

    //订单结果
    public int orderResult;


    //操作时间间隔
    public String operateTimeInterval;

    //查看数目
    public int viewNum;
    //评估渠道
    public int appraiseChannel;

    //订单状态
    public int orderStatus;

    //在线订单ID
    public long onlineOrderId;

    //失效类型
    public int invalidationType;
    //失效时间戳
    public long invalidationTimestamp;

    //更新时间戳
    public long updateTimestamp;
    //更新时间间隔
    public String updateTimeInterval;


    /**
     * appraiseChannel, orderStatus, orderResult, invalidationType and viewNum are int, so a bean
     * that was never filled reads 0 for each.
     */
    public int getAppraiseChannel() {
        return appraiseChannel;
    }

    public String getAppraiseTimeInterval() {
        return appraiseTimeInterval;
    }

    public long getAppraiseTimestamp() {
        return appraiseTimestamp;
    }

    public String getAppraiser() {
        return appraiser;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCreateTimeInterval() {
        return createTimeInterval;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getExtraName() {
        return extraName;
    }

    public long getInvalidationTimestamp() {
        return invalidationTimestamp;
    }

    public int getInvalidationType() {
        return invalidationType;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * onlineOrderId is a long, so ids beyond the int range fit without loss.
     */
    public long getOnlineOrderId() {
        return onlineOrderId;
    }

    /**
     * operateTimeInterval has no matching timestamp field; it is text only.
     */
    public String getOperateTimeInterval() {
        return operateTimeInterval;
    }

    /**
     * orderAppraiseType is a long although the other code fields are int, so assigning it to an
     * int needs an explicit cast.
     */
    public long getOrderAppraiseType() {
        return orderAppraiseType;
    }

    public int getOrderResult() {
        return orderResult;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getUpdateTimeInterval() {
        return updateTimeInterval;
    }

    /**
     * updateTimestamp and updateTimeInterval are set separately; updating one leaves the other as
     * it was.
     */
    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    /**
     * viewNum is an int count with no lower bound enforced here; setViewNum stores negative values
     * as given.
     */
    public int getViewNum() {
        return viewNum;
    }

    public void setAppraiseChannel(int appraiseChannel) {
        this.appraiseChannel = appraiseChannel;
    }

    public void setAppraiseTimeInterval(String appraiseTimeInterval) {
        this.appraiseTimeInterval = appraiseTimeInterval;
    }

    /**
     * Stores the long as given; appraiseTimeInterval is not recomputed.
     */
    public void setAppraiseTimestamp(long appraiseTimestamp) {
        this.appraiseTimestamp = appraiseTimestamp;
    }

    public void setAppraiser(String appraiser) {
        this.appraiser = appraiser;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCreateTimeInterval(String createTimeInterval) {
        this.createTimeInterval = createTimeInterval;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    /**
     * invalidationTimestamp goes with invalidationType, but the two are set separately.
     */
    public void setInvalidationTimestamp(long invalidationTimestamp) {
        this.invalidationTimestamp = invalidationTimestamp;
    }

    public void setInvalidationType(int invalidationType) {
        this.invalidationType = invalidationType;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Takes a long id, with no check for zero or negative values.
     */
    public void setOnlineOrderId(long onlineOrderId) {
        this.onlineOrderId = onlineOrderId;
    }

    public void setOperateTimeInterval(String operateTimeInterval) {
        this.operateTimeInterval = operateTimeInterval;
    }

    /**
     * Takes a long to match the field; an int argument widens automatically.
     */
    public void setOrderAppraiseType(long orderAppraiseType) {
        this.orderAppraiseType = orderAppraiseType;
    }

    public void setOrderResult(int orderResult) {
        this.orderResult = orderResult;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setUpdateTimeInterval(String updateTimeInterval) {
        this.updateTimeInterval = updateTimeInterval;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
