/*
 * Describes an appraiser profile. It holds identity and display fields, the classes and brand
 * logos they cover, queue and order counts, per-category standard and fast costs, and flags for
 * online status, blacklist presence and local selection. The bean implements Serializable with a
 * fixed serialVersionUID, so serialized copies stay readable while that number is unchanged. Every
 * field is public, and each has a getter and setter that read or write it directly. Several
 * accessors are paired with similarly named fields, for example isSelect and isOnlineStatus.
 */
package com.selverex.base.bean;

import java.io.Serializable;
import java.util.List;

public class AppraiserBean implements Serializable {

    /**
     * Fixed so that Java serialization accepts streams written earlier. Changing it makes those
     * streams fail with InvalidClassException. It is public, and getSerialVersionUID also exposes
     * it.
     */
    public static final long serialVersionUID = -1501596863155679768L;
    /**
     * Integer entries. The list reference is stored as set, so changes made through it by any
     * holder are visible to all.
     */
    public List<Integer> appraiseClass;
    public String attention;
    /**
     * Held as a long, so any fractional part is lost before it reaches this bean.
     */
    public long average;
    public List<String> brandLogo;
    /**
     * Kept alongside standardQueueCount and queueCount. Nothing here keeps the three consistent,
     * so each must be set on its own.
     */
    public int fastQueueCount;
    /**
     * 历史订单
     */
    public int historyCount;
    public int maintainCount;
    public boolean onlineStatus;
    /**
     * 待鉴定
     */
    public int pendingAppraise;
    public int queueCount;
    public String signature;
    public int standardQueueCount;
    public String userId;
    public String username;

    public String avatar;
    /**
     * Not tied to any other field. It stays false until setSelect is called, and it is serialized
     * with the rest.
     */
    public boolean isSelect;
    /**
     * A long, unlike the int counts above it.
     */
    public long total;

    /**
     * Four doubles cover standard and fast costs for sneakers and clothes, each set and read
     * independently. They default to 0.0 when not set.
     */
    public double sneakerStandardCost;
    public double sneakerFastCost;
    public double clothesStandardCost;
    public double clothesFastCost;
    /**
     * Read through isExistBlacklist. It defaults to false.
     */
    public boolean existBlacklist;

    public List<Integer> getAppraiseClass() {
        return appraiseClass;
    }

    public String getAttention() {
        return attention;
    }

    public long getAverage() {
        return average;
    }

    public List<String> getBrandLogo() {
        return brandLogo;
    }

    public int getFastQueueCount() {
        return fastQueueCount;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public int getMaintainCount() {
        return maintainCount;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public int getPendingAppraise() {
        return pendingAppraise;
    }

    public int getQueueCount() {
        return queueCount;
    }

    public String getSignature() {
        return signature;
    }

    public int getStandardQueueCount() {
        return standardQueueCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Boolean getter for isSelect. It follows the is-prefix style, like isOnlineStatus and
     * isExistBlacklist.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setAppraiseClass(List<Integer> appraiseClass) {
        this.appraiseClass = appraiseClass;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setAverage(long average) {
        this.average = average;
    }

    public void setBrandLogo(List<String> brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setFastQueueCount(int fastQueueCount) {
        this.fastQueueCount = fastQueueCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    public void setMaintainCount(int maintainCount) {
        this.maintainCount = maintainCount;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setPendingAppraise(int pendingAppraise) {
        this.pendingAppraise = pendingAppraise;
    }

    public void setQueueCount(int queueCount) {
        this.queueCount = queueCount;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStandardQueueCount(int standardQueueCount) {
        this.standardQueueCount = standardQueueCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public double getSneakerStandardCost() {
        return sneakerStandardCost;
    }

    public void setSneakerStandardCost(double sneakerStandardCost) {
        this.sneakerStandardCost = sneakerStandardCost;
    }

    public double getSneakerFastCost() {
        return sneakerFastCost;
    }

    public void setSneakerFastCost(double sneakerFastCost) {
        this.sneakerFastCost = sneakerFastCost;
    }

    public double getClothesStandardCost() {
        return clothesStandardCost;
    }

    public void setClothesStandardCost(double clothesStandardCost) {
        this.clothesStandardCost = clothesStandardCost;
    }

    public double getClothesFastCost() {
        return clothesFastCost;
    }

    public void setClothesFastCost(double clothesFastCost) {
        this.clothesFastCost = clothesFastCost;
    }

    public boolean isExistBlacklist() {
        return existBlacklist;
    }

    public void setExistBlacklist(boolean existBlacklist) {
        this.existBlacklist = existBlacklist;
    }

    /**
     * Static accessor for the serialization id. It returns the constant and reads no instance
     * state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
