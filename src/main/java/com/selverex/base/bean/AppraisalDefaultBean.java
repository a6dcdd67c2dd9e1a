/*
 * Pairs an AppraiserBean with a template name. Both fields are public, so the accessors are only a
 * second way to reach the same values.
 */
package com.selverex.base.bean;

public class AppraisalDefaultBean {

    public AppraiserBean appraiser;
    public String templateName;

    public AppraiserBean getAppraiser() {
        return appraiser;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setAppraiser(AppraiserBean appraiser) {
        this.appraiser = appraiser;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

}
