/*
 * Holds one recommended item under an information article: id, title, alert text and image, with
 * plain getters and setters.
 */
package com.selverex.base.bean;

/**
 * 资讯下推荐布局实体类
 *
 */
public class DiscoveryInformationRecommentBean {

	/**
	 * A long, the same type as contextId in the other information beans, so ids pass between them
	 * without narrowing.
	 */
	public long contextId;
	public String contextTitle;
	public String recommendAlert;
	public String recommendImage;

	public long getContextId() {
		return contextId;
	}

	public String getContextTitle() {
		return contextTitle;
	}

	public String getRecommendAlert() {
		return recommendAlert;
	}

	public String getRecommendImage() {
		return recommendImage;
	}

	public void setContextId(long contextId) {
		this.contextId = contextId;
	}

	public void setContextTitle(String contextTitle) {
		this.contextTitle = contextTitle;
	}

	public void setRecommendAlert(String recommendAlert) {
		this.recommendAlert = recommendAlert;
	}

	public void setRecommendImage(String recommendImage) {
		this.recommendImage = recommendImage;
	}

}
