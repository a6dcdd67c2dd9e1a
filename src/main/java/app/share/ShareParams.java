/*
 * Holds the fields of one share (type, name, link and description), which can be read directly or
 * through getters and changed by setters.
 */
package app.share;

public class ShareParams {

    /** 类型 */
    public Integer type;
    /** 名称 */
    public String name;
    /** 链接地址 */
    public String url;
    /** 简介 */
    public String desc;

    public ShareParams(Integer type, String name, String url, String desc) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This constructor sets only name and desc, so type and url stay null until their setters are
     * called, and code reading getType or getUrl must allow for null.
     */
    public ShareParams(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }
}
