// Stand-in for the Umeng share SDK's UMShareAPI (a service, not rebuilt): no platform client (QQ,
// WeChat, Weibo) is reachable here, so sign-in reports the platform app as not installed (error
// text carries 2008, the code this app reads as "not installed") and the user stays signed out.
// Only a test's own call (setAccount) hands it a platform account, which sign-in then returns.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The analytics library looks for this field to tell a share SDK it works with. */
    private static boolean isZyb;
    private static volatile Map<String, String> account;
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** No platform screen is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setShareConfig(UMShareConfig config) {
        // The config is only stored and nothing here reads it, unlike the Umeng SDK, which applies
        // it to getPlatformInfo.
        this.config = config;
    }

    /** For tests only: the platform account (uid and name) that the next sign-ins return; null: none. */
    public static void setAccount(String uid, String name) {
        Map<String, String> info = new HashMap<>();
        info.put("uid", uid);
        info.put("name", name);
        account = uid == null ? null : info;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Both callbacks run before this method returns, unlike the Umeng SDK, which answers after
        // the platform client replies.
        listener.onStart(platform);
        Map<String, String> info = account;
        if (info != null) listener.onComplete(platform, 2, new HashMap<>(info));
        else listener.onError(platform, 0, new IllegalStateException("2008: " + platform + " app is not installed, sign-in unavailable"));
    }
}
