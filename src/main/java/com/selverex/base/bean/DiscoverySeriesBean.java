/*
 * Holds one series entry: its long id, logo and name, as public fields whose getters and setters
 * only read and write them.
 */
package com.selverex.base.bean;

public class DiscoverySeriesBean {
	public long seriesId;
	public String seriesLogo;
	public String seriesName;

	public long getSeriesId() {
		return seriesId;
	}

	public String getSeriesLogo() {
		return seriesLogo;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesId(long seriesId) {
		this.seriesId = seriesId;
	}

	public void setSeriesLogo(String seriesLogo) {
		this.seriesLogo = seriesLogo;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

}
