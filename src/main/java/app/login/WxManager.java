/*
 * Holds one shared WeChat API handle and the current auth listener for other classes to read.
 * getApi returns null until createApi has run, and each createApi call replaces the stored handle.
 * The listener stays stored until it is replaced.
 */
package app.login;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxManager {

    public static WxManager instance;

    public IWXAPI api;

    public WxAuthListener listener;


    public static WxManager getInstance() {
        if (null == instance) {
            synchronized (WxManager.class) {
                if (null == instance) {
                    instance = new WxManager();
                }
            }
        }
        return instance;
    }

    public IWXAPI createApi(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        return api;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void setListener(WxAuthListener listener) {
        this.listener = listener;
    }

    public WxAuthListener getListener() {
        return listener;
    }
}
