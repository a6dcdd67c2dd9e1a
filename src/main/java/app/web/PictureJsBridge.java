/*
 * Forwards three picture-page calls from script to a PictureListener, doing nothing while it is
 * null; WebView runs them on a background thread.
 */
package app.web;

import android.webkit.JavascriptInterface;

public class PictureJsBridge {

    public PictureListener listener;


    public void setListener(PictureListener listener) {
        this.listener = listener;
    }

    /**
     * The page calls chooseSpece, which maps to listener method chooseSpace; renaming either
     * breaks the page call or the existing listener implementations.
     */
    @JavascriptInterface
    public void chooseSpece() {

        if (listener != null) {
            listener.chooseSpace();
        }
    }


    @JavascriptInterface
    public void showErrorMsg(String msg) {

        if (listener != null) {
            listener.onErrorMessage(msg);
        }
    }

    @JavascriptInterface
    public void showBigImg(String paths) {

        if (listener != null) {
            listener.onShowBigImg(paths);
        }
    }


    public interface PictureListener {

        void onErrorMessage(String msg);

        void chooseSpace();

        void onShowBigImg(String paths);
    }
}
