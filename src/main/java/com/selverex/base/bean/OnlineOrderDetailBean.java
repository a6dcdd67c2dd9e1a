/*
 * Holds the detail of one online appraisal order as a plain data carrier: the ordering user, the
 * appraiser and a receiving appraiser, status and stage codes, imperfection tags and remarks,
 * coupon and discount text, time values and picture lists. Every field is public and can also be
 * reached through a getter and setter that read or write it directly, with no validation,
 * conversion or side effects, so both paths see the same state. No method depends on another, so
 * calls can come in any order. The class is Serializable and serves as the element type of
 * PagerAppraisalOnlineQueueBean.
 */
package com.selverex.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A fresh instance has every reference field null, every numeric field zero and both booleans
 * false, except discountRatio, which starts at -1. Code reading a partly filled instance must cope
 * with those defaults.
 */
public class OnlineOrderDetailBean implements Serializable {
    /**
     * Holds only an id. Whether a blacklist entry exists is carried separately by existBlacklist,
     * and nothing in this class keeps the two consistent, so a caller that changes one decides
     * whether to change the other.
     */
    public long blackListId;// 黑名单id
    public long onlineOrderId;
    public String orderNumber;
    public String brandName;
    public String goodsNumber;
    public String logo;
    public String stCode;
    public long orderedUserId;
    public String orderedUser;
    public String orderedUserAvatar;
    /**
     * Declared int, unlike orderedUserId and receiveAppraiserUserId, which are long, so its getter
     * and setter also use int and only int-range ids fit.
     */
    public int appraiserUserId;
    public String appraiser;
    public String appraiserAvatar;
    /**
     * orderStatus and stageType are raw integer codes. No constants, ranges or transitions are
     * defined here, and the setters store any int as given.
     */
    public int orderStatus;
    public int stageType;
    /**
     * A single String, while imperfectTags below is a list of strings. This class never splits one
     * into the other, so the two forms can disagree if they are set separately.
     */
    public String cancelImperfectTags;
    public String cancelRemarkIntro;
    /**
     * Each list field is stored and returned by reference: a setter keeps the caller's list and
     * the getter hands back that same object, so edits made through either side show up on the
     * other. A list that was never set is null rather than empty.
     */
    public List<String> imperfectRemarkIntro;//不完美点备注说明
    public List<String> appraiseImperfectRemarkIntro;//鉴定人不完美点备注说明
    public List<ImperfectInfoTagBean> imperfectInfoTagList;//不完美类型
    public List<String>  imperfectTags;
    /**
     * The codes described for orderClass, orderAppraiseType, appraiseChannel and currentUserRole
     * are not enforced. The setters accept any int, so keeping values to those codes is up to the
     * caller.
     */
    public int orderClass;// 线上订单类型0：正常 1：转单
    public int orderAppraiseType;// 订单鉴定类型1：一次 2：二次鉴定
    public int appraiseChannel;// 1自营  2第三方
    /**
     * Stored as given; the class does not derive it from orderStatus or stageType.
     */
    public boolean cancelable;// 取消按钮显示状态
    public String couponName;// 优惠券名称
    /**
     * Kept as display text rather than a number, so any arithmetic on the amount needs the caller
     * to parse it first.
     */
    public String couponAmount;// 优惠券金额 形如-150元
    /**
     * updateTimestamp, createTimestamp, operateTimestamp and transferApplyTimestamp are plain
     * longs with no unit or clock applied here; they are only stored and returned.
     */
    public long updateTimestamp;
    public int currentUserRole;// 当前用户在订单中的角色（1客户 2鉴定人）
    /**
     * Each TimeInterval string and its matching Timestamp long are separate fields. Setting one
     * never updates the other, so a caller that changes a time has to set both to keep them in
     * step.
     */
    public String createTimeInterval;//创建时间间隔
    public long createTimestamp;// 创建时间
    public String operateTimeInterval;//操作时间
    public long operateTimestamp;// 操作时间
    public String transferApplyTimeInterval;//该订单转单申请时间
    public long transferApplyTimestamp;//该订单转单申请时间
    public String lastImperfectRemarkIntro;// 最后不完美点备注
    /**
     * Text rather than a numeric type, so no rounding, currency or sign handling happens in this
     * class.
     */
    public String appraiseCost;//鉴定人鉴定费用
    /**
     * The receiveAppraiser fields are independent of appraiser, appraiserUserId and
     * appraiserAvatar; nothing here copies or compares one set against the other.
     */
    public String receiveAppraiserAvatar;
    public String receiveAppraiserUsername;
    public long receiveAppraiserUserId;
    public String remarkIntro;// 备注
    public boolean existBlacklist;// 是否存在黑名单
    /**
     * 其它附加信息的名称
     */
    public String extraName;
    /**
     * 其它附加信息的内容
     */
    public String extraIntro;
    public List<String> orderPics;//订单图片
    public List<String> orderImperfectPics;//不完美订单图片
    /**
     * Free text stored alongside discountRatio; neither field is computed from the other.
     */
    public String discountContext;//折扣说明描述数字
    /**
     * Starts at -1 so that an instance whose ratio is never set falls into the negative,
     * no-discount case rather than reading as 0.
     */
    public int discountRatio = -1; // 折扣比例 0表示折 ，负数表示不打折

