// Stand-in for Android-PickerView's WheelView (not rebuilt): a plain view that shows the adapter's
// items around the current one; a vertical drag or a tap on a row moves the selection.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic = true;
    private String label;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** A label drawn once beside the centre item. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Index shown at the given offset from the current item, or -1 where the wheel has no row. */
    private int indexAt(int offset) {
        int n = count();
        int i = currentItem + offset;
        if (n == 0) return -1;
        if (cyclic) return ((i % n) + n) % n;
        return i >= 0 && i < n ? i : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int index = indexAt(offset);
            if (index < 0) continue;
            String text = String.valueOf(adapter.getItem(index));
            if (offset == 0 && label != null) text += label;
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, getWidth() / 2f, centreY + offset * rowHeight - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            // The selection jumps whole rows when the finger lifts, with no fling or scroll
            // animation, and the listener fires at once. The real WheelView scrolls with inertia
            // and reports the item after the wheel settles.
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                // A drag moves against the finger; a tap moves to the tapped row.
                int offset = Math.abs(dy) < rowHeight / 4
                        ? Math.round((event.getY() - getHeight() / 2f) / rowHeight)
                        : Math.round(-dy / rowHeight);
                select(offset);
                return true;
            default:
                return true;
        }
    }

    private void select(int offset) {
        int n = count();
        if (n == 0 || offset == 0) return;
        int index = cyclic ? indexAt(offset) : Math.max(0, Math.min(n - 1, currentItem + offset));
        if (index == currentItem) return;
        setCurrentItem(index);
        if (listener != null) listener.onItemSelected(index);
    }
}
