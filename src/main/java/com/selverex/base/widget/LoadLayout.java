/*
 * Overlay that shows one of several load states: loading animation, empty data, error with retry,
 * or hidden. initAttributes reads text and icon resources, inflates layout_load_view into this
 * vertical white container and starts in the loading state. setStatus records the code and
 * switches the visibility and content of the icon, tips, operate and GIF views. The operate
 * button's click goes to OnOperateClickListener, and which callback it calls depends on the
 * recorded status.
 */
package com.selverex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xcy.zj.R;

import pl.droidsonroids.gif.GifImageView;

public class LoadLayout extends LinearLayout {

    /**
     * setStatus handles these five codes. Any other code only updates the stored status and the
     * icon visibility.
     */
    public static final int STATUS_HIDE = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_EMPTY = 3;
    public static final int STATUS_LOADING = 4;
    public static final int STATUS_RETRY = 5;

    /**
     * 文字描述
     */
    public int emptyTextRes;
    public int errorTextRes;
    public int loadTextRes;
    public int reloadTextRes;
    /**
     * 图片描述
     */
    public int emptyIconRes;
    public int networkErrorIconRes;
    public boolean showIcon;
    public ImageView iconView;
    public TextView tipsView;
    public TextView operateView;
    public GifImageView loadingView;
    /**
     * Read by the operate click handler when a click happens, so callbacks depend on the latest
     * setStatus call.
     */
    private int status = STATUS_LOADING;
    public OnOperateClickListener operateListener = null;


    public LoadLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // A null attrs from the one-argument constructor leaves every default below in place.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadLayout);
        emptyTextRes = ta.getResourceId(R.styleable.LoadLayout_empty_text, R.string.load_empty_tips);
        errorTextRes = ta.getResourceId(R.styleable.LoadLayout_error_text, R.string.load_network_error_tips);
        loadTextRes = ta.getResourceId(R.styleable.LoadLayout_load_text, R.string.load_loading_tips);
        reloadTextRes = ta.getResourceId(R.styleable.LoadLayout_reload_text, R.string.load_reload_tips);
        emptyIconRes = ta.getResourceId(R.styleable.LoadLayout_empty_icon, R.drawable.img_load_empty_data);
        networkErrorIconRes = ta.getResourceId(R.styleable.LoadLayout_error_icon, R.drawable.img_load_no_network);
        showIcon = ta.getBoolean(R.styleable.LoadLayout_show_icon, true);
        ta.recycle();

        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this view, so findViewById on the returned view searches
        // these children.
        View view = inflater.inflate(R.layout.layout_load_view, this);
        iconView = view.findViewById(R.id.view_load_layout_img);
        tipsView = view.findViewById(R.id.view_load_layout_content);
        operateView = view.findViewById(R.id.view_load_layout_operate);
        loadingView = view.findViewById(R.id.loading_gif);

        operateView.setOnClickListener(v -> {
            if (operateListener != null) {
                // Only RETRY calls onReloadClick. ERROR shows the reload text but still calls
                // onOperateClick.
                if (status == STATUS_RETRY) {
                    operateListener.onReloadClick();
                } else {
                    operateListener.onOperateClick();
                }
            }
        });

        // Run last so the inflated views exist before their visibility is set.
        setStatus(STATUS_LOADING);
    }

    public void setEmptyIcon(int resId) {
        // Stored only. It is shown at the next setStatus with EMPTY or RETRY.
        emptyIconRes = resId;
    }

    public void setEmptyResId(int resId) {
        // Stored only, like setEmptyIcon, and shown at the next setStatus(STATUS_EMPTY).
        emptyTextRes = resId;
    }

    public void setOnOperateClickListener(OnOperateClickListener listener) {
        operateListener = listener;
    }

    public void setOperateText(int resId) {
        operateView.setText(resId);
    }

    public void setShowIcon(boolean showIcon) {
        // Takes effect at the next setStatus. Because every visible state then overrides the icon
        // visibility, it only matters for HIDE and unknown codes.
        this.showIcon = showIcon;
    }

    public void setShowOperateText(boolean visible) {
        // Applies immediately, but the next setStatus call overrides it.
        if (visible) {
            operateView.setVisibility(VISIBLE);
        } else {
            operateView.setVisibility(GONE);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // This icon visibility is overridden by every visible case below: LOADING hides the icon,
        // and EMPTY, ERROR and RETRY force it visible.
        if (showIcon) {
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        switch (status) {
            case STATUS_HIDE:
                // HIDE removes the whole layout and leaves child views as they were, so the next
                // visible state resets them.
                setVisibility(GONE);
                break;
            case STATUS_LOADING:
                setVisibility(VISIBLE);
                operateView.setVisibility(GONE);
                iconView.setVisibility(GONE);
                tipsView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
            case STATUS_EMPTY:
                setVisibility(VISIBLE);
                operateView.setVisibility(GONE);
                iconView.setImageResource(emptyIconRes);
                iconView.setVisibility(VISIBLE);
                tipsView.setText(emptyTextRes);
                tipsView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
            case STATUS_ERROR:
                setVisibility(VISIBLE);
                operateView.setVisibility(VISIBLE);
                iconView.setImageResource(networkErrorIconRes);
                iconView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                tipsView.setText(errorTextRes);
                tipsView.setVisibility(VISIBLE);
                operateView.setText(reloadTextRes);
                break;
            case STATUS_RETRY:
                setVisibility(VISIBLE);
                operateView.setVisibility(VISIBLE);
                // RETRY pairs the empty-data icon with the error text, while ERROR uses the
                // network error icon.
                iconView.setImageResource(emptyIconRes);
                iconView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                tipsView.setText(errorTextRes);
                tipsView.setVisibility(VISIBLE);
                operateView.setText(reloadTextRes);
                break;
        }
    }

    public void setTipsContent(int resId) {
        // Overwritten by the next setStatus with EMPTY, ERROR or RETRY.
        tipsView.setText(resId);
    }

    public void setOperateText(String text) {
        operateView.setText(text);
    }

    public void setTipsContent(String text) {
        tipsView.setText(text);
    }

    public interface OnOperateClickListener {

        /**
         * Both callbacks default to no-ops, so an implementation overrides only the one it needs.
         */
        default void onReloadClick() {}

        default void onOperateClick() {}

    }

}
