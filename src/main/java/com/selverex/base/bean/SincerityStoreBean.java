/*
 * Holds a merchant's id, name, picture, online shop address and an aliTmName string. Each public
 * field has a getter and setter that pass the value through unchanged. Nothing is validated, so
 * any of the strings may be null or empty.
 */
package com.selverex.base.bean;

public class SincerityStoreBean {
	public long getId() {
		return id;
	}
	public String getMerchantName() {
		return merchantName;
	}
	
	public String getMerchantPicture() {
		return merchantPicture;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	
	public void setMerchantPicture(String merchantPicture) {
		this.merchantPicture = merchantPicture;
	}

	public String getOnlineShopUrl() {
		return onlineShopUrl;
	}

	public void setOnlineShopUrl(String onlineShopUrl) {
		this.onlineShopUrl = onlineShopUrl;
	}

	public String getAliTmName() {
		return aliTmName;
	}

	public void setAliTmName(String aliTmName) {
		this.aliTmName = aliTmName;
	}

	public long id;
	public String merchantName;
	public String merchantPicture;
	public String onlineShopUrl;
	public String aliTmName;
	
}
