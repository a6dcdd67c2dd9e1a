// Stand-in for zxing-lite 1.x's scan result callback (not rebuilt): only what this app calls.
package com.king.zxing;

public interface OnCaptureCallback {
    /** Gets each decoded text. */
    boolean onResultCallback(String result);
}
