/*
 * Wraps one image tag string, set through either the one-argument constructor or the setter.
 */
package com.selverex.base.bean;

public class ImageTagBean {
	public String imageTag;

	public String getImageTag() {
		return imageTag;
	}

	public ImageTagBean(String imageTag) {
		this.imageTag = imageTag;
	}

	public void setImageTag(String imageTag) {
		this.imageTag = imageTag;
	}

	public ImageTagBean() {
	}

}
