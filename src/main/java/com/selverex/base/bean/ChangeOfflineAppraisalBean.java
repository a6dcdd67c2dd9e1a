/*
 * Describes one item in an offline appraisal change: brand, item and extra names, goods number,
 * id, logo, and the appraisal quotation as a double. It implements Serializable without declaring
 * serialVersionUID. The JVM therefore derives one from the class shape, and adding or removing
 * fields changes it.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class ChangeOfflineAppraisalBean implements Serializable {

    /**
     * This is a double, so quotation amounts are binary floating point, and sums of them can carry
     * rounding error.
     */
    public double appraiseQuotation;
    public String brandName;
    public String extraName;
    public String goodsNumber;
    public int id;
    public String itemName;
    public String logo;

    public double getAppraiseQuotation() {
        return appraiseQuotation;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getExtraName() {
        return extraName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public int getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLogo() {
        return logo;
    }

    public void setAppraiseQuotation(double appraiseQuotation) {
        this.appraiseQuotation = appraiseQuotation;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}
