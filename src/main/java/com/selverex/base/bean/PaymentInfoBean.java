/*
 * Carries a payment order number and its token data. tokenInfo is typed Object, so callers must
 * know its actual type and cast it.
 */
package com.selverex.base.bean;

/**
 * 支付订单信息
 */


public class PaymentInfoBean {
    public String payOrderNo;  //支付单号
    public Object tokenInfo;   //支付token 信息
    public String getPayOrderNo() {
        return payOrderNo;
    }
    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }
    public Object getTokenInfo() {
        return tokenInfo;
    }
    public void setTokenInfo(Object tokenInfo) {
        this.tokenInfo = tokenInfo;
    }
}
