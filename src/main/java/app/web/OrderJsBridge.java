package app.web;

import android.webkit.JavascriptInterface;

/**
 * Exposes order actions to page script; each method forwards to the listener and does nothing
 * while it is null.
 */
public class OrderJsBridge {

    public OrderListener listener;


    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * Bridge methods run on a WebView background thread, so listeners must post UI work to the
     * main thread themselves.
     */
    @JavascriptInterface
    public void showErrorMsg(String msg) {

        if (listener != null) {
            listener.showErrorMsg3(msg);
        }
    }

    /**
     * The script-visible name bayOrder must match the page's call exactly.
     */
    @JavascriptInterface
    public void bayOrder() {

        if (listener != null) {
            listener.bayOrder2();
        }
    }

    @JavascriptInterface
    public void cancelOrder() {

        if (listener != null) {
            listener.cancelOrder2();
        }
    }

    @JavascriptInterface
    public void copyCourierNumber() {

        if (listener != null) {
            listener.copyCourierNumber2();
        }
    }

    @JavascriptInterface
    public void confirmReceipt() {

        if (listener != null) {
            listener.confirmReceipt2();
        }
    }


    @JavascriptInterface
    public void applyCancel() {

        if (listener != null) {
            listener.applyCancel2();
        }
    }


    @JavascriptInterface
    public void toLogisticsInformation() {

        if (listener != null) {
            listener.toLogisticsInformation2();
        }
    }


    public interface OrderListener {

        void showErrorMsg3(String msg);

        void bayOrder2();

        void cancelOrder2();

        void copyCourierNumber2();

        void confirmReceipt2();

        void applyCancel2();

        void toLogisticsInformation2();
    }
}
