// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only what this app calls.
// Rows: header views, the data (or the empty view), footer views, then the load-more row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = -1001, FOOTER = -1002, EMPTY = -1003, LOADING = -1004;

    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }

    public interface OnItemChildClickListener { void onItemChildClick(BaseQuickAdapter adapter, View view, int position); }

    public interface RequestLoadMoreListener { void onLoadMoreRequested(); }

    /** The name one caller uses for the same load-more callback. */
    public interface OnLoadMoreListener extends RequestLoadMoreListener { }

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout headerLayout, footerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable, loading, loadMoreEnd, loadMoreEndGone, loadMoreFail;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(List<T> data) { this(0, data); }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    /**
     * A position outside the data throws IndexOutOfBoundsException here. The real 2.x adapter
     * returns null instead.
     */
    public T getItem(int position) { return mData.get(position); }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loading = loadMoreEnd = loadMoreFail = false;
        notifyDataSetChanged();
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }
    public final OnItemClickListener getOnItemClickListener() { return onItemClickListener; }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) { onItemChildClickListener = listener; }

    void onChildClick(View view, int layoutPosition) {
        if (onItemChildClickListener != null) onItemChildClickListener.onItemChildClick(this, view, layoutPosition - getHeaderLayoutCount());
    }

    // ---- load more: the last row asks the listener for the next page when it is bound

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnable = true;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() { setLoadState(false, false, false); }

    public void loadMoreEnd() { loadMoreEnd(false); }

    /** No more pages; {@code gone} hides the end row instead of showing it. */
    public void loadMoreEnd(boolean gone) { setLoadState(true, gone, false); }

    public void loadMoreFail() { setLoadState(false, false, true); }

    private void setLoadState(boolean end, boolean endGone, boolean fail) {
        loading = false;
        loadMoreEnd = end;
        loadMoreEndGone = endGone;
        loadMoreFail = fail;
        notifyDataSetChanged();
    }

    /** Turns load more off while the rows do not fill the list, so a short first page asks for no more. */
    public void disableLoadMoreIfNotFullPage() {
        setEnableLoadMore(false);
        recyclerView.post(() -> {
            if (recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)) setEnableLoadMore(true);
        });
    }

    private int getLoadMoreCount() {
        return loadMoreListener != null && loadMoreEnable && !mData.isEmpty() && !(loadMoreEnd && loadMoreEndGone) ? 1 : 0;
    }

    // ---- header, footer and empty views

    public void addHeaderView(View header) {
        if (headerLayout == null) headerLayout = container(header.getContext());
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        if (headerLayout != null) headerLayout.removeView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() { return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1; }

    public void addFooterView(View footer) {
        if (footerLayout == null) footerLayout = container(footer.getContext());
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        if (footerLayout != null) footerLayout.removeView(footer);
        notifyDataSetChanged();
    }

    private int getFooterLayoutCount() { return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1; }

    /** Shown in place of the rows while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) emptyLayout = new FrameLayout(emptyView.getContext());
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() { return emptyLayout != null && mData.isEmpty(); }

    private static LinearLayout container(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // Header and footer rows are still counted while the empty view shows. The real 2.x
        // adapter hides them unless setHeaderAndEmpty or setHeaderFooterEmpty turns them on. Both
        // drop the load-more row while the data is empty.
        return getHeaderLayoutCount() + (isEmptyShown() ? 1 : mData.size()) + getFooterLayoutCount() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - getHeaderLayoutCount();
        if (p < 0) return HEADER;
        int rows = isEmptyShown() ? 1 : mData.size();
        if (p < rows) return isEmptyShown() ? EMPTY : getDefItemViewType(p);
        return p - rows < getFooterLayoutCount() ? FOOTER : LOADING;
    }

    protected int getDefItemViewType(int position) { return 0; }

    protected int getLayoutId(int viewType) { return layoutResId; }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) { return (K) new BaseViewHolder(view); }

    /** In a grid, header, footer, empty and load-more rows span the whole width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) { return getItemViewType(position) <= HEADER ? grid.getSpanCount() : 1; }
            });
        }
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER || viewType == FOOTER || viewType == EMPTY || viewType == LOADING) {
            // The load-more row is a plain TextView with fixed texts. The real adapter inflates
            // the layout of its LoadMoreView, which shows a progress bar while loading.
            View view = viewType == LOADING ? new TextView(mContext) : new FrameLayout(mContext);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == EMPTY ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == LOADING) {
                ((TextView) view).setGravity(Gravity.CENTER);
                view.setPadding(0, 30, 0, 30);
                view.setOnClickListener(v -> {
                    if (loadMoreFail) setLoadState(false, false, false);
                });
            }
            return createBaseViewHolder(view);
        }
        K holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER: moveInto(holder, headerLayout); break;
            case FOOTER: moveInto(holder, footerLayout); break;
            case EMPTY: moveInto(holder, emptyLayout); break;
            case LOADING:
                ((TextView) holder.itemView).setText(loadMoreEnd ? "没有更多了" : loadMoreFail ? "加载失败，点击重试" : "加载中…");
                if (!loading && !loadMoreEnd && !loadMoreFail) {
                    loading = true;
                    recyclerView.post(loadMoreListener::onLoadMoreRequested);
                }
                break;
            default: convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    private static void moveInto(BaseViewHolder holder, ViewGroup content) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        if (content.getParent() == frame) return;
        if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().height));
    }
}
