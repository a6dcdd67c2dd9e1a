/*
 * Makes a floating view follow the finger and glide to the left or right edge when released. A
 * touch-down records the view's and the finger's start positions, refreshes the drag bounds and
 * stops any glide still running. Each move places the view at its start position plus the finger's
 * offset, clamped to the bounds. On release, a gesture that stayed within the touch slop is
 * reported as a click, and in every case the inner EdgeAnimator then eases the view toward the
 * chosen edge on the main thread. The move listener hears every touch event before it is handled.
 */
package app.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.floating.listener.FloatClickListener;
import app.floating.listener.FloatMoveListener;
import app.util.ScreenUtil;

/**
 * 可拖动的吸边布局
 */

public class DraggableFloatLayout extends FrameLayout {
    private Context context;

    /**
     * Top limit for dragging: applied directly to Y as a lower bound, and through dpToPx as a
     * margin kept below the view.
     */
    private static final int MIN_TOP = 150;
    private static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    private FloatClickListener clickListener;
    private FloatMoveListener moveListener;

    /**
     * Down and latest raw finger positions, compared only by isTap.
     */
    private float lastRawX, lastRawY, downRawX, downRawY;
    /**
     * View position and finger position at touch-down; a drag adds the finger's offset from
     * startRaw to startView.
     */
    private float startViewX, startViewY, startRawX, startRawY;

    /**
     * Largest X that keeps the view on screen, and the screen height; both set by updateBounds.
     */
    private int maxX, maxY;
    private EdgeAnimator edgeAnimator;

    public DraggableFloatLayout(Context context) {
        this(context, null);
    }
    public DraggableFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DraggableFloatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        edgeAnimator = new EdgeAnimator();
        setClickable(true);
        updateBounds();
    }
    public void setFloatClickListener(FloatClickListener listener) {
        clickListener = listener;
    }
    public void setFloatMoveListener(FloatMoveListener listener) {
        moveListener = listener;
    }

    /**
     * 检测是否是点击
     * @return true为点击
     */
    private boolean isTap() {
        // Both axes must stay within the system touch slop. With a slop of 8 px, moving 5 px
        // across and 3 px down is still a tap, and 9 px on either axis is not.
        int t = ViewConfiguration.get(context).getScaledTouchSlop();
        return Math.abs(downRawX - lastRawX) <= t &&
                Math.abs(downRawY - lastRawY) <= t;
    }

    /**
     * 拖拽移动
     */
    private void dragTo(MotionEvent event) {
        // Example: view at X 100 on touch-down, finger moved from raw X 500 to 560, so x becomes
        // 160.
        float x = startViewX + event.getRawX() - startRawX, y = startViewY + event.getRawY() - startRawY;
        if (x <= 0) {
            x = 0;
        }
        setX(x > maxX ? maxX : x);
        if (y <= MIN_TOP) {
            y = MIN_TOP;
        }
        // The bottom limit leaves the view's own height plus the converted top limit clear of the
        // screen bottom.
        setY(y > maxY - getHeight() - dpToPx(MIN_TOP) ? maxY - getHeight() - dpToPx(MIN_TOP) : y);
    }

    /**
     * 获取当前是否在左面
     */
    public boolean isLeftHalf() {
        return getX() < maxX / 2;
    }
    public boolean isOnLeftSide() {
        return getX() < maxX / 2;
    }

    /**
     * 移动到最近的边
     */
    public void snapToEdge() {
        // The side is decided by the view's X against half of maxX, and the glide keeps the
        // current Y.
        float targetX = isOnLeftSide() ? dpToPx(WRAP_CONTENT) : maxX - dpToPx(WRAP_CONTENT);
        edgeAnimator.animateTo(targetX, getY());
    }

    private void recordStart(MotionEvent event) {
        startViewX = getX();
        startViewY = getY();
        startRawX = event.getRawX();
        startRawY = event.getRawY();
    }

    /**
     * 更新最大范围
     */
    public void updateBounds() {
        // getWidth() is 0 before the first layout, so the value set in init uses the full screen
        // width until the next touch-down refreshes it.
        maxX = ScreenUtil.getScreenWidth(getContext()) - getWidth();
        maxY = ScreenUtil.getScreenHeight(getContext());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        // Runs for every event, down, move and up alike, before the action is handled.
        notifyMove();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                recordStart(event);
                // Bounds are re-read on each touch so that the view's current width and the screen
                // size are used for clamping.
                updateBounds();
                // Stops a glide still in progress so it does not pull the view away from the
                // finger.
                edgeAnimator.stopAnimation();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                dragTo(event);
                break;

            case MotionEvent.ACTION_UP:
                if (isTap()) {
                    notifyClick();
                }
                // Runs after a tap as well as after a drag.
                snapToEdge();
                break;
        }
        return false;
    }

    private void notifyMove() {
        if (moveListener != null) {
            moveListener.onFloatMove(this);
        }
    }

    public void notifyClick() {
        if (clickListener != null) {
            clickListener.onFloatClick(this);
        }
    }


    private void translateBy(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    private int dpToPx(float dp) {
        // densityDpi divided by DENSITY_DEFAULT (160) gives the scale, and adding 0.5 before
        // truncating rounds. At 420 dpi the scale is 2.625, so 150 dp gives 393.75 + 0.5 = 394 px.
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float scale = density / DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * Moves the view toward a target in steps posted to the main-thread Handler, for 400 ms from
     * the moment animateTo is called.
     */
    public class EdgeAnimator implements Runnable {
        private Handler handler = new Handler(Looper.getMainLooper());
        private float targetX, targetY;
        private long startTime;

        public void animateTo(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        private void stopAnimation() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Stops without reposting once the view's root has no parent, as happens when the view
            // is not attached to a window.
            if (getRootView() == null || getRootView().getParent() == null) return;

            // Each step covers the elapsed share of the 400 ms applied to the remaining distance.
            // At 200 ms with 100 px left, it moves 50 px; once progress reaches 1, the last step
            // lands exactly on the target and nothing is reposted.
            float progress = Math.min(1, (System.currentTimeMillis() - startTime) / 400f);
            float deltaX = (targetX - getX()) * progress;
            float deltaY = (targetY - getY()) * progress;
            translateBy(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
        }
    }
}
