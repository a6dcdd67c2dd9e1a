/*
 * A FrameLayout that follows drag-down gestures passed to it from outside. The image view calls
 * the listener returned by getOnTouchEventAndScaleChangeListener with its touch events and zoom
 * changes, and this frame never reads its own touches. scale holds the latest zoom, and events are
 * ignored while it is above 1 or while more than one finger is down. Each move, and the final exit
 * or reset, is reported to the ViewTouchListener.
 */
package com.selverex.image.album.photopick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.photo.pick.core.ui.drawee.zoom.ScalableDraweeView;

/**
 * Missing from the first commit, written from its caller (SinglePreviewActivity): the frame around
 * the preview pager. While the image is not zoomed, dragging it down moves the frame with the
 * finger; letting go past a fifth of the height exits (when drag-down exit is on), otherwise the
 * frame springs back.
 */
public class ScalePhotoView extends FrameLayout {

    public interface ViewTouchListener {
        void onExit();

        void onMove(float x, float y);

        void onReset();
    }

    private ViewTouchListener touchListener;
    private boolean openDownAnimate;
    private float scale = 1f;
    private float downX, downY;

    private final ScalableDraweeView.OnTouchEventAndScaleChangeListener listener = new ScalableDraweeView.OnTouchEventAndScaleChangeListener() {
        @Override
        public void onTouchEvent(MotionEvent event) {
            // A gesture is followed only at scale 1 or below with a single finger. At other times
            // nothing moves and no callback fires.
            if (event.getPointerCount() > 1 || scale > 1f) {
                return;
            }
            // dy is computed before the switch, so on ACTION_DOWN it uses the earlier down point,
            // but that case never reads it.
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only downward drags move the frame, and the sideways offset follows the
                    // finger as well. An upward drag leaves the frame where the last downward move
                    // put it.
                    if (dy > 0) {
                        setTranslationX(event.getRawX() - downX);
                        setTranslationY(dy);
                        if (touchListener != null) touchListener.onMove(event.getRawX() - downX, dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On a 2000-pixel-high frame, letting go 401 pixels below the down point
                    // exits. At 400 or less, with drag-down exit off, or with no listener set, the
                    // frame springs back to zero. On exit the translation is left as it is.
                    if (openDownAnimate && dy > getHeight() / 5f && touchListener != null) {
                        touchListener.onExit();
                    } else {
                        setTranslationX(0);
                        setTranslationY(0);
                        if (touchListener != null) touchListener.onReset();
                    }
                    break;
            }
        }

        @Override
        public void onScaleChange(float newScale) {
            scale = newScale;
        }
    };

    public ScalePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenDownAnimate(boolean openDownAnimate) {
        this.openDownAnimate = openDownAnimate;
    }

    public void setOnViewTouchListener(ViewTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public ScalableDraweeView.OnTouchEventAndScaleChangeListener getOnTouchEventAndScaleChangeListener() {
        return listener;
    }
}
