/*
 * Holds one past feedback entry: its id, content, reply, author name, creation time both as a
 * display string and as a timestamp, and a list of picture strings.
 */
package com.selverex.base.bean;

import java.util.ArrayList;

public class FeedbackHistoryBean {
	public int feedbackId;
	public String content;
	public String reply;
	public String createTimeInterval;
	public String username;
	public long createTimestamp;
	/**
	 * Declared as ArrayList rather than List, so setPics accepts only an ArrayList and stores that
	 * same list, not a copy.
	 */
	public ArrayList<String> pics;

	public String getContent() {
		return content;
	}

	public String getCreateTimeInterval() {
		return createTimeInterval;
	}

	public long getCreateTimestamp() {
		return createTimestamp;
	}

	public int getFeedbackId() {
		return feedbackId;
	}

	public ArrayList<String> getPics() {
		return pics;
	}

	public String getReply() {
		return reply;
	}

	public String getUsername() {
		return username;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The parameter is named createTime, but it sets createTimeInterval; createTimestamp is left
	 * untouched.
	 */
	public void setCreateTimeInterval(String createTime) {
		this.createTimeInterval = createTime;
	}

	public void setCreateTimestamp(long createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public void setFeedbackId(int feedbackId) {
		this.feedbackId = feedbackId;
	}

	public void setPics(ArrayList<String> pics) {
		this.pics = pics;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