    public int getDiscountRatio() {
        return discountRatio;
    }

    /**
     * Stores any int, negative values included. No range check is made, so any negative number
     * puts the order in the no-discount case.
     */
    public void setDiscountRatio(int discountRatio) {
        this.discountRatio = discountRatio;
    }

    public String getDiscountContext() {
        return discountContext;
    }

    public void setDiscountContext(String discountContext) {
        this.discountContext = discountContext;
    }

    public long getBlackListId() {
        return blackListId;
    }

    public void setBlackListId(long blackListId) {
        this.blackListId = blackListId;
    }
    public String getReceiveAppraiserUsername() {
        return receiveAppraiserUsername;
    }

    public long getReceiveAppraiserUserId() {
        return receiveAppraiserUserId;
    }

    public void setReceiveAppraiserUserId(long receiveAppraiserUserId) {
        this.receiveAppraiserUserId = receiveAppraiserUserId;
    }

    public void setReceiveAppraiserUsername(String receiveAppraiserUsername) {
        this.receiveAppraiserUsername = receiveAppraiserUsername;
    }

    public String getReceiveAppraiserAvatar() {
        return receiveAppraiserAvatar;
    }

    public void setReceiveAppraiserAvatar(String receiveAppraiserAvatar) {
        this.receiveAppraiserAvatar = receiveAppraiserAvatar;
    }

    public String getAppraiseCost() {
        return appraiseCost;
    }

    public void setAppraiseCost(String appraiseCost) {
        this.appraiseCost = appraiseCost;
    }

    public String getLastImperfectRemarkIntro() {
        return lastImperfectRemarkIntro;
    }

    public void setLastImperfectRemarkIntro(String lastImperfectRemarkIntro) {
        this.lastImperfectRemarkIntro = lastImperfectRemarkIntro;
    }

    /**
     * Returns the list object itself, or null when it is unset. A caller that adds tags to the
     * result changes this bean's list too.
     */
    public List<ImperfectInfoTagBean> getImperfectInfoTagList() {
        return imperfectInfoTagList;
    }

    /**
     * Keeps the given list by reference, null included, so the caller's later edits to it are seen
     * through this bean.
     */
    public void setImperfectInfoTagList(List<ImperfectInfoTagBean> imperfectInfoTagList) {
        this.imperfectInfoTagList = imperfectInfoTagList;
    }

    public List<String> getImperfectTags() {
        return imperfectTags;
    }

    public void setImperfectTags(List<String> imperfectTags) {
        this.imperfectTags = imperfectTags;
    }

    public String getTransferApplyTimeInterval() {
        return transferApplyTimeInterval;
    }

    public long getTransferApplyTimestamp() {
        return transferApplyTimestamp;
    }

    public void setTransferApplyTimeInterval(String transferApplyTimeInterval) {
        this.transferApplyTimeInterval = transferApplyTimeInterval;
    }

    public void setTransferApplyTimestamp(long transferApplyTimestamp) {
        this.transferApplyTimestamp = transferApplyTimestamp;
    }

    public int getOrderAppraiseType() {
        return orderAppraiseType;
    }

    public void setOrderAppraiseType(int orderAppraiseType) {
        this.orderAppraiseType = orderAppraiseType;
    }

    public int getAppraiseChannel() {
        return appraiseChannel;
    }

    public void setAppraiseChannel(int appraiseChannel) {
        this.appraiseChannel = appraiseChannel;
    }

