/*
 * A ViewPager whose touch interception cannot crash: the two exception types the base
 * onInterceptTouchEvent may throw are logged and swallowed.
 */
package com.selverex.image.album.photopick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {
    public static final String TAG = "HackyViewPager";
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            Log.e(TAG,"hacky viewpager error1");
            // Returning false leaves this event with the child view instead of starting a page
            // drag.
            return false;
        } catch (ArrayIndexOutOfBoundsException ex) {
            Log.e(TAG,"hacky viewpager error2");
            return false;
        }
    }
}
