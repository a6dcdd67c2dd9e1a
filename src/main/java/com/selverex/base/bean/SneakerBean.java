/*
 * Describes one sneaker with its int id, name, item number, brand and series names, cover image
 * and an appraisal quotation. The class is Serializable, with public fields and pass-through
 * getters and setters that apply no checks.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class SneakerBean implements Serializable {

	public double getAppraiseQuotation() {
		return appraiseQuotation;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getCoverImage() {
		return coverImage;
	}
	public int getId() {
		return id;
	}
	public String getItemNumber() {
		return itemNumber;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public String getSneakerName() {
		return sneakerName;
	}
	public void setAppraiseQuotation(double appraiseQuotation) {
		this.appraiseQuotation = appraiseQuotation;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public void setSneakerName(String sneakerName) {
		this.sneakerName = sneakerName;
	}
	/**
	 * Held as a double and returned unchanged; no rounding or currency formatting is applied here.
	 */
	public double appraiseQuotation;
	public String brandName;
	public String coverImage;
	public int id;
	public String itemNumber;
	public String seriesName;
	public String sneakerName;
	

}
