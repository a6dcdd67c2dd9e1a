/*
 * Lets page script report load progress to native code: once added to a WebView, the three
 * @JavascriptInterface methods forward to the LoadListener if one is set and do nothing otherwise.
 * WebView calls them on a background thread, so listeners must post UI work to the main thread.
 */
package app.web;

import android.webkit.JavascriptInterface;

public class LoadJsBridge {

    public LoadListener listener;

    public LoadListener getListener() {
        return listener;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void showErrorMsg(String msg) {

        if (listener != null) {
            listener.onErrorMessage(msg);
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


    public interface LoadListener {
        void onErrorMessage(String msg);

        void onLoadFinished();

        void onLoadingOvertime();
    }
}
