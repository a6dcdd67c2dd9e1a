/*
 * Holds one product in a screened goods list: brand and series names, cover image, item id and
 * item number, each with a getter and setter that only read or write the field.
 */
package com.selverex.base.bean;

public class DiscoveryScreenGoodsBean {

	public String brandName;
	public String coverImage;
	/**
	 * A long that stays 0 until set.
	 */
	public long itemId;
	public String itemNumber;
	public String seriesName;

	public String getBrandName() {
		return brandName;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public long getItemId() {
		return itemId;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

}
