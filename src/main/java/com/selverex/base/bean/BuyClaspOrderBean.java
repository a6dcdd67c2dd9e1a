/*
 * Carries one row of a buy-clasp order list: costs, goods group counts, a status code, the goods
 * name and image, the sale order id, and the creation time twice, once as a timestamp and once as
 * a preformatted interval string. Each getter and setter reads or writes its public field with no
 * check or conversion. Nothing keeps the cost fields consistent with each other.
 */
package com.selverex.base.bean;

public class BuyClaspOrderBean {
    /**
     * This is a double, unlike originCost, so the paid amount can carry a fractional part.
     */
    public double actuallyPaidCost;
    public String createTimeInterval;
    public long createTimestamp;
    public double deductCost;
    public int goodsGroupQuantity;
    public int goodsGroupSize;
    public int orderStatus;
    /**
     * This is an int, so this row holds the original cost in whole units only, while the detail
     * bean keeps the same field as a double.
     */
    public int originCost;
    public String stGoodsImage;
    public String stGoodsName;
    /**
     * This is a long here, but the detail bean stores stSaleOrderId as an int, so copying an id
     * from this row into that type needs a narrowing cast.
     */
    public long stSaleOrderId;

    public double getActuallyPaidCost() {
        return actuallyPaidCost;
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

    public int getGoodsGroupQuantity() {
        return goodsGroupQuantity;
    }

    public int getGoodsGroupSize() {
        return goodsGroupSize;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOriginCost() {
        return originCost;
    }

    public String getStGoodsImage() {
        return stGoodsImage;
    }

    public String getStGoodsName() {
        return stGoodsName;
    }

    public long getStSaleOrderId() {
        return stSaleOrderId;
    }


    public void setActuallyPaidCost(double actuallyPaidCost) {
        this.actuallyPaidCost = actuallyPaidCost;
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

    public void setGoodsGroupQuantity(int goodsGroupQuantity) {
        this.goodsGroupQuantity = goodsGroupQuantity;
    }

    public void setGoodsGroupSize(int goodsGroupSize) {
        this.goodsGroupSize = goodsGroupSize;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOriginCost(int originCost) {
        this.originCost = originCost;
    }

    public void setStGoodsImage(String stGoodsImage) {
        this.stGoodsImage = stGoodsImage;
    }

    public void setStGoodsName(String stGoodsName) {
        this.stGoodsName = stGoodsName;
    }

    public void setStSaleOrderId(long stSaleOrderId) {
        this.stSaleOrderId = stSaleOrderId;
    }

}
