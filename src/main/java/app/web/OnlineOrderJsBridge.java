package app.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.selverex.base.bean.OnlineOrderDetailBean;

import app.login.ClipboardUtil;
import app.util.LogUtils;
import app.util.ToastUtil;

/**
 * Bridge for the online order detail page; only copyAppraiserAccount acts directly, and all other
 * actions go to the listener.
 */
public class OnlineOrderJsBridge {

    public Activity activity;
    public OnlineOrderDetailBean onlineOrderDetail;

    public OnlineOrderListener listener;

    /**
     * The third argument is accepted but not stored.
     */
    public OnlineOrderJsBridge(Activity activity, OnlineOrderDetailBean onlineOrderDetail, long isAppraiserMing) {
        this.activity = activity;
        this.onlineOrderDetail = onlineOrderDetail;
    }

    public void setListener(OnlineOrderListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void copyAppraiserAccount() {
        //实现复制到剪贴板
        ToastUtil.show(activity, "复制成功");
        // Despite the method name, this copies the order number of the loaded order.
        ClipboardUtil.copyToClipboard(activity, onlineOrderDetail.getOrderNumber());
    }

    @JavascriptInterface
    public void joinBlacklist() {
        if (listener != null) {

            listener.joinBlacklist2();
        }
    }

    @JavascriptInterface
    public void refuseReprintAppraisalOrder() {

        if (listener != null) {
            listener.refuseReprintAppraisalOrder2();
        }
    }

    @JavascriptInterface
    public void acceptReprintAppraisalOrder() {
        if (listener != null) {

            listener.acceptReprintAppraisalOrder2();
        }
    }

    @JavascriptInterface
    public void complementPictureAppraisalOrder() {

        if (listener != null) {

            listener.complementPictureAppraisalOrder2();
        }
    }

    @JavascriptInterface
    public void cancelAppraisalOrder() {
        if (listener != null) {

            listener.cancelAppraisalOrder3();
        }
    }


    @JavascriptInterface
    public void changeToOfflineAppraisalOrder() {

        if (listener != null) {

            listener.changeToOfflineAppraisalOrder2();
        }
    }

    /**
     * Delegated to the listener, unlike copyAppraiserAccount, which copies directly.
     */
    @JavascriptInterface
    public void copyAppraisalOrderQrCode() {

        if (listener != null) {

            listener.copyAppraisalOrderQrCode2();
        }
    }

    @JavascriptInterface
    public void loadFinished() {
        if (listener != null) {

            listener.loadFinished3();
        }
    }

    @JavascriptInterface
    public void loadingOvertime() {

        if (listener != null) {

            listener.loadingOvertime3();
        }
    }

    @JavascriptInterface
    public void showBigImg(String paths) {

        if (listener != null) {
            // Logs the image paths only when a listener will receive them.
            LogUtils.info("url",paths);
            listener.showBigImg3(paths);
        }
    }

    @JavascriptInterface
    public void cancelBlackList() {

        if (listener != null) {

            listener.cancelBlackList2();
        }
    }

    @JavascriptInterface
    public void showErrorMsg(String msg) {

        if (listener != null) {
            listener.showErrorMsg6(msg);
        }
    }

    @JavascriptInterface
    public void toReceiveAppraiserUserDetail() {

        if (listener != null) {

            listener.toReceiveAppraiserUserDetail2();
        }
    }


    public interface OnlineOrderListener {
        void joinBlacklist2();

        void refuseReprintAppraisalOrder2();

        void acceptReprintAppraisalOrder2();

        void complementPictureAppraisalOrder2();

        void cancelAppraisalOrder3();

        void changeToOfflineAppraisalOrder2();

        void copyAppraisalOrderQrCode2();

        void loadFinished3();

        void loadingOvertime3();

        void showBigImg3(String paths);

        void cancelBlackList2();

        void showErrorMsg6(String msg);

        void toReceiveAppraiserUserDetail2();
    }
}
