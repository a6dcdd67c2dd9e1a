/*
 * Describes a purchasable goods item: name, detail, image list, price list, minimum price, id and
 * discount information. The bean can be passed through Java serialization. The discount ratio and
 * effective amount start at negative defaults rather than zero. Their setters take boxed values,
 * while their getters return primitives.
 */
package com.selverex.base.bean;

import java.io.Serializable;
import java.util.List;

public class BuyClaspBean implements Serializable{
    public String buyDiscountContext;
    /**
     * Starts at -1 instead of 0, so a bean whose ratio was never set reads differently from one
     * set to 0.
     */
    public int buyDiscountRatio = -1;
    /**
     * Starts at -1.1. It keeps that value until setBuyEffectiveAmount is called.
     */
    public double buyEffectiveAmount =-1.1;
    public String goodsDetail;
    public List<String> goodsImages;
    public String goodsName;
    public List<GoodsPricesBean> goodsPrices;
    public double minimumPrice;
    public long stGoodsId;


    public String getBuyDiscountContext() {
        return buyDiscountContext;
    }

    public int getBuyDiscountRatio() {
        return buyDiscountRatio;
    }

    public double getBuyEffectiveAmount() {
        return buyEffectiveAmount;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<GoodsPricesBean> getGoodsPrices() {
        return goodsPrices;
    }

    public double getMinimumPrice() {
        return minimumPrice;
    }

    public long getStGoodsId() {
        return stGoodsId;
    }

    public void setBuyDiscountContext(String buyDiscountContext) {
        this.buyDiscountContext = buyDiscountContext;
    }

    /**
     * Takes an Integer that is unboxed into the int field. Passing null throws
     * NullPointerException here instead of storing anything.
     */
    public void setBuyDiscountRatio(Integer buyDiscountRatio) {
        this.buyDiscountRatio = buyDiscountRatio;
    }

    /**
     * Takes a Double that is unboxed into the double field. A null argument throws
     * NullPointerException.
     */
    public void setBuyEffectiveAmount(Double buyEffectiveAmount) {
        this.buyEffectiveAmount = buyEffectiveAmount;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void setGoodsImages(List<String> goodsImages) {
        this.goodsImages = goodsImages;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrices(List<GoodsPricesBean> goodsPrices) {
        this.goodsPrices = goodsPrices;
    }

    /**
     * Unlike the two discount setters, this one takes a primitive, so null cannot reach it.
     */
    public void setMinimumPrice(double minimumPrice) {
        this.minimumPrice = minimumPrice;
    }

    public void setStGoodsId(long stGoodsId) {
        this.stGoodsId = stGoodsId;
    }
}
