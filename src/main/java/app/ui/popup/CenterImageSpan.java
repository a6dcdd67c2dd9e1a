/*
 * Image span that vertically centers its drawable on the text line: getSize reshapes the line's
 * font metrics around the drawable's height, and draw offsets the drawable into the middle of that
 * line box.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * @fileName CenterImageSpan
 * 说明：文本后边添加中心对齐的drawable
 */
public abstract class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    //该方法用于处理图片和文本的对齐方式，调整y坐标参数（bottom一top区域用于显示图片）的偏移实现对齐
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Treats bounds.bottom as the drawable's height. Example: top 0, bottom 60, bounds bottom
        // 40 gives (60 - 0 - 40) / 2 + 0 = 10, leaving 10 px above and below.
        int yPos = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, yPos);
        drawable.draw(canvas);
        canvas.restore();
    }
    //该方法用于获取图片和文本的尺寸，实现调整fm的偏移，从而控制尺寸调整对齐
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Integer division; with font height 50 and drawable height 40, ascent = -(20 + 12) =
            // -32 and descent = 20 - 12 = 8, a 40 px span.
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.descent = drHeight / 2 - fontHeight / 4;

            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The advance width is the bounds' right edge, so a nonzero left bound adds to the width.
        return rect.right;
    }

    public abstract void onClick(View view);
}
