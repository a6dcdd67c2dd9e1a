/*
 * Wraps a single sale order id, exposed as a public field and accessors.
 */
package com.selverex.base.bean;

public class SaleOrderBean {
	public long getStSaleOrderId() {
		return stSaleOrderId;
	}
	public void setStSaleOrderId(long stSaleOrderId) {
		this.stSaleOrderId = stSaleOrderId;
	}
	public long stSaleOrderId;
}
