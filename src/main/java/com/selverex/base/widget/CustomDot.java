/*
 * Custom View that draws a filled circle, with an optional ring around it, sized from XML
 * attributes. initAttributes reads the styleable values once and builds the paints. onMeasure
 * turns the circle and border sizes into a desired size, and onDraw paints the ring first and the
 * fill over it. setCircleColor, setBorderColor and setStatus take color resource ids, resolve them
 * against the current Context and request a redraw.
 */
package com.selverex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xcy.zj.R;
import app.util.ScreenUtil;

public class CustomDot extends View {

    public Paint circlePaint;
    public Paint borderPaint;
    /**
     * 是否显示边框
     */
    public boolean showBorder = false;
    /**
     * Stays 0 when show_border is false, because it is only read when the border is enabled, so
     * the measured size then equals circleWidth alone.
     */
    public float borderWidth;
    /**
     * 边框颜色
     */
    public int borderColor;
    /**
     * 圆点颜色
     */
    public int circleColor;
    /**
     * 圆点大小
     */
    public float circleWidth;

    public CustomDot(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomDot(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public CustomDot(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {

        // With no style defaults, each attribute missing from the XML falls back to the default
        // passed to its getter below.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomDot, 0, 0);
        showBorder = ta.getBoolean(R.styleable.CustomDot_show_border, false);

        if (showBorder) {
            // The border defaults to 2dp and white, but only when show_border is true.
            borderWidth = ta.getDimension(R.styleable.CustomDot_border_width, ScreenUtil.dpToPx(context, 2));
            borderColor = ta.getColor(R.styleable.CustomDot_border_color, Color.WHITE);
        }
        circleColor = ta.getColor(R.styleable.CustomDot_circle_color, -8595171);
        // The default diameter is 7dp, converted to pixels through ScreenUtil.
        circleWidth = ta.getDimension(R.styleable.CustomDot_circle_width, ScreenUtil.dpToPx(context, 7));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);

        // 初始化边框画笔
        if (showBorder) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
        }

        // Recycling the TypedArray returns it to the framework, so it must not be read after this
        // point.
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the parent's size as given. Otherwise the desired size is circleWidth plus a
     * border on each side, capped by AT_MOST. For example, a 21px circle with a 6px border wants
     * 33px, and an AT_MOST limit of 20 yields 20. Under UNSPECIFIED the result is 33.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // The cast truncates, so a fractional pixel size such as 32.6 becomes 32.
            result = (int) (circleWidth + (borderWidth * 2));
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Uses the same rule as measureWidth, so an unconstrained dot comes out square.
     */
    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = (int) (circleWidth + (borderWidth * 2));
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBorder) { // 画边框
            // The centre uses integer halves of the view size, with height first and width second.
            // The outer circle's radius is the circle radius plus borderWidth, so the fill drawn
            // next leaves a ring exactly borderWidth thick.
            canvas.drawCircle(getHeight()/2, getWidth()/2, circleWidth /2f+borderWidth, borderPaint);
        }
        // 画圆形
        canvas.drawCircle(getHeight()/2, getWidth()/2, circleWidth /2f, circlePaint);
    }

    /**
     * color is a color resource id, not an ARGB value. It creates borderPaint if needed but draws
     * nothing while showBorder is false.
     */
    public void setBorderColor(int color) {
        borderColor = ContextCompat.getColor(getContext(), color);
        if (borderPaint == null) {
            borderPaint = new Paint();
        }
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * Also takes a resource id. circlePaint is always set once construction finishes, so the null
     * check only matters during construction.
     */
    public void setCircleColor(int color) {
        if (circlePaint != null) {
            circlePaint.setColor(ContextCompat.getColor(getContext(), color));
        }
        invalidate();
    }

    /**
     * 1 selects color_7ED321. 2 and every other value select color_dddddd.
     */
    public void setStatus(int value){
        switch (value){
            case 1:
                setCircleColor(R.color.color_7ED321);
                break;
            case 2:
                setCircleColor(R.color.color_dddddd);
                break;
            default:
                setCircleColor(R.color.color_dddddd);
                break;
        }
    }

}
