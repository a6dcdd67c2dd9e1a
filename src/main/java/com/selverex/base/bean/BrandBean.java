/*
 * Public fields with getters only. id and templateId are longs that stay 0 when unset, while the
 * name and logo stay null.
 */
package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: one appraisal brand; templateId names its photo template.
 */
public class BrandBean implements Serializable {

    public long id;
    public String brandName;
    public String brandLogo;
    public long templateId;

    public long getId() {
        return id;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public long getTemplateId() {
        return templateId;
    }
}
