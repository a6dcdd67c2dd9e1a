// Stand-in for zxing-lite 1.x's CaptureHelper (not rebuilt). The camera is a device and is not
// rebuilt here: frames are handed in through decode(Bitmap), which reads them with zxing core as a
// scan would and passes each found text to the OnCaptureCallback.
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.king.zxing.util.CodeUtils;

public class CaptureHelper {
    private final Activity activity;
    private final View torchView;
    private OnCaptureCallback onCaptureCallback;
    private boolean vibrate;
    private boolean fullScreenScan;
    private boolean supportVerticalCode;
    private boolean continuousScan;
    /** True while frames are read: from onResume, until a result stops a non-continuous scan. */
    private boolean decoding;

    /** The preview and viewfinder views stay as laid out: with no camera nothing is drawn into them. */
    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View torchView) {
        this.activity = activity;
        this.torchView = torchView;
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.onCaptureCallback = callback;
        return this;
    }

    /** The torch view toggles its selected state, standing for the torch being on. */
    public void onCreate() {
        if (torchView != null) torchView.setOnClickListener(v -> v.setSelected(!v.isSelected()));
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** true: the whole frame is read; false: only the viewfinder's centre square. */
    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    /** true: a frame with no code found is read again turned a quarter. */
    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    /** true: reading goes on after a result; false: it waits for restartPreviewAndDecode(). */
    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public void onResume() {
        decoding = true;
    }

    public void onPause() {
        decoding = false;
    }

    public void onDestroy() {
        decoding = false;
        onCaptureCallback = null;
    }

    /** Touches would zoom the camera; with no camera here none is handled. */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void restartPreviewAndDecode() {
        decoding = true;
    }

    /** Reads one camera frame; returns the text found, or null (also when not decoding). */
    public String decode(Bitmap frame) {
        if (!decoding || frame == null) return null;
        if (!fullScreenScan) {
            Rect r = ViewfinderView.frameRect(frame.getWidth(), frame.getHeight());
            frame = Bitmap.createBitmap(frame, r.left, r.top, r.width(), r.height());
        }
        String text = CodeUtils.parseCode(frame);
        if (text == null && supportVerticalCode) text = CodeUtils.parseCode(turned(frame));
        if (text == null) return null;
        decoding = continuousScan;
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(200);
        }
        // The boolean returned by the callback is ignored in this stub. In the library, when a
        // non-continuous scan's callback returns false, the text is set as the activity's result
        // and the activity finishes; this stub never finishes the activity.
        if (onCaptureCallback != null) onCaptureCallback.onResultCallback(text);
        return text;
    }

    /** The frame turned a quarter clockwise, pixel by pixel. */
    private static Bitmap turned(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h], out = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) out[x * h + h - 1 - y] = pixels[y * w + x];
        return Bitmap.createBitmap(out, h, w, Bitmap.Config.ARGB_8888);
    }
}
