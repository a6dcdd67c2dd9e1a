/*
 * Describes one third-party account binding: account type, bind status and account string. The
 * one-argument constructor presets only the type.
 */
package com.selverex.base.bean;

public class ThirdAccountInfoBean {
    public Integer accountType;
    public int bindStatus;
    public String thirdAccount;

    public ThirdAccountInfoBean(Integer accountType) {
        this.accountType = accountType;
    }

    public ThirdAccountInfoBean() {
    }

    public Integer getAccountType() {
        return accountType;
    }

    public Integer getBindStatus() {
        return bindStatus;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws a
     * NullPointerException; getBindStatus boxes the value back.
     */
    public void setBindStatus(Integer integer) {
        this.bindStatus = integer;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }
}
