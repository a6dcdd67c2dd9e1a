/*
 * Describes one share option: its label text, its position in the option list and the SHARE_MEDIA
 * platform from the social-sharing SDK that the option shares to.
 */
package app.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareTarget{
    /**
     * 平台图标名称
     */
    public String text;
    /**
     * 所在列表的索引
     */
    public int index;
    /**
     * 平台
     */
    public SHARE_MEDIA platform;

    /**
     * The constructor stores its last argument in platform without checks, so a null is kept as
     * given.
     */
    public ShareTarget(String text, int index, SHARE_MEDIA sharePlatform) {
        this.text = text;
        this.index = index;
        this.platform = sharePlatform;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
