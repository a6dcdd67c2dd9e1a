/*
 * Holds one logistics tracking entry: a node label, its time as a string, and two free-text notes.
 * Each is a public field that can also be read or set through a plain getter and setter pair.
 */
package com.selverex.base.bean;

/**
 * 物流信息实体类
 */
public class LogisticsInforBean {

    public String remarkInfo;
    public String extraIntro;
    public String node;
    public String nodeTime;

    public String getExtraIntro() {
        return extraIntro;
    }

    public String getNode() {
        return node;
    }

    /**
     * nodeTime is kept as text, not as a timestamp, so this class neither parses nor orders
     * entries by time.
     */
    public String getNodeTime() {
        return nodeTime;
    }

    public String getRemarkInfo() {
        return remarkInfo;
    }

    public void setExtraIntro(String extraIntro) {
        this.extraIntro = extraIntro;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setNodeTime(String nodeTime) {
        this.nodeTime = nodeTime;
    }

    public void setRemarkInfo(String remarkInfo) {
        this.remarkInfo = remarkInfo;
    }
}
