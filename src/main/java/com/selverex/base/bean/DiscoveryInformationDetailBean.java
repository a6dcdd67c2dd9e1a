/*
 * Holds the detail of one information item: title, alert text, cover images, creation timestamp
 * and view count, as public fields with getters and setters that only read and write them.
 */
package com.selverex.base.bean;

public class DiscoveryInformationDetailBean {

	public String contextAlert;
	public long contextId;
	public String contextTitle;
	/**
	 * The setter keeps the caller's array reference, so later changes to that array show through
	 * getCoverImages().
	 */
	public String[] coverImages;
	public long createTimestamp;
	public int viewNumber;

	public String getContextAlert() {
		return contextAlert;
	}

	public long getContextId() {
		return contextId;
	}

	public String getContextTitle() {
		return contextTitle;
	}

	public String[] getCoverImages() {
		return coverImages;
	}

	public long getCreateTimestamp() {
		return createTimestamp;
	}

	public int getViewNumber() {
		return viewNumber;
	}

	public void setContextAlert(String contextAlert) {
		this.contextAlert = contextAlert;
	}

	public void setContextId(long contextId) {
		this.contextId = contextId;
	}

	public void setContextTitle(String contextTitle) {
		this.contextTitle = contextTitle;
	}

	public void setCoverImages(String[] coverImages) {
		this.coverImages = coverImages;
	}

	public void setCreateTimestamp(long createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public void setViewNumber(int viewNumber) {
		this.viewNumber = viewNumber;
	}

}
