/*
 * ScrollView that can cap its own height. The maxHeight attribute is read at construction, and
 * onMeasure swaps the parent's height constraint for an AT_MOST constraint at that cap whenever
 * the cap is positive.
 */
package com.selverex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.xcy.zj.R;

public class CustomScrollView extends ScrollView {
    
    /**
     * 0 means no cap. The one-argument constructor never reads attributes, so the cap stays 0
     * there.
     */
    public int maxHeight;
    
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    
    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }
    
    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray typedValue = context.obtainStyledAttributes(attrs, R.styleable.CustomScrollView);
        // getLayoutDimension also accepts match_parent and wrap_content, whose values are
        // negative. They fail the positive check in onMeasure and leave the height uncapped.
        maxHeight = typedValue.getLayoutDimension(R.styleable.CustomScrollView_maxHeight, maxHeight);
        typedValue.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = heightMeasureSpec;
        if (maxHeight > 0){
            // The parent's own height spec is discarded here. For example, with an exact parent
            // height of 500 and maxHeight 300, the view measures at most 300, shrinking to shorter
            // content and scrolling taller content.
            height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
