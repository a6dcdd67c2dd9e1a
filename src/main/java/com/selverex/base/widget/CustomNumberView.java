/*
 * Horizontal row of NumberView cells that shows an integer right-aligned. initViews reads the cell
 * count from XML, then creates and adds that many equal-sized cells and keeps them in numberViews
 * in left-to-right order. setNumber splits the value into decimal digits, zeroes the leading cells
 * and gives each digit cell its target.
 */
package com.selverex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.xcy.zj.R;
import app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomNumberView extends LinearLayout {

    /**
     * 数字的个数, 用户可通过xml配置
     */
    public int numberCount = 8;
    /**
     * 数字控件
     */
    public List<NumberView> numberViews;

    public CustomNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public CustomNumberView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    public CustomNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    public CustomNumberView(Context context) {
        super(context);
        initViews(context, null);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The capacity here uses the fallback count because the attribute has not been read yet.
        // This only sizes the backing array, and the list still grows to the real count.
        numberViews = new ArrayList<>(numberCount);
        // 水平布局
        setOrientation(LinearLayout.HORIZONTAL);
        // 读取用户配置
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomNumberView, 0, 0);
        // The one-argument constructor passes null attrs, so the count keeps the fallback unless a
        // theme supplies the attribute.
        numberCount = ta.getInteger(R.styleable.CustomNumberView_numberCount, numberCount);
        ta.recycle();
        // 初始化控件大小
        int width = ScreenUtil.dpToPx(context, 20);
        int height = ScreenUtil.dpToPx(context, 24);
        // Each cell is 20dp by 24dp with 6dp on both sides, so neighbouring cells sit 12dp apart.
        int margin = ScreenUtil.dpToPx(context, 6);
        NumberView numberView;
        for (int i = 0; i < numberCount; i++) {
            numberView = new NumberView(context, R.drawable.ic_number_bg, 15, R.color.color_FFFFFF);
            FrameLayout.LayoutParams paramas = new FrameLayout.LayoutParams(width, height);
            paramas.leftMargin = margin;
            paramas.rightMargin = margin;
            numberView.setLayoutParams(paramas);
            addView(numberView);
            // Cells are appended in the same order as views, so index i in the list is the i-th
            // child from the left.
            numberViews.add(numberView);
        }
    }

    /**
     * Digits fill the rightmost cells; e.g. 42 with 8 cells sets cells 6 and 7, and cells 0 to 5
     * show 0.
     */
    public void setNumber(int number) {
        char[] numbers = String.valueOf(number).toCharArray();
        // Counts characters, not magnitude, so with 8 cells 123456789 (9 digits) throws. A
        // negative value also counts its minus sign.
        if (numbers.length > numberCount) {
            throw new RuntimeException("number is greater than number view count");
        } else {
            int startIndex = numberCount - numbers.length;
            for (int i = 0; i < startIndex; i++) {
                numberViews.get(i).setCurrentNumber(0);
            }
            int num;
            for (int i = 0; i < numbers.length; i++) {
                // A '-' character cannot be parsed as a number, so a negative value that fits the
                // cell count fails here with NumberFormatException.
                num = Integer.parseInt(String.valueOf(numbers[i]));
                // Each digit cell is reset to 0 before its target is set, while the leading cells
                // only get the reset.
                numberViews.get(startIndex + i).setCurrentNumber(0);
                numberViews.get(startIndex + i).setTargetNumber(num, false);
            }
        }
    }

}
