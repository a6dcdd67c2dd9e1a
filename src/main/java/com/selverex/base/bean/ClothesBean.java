/*
 * Holds one clothes entry: name, cover image, item number, id and an appraisal quotation. The
 * fields are public, and the accessors pass values through unchanged.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class ClothesBean implements Serializable {
    /**
     * This is fixed, so serialized forms keep a matching UID after field changes.
     * getSerialVersionUID below just returns it.
     */
    public static final long serialVersionUID = 5023690537887527884L;

    public double appraiseQuotation;
    public String clothesName;
    public String coverImage;
    public long id;
    public String itemNumber;

    public double getAppraiseQuotation() {
        return appraiseQuotation;
    }

    public String getClothesName() {
        return clothesName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public long getId() {
        return id;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setAppraiseQuotation(double appraiseQuotation) {
        this.appraiseQuotation = appraiseQuotation;
    }

    public void setClothesName(String clothesName) {
        this.clothesName = clothesName;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    /**
     * This method is static, so it is no bean property accessor, and it returns the same constant
     * for every instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
