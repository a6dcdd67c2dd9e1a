/*
 * Holds the full detail of one offline order: item and brand, order and logistics numbers, normal
 * and abnormal contact sets, coupon and discount data, appraisal cost, remarks, and several event
 * times. Most times appear twice, as a long value and as a preformatted interval string, and
 * nothing here keeps each pair in step. All fields are public and every accessor just reads or
 * assigns its field, so values stay exactly as set. It shares the item, brand, status, class, tag
 * and season fields with OfflineOrderBean, though its ids are long.
 */
package com.selverex.base.bean;

/**
 * 线下类别包门订单详情实体类
 * */
public class OfflineOrderDetailBean {

    public String logisticsStatus;
    public String extraName;

    /**
     * payExpireTimestamp and payExpireTime are two separate long fields with their own accessors;
     * setting one does not change the other.
     */
    public long payExpireTimestamp;
    public long payExpireTime;
    /**
     * completeTime is a long paired with the completeTimeInterval text further down; like the
     * other primitives, it reads 0 when never set.
     */
    public long completeTime;
    public String sizeInfo;
    public String brandName;
    /**
     * The abnormal fields form one contact set (contacts, address, phone) and the normal fields
     * below form another; each is a separate String and may be null on its own.
     */
    public String abnormalContacts;
    public String abnormalAddress;
    public String abnormalPhone;
    /**
     * appraiseCost, like couponAmount, is held as text, so callers must parse it before doing any
     * arithmetic.
     */
    public String appraiseCost;
    /**
     * Starts at -1 instead of the int default 0, so a bean whose ratio was never assigned reads -1
     * and can be told apart from one set to 0; setDiscountRatio overwrites it without any range
     * check.
     */
    public int discountRatio = -1;
    public String discountContext;
    /**
     * imperfectTags is a single String, not a list; this class does no splitting.
     */
    public String imperfectTags;

    public String remarkIntro;
    public String orderNumber;
    /**
     * officialLogisticsTime and userLogisticsTime are longs, each with its own interval string;
     * the two pairs are independent.
     */
    public long officialLogisticsTime;
    public String userLogisticsTimeInterval;
    public long userLogisticsTime;
    public String couponAmount;
    /**
     * receiptConfirm is a primitive boolean and reads false until set.
     */
    public boolean receiptConfirm;
    public String logisticsNumber;
    public String officialLogisticsTimeInterval;
    public String completeTimeInterval;
    public long invalidationTimestamp;
    public String invalidationTimeInterval;

    public String itemName;
    public String goodsNumber;
    public String normalAddress;
    public String normalContacts;
    public String normalPhone;
    public String couponName;

    /**
     * offlineOrderId and itemId are long here but int in OfflineOrderBean, so copying either into
     * that bean needs a narrowing cast, which drops high bits for values beyond the int range.
     */
    public long offlineOrderId;
    public long itemId;
    /**
     * orderStatus and orderClass are int codes with no constants or checks here; an unset bean
     * returns 0 for both.
     */
    public int orderStatus;
    public int orderClass;
    public long createTimestamp;
    public String createTimeInterval;
    public boolean inSeason;
    public boolean containTag;

    public String logo;

    public String getAbnormalAddress() {
        return abnormalAddress;
    }

    public String getAbnormalContacts() {
        return abnormalContacts;
    }

    public String getAbnormalPhone() {
        return abnormalPhone;
    }

    public String getAppraiseCost() {
        return appraiseCost;
    }

