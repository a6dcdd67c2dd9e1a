// Payment calls of the cashier (written for the missing class from CashierActivity): WeChat Pay through the WeChat SDK,
// Alipay through its PayTask, whose result is handed to the cashier's handler as a MSG_ALIPAY_RESULT message.
package app.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import company.knowin.android.view.activity.CashierActivity;

public final class PayHelper {

    /**
     * tokenInfo is the server's WeChat order as JSON. The result comes back to the listener; when WeChat cannot be
     * reached it fails at once.
     */
    public static void payWechat(Activity activity, String tokenInfo, WxAuthListener listener) {
        // The keys are read as sent in the server's order JSON; a missing key leaves that PayReq
        // field null.
        JSONObject token = JSON.parseObject(tokenInfo);
        PayReq req = new PayReq();
        req.appId = token.getString("appid");
        req.partnerId = token.getString("partnerid");
        req.prepayId = token.getString("prepayid");
        req.packageValue = token.getString("package");
        req.nonceStr = token.getString("noncestr");
        req.timeStamp = token.getString("timestamp");
        req.sign = token.getString("sign");
        // The listener is stored before the request is sent, so it is already in place when the
        // reply arrives.
        WxManager.getInstance().setListener(listener);
        IWXAPI api = WxManager.getInstance().createApi(activity, req.appId);
        // sendReq is only tried when WeChat is installed; either failure calls onAuthFail at once,
        // on the calling thread.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            listener.onAuthFail();
        }
    }

    /** orderInfo is the server's signed Alipay order string; the SDK call blocks, so it runs on its own thread. */
    public static void payAlipay(Activity activity, String orderInfo, Handler handler) {
        new Thread(() -> {
            Message msg = new Message();
            msg.what = CashierActivity.MSG_ALIPAY_RESULT;
            // payV2 blocks until the Alipay flow ends and returns its result map, which travels as
            // msg.obj.
            msg.obj = new PayTask(activity).payV2(orderInfo, true);
            // The handler runs the message on its own looper's thread, where CashierActivity picks
            // it out by MSG_ALIPAY_RESULT.
            handler.sendMessage(msg);
        }).start();
    }
}
