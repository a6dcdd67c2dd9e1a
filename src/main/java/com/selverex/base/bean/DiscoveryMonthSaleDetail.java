/*
 * Holds the detail of one sneaker release: brand, name, colour schemes, cover image, item id and
 * number, product details, sale date, tag price and a link, plus a type marker for the list item.
 * Every field is public with a getter and setter that only read or write it.
 */
package com.selverex.base.bean;

public class DiscoveryMonthSaleDetail {
	public String brandLogo;
	public String brandName;
	public String colorSchemes;
	public String coverImage;
	/**
	 * An int here but a long in DiscoverySaleBean, so an id from there above Integer.MAX_VALUE
	 * does not fit this field.
	 */
	public int itemId;
	public String itemNumber;
	public String productDetails;
	public String sellDate;
	public String sneakerName;
	/**
	 * An int here while DiscoverySaleBean keeps tagPrice as a double; moving a price from there
	 * needs an explicit cast, which drops any fraction, so 199.9 becomes 199.
	 */
	public int tagPrice;
	public String url;

	/**
	 * Starts at -1 rather than 0, so a detail whose item type was never set can be told apart from
	 * one set to 0.
	 */
	public int type = -1;// 标记item类型

	public String getBrandLogo() {
		return brandLogo;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getColorSchemes() {
		return colorSchemes;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public int getItemId() {
		return itemId;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public String getProductDetails() {
		return productDetails;
	}

	public String getSellDate() {
		return sellDate;
	}

	public String getSneakerName() {
		return sneakerName;
	}

	public int getTagPrice() {
		return tagPrice;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setColorSchemes(String colorSchemes) {
		this.colorSchemes = colorSchemes;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public void setProductDetails(String productDetails) {
		this.productDetails = productDetails;
	}

	public void setSellDate(String sellDate) {
		this.sellDate = sellDate;
	}

	public void setSneakerName(String sneakerName) {
		this.sneakerName = sneakerName;
	}

	public void setTagPrice(int tagPrice) {
		this.tagPrice = tagPrice;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
