/*
 * Holds one entry of the discovery information list and implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, so a multi-type adapter can pick a layout for each entry through
 * getItemType(). The content fields are plain public values with getters and setters.
 */
package com.selverex.base.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DiscoveryInformationBean implements MultiItemEntity{
	//发现资讯列表bean

	public long commentCount;
	public long contextId;
	public String contextSummary;
	public String contextTitle;
	public String contextType;
	/**
	 * The setter stores the array reference it is given without copying it; the array may be null
	 * or any length.
	 */
	public String[] coverImages;
	/**
	 * A display string kept next to the numeric createTimestamp; nothing here keeps the two in
	 * step.
	 */
	public String createTimeInterval;
	public long createTimestamp;

	public int viewNumber;

	/**
	 * Defaults to 0 and is not derived from contextType or any other field, so whoever builds the
	 * list must set it before the adapter reads it.
	 */
	public int itemType;
	@Override
	public int getItemType() {
		return itemType;
	}

	public long getCommentCount() {
		return commentCount;
	}
	public long getContextId() {
		return contextId;
	}
	public String getContextSummary() {
		return contextSummary;
	}
	public String getContextTitle() {
		return contextTitle;
	}
	public String getContextType() {
		return contextType;
	}
	public String[] getCoverImages() {
		return coverImages;
	}
	public String getCreateTimeInterval() {
		return createTimeInterval;
	}
	public long getCreateTimestamp() {
		return createTimestamp;
	}
	public int getViewNumber() {
		return viewNumber;
	}
	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}
	public void setContextId(long contextId) {
		this.contextId = contextId;
	}
	public void setContextSummary(String contextSummary) {
		this.contextSummary = contextSummary;
	}
	public void setContextTitle(String contextTitle) {
		this.contextTitle = contextTitle;
	}
	public void setContextType(String contextType) {
		this.contextType = contextType;
	}
	public void setCoverImages(String[] coverImages) {
		this.coverImages = coverImages;
	}
	public void setCreateTimeInterval(String createTimeInterval) {
		this.createTimeInterval = createTimeInterval;
	}
	public void setCreateTimestamp(long createTimestamp) {
		this.createTimestamp = createTimestamp;
	}
	public void setViewNumber(int viewNumber) {
		this.viewNumber = viewNumber;
	}
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	
	
}
