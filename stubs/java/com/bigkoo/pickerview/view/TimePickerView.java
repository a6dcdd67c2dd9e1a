// Stand-in for Android-PickerView's TimePickerView (not rebuilt): shows the builder's custom layout at
// the bottom of the decor view over a dimmed backdrop. The WheelViews found in that layout, in layout
// order, show the chosen fields (year, month, day, hours, minutes, seconds) of the selected date,
// kept within the range; returnData() hands the selected date to the listener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;
import com.xcy.zj.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final View contentView;
    private final Calendar selected = Calendar.getInstance();
    private final Calendar startDate, endDate;
    private final WheelView[] wheels = new WheelView[FIELDS.length];

    public TimePickerView(TimePickerBuilder builder) {
        listener = builder.timeSelectListener;
        startDate = builder.startDate;
        endDate = builder.endDate;
        if (builder.date != null) selected.setTimeInMillis(builder.date.getTimeInMillis());
        decorView = builder.decorView != null ? builder.decorView
                : (ViewGroup) ((Activity) builder.context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(builder.context);
        rootView.setBackgroundColor(Color.argb(0x60, 0, 0, 0));
        rootView.setOnClickListener(v -> dismiss());
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, rootView, false);
        contentView.setClickable(true);
        rootView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (builder.customListener != null) builder.customListener.customLayout(contentView);

        List<WheelView> found = new ArrayList<>();
        findWheels(contentView, found);
        for (int i = 0, w = 0; i < FIELDS.length && w < found.size(); i++) {
            if (!builder.type[i]) continue;
            final int field = i;
            WheelView wheel = wheels[i] = found.get(w++);
            String label = builder.labels[i] == null ? "" : builder.labels[i];
            List<String> items = new ArrayList<>();
            // The day wheel always lists 1 to 31, and hours, minutes and months always cover their
            // full range. A day past the month's end is only clamped inside select. The real
            // picker changes the day wheel's length to fit the chosen month and trims the wheels
            // at the range ends.
            for (int value = min(i); value <= max(i); value++) {
                items.add((field == 1 ? value + 1 : value) + (builder.centerLabel ? "" : label));
            }
            wheel.setCyclic(false);
            wheel.setAdapter(new ArrayWheelAdapter<>(items));
            if (builder.centerLabel) wheel.setLabel(label);
            wheel.setOnItemSelectedListener(index -> select(field, min(field) + index));
        }
        select(-1, 0);
    }

    private static void findWheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findWheels(group.getChildAt(i), found);
        }
    }

    private int min(int i) {
        if (i == 0) return startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        return i == 2 ? 1 : 0;
    }

    private int max(int i) {
        if (i == 0) return endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        return new int[]{0, 11, 31, 23, 59, 59}[i];
    }

    /** Sets one field (the day is kept within the month), clamps to the range and moves the wheels. */
    private void select(int i, int value) {
        if (i >= 0) {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            if (i != 2) selected.set(FIELDS[i], value);
            else day = value;
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (startDate != null && selected.before(startDate)) selected.setTimeInMillis(startDate.getTimeInMillis());
        if (endDate != null && selected.after(endDate)) selected.setTimeInMillis(endDate.getTimeInMillis());
        for (int f = 0; f < FIELDS.length; f++) {
            if (wheels[f] != null) wheels[f].setCurrentItem(selected.get(FIELDS[f]) - min(f));
        }
    }

    /** Shows the text in the custom layout's title view, if it has one. */
    public void setTitleText(String text) {
        TextView title = contentView.findViewById(R.id.tvTitle);
        if (title != null) title.setText(text);
    }

    public void show() {
        if (rootView.getParent() == null) decorView.addView(rootView);
    }

    public void dismiss() {
        decorView.removeView(rootView);
    }

    public void returnData() {
        if (listener != null) listener.onTimeSelect(selected.getTime(), contentView);
    }
}
