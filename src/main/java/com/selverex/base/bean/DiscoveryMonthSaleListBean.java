/*
 * Groups the sale entries for one date: date holds its label and results its DiscoverySaleBean
 * list, which stays null until set.
 */
package com.selverex.base.bean;

import java.util.List;

public class DiscoveryMonthSaleListBean {
	public String date;
	public List<DiscoverySaleBean> results;

	public String getDate() {
		return date;
	}

	public List<DiscoverySaleBean> getResults() {
		return results;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setResults(List<DiscoverySaleBean> results) {
		this.results = results;
	}

}
