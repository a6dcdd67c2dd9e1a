/*
 * Holds one recommended sale: a cover image, a sale date as text, and separate month and
 * dayOfMonth ints that nothing here checks against sellDate.
 */
package com.selverex.base.bean;

public class DiscoverySaleRecommendBean {

	public String coverImage;
	/**
	 * Both ints default to 0 until set, and no range check is made on either.
	 */
	public int dayOfMonth;
	public int month;
	public String sellDate;

	public String getCoverImage() {
		return coverImage;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public int getMonth() {
		return month;
	}

	public String getSellDate() {
		return sellDate;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setSellDate(String sellDate) {
		this.sellDate = sellDate;
	}
}
