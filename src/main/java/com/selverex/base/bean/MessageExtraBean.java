/*
 * Describes where a message links to: two int codes for message and redirect type, plus a string
 * redirect parameter, all public fields with direct accessors. MessageBean holds one of these in
 * extraParams.
 */
package com.selverex.base.bean;

/**
 * 消息超链接 bean
 */
public class MessageExtraBean {
    public int messageType;
    public int redirectType;
    public String redirectLinkParam;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public String getRedirectLinkParam() {
        return redirectLinkParam;
    }

    public void setRedirectLinkParam(String redirectLinkParam) {
        this.redirectLinkParam = redirectLinkParam;
    }
}
