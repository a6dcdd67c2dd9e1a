/*
 * Bridges a page that shows one online appraisal order to native code. copyAppraiserAccount copies
 * from the order bean fixed at construction, and the other thirteen page calls forward to
 * OnlineOrderListener without arguments, except showBigImg and showErrorMsg, which pass the page
 * string unchanged. Calls do nothing while the listener is null. WebView runs these methods on a
 * background thread, so listener code must post UI changes to the main thread.
 */
package app.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.selverex.base.bean.OnlineOrderDetailBean;

import app.login.ClipboardUtil;
import app.util.LogUtils;
import app.util.ToastUtil;

public class OnlineOrderJsBridge {

    public Activity activity;
    public OnlineOrderDetailBean onlineOrderDetail;

    /**
     * Set after construction through setListener; the constructor leaves it null.
     */
    public OnlineOrderListener listener;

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

    /**
     * joinBlacklist and cancelBlackList differ in letter case; page script must call each name
     * exactly as written.
     */
    @JavascriptInterface
    public void joinBlacklist() {
        if (listener != null) {

            listener.onJoinBlacklist();
        }
    }

    @JavascriptInterface
    public void refuseReprintAppraisalOrder() {

        if (listener != null) {
            listener.onRefuseReprintAppraisalOrder();
        }
    }

    @JavascriptInterface
    public void acceptReprintAppraisalOrder() {
        if (listener != null) {

            listener.onAcceptReprintAppraisalOrder();
        }
    }

    @JavascriptInterface
    public void complementPictureAppraisalOrder() {

        if (listener != null) {

            listener.onComplementPictureAppraisalOrder();
        }
    }

    @JavascriptInterface
    public void cancelAppraisalOrder() {
        if (listener != null) {

            listener.onCancelAppraisalOrder();
        }
    }


    @JavascriptInterface
    public void changeToOfflineAppraisalOrder() {

        if (listener != null) {

            listener.onChangeToOfflineAppraisalOrder();
        }
    }

    @JavascriptInterface
    public void copyAppraisalOrderQrCode() {

        if (listener != null) {

            listener.onCopyAppraisalOrderQrCode();
        }
    }

    @JavascriptInterface
    public void loadFinished() {
        if (listener != null) {

            listener.onLoadFinished();
        }
    }

    @JavascriptInterface
    public void loadingOvertime() {

        if (listener != null) {

            listener.onLoadingOvertime();
        }
    }

    @JavascriptInterface
    public void showBigImg(String paths) {

        if (listener != null) {
            // The paths string is logged only when a listener exists; with no listener nothing is
            // logged.
            LogUtils.info("url",paths);
            listener.onShowBigImg(paths);
        }
    }

    @JavascriptInterface
    public void cancelBlackList() {

        if (listener != null) {

            listener.onCancelBlackList();
        }
    }

    @JavascriptInterface
    public void showErrorMsg(String msg) {

        if (listener != null) {
            listener.onErrorMessage(msg);
        }
    }

    @JavascriptInterface
    public void toReceiveAppraiserUserDetail() {

        if (listener != null) {

            listener.onToReceiveAppraiserUserDetail();
        }
    }


    /**
     * Declares thirteen callbacks, one for each forwarding page call in this class.
     */
    public interface OnlineOrderListener {
        void onJoinBlacklist();

        void onRefuseReprintAppraisalOrder();

        void onAcceptReprintAppraisalOrder();

        void onComplementPictureAppraisalOrder();

        void onCancelAppraisalOrder();

        void onChangeToOfflineAppraisalOrder();

        void onCopyAppraisalOrderQrCode();

        void onLoadFinished();

        void onLoadingOvertime();

        void onShowBigImg(String paths);

        void onCancelBlackList();

        void onErrorMessage(String msg);

        void onToReceiveAppraiserUserDetail();
    }
}
