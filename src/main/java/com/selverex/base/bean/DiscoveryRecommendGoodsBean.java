/*
 * Holds one recommended product for the discovery module: item id and number, series name, and
 * three image URLs named for left, upper-right and lower-right slots.
 */
package com.selverex.base.bean;

/**
 * 发现模块推荐商品bean
 *
 */
public class DiscoveryRecommendGoodsBean {

	public long itemId;
	public String itemNumber;
	/**
	 * The three URL fields are independent strings; each stays null until its own setter runs, and
	 * none depends on the others.
	 */
	public String leftUrl;
	public String rightDownUrl;
	public String rightUpUrl;
	public String seriesName;

	public long getItemId() {
		return itemId;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public String getLeftUrl() {
		return leftUrl;
	}

	public String getRightDownUrl() {
		return rightDownUrl;
	}

	public String getRightUpUrl() {
		return rightUpUrl;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public void setLeftUrl(String leftUrl) {
		this.leftUrl = leftUrl;
	}

	public void setRightDownUrl(String rightDownUrl) {
		this.rightDownUrl = rightDownUrl;
	}

	public void setRightUpUrl(String rightUpUrl) {
		this.rightUpUrl = rightUpUrl;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

}
