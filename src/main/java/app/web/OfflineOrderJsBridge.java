/*
 * Bridges a page that shows one offline appraisal order to native code. The two copy methods read
 * the order number or logistics number from the bean fixed at construction, not from the page, and
 * toast before copying. The remaining page calls each forward to OfflineOrderListener, which can
 * be set after construction; while it is null those calls do nothing. WebView invokes these
 * methods on a background thread, so listener implementations must move UI work to the main
 * thread.
 */
package app.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.selverex.base.bean.OfflineOrderDetailBean;
import com.xcy.zj.R;

import app.login.ClipboardUtil;
import app.util.ToastUtil;

public class OfflineOrderJsBridge {

    public Activity activity;
    public OfflineOrderDetailBean offlineOrderDetail;
    /**
     * Null until setListener is called; each forwarding method checks it on every call.
     */
    public OfflineOrderListener listener;

    public OfflineOrderJsBridge(Activity activity, OfflineOrderDetailBean offlineOrderDetail) {
        this.activity = activity;
        this.offlineOrderDetail = offlineOrderDetail;
    }

    public void setListener(OfflineOrderListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void copyOfflineOrderNumber() {
        //实现复制到剪贴板
        ToastUtil.show(activity, activity.getString(R.string.common_str_copy_succeed));
        // Toasts success before copying, whatever the copy does with a null order number.
        ClipboardUtil.copyToClipboard(activity, offlineOrderDetail.getOrderNumber());
    }

    @JavascriptInterface
    public void copyOfflineOrderLogisticsNumber() {
        //实现复制到剪贴板
        ToastUtil.show(activity, activity.getString(R.string.common_str_copy_succeed));
        ClipboardUtil.copyToClipboard(activity, offlineOrderDetail.getLogisticsNumber());
    }

    @JavascriptInterface
    public void showErrorMsg(String msg) {

        if (listener != null) {
            listener.onErrorMessage(msg);
        }
    }

    @JavascriptInterface
    public void immediatePaymentAppraisalOrder() {

        if (listener != null) {
            listener.onImmediatePaymentAppraisalOrder();
        }
    }

    @JavascriptInterface
    public void immediateDeliverGoodsAppraisalOrder() {

        if (listener != null) {
            listener.onImmediateDeliverGoodsAppraisalOrder();
        }
    }

    @JavascriptInterface
    public void cancelAppraisalOrder() {

        if (listener != null) {
            listener.onCancelAppraisalOrder();
        }
    }

    @JavascriptInterface
    public void confirmReceivingGoodsAppraisalOrder() {

        if (listener != null) {
            listener.onConfirmReceivingGoodsAppraisalOrder();
        }
    }

    @JavascriptInterface
    public void refreshOfflineOrderDetail() {

        if (listener != null) {

            listener.onRefreshOfflineOrderDetail();
        }
    }

    @JavascriptInterface
    public void toLogisticsInformation() {

        if (listener != null) {

            listener.onToLogisticsInformation();
        }
    }

    /**
     * Has one callback for each forwarding page call, matched by name with an "on" prefix; copying
     * is done in this class, so it has no copy callbacks.
     */
    public interface OfflineOrderListener {

        void onErrorMessage(String msg);

        void onImmediatePaymentAppraisalOrder();

        void onImmediateDeliverGoodsAppraisalOrder();

        void onCancelAppraisalOrder();

        void onConfirmReceivingGoodsAppraisalOrder();

        void onRefreshOfflineOrderDetail();

        void onToLogisticsInformation();
    }
}