    public String getBrandName() {
        return brandName;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public String getCompleteTimeInterval() {
        return completeTimeInterval;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCreateTimeInterval() {
        return createTimeInterval;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getDiscountContext() {
        return discountContext;
    }

    /**
     * Returns -1 unless a ratio was stored, because of the field initializer.
     */
    public int getDiscountRatio() {
        return discountRatio;
    }

    public String getExtraName() {
        return extraName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getImperfectTags() {
        return imperfectTags;
    }

    public String getInvalidationTimeInterval() {
        return invalidationTimeInterval;
    }

    public long getInvalidationTimestamp() {
        return invalidationTimestamp;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public String getLogo() {
        return logo;
    }

    public String getNormalAddress() {
        return normalAddress;
    }

    public String getNormalContacts() {
        return normalContacts;
    }

    public String getNormalPhone() {
        return normalPhone;
    }

    public long getOfficialLogisticsTime() {
        return officialLogisticsTime;
    }

    public String getOfficialLogisticsTimeInterval() {
        return officialLogisticsTimeInterval;
    }

    public long getOfflineOrderId() {
        return offlineOrderId;
    }

    public int getOrderClass() {
        return orderClass;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Getter for payExpireTime; payExpireTimestamp has its own getter just below, and the two
     * values may differ.
     */
    public long getPayExpireTime() {
        return payExpireTime;
    }

    public long getPayExpireTimestamp() {
        return payExpireTimestamp;
    }

    public String getRemarkIntro() {
        return remarkIntro;
    }

    public String getSizeInfo() {
        return sizeInfo;
    }

    public long getUserLogisticsTime() {
        return userLogisticsTime;
    }

    public String getUserLogisticsTimeInterval() {
        return userLogisticsTimeInterval;
    }

    public boolean isContainTag() {
        return containTag;
    }

    public boolean isInSeason() {
        return inSeason;
    }

    public boolean isReceiptConfirm() {
        return receiptConfirm;
    }

    public void setAbnormalAddress(String abnormalAddress) {
        this.abnormalAddress = abnormalAddress;
    }

    public void setAbnormalContacts(String abnormalContacts) {
        this.abnormalContacts = abnormalContacts;
    }

    public void setAbnormalPhone(String abnormalPhone) {
        this.abnormalPhone = abnormalPhone;
    }

    public void setAppraiseCost(String appraiseCost) {
        this.appraiseCost = appraiseCost;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setCompleteTimeInterval(String completeTimeInterval) {
        this.completeTimeInterval = completeTimeInterval;
    }

    public void setContainTag(boolean containTag) {
        this.containTag = containTag;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCreateTimeInterval(String createTimeInterval) {
        this.createTimeInterval = createTimeInterval;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setDiscountContext(String discountContext) {
        this.discountContext = discountContext;
    }

    /**
     * Accepts any int, so writing -1 back makes the bean look as if no ratio had been set.
     */
    public void setDiscountRatio(int discountRatio) {
        this.discountRatio = discountRatio;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setImperfectTags(String imperfectTags) {
        this.imperfectTags = imperfectTags;
    }

    public void setInSeason(boolean inSeason) {
        this.inSeason = inSeason;
    }

    public void setInvalidationTimeInterval(String invalidationTimeInterval) {
        this.invalidationTimeInterval = invalidationTimeInterval;
    }

    public void setInvalidationTimestamp(long invalidationTimestamp) {
        this.invalidationTimestamp = invalidationTimestamp;
    }

    /**
     * Takes a long to match the field; passing an int from OfflineOrderBean widens it without
     * loss.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    public void setLogisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNormalAddress(String normalAddress) {
        this.normalAddress = normalAddress;
    }

    public void setNormalContacts(String normalContacts) {
        this.normalContacts = normalContacts;
    }

    public void setNormalPhone(String normalPhone) {
        this.normalPhone = normalPhone;
    }

    public void setOfficialLogisticsTime(long officialLogisticsTime) {
        this.officialLogisticsTime = officialLogisticsTime;
    }

    public void setOfficialLogisticsTimeInterval(String officialLogisticsTimeInterval) {
        this.officialLogisticsTimeInterval = officialLogisticsTimeInterval;
    }

    /**
     * Takes a long; an int id from OfflineOrderBean widens here without loss, unlike the opposite
     * direction.
     */
    public void setOfflineOrderId(long offlineOrderId) {
        this.offlineOrderId = offlineOrderId;
    }

    public void setOrderClass(int orderClass) {
        this.orderClass = orderClass;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayExpireTime(long payExpireTime) {
        this.payExpireTime = payExpireTime;
    }

    public void setPayExpireTimestamp(long payExpireTimestamp) {
        this.payExpireTimestamp = payExpireTimestamp;
    }

    public void setReceiptConfirm(boolean receiptConfirm) {
        this.receiptConfirm = receiptConfirm;
    }

    public void setRemarkIntro(String remarkIntro) {
        this.remarkIntro = remarkIntro;
    }

    public void setSizeInfo(String sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

    public void setUserLogisticsTime(long userLogisticsTime) {
        this.userLogisticsTime = userLogisticsTime;
    }

    /**
     * Stores only the interval text; userLogisticsTime is not updated from it.
     */
    public void setUserLogisticsTimeInterval(String userLogisticsTimeInterval) {
        this.userLogisticsTimeInterval = userLogisticsTimeInterval;
    }
}
