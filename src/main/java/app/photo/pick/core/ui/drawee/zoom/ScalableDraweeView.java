/*
 * Scales this Fresco image view itself with pinch gestures and reports single taps. Every touch
 * goes first to the scale detector, then to the tap detector, then to the touch listener. The
 * scale callback clamps the running scale between 1 and maxScale and applies it through setScaleX
 * and setScaleY. updateImageSize can raise maxScale once the view has a width.
 */
package app.photo.pick.core.ui.drawee.zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Missing from the first commit, written from its caller (SinglePreviewActivity): a Fresco drawee
 * that zooms with two fingers (from 1x up to 3x, or further when the image is larger than the
 * view), reports taps, and passes each touch and scale change on to a listener.
 */
public class ScalableDraweeView extends SimpleDraweeView {

    /**
     * Gets every raw touch event after both detectors have seen it, and each new clamped scale
     * during a pinch.
     */
    public interface OnTouchEventAndScaleChangeListener {
        void onTouchEvent(MotionEvent event);

        void onScaleChange(float scale);
    }

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private ViewTapListener tapListener;
    private OnTouchEventAndScaleChangeListener touchListener;
    private float scale = 1f;
    private float maxScale = 3f;

    public ScalableDraweeView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the running scale by this frame's factor, then clamps it. At 2.8, a
                // factor of 1.2 gives 3.36, which is stored as 3 under the default cap. Shrinking
                // stops at 1.
                scale = Math.max(1f, Math.min(maxScale, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                if (touchListener != null) {
                    touchListener.onScaleChange(scale);
                }
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(ScalableDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(ViewTapListener listener) {
        tapListener = listener;
    }

    public void setOnTouchEventAndScaleChangeListener(OnTouchEventAndScaleChangeListener listener) {
        touchListener = listener;
    }

    /** The decoded image size; an image wider than the view may be zoomed until it shows 1:1. */
    public void updateImageSize(int width, int height) {
        if (getWidth() > 0 && height > 0) {
            // With a 1080 px wide view, a 4320 px image gives a cap of 4. A 2160 px image gives 2,
            // so the cap stays at 3.
            maxScale = Math.max(3f, (float) width / getWidth());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        if (touchListener != null) {
            touchListener.onTouchEvent(event);
        }
        // Returning true claims each gesture from its first down event, so both detectors get the
        // whole sequence.
        return true;
    }
}
