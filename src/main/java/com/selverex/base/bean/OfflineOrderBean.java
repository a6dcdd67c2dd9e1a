/*
 * Summarises one offline order: item and brand text, a logo string, tag and season flags, ids,
 * status and class codes, and creation and invalidation times. All fields are public, and each
 * getter or setter only reads or assigns one field, so no value is validated or derived here.
 */
package com.selverex.base.bean;

public class OfflineOrderBean {

    public boolean containTag;
    public String logo;
    public String sizeInfo;
    public String extraName;
    public String itemName;
    public String brandName;

    /**
     * itemId and offlineOrderId are int here, while OfflineOrderDetailBean stores them as long, so
     * moving an id from the detail bean into this one needs a narrowing cast.
     */
    public int itemId;
    public int offlineOrderId;
    /**
     * orderStatus and orderClass are plain int codes with no constants or checks here; unset, they
     * read as 0.
     */
    public int orderStatus;
    public long createTimestamp;
    public long invalidationTimestamp;
    public String createTimeInterval;
    public boolean inSeason;
    public String goodsNumber;
    public int orderClass;

    public boolean isContainTag() {
        return containTag;
    }

    public void setContainTag(boolean containTag) {
        this.containTag = containTag;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSizeInfo() {
        return sizeInfo;
    }

    public void setSizeInfo(String sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

    public String getExtraName() {
        return extraName;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getOfflineOrderId() {
        return offlineOrderId;
    }

    public void setOfflineOrderId(int offlineOrderId) {
        this.offlineOrderId = offlineOrderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * createTimestamp is a long epoch value and createTimeInterval is a separate preformatted
     * string; setting one leaves the other unchanged.
     */
    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    /**
     * invalidationTimestamp reads 0 when it was never set.
     */
    public long getInvalidationTimestamp() {
        return invalidationTimestamp;
    }

    public void setInvalidationTimestamp(long invalidationTimestamp) {
        this.invalidationTimestamp = invalidationTimestamp;
    }

    public String getCreateTimeInterval() {
        return createTimeInterval;
    }

    public void setCreateTimeInterval(String createTimeInterval) {
        this.createTimeInterval = createTimeInterval;
    }

    public boolean isInSeason() {
        return inSeason;
    }

    /**
     * inSeason is a primitive, so it defaults to false and cannot be null.
     */
    public void setInSeason(boolean inSeason) {
        this.inSeason = inSeason;
    }

    /**
     * goodsNumber is kept as text rather than as a number, so leading zeros or letters in it are
     * preserved.
     */
    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public int getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(int orderClass) {
        this.orderClass = orderClass;
    }
}
