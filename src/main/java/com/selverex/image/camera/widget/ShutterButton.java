/*
 * A clickable View that draws itself with one white anti-aliased Paint, switched between stroke
 * and fill on each draw. Both circles scale with the smaller side, so a non-square view still gets
 * round shapes centred in it.
 */
package com.selverex.image.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Missing from the first commit, written from its caller (CameraActivity, which only listens to
 * its clicks): the round shutter button, a white disc inside a white ring.
 */
public class ShutterButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 200×160 view gives r = 80: a ring of radius 72 drawn 8 pixels wide, spanning 68 to 76,
        // and a disc of radius 56, which leaves a gap between them.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 10);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.9f, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.7f, paint);
    }
}
