// Stand-in for the Umeng share SDK's ShareAction (a service, not rebuilt): no platform client is
// reachable here, so share() reports to the callback that the platform app is not installed.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        // Without a callback this does nothing at all, whereas Umeng's ShareAction still shares.
        if (callback == null) return;
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException("2008: " + platform + " app is not installed, sharing unavailable"));
    }
}
