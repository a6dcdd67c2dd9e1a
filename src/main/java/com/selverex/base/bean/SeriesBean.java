/*
 * Describes one series with its id, logo and name, plus the id and name of an associated template.
 * The class is Serializable, so all five fields take part in Java serialization. Each public
 * field's getter and setter pass the value through unchanged.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class SeriesBean implements Serializable {

	public long getId() {
		return id;
	}
	public String getSeriesLogo() {
		return seriesLogo;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public long getTemplateId() {
		return templateId;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setSeriesLogo(String seriesLogo) {
		this.seriesLogo = seriesLogo;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public long id;
	public String seriesLogo;
	public String seriesName;
	public long templateId;
	public String templateName;

}
