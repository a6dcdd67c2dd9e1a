/*
 * Holds payment state for an order: the order id, an appraise order id, the pay channel, the pay
 * order number and a status code. Every field is public, and its getter and setter read or write
 * it directly with no checks.
 */
package com.selverex.base.bean;

/**
 * 微信回调校验bean
 */
public class PaymentStateBean {

    public long getAppraiseOrderId() {
        return appraiseOrderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setAppraiseOrderId(long appraiseOrderId) {
        this.appraiseOrderId = appraiseOrderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long appraiseOrderId;
    public long orderId;//订单id
    public String payChannel;//支付渠道
    public String payOrderNo;//支付订单号
    /**
     * Any int is stored, so codes outside those listed pass through unchanged.
     */
    public int status;//支付状态0未支付 1已支付 2部分支付 3支付取消
}
