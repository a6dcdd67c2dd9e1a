/*
 * Pairs a sample picture link with its description as one Serializable entry, each readable and
 * writable through plain getters and setters.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class ImperfectInfoTagBean implements Serializable {
	public String examplePic;// Sample Picture , image Link,
	public String tagName;// Description of Sample Picture

	public String getExamplePic() {
		return examplePic;
	}

	public String getTagName() {
		return tagName;
	}

	public void setExamplePic(String examplePic) {
		this.examplePic = examplePic;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
