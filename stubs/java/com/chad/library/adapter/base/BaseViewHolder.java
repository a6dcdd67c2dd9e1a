// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only what this app calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) { super(view); }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        this.<TextView>getView(viewId).setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, @StringRes int strId) {
        this.<TextView>getView(viewId).setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        this.<TextView>getView(viewId).setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        this.<ImageView>getView(viewId).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /** false leaves the view's space (INVISIBLE). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** false removes the view from the layout (GONE). */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    /** Clicks on these child views go to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        // Each click passes getLayoutPosition() with no header offset, unlike BRVAH 2.x, which
        // subtracts the adapter's header count. A view id missing from the row throws here, where
        // the library skips it.
        for (int id : viewIds) getView(id).setOnClickListener(v -> adapter.onChildClick(v, getLayoutPosition()));
        return this;
    }
}
