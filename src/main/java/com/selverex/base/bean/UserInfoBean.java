/*
 * A flat holder of public profile fields. Every field has a getter, but only username, signature,
 * gender and mobile have setters.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: the user profile from /user/info/find.out. userRole holds the role
 * digits ("2" appraiser, "3" merchant, "4" official, "5" trusted) and is tested with contains().
 */
public class UserInfoBean implements Serializable {

    public String userId;
    public String username;
    public String avatar;
    public String signature;
    /**
     * A boxed Integer, so gender can be null, unlike the primitive ratio fields, which start at
     * 0.0.
     */
    public Integer gender;
    public String mobile;
    /**
     * A contains test for 2 or 3 on the value 23 matches both the appraiser and the merchant
     * digit.
     */
    public String userRole;
    public String merchantName;
    public String merchantPicture;
    public double standardDiscountRatio;
    public double fastDiscountRatio;
    public double offlineDiscountRatio;
    public String offlineDiscountContext;
    public double stDiscountRatio;
    public String stDiscountContext;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The four setters change only this instance; nothing here saves or sends the profile.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPicture() {
        return merchantPicture;
    }

    public double getStandardDiscountRatio() {
        return standardDiscountRatio;
    }

    public double getFastDiscountRatio() {
        return fastDiscountRatio;
    }

    public double getOfflineDiscountRatio() {
        return offlineDiscountRatio;
    }

    public String getOfflineDiscountContext() {
        return offlineDiscountContext;
    }

    public double getStDiscountRatio() {
        return stDiscountRatio;
    }

    public String getStDiscountContext() {
        return stDiscountContext;
    }
}
