/*
 * Holds one comment-related message: who sent it, its text and times, the item and thread it
 * refers to, and several flags used when showing it in a list. Every field is public and also has
 * a getter and setter that only read or write that same field, so both paths see the same value
 * and nothing checks or converts input. Because it implements Serializable, the whole record,
 * flags included, can pass through Java serialization as one object.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class CommentMessageBean implements Serializable {
	/**
	 * Starts at -1 rather than Java's default 0, so a bean whose type was never set can be told
	 * apart from one set to 0.
	 */
	public int messageType = -1;
	public int messageId;
	public long commentId;
	public String messageContent;
	public String messageTime;

	/**
	 * The sender fields stay 0 or null until set; nothing here requires a nickname to be present
	 * alongside a user id.
	 */
	public int messageUserId;
	public String messageUserNickname;
	public int messageUserType;

	/**
	 * The fields from here down to topicType describe the item the message points at and the
	 * thread it belongs to; the two delete-status ints are stored as given and never interpreted
	 * in this class.
	 */
	public int subjectType;
	public int subjectContentDeleteStatus;
	public String subjectContent;
	public long subjectCommentId;
	public int messageContentDeleteStatus;
	public int topCommentId;
	public int topicId;
	public int topicType;

	/**
	 * These flags default to false and are independent of the data fields. Their accessors follow
	 * the bean pattern, so the field isChecked pairs with isChecked() and setChecked(): a
	 * getter/setter-based mapper sees a property named checked, while a field-based one sees
	 * isChecked.
	 */
	public boolean isChecked;
	public boolean isShow;

	public String deadline;
	public boolean isShowAll;
	public String messageTimeInterval;
	/**
	 * A boxed Boolean, so it stays null until set; assigning getHasEllipsis() to a primitive
	 * boolean while it is still null throws NullPointerException.
	 */
	public Boolean hasEllipsis;// messageContent内容是否能展示全部 是否有省略号

	public long getCommentId() {
		return commentId;
	}

	public String getDeadline() {
		return deadline;
	}

	public Boolean getHasEllipsis() {
		return hasEllipsis;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public int getMessageContentDeleteStatus() {
		return messageContentDeleteStatus;
	}

	public int getMessageId() {
		return messageId;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public String getMessageTimeInterval() {
		return messageTimeInterval;
	}

	public int getMessageType() {
		return messageType;
	}

	public int getMessageUserId() {
		return messageUserId;
	}

	public String getMessageUserNickname() {
		return messageUserNickname;
	}

	public int getMessageUserType() {
		return messageUserType;
	}

	public long getSubjectCommentId() {
		return subjectCommentId;
	}

	public String getSubjectContent() {
		return subjectContent;
	}

	public int getSubjectContentDeleteStatus() {
		return subjectContentDeleteStatus;
	}

	public int getSubjectType() {
		return subjectType;
	}

	public int getTopCommentId() {
		return topCommentId;
	}

	public int getTopicId() {
		return topicId;
	}

	public int getTopicType() {
		return topicType;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isShow() {
		return isShow;
	}

	public boolean isShowAll() {
		return isShowAll;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public void setHasEllipsis(Boolean hasEllipsis) {
		this.hasEllipsis = hasEllipsis;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageContentDeleteStatus(int messageContentDeleteStatus) {
		this.messageContentDeleteStatus = messageContentDeleteStatus;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public void setMessageTimeInterval(String messageTimeInterval) {
		this.messageTimeInterval = messageTimeInterval;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setMessageUserId(int messageUserId) {
		this.messageUserId = messageUserId;
	}

	public void setMessageUserNickname(String messageUserNickname) {
		this.messageUserNickname = messageUserNickname;
	}

	public void setMessageUserType(int messageUserType) {
		this.messageUserType = messageUserType;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setShowAll(boolean isShowAll) {
		this.isShowAll = isShowAll;
	}

	public void setSubjectCommentId(long subjectCommentId) {
		this.subjectCommentId = subjectCommentId;
	}

	public void setSubjectContent(String subjectContent) {
		this.subjectContent = subjectContent;
	}

	public void setSubjectContentDeleteStatus(int subjectContentDeleteStatus) {
		this.subjectContentDeleteStatus = subjectContentDeleteStatus;
	}

	public void setSubjectType(int subjectType) {
		this.subjectType = subjectType;
	}

	public void setTopCommentId(int topCommentId) {
		this.topCommentId = topCommentId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setTopicType(int topicType) {
		this.topicType = topicType;
	}

}