    public String getCreateTimeInterval() {
        return createTimeInterval;
    }

    public String getOperateTimeInterval() {
        return operateTimeInterval;
    }

    public void setCreateTimeInterval(String createTimeInterval) {
        this.createTimeInterval = createTimeInterval;
    }

    public void setOperateTimeInterval(String operateTimeInterval) {
        this.operateTimeInterval = operateTimeInterval;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getOperateTimestamp() {
        return operateTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setOperateTimestamp(long operateTimestamp) {
        this.operateTimestamp = operateTimestamp;
    }

    public String getExtraName() {
        return extraName;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public String getExtraIntro() {
        return extraIntro;
    }

    public void setExtraIntro(String extraIntro) {
        this.extraIntro = extraIntro;
    }

    public List<String> getAppraiseImperfectRemarkIntro() {
        return appraiseImperfectRemarkIntro;
    }

    public void setAppraiseImperfectRemarkIntro(List<String> appraiseImperfectRemarkIntro) {
        this.appraiseImperfectRemarkIntro = appraiseImperfectRemarkIntro;
    }

    public List<String> getOrderImperfectPics() {
        return orderImperfectPics;
    }

    public void setOrderImperfectPics(List<String> orderImperfectPics) {
        this.orderImperfectPics = orderImperfectPics;
    }


    public List<String> getImperfectRemarkIntro() {
        return imperfectRemarkIntro;
    }

    public void setImperfectRemarkIntro(List<String> imperfectRemarkIntro) {
        this.imperfectRemarkIntro = imperfectRemarkIntro;
    }

    public List<String> getOrderPics() {
        return orderPics;
    }

    public void setOrderPics(List<String> orderPics) {
        this.orderPics = orderPics;
    }

    public String getRemarkIntro() {
        return remarkIntro;
    }

    public boolean isExistBlacklist() {
        return existBlacklist;
    }

    public void setRemarkIntro(String remarkIntro) {
        this.remarkIntro = remarkIntro;
    }

    public void setExistBlacklist(boolean existBlacklist) {
        this.existBlacklist = existBlacklist;
    }

    public int getCurrentUserRole() {
        return currentUserRole;
    }

    public void setCurrentUserRole(int currentUserRole) {
        this.currentUserRole = currentUserRole;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }


    public int getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(int orderClass) {
        this.orderClass = orderClass;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStCode() {
        return stCode;
    }

    public void setStCode(String stCode) {
        this.stCode = stCode;
    }

    public long getOrderedUserId() {
        return orderedUserId;
    }

    public void setOrderedUserId(long orderedUserId) {
        this.orderedUserId = orderedUserId;
    }

    public String getOrderedUser() {
        return orderedUser;
    }

    public void setOrderedUser(String orderedUser) {
        this.orderedUser = orderedUser;
    }

    public String getOrderedUserAvatar() {
        return orderedUserAvatar;
    }


    public void setOrderedUserAvatar(String orderedUserAvatar) {
        this.orderedUserAvatar = orderedUserAvatar;
    }


    public int getAppraiserUserId() {
        return appraiserUserId;
    }

    public void setAppraiserUserId(int appraiserUserId) {
        this.appraiserUserId = appraiserUserId;
    }

    public String getAppraiser() {
        return appraiser;
    }

    public void setAppraiser(String appraiser) {
        this.appraiser = appraiser;
    }

    public String getAppraiserAvatar() {
        return appraiserAvatar;
    }

    public void setAppraiserAvatar(String appraiserAvatar) {
        this.appraiserAvatar = appraiserAvatar;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getStageType() {
        return stageType;
    }

    public void setStageType(int stageType) {
        this.stageType = stageType;
    }


    public long getOnlineOrderId() {
        return onlineOrderId;
    }

    public void setOnlineOrderId(long onlineOrderId) {
        this.onlineOrderId = onlineOrderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCancelImperfectTags() {
        return cancelImperfectTags;
    }

    public void setCancelImperfectTags(String cancelImperfectTags) {
        this.cancelImperfectTags = cancelImperfectTags;
    }

    public String getCancelRemarkIntro() {
        return cancelRemarkIntro;
    }

    public void setCancelRemarkIntro(String cancelRemarkIntro) {
        this.cancelRemarkIntro = cancelRemarkIntro;
    }


}
