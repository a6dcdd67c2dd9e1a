/*
 * Receives the result of a client version check: the version string, a forced-update flag, the
 * update text, a record id and the update URL. Nothing here compares versions, and clientVersion
 * is stored as a raw String.
 */
package com.selverex.base.bean;

//是否最新版本的版本号实体类
public class CheckVersionBean {

    public String clientVersion;
    public boolean compelUpdate;
    public String content;
    public int id;
    public String updateUrl;

    public String getClientVersion() {
        return clientVersion;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * The boolean getter uses the is prefix, so the bean property is named compelUpdate.
     */
    public boolean isCompelUpdate() {
        return compelUpdate;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setCompelUpdate(boolean compelUpdate) {
        this.compelUpdate = compelUpdate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

}
