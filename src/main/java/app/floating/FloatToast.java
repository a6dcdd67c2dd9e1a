/*
 * Shows a draggable icon on top of an activity's content FrameLayout, with an optional text bubble
 * that slides out from the icon and fades in. The fluent setters only store the icon and the text.
 * show() creates the icon view once, applies the icon, and builds the bubble when the text is not
 * empty. The first layout of the icon opens the bubble a single time, and the bubble hides itself
 * after displayDuration. Any touch on the icon drops the bubble at once through onFloatMove. The
 * shown flag is shared by every show and hide path, so a pending timeout does nothing once the
 * bubble is already gone.
 */
package app.floating;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.view.ViewCompat;

import com.xcy.zj.R;

import app.floating.listener.FloatApi;
import app.floating.listener.FloatMoveListener;

public class FloatToast implements FloatApi, FloatMoveListener {
    private int displayDuration = 3000;//单位毫秒
    private float toastWidth, toastHeight;
    private boolean shown = false, canShow = true;

    private FrameLayout container;
    private View toastView;
    private int iconRes;
    private String text;
    /**
     * Null before show() and again after remove() has run on the main thread.
     */
    private FloatIconView iconView;
    private Context context;

    private DismissTask dismissTask = new DismissTask();

    public FloatToast(Activity activity) {
        container = findContentView(activity);
        context = activity;
    }

    /**
     * 显示
     */
    private void showToast() {
        shown = true;
        // Detaching first prevents addView from failing when the bubble is still in the container,
        // for example while its hide animation runs.
        container.removeView(toastView);
        float tx, ty, x;
        tx = iconView.getX();
        // The bubble sits to the left of the icon by its measured width. With the icon at X 900
        // and a width of 300, it slides from 900 to 600.
        x= tx - toastWidth;
        ty = iconView.getY();
        toastView.setX(x);
        toastView.setY(ty);
        // Index 1 places the bubble before views that follow the container's first child in
        // drawing order, so an icon added after a single content child draws on top of it.
        container.addView(toastView, 1, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(toastView, "X", tx, x);
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(toastView, "alpha", 0f, 1f);
        animatorx.setInterpolator(new OvershootInterpolator());
        animatorx.setDuration(500);
        animatorSet.play(animatorA).with(animatorx);
        animatorSet.start();
        // Starts the automatic hide. hideAnimated cancels it, and DismissTask checks shown in case
        // the bubble was already removed.
        container.postDelayed(dismissTask, displayDuration);
    }

    /**
     * 切换显示
     */
    private void toggleToast() {
        if (toastView == null) {
            return;
        }
        if (!shown) {
            showToast();
        }else {
            hideAnimated();
        }
    }

    private class DismissTask implements Runnable {
        @Override
        public void run() {
            if (shown) {
                hideAnimated();
            }
        }
    }

    //隐藏
    private void hideAnimated() {
        // Cancels a pending timeout so that it cannot close a bubble that is reopened later.
        container.removeCallbacks(dismissTask);
        shown = false;
        float tx, x;
        tx = iconView.getX();
        x = tx - toastWidth;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(toastView, "X", x, tx);
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(toastView, "alpha", 1f, 0f);
        animatorx.setInterpolator(new AnticipateInterpolator());
        animatorx.setDuration(500);
        animatorSet.play(animatorx).with(animatorA);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is detached only when the slide-back ends, so it stays visible while it
                // fades.
                container.removeView(toastView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //移除
    private void removeToastView() {
        // Removes the bubble with no animation. A timeout still pending will find shown false and
        // do nothing.
        shown = false;
        container.removeView(toastView);
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Initial spot, at the right edge and vertically centred, used until a drag sets X and Y.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    private FrameLayout findContentView(Activity activity) {
        // A null result leaves the icon unattached; createIconView and remove check for it.
        if (activity == null) return null;
        try {
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void createIconView(Context context) {
        // The lock and the null check ensure that repeated show() calls build at most one icon
        // view per instance.
        synchronized (this) {
            if (iconView != null) {
                return;
            }

            iconView = new FloatIconView(context.getApplicationContext());
            iconView.setFloatMoveListener(this);
            iconView.setLayoutParams(createLayoutParams());
            if (container == null) {
                // Without a container, the icon view exists but is never attached, so the layout
                // listener below is not registered.
                return;
            }
            container.addView(iconView);
            iconView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout fires on every layout pass; canShow limits the bubble to the
                    // first one, after the icon has a position to align with.
                    if (canShow){
                        toggleToast();
                        canShow = false;
                    }

                }
            });
        }
    }

    @Override
    public FloatIconView getView() {
        return iconView;
    }

    @Override
    public FloatToast remove() {
        // Removal is posted to the main thread, so the method returns before iconView is cleared;
        // a later show() then builds a new icon.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iconView == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(iconView)) {
                    if (container != null) {
                        container.removeView(iconView);
                    }
                }
                iconView = null;
            }
        });
        return this;
    }

    @Override
    public FloatToast show() {
        createIconView(context);
        if (iconView != null) {
            iconView.setIconImage(iconRes);
        }
        if (!TextUtils.isEmpty(text)) {
            createToastView();
        }
        return this;
    }



    private void createToastView() {
        // The icon's measured height becomes the bubble's height, so the two line up vertically.
        iconView.measure(WRAP_CONTENT, WRAP_CONTENT);
        toastHeight = iconView.getMeasuredHeight();
        toastView = LayoutInflater.from(context).inflate(R.layout.view_floating_toast, null);
        toastView.findViewById(R.id.rl_totst).getLayoutParams().height = (int) toastHeight;
        ((TextView) toastView.findViewById(R.id.tv_toast)).setText(text);
        toastView.measure(WRAP_CONTENT, WRAP_CONTENT);
        // The measured width is the distance the bubble slides out from the icon.
        toastWidth = toastView.getMeasuredWidth();
    }

    @Override
    public FloatToast setVisible(Boolean show) {
        // Does nothing before show() or after remove() has cleared the icon.
        if (iconView != null) {
            if (show) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    @Override
    public FloatToast setIcon(@DrawableRes int resId) {
        iconRes = resId;
        return this;
    }

    @Override
    public FloatToast setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public void onFloatMove(DraggableFloatLayout floatView) {
        // Called on every touch event the icon receives, so touching it removes the bubble without
        // animation.
        removeToastView();
    }

    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float scale = density / DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dp * scale + 0.5f);
    }
}
