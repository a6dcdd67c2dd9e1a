// Stand-in for LabelsView (not served): only what this app calls.
// Lays out one TextView per label, wrapping to new lines; tapping selects per the select type
// (layout attribute app:selectType or setSelectType) and reports the label to the listener.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xcy.zj.R;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    public enum SelectType { NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final List<String> labels = new ArrayList<>();
    private final int space;
    private SelectType selectType;
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) { this(context, null); }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        // Only app:selectType is read here, as an index into SelectType; the library's other label
        // attributes, such as text colour and size, background, margins and max select, are
        // ignored.
        selectType = SelectType.values()[a.getInt(R.styleable.LabelsView_selectType, 0)];
        a.recycle();
        space = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        this.labels.clear();
        this.labels.addAll(labels);
        for (String text : labels) {
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setPadding(space * 2, space, space * 2, space);
            StateListDrawable background = new StateListDrawable();
            // Every label gets these fixed background colours and the fixed padding in this stub,
            // whatever the layout asks for.
            background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFFFFE0B2));
            background.addState(new int[0], new ColorDrawable(0xFFF2F2F2));
            label.setBackground(background);
            label.setOnClickListener(v -> onLabelClick((TextView) v));
            addView(label);
        }
    }

    private void onLabelClick(TextView label) {
        // MULTI has no limit on how many labels are selected here, unlike the library, where
        // maxSelect can cap it.
        if (selectType == SelectType.MULTI) {
            label.setSelected(!label.isSelected());
        } else if (selectType != SelectType.NONE && !label.isSelected()) {
            setSelects(indexOfChild(label));
        } else if (selectType == SelectType.SINGLE) {
            label.setSelected(false);
        }
        int position = indexOfChild(label);
        if (onLabelClickListener != null) onLabelClickListener.onLabelClick(label, labels.get(position), position);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) { onLabelClickListener = listener; }

    public void setSelectType(SelectType selectType) { this.selectType = selectType; }

    /** Selects the labels at these positions instead of the current ones (only the first for the single types). */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
        if (selectType == SelectType.NONE) return;
        for (int position : positions) {
            getChildAt(position).setSelected(true);
            if (selectType != SelectType.MULTI) break;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) selected.add((T) labels.get(i));
        }
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += lineHeight + space;
                x = lineHeight = 0;
            }
            x += child.getMeasuredWidth() + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            width = Math.max(width, x - space);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += lineHeight + space;
                x = lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
