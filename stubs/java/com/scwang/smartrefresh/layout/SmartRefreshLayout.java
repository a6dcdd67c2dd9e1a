// Stand-in for SmartRefreshLayout 1.x (not served): only what this app calls.
// Wraps one content child: pulling it down at its top starts a refresh, pulling it up at its
// bottom starts a load more (when a load-more listener is set); finish* lets it spring back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private final int touchSlop, trigger;
    private float downY;
    private boolean dragging, pullDown, refreshing, loadingMore, noMoreData;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void finishRefresh() { finishRefresh(true); }

    /** The stand-in shows no result state, so success and failure both just end the refresh. */
    public void finishRefresh(boolean success) {
        refreshing = false;
        settle();
    }

    public void finishLoadMore() {
        loadingMore = false;
        settle();
    }

    /**
     * success is ignored in this stub; the library's footer shows a failed state when it is false.
     */
    public void finishLoadMore(boolean success) { finishLoadMore(); }

    /** Ends the load more and allows no further one until the next refresh. */
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    private View content() { return getChildAt(0); }

    private void settle() {
        if (!refreshing && !loadingMore && content() != null) content().animate().translationY(0);
    }

    private boolean startDrag(float dy) {
        if (!isEnabled() || refreshing || loadingMore || content() == null) return false;
        pullDown = dy > 0;
        // Here load more starts only on an upward pull past the bottom; by default the library
        // also starts it by itself when the list is scrolled to its end.
        return dy > touchSlop && refreshListener != null && !canScroll(content(), -1)
                || dy < -touchSlop && loadMoreListener != null && !noMoreData && !canScroll(content(), 1);
    }

    /** Whether the content, or a list nested in it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScroll(((ViewGroup) view).getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) dragging = startDrag(ev.getY() - downY);
                if (dragging) {
                    float offset = (ev.getY() - downY) / 2;
                    content().setTranslationY(pullDown ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                float offset = content().getTranslationY();
                if (pullDown && offset >= trigger) {
                    refreshing = true;
                    noMoreData = false;
                    // No header or footer view is shown in this stub, only the content held at the
                    // trigger distance; the library shows its refresh header in that space.
                    content().animate().translationY(trigger);
                    refreshListener.onRefresh(this);
                } else if (!pullDown && offset <= -trigger) {
                    loadingMore = true;
                    content().animate().translationY(-trigger);
                    loadMoreListener.onLoadMore(this);
                } else {
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
