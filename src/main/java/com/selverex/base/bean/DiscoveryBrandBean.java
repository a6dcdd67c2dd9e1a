/*
 * Carries the brand under brandId rather than id, unlike BrandBean, with its name and logo as
 * strings.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: one brand of the discovery gallery.
 */
public class DiscoveryBrandBean implements Serializable {

    public long brandId;
    public String brandName;
    public String brandLogo;

    public long getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }
}
