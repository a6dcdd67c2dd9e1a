/*
 * Carries one message: its alert text and title, its creation time both as an epoch number and as
 * a preformatted string, an id and a read status, and a MessageExtraBean with redirect data.
 * Besides this content it keeps a boxed Boolean and three boolean flags. Every accessor reads or
 * writes its field directly, without checks or conversion.
 */
package com.selverex.base.bean;

/**
 * 消息 bean
 */
public class MessageBean {
    public MessageExtraBean extraParams;
    public String messageAlert;
    public long createTimestamp;
    public String createTimeInterval;
    public String messageTitle;
    public int messageId;
    public int readStatus;
    public Boolean hasEllipsis;
    public boolean isChecked;
    public boolean isShow;
    public boolean isShowAll;

    /**
     * Returns the nested bean itself, which is null unless it was set, so reading its redirect
     * fields needs a null check first.
     */
    public MessageExtraBean getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(MessageExtraBean extraParams) {
        this.extraParams = extraParams;
    }

    public String getMessageAlert() {
        return messageAlert;
    }

    public void setMessageAlert(String messageAlert) {
        this.messageAlert = messageAlert;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getCreateTimeInterval() {
        return createTimeInterval;
    }

    public void setCreateTimeInterval(String createTimeInterval) {
        this.createTimeInterval = createTimeInterval;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * hasEllipsis is a Boolean object, so it can be null as well as true or false; unboxing a null
     * into a boolean throws NullPointerException.
     */
    public Boolean getHasEllipsis() {
        return hasEllipsis;
    }

    public void setHasEllipsis(Boolean hasEllipsis) {
        this.hasEllipsis = hasEllipsis;
    }

    /**
     * The accessor names drop the is prefix of the field, so isChecked() and setChecked() pair
     * with the field isChecked, and the same holds for isShow and isShowAll.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }
}
