/*
 * A TextView showing one integer, where currentNumber is the value on screen and targetNumber is
 * the value to reach. setCurrentNumber updates both the field and the text. setTargetNumber either
 * jumps straight to the target or posts a runnable on the view that steps one toward the target
 * every 50 ms and stops once they match.
 */
package com.selverex.base.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Missing class written from its caller (CustomNumberView): one digit, centred on a background
 * drawable, in the given text size (sp) and colour resource. setTargetNumber shows the target at
 * once, or counts up to it one step every 50 ms when animated.
 */
public class NumberView extends TextView {

    public int currentNumber;
    public int targetNumber;

    public NumberView(Context context, int backgroundRes, int textSizeSp, int textColorRes) {
        super(context);
        setBackgroundResource(backgroundRes);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        setTextColor(ContextCompat.getColor(context, textColorRes));
        setGravity(Gravity.CENTER);
        setCurrentNumber(0);
    }

    public void setCurrentNumber(int number) {
        currentNumber = number;
        setText(String.valueOf(number));
    }

    public void setTargetNumber(int number, boolean animate) {
        targetNumber = number;
        if (!animate) {
            setCurrentNumber(number);
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentNumber != targetNumber) {
                    // Steps toward the target from either side, and the target is reread on each
                    // tick. For example, going from 3 to 6 shows 4, 5 and 6 over about 150 ms.
                    setCurrentNumber(currentNumber + (currentNumber < targetNumber ? 1 : -1));
                    postDelayed(this, 50);
                }
            }
        }, 50);
    }
}
