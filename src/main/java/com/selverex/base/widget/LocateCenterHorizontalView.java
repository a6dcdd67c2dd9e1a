/*
 * A RecyclerView that keeps one selected adapter position in selected, where -1 means nothing is
 * chosen yet. onLayout selects initPos the first time a layout finds enough items. moveToPosition
 * scrolls and selects from code. onScrollStateChanged selects the child under the centre once a
 * drag has come to rest. All three go through select, which ignores a repeat of the current
 * position. The dragging flag pairs each onScrollingChanged(true) with exactly one
 * onScrollingChanged(false).
 */
package com.selverex.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Replacement for the missing widget: a horizontal list whose selected item is the one nearest its centre.
 * The item at the initial position is selected on first layout; moveToPosition brings an item to the centre
 * and selects it; when a user scroll comes to rest, the item nearest the centre is selected. Each change of
 * selection is reported to the listener and to the adapter.
 */
public class LocateCenterHorizontalView extends RecyclerView {

    public interface CenterItemAdapter {
        void onCenterItemChanged(boolean isDragUser, int adapterPosition, RecyclerView.ViewHolder holder, int dy);

        View getCurrentView();
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);

        void onScrollingChanged(boolean scrolling);
    }

    private int initPos;
    /**
     * While this stays -1, every layout retries moveToPosition(initPos).
     */
    private int selected = -1;
    private boolean dragging;
    private OnPositionChangedListener listener;

    public LocateCenterHorizontalView(@NonNull Context context) {
        super(context);
    }

    public LocateCenterHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocateCenterHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInitPos(int initPos) {
        this.initPos = initPos;
    }

    public void setOnSelectedPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout but acts only while nothing is selected and the adapter holds
        // more than initPos items. For example, with initPos 3 and only 2 items it waits until a
        // later layout sees at least 4.
        if (selected < 0 && getAdapter() != null && getAdapter().getItemCount() > initPos) moveToPosition(initPos);
    }

    /** Centres the item at the position and selects it. */
    public void moveToPosition(int position) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, Math.max(0, getWidth() / 2 - itemWidth() / 2));
        }
        select(position, false);
    }

    private int itemWidth() {
        View child = getChildAt(0);
        return child == null ? 0 : child.getWidth();
    }

    private void select(int position, boolean byUser) {
        // Repeats return early, so the adapter and the listener hear each position once per
        // change.
        if (position == selected) return;
        selected = position;
        if (getAdapter() instanceof CenterItemAdapter) {
            ((CenterItemAdapter) getAdapter()).onCenterItemChanged(byUser, position, findViewHolderForAdapterPosition(position), 0);
        }
        if (listener != null) listener.onPositionChanged(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING && !dragging) {
            dragging = true;
            if (listener != null) listener.onScrollingChanged(true);
        } else if (state == SCROLL_STATE_IDLE && dragging) {
            dragging = false;
            if (listener != null) listener.onScrollingChanged(false);
            // dragging stays true through any settling after the finger lifts, so selection waits
            // until motion fully stops. Scrolls started from code never reach this branch.
            View centre = findChildViewUnder(getWidth() / 2f, getHeight() / 2f);
            if (centre != null) select(getChildAdapterPosition(centre), true);
        }
    }
}
