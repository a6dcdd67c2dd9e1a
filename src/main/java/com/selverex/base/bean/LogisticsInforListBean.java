/*
 * Groups a shipment's contact and repository details with a list of LogisticsInforBean nodes.
 * Every field is public, and its accessors only read or assign it, with no checks.
 */
package com.selverex.base.bean;

import java.util.List;

/**
 * 物流信息列表实体类
 */
public class LogisticsInforListBean {

    public int logicType;
    public String logisticsPhone;
    public String repoAddress;
    public String repoContacts;
    public String repoPhone;
    public List<LogisticsInforBean> nodes;

    public int getLogicType() {
        return logicType;
    }

    public String getLogisticsPhone() {
        return logisticsPhone;
    }

    /**
     * Returns the list reference itself, so changes a caller makes to it show up in this bean. It
     * is null until setNodes or a direct assignment stores a list.
     */
    public List<LogisticsInforBean> getNodes() {
        return nodes;
    }

    public String getRepoAddress() {
        return repoAddress;
    }

    public String getRepoContacts() {
        return repoContacts;
    }

    public String getRepoPhone() {
        return repoPhone;
    }

    /**
     * logicType is a primitive int, so a bean whose type was never set reads 0.
     */
    public void setLogicType(int logicType) {
        this.logicType = logicType;
    }

    public void setLogisticsPhone(String logisticsPhone) {
        this.logisticsPhone = logisticsPhone;
    }

    public void setNodes(List<LogisticsInforBean> nodes) {
        this.nodes = nodes;
    }

    public void setRepoAddress(String repoAddress) {
        this.repoAddress = repoAddress;
    }

    public void setRepoContacts(String repoContacts) {
        this.repoContacts = repoContacts;
    }

    public void setRepoPhone(String repoPhone) {
        this.repoPhone = repoPhone;
    }
}
