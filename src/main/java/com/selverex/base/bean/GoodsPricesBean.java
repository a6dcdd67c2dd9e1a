/*
 * Holds one price entry for a goods item: a group size, a double price and a price id. It is
 * Serializable and declares an empty no-argument constructor.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class GoodsPricesBean implements Serializable {
	
	public GoodsPricesBean() {
	}
	public long goodsGroupSize;
	public double goodsPrice;
	public long stGoodsPriceId;
	
	public long getGoodsGroupSize() {
		return goodsGroupSize;
	}
	public double getGoodsPrice() {
		return goodsPrice;
	}
	public long getStGoodsPriceId() {
		return stGoodsPriceId;
	}
	public void setGoodsGroupSize(long goodsGroupSize) {
		this.goodsGroupSize = goodsGroupSize;
	}
	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public void setStGoodsPriceId(long stGoodsPriceId) {
		this.stGoodsPriceId = stGoodsPriceId;
	}
	
}
