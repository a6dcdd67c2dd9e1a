/*
 * Holds one clothes attribute, with its name, id and templateId, in public fields with
 * pass-through accessors. It is Serializable but declares no serialVersionUID, so its default UID
 * follows the class shape.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class ClothesAttributeBean implements Serializable {

    public String attributeName;
    public long id;
    public long templateId;

    public String getAttributeName() {
        return attributeName;
    }

    public long getId() {
        return id;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

}
