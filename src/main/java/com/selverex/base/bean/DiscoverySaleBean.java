/*
 * Holds one sale entry of the kind listed in DiscoveryMonthSaleListBean: brand name and logo,
 * cover image, item id and number, sale date, sneaker name and tag price, as public fields with
 * getters and setters that only read and write them.
 */
package com.selverex.base.bean;

public class DiscoverySaleBean {
	public String brandLogo;
	public String brandName;
	public String coverImage;
	public long itemId;
	public String itemNumber;
	public String sellDate;
	public String sneakerName;
	/**
	 * A double, so prices are binary floating point: 0.1 is not held exactly, and adding several
	 * prices can show small rounding drift.
	 */
	public double tagPrice;

	public String getBrandLogo() {
		return brandLogo;
	}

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

	public String getSellDate() {
		return sellDate;
	}

	public String getSneakerName() {
		return sneakerName;
	}

	public double getTagPrice() {
		return tagPrice;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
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

	public void setSellDate(String sellDate) {
		this.sellDate = sellDate;
	}

	public void setSneakerName(String sneakerName) {
		this.sneakerName = sneakerName;
	}

	public void setTagPrice(double tagPrice) {
		this.tagPrice = tagPrice;
	}

}
