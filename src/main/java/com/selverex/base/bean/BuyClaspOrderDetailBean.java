/*
 * Holds the full view of one buy-clasp order: costs and deduction text, goods data, the receiver's
 * name, phone and address, the express company, number and status, the revoke state and reason,
 * and a set of times. The pay, diverTimestamp, complete, refund and uneffective times are boxed
 * Long, so each can be null. createTimestamp is a primitive long and defaults to 0. Every accessor
 * copies the field value in or out unchanged, and the fields are also public.
 */
package com.selverex.base.bean;

public class BuyClaspOrderDetailBean {
    public double actuallyPaidCost;
    /**
     * This is a boxed Long, so code that unboxes it into a long throws NullPointerException when
     * it is null.
     */
    public Long completeTimestamp;
    public String createTimeInterval;
    public long createTimestamp;
    public double deductCost;
    /**
     * deductInfo is free text kept beside the numeric deductCost, and neither is derived from the
     * other here.
     */
    public String deductInfo;
    public Long diverTimestamp;
    public String expressCompany;
    public String expressOrder;
    public String expressStatus;
    /**
     * goodsGroupQuantity and goodsGroupSize are two separate ints, and the bean computes no
     * product or total from them.
     */
    public int goodsGroupQuantity;
    public int goodsGroupSize;
    /**
     * orderNumber is a String, separate from the numeric stSaleOrderId, so it can keep leading
     * zeros or letters.
     */
    public String orderNumber;
    public int orderStatus;
    /**
     * This is a double, though the list bean's originCost is an int, so assigning the list value
     * here widens without loss.
     */
    public double originCost;
    public Long payTimestamp;
    /**
     * The receiver fields are plain Strings, with no format check on the phone or the address.
     */
    public String receiverAddress;
    public String receiverName;
    public String receiverPhone;
    public Long refundTimestamp;
    public String revokeReason;
    /**
     * This is a primitive boolean, so a bean built without this value reads as false. revokeReason
     * is a separate String, and nothing here ties the two together.
     */
    public boolean revokeStatus;
    public String stGoodsImage;
    public String stGoodsName;
    /**
     * This is an int, while the list bean carries stSaleOrderId as a long, so ids above 2147483647
     * cannot be held here.
     */
    public int stSaleOrderId;
    public Long uneffectiveTimestamp;

    public double getActuallyPaidCost() {
        return actuallyPaidCost;
    }

    /**
     * Returns the boxed value as it is, so a null passes straight through to the caller.
     */
    public Long getCompleteTimestamp() {
        return completeTimestamp;
    }

    public String getCreateTimeInterval() {
        return createTimeInterval;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public double getDeductCost() {
        return deductCost;
    }

    public String getDeductInfo() {
        return deductInfo;
    }

    public Long getDiverTimestamp() {
        return diverTimestamp;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressOrder() {
        return expressOrder;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public int getGoodsGroupQuantity() {
        return goodsGroupQuantity;
    }

    public int getGoodsGroupSize() {
        return goodsGroupSize;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getOriginCost() {
        return originCost;
    }

    public Long getPayTimestamp() {
        return payTimestamp;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public Long getRefundTimestamp() {
        return refundTimestamp;
    }

    public String getRevokeReason() {
        return revokeReason;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans introspection exposes it as the property
     * revokeStatus.
     */
    public boolean isRevokeStatus() {
        return revokeStatus;
    }

    public String getStGoodsImage() {
        return stGoodsImage;
    }

    public String getStGoodsName() {
        return stGoodsName;
    }

    public int getStSaleOrderId() {
        return stSaleOrderId;
    }

    public Long getUneffectiveTimestamp() {
        return uneffectiveTimestamp;
    }

    public void setActuallyPaidCost(double actuallyPaidCost) {
        this.actuallyPaidCost = actuallyPaidCost;
    }

    public void setCompleteTimestamp(Long completeTimestamp) {
        this.completeTimestamp = completeTimestamp;
    }

    public void setCreateTimeInterval(String createTimeInterval) {
        this.createTimeInterval = createTimeInterval;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setDeductCost(double deductCost) {
        this.deductCost = deductCost;
    }

    public void setDeductInfo(String deductInfo) {
        this.deductInfo = deductInfo;
    }

    public void setDiverTimestamp(Long diverTimestamp) {
        this.diverTimestamp = diverTimestamp;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressOrder(String expressOrder) {
        this.expressOrder = expressOrder;
    }

    public void setExpressStatus(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public void setGoodsGroupQuantity(int goodsGroupQuantity) {
        this.goodsGroupQuantity = goodsGroupQuantity;
    }

    public void setGoodsGroupSize(int goodsGroupSize) {
        this.goodsGroupSize = goodsGroupSize;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOriginCost(double originCost) {
        this.originCost = originCost;
    }

    public void setPayTimestamp(Long payTimestamp) {
        this.payTimestamp = payTimestamp;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setRefundTimestamp(Long refundTimestamp) {
        this.refundTimestamp = refundTimestamp;
    }

    public void setRevokeReason(String revokeReason) {
        this.revokeReason = revokeReason;
    }

    public void setRevokeStatus(boolean revokeStatus) {
        this.revokeStatus = revokeStatus;
    }

    public void setStGoodsImage(String stGoodsImage) {
        this.stGoodsImage = stGoodsImage;
    }

    public void setStGoodsName(String stGoodsName) {
        this.stGoodsName = stGoodsName;
    }

    public void setStSaleOrderId(int stSaleOrderId) {
        this.stSaleOrderId = stSaleOrderId;
    }

    public void setUneffectiveTimestamp(Long uneffectiveTimestamp) {
        this.uneffectiveTimestamp = uneffectiveTimestamp;
    }

}
