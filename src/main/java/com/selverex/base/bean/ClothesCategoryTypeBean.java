/*
 * Holds one clothes category type, with id, templateId, typeName and typeLogo, in public fields
 * with pass-through accessors.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class ClothesCategoryTypeBean implements Serializable {

    /**
     * id and templateId are long, so each defaults to 0 when it is not set. The class declares no
     * serialVersionUID, so its default UID follows the fields.
     */
    public long id;
    public long templateId;
    public String typeLogo;
    public String typeName;

    public long getId() {
        return id;
    }

    public long getTemplateId() {
        return templateId;
    }

    public String getTypeLogo() {
        return typeLogo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setTypeLogo(String typeLogo) {
        this.typeLogo = typeLogo;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
