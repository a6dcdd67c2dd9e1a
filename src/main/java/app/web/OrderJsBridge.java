/*
 * Forwards seven order-page calls from script to an OrderListener; each does nothing while the
 * listener is null. Unlike the other order bridges it copies nothing itself: copyCourierNumber
 * only asks the listener to do the copy. WebView calls these methods on a background thread.
 */
package app.web;

import android.webkit.JavascriptInterface;

public class OrderJsBridge {

    public OrderListener listener;


    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void showErrorMsg(String msg) {

        if (listener != null) {
            listener.onErrorMessage(msg);
        }
    }

    /**
     * Page script must call the name exactly as bayOrder; it forwards to onBayOrder.
     */
    @JavascriptInterface
    public void bayOrder() {

        if (listener != null) {
            listener.onBayOrder();
        }
    }

    @JavascriptInterface
    public void cancelOrder() {

        if (listener != null) {
            listener.onCancelOrder();
        }
    }

    /**
     * Passes no number; the listener must get the courier number from its own data.
     */
    @JavascriptInterface
    public void copyCourierNumber() {

        if (listener != null) {
            listener.onCopyCourierNumber();
        }
    }

    @JavascriptInterface
    public void confirmReceipt() {

        if (listener != null) {
            listener.onConfirmReceipt();
        }
    }


    @JavascriptInterface
    public void applyCancel() {

        if (listener != null) {
            listener.onApplyCancel();
        }
    }


    @JavascriptInterface
    public void toLogisticsInformation() {

        if (listener != null) {
            listener.onToLogisticsInformation();
        }
    }


    /**
     * Has one callback for each page call above, named with an "on" prefix.
     */
    public interface OrderListener {

        void onErrorMessage(String msg);

        void onBayOrder();

        void onCancelOrder();

        void onCopyCourierNumber();

        void onConfirmReceipt();

        void onApplyCancel();

        void onToLogisticsInformation();
    }
}
