/*
 * SeekBar that draws an indicator bitmap at the current progress position and can draw the
 * progress number on it. The constructor reads the styled attributes by index, decodes the bitmap,
 * sets up the paint, and reserves padding for the bitmap. onDraw puts the bitmap at an x
 * proportional to progress, then calls getTextLocation to refresh the text and its width before
 * centring the text on the bitmap. Touches reach the normal SeekBar handling only when draggable
 * is set.
 */
package company.knowin.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.xcy.zj.R;

/**
 * 描述: 自定义SeekBar
 */
public class CustomSeekBar extends AppCompatSeekBar {
    private Bitmap indicatorBitmap; //指示滑动进度的图片
    private int textColor; //字体颜色
    private float textSize; //字体大小
    private float bitmapWidth; //图片宽度
    private float bitmapHeight; //图片高度
    private int mode; //显示模式
    private float textY; //文字逻辑坐标
    private static final int MODE_TOP = 1; //文字显示在图片上
    private static final int MODE_BOTTOM = 2; //文字显示在图片下
    private boolean textVisible; //文字是否显示
    private Paint paint; //画笔
    private String progressText; //进度值
    private float textWidth;//进度值的宽度
    private boolean draggable;//是否可拖动

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomSeekBar,
                defStyleAttr, 0);
        textColor = a.getColor(3, Color.WHITE);
        textSize = a.getDimension(5, 15);
        // Uses the default indicator image when the attribute is absent.
        int resId = a.getResourceId(2, R.mipmap.ic_download_progress_indicator);
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), resId);
        bitmapWidth = indicatorBitmap.getWidth();
        bitmapHeight = indicatorBitmap.getHeight();
        // Defaults to 1 (MODE_TOP). Any other value gets the bottom padding below.
        mode = a.getInt(4, 1);
        textVisible = a.getBoolean(1, false);
        draggable = a.getBoolean(0, false);
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        if (mode == MODE_TOP) {
            // Half the bitmap width on each side narrows the track so the bitmap stays inside the
            // view. Its left edge goes from 0 to the track width, e.g. a 40 px bitmap adds 20 px
            // per side. The extra height plus 5 px leaves room above the track for the bitmap.
            setPadding((int) Math.ceil(bitmapWidth) / 2, (int) Math.ceil(bitmapHeight) + 5, (int) Math.ceil(bitmapWidth) / 2, 0);
        } else {
            setPadding((int) Math.ceil(bitmapWidth) / 2, 0, (int) Math.ceil(bitmapWidth) / 2, (int) Math.ceil(bitmapHeight) + 5);
        }
    }

    private void getTextLocation() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        progressText = String.valueOf(getProgress());
        textWidth = paint.measureText(progressText);
        // Baseline that vertically centres the text in the bitmap's height. With height 40, ascent
        // -14 and descent 4: 20 - 4 + 9 = 25.
        textY = (float) (bitmapHeight / 2) - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
    }

    public void hideText() {
        textVisible = false;
        // invalidate() redraws the view so the change shows at once.
        invalidate();
    }

    public void showText() {
        textVisible = true;
        invalidate();
    }

    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The multiplication and division are done on ints and truncate, e.g. width 300, progress
        // 50 and max 100 give 150.
        float progressPos = this.getProgressDrawable().getBounds().width() * getProgress() / getMax();
        float pointX = progressPos;
        float pointY = 0;
        if (mode == MODE_BOTTOM) {
            // In bottom mode the bitmap is drawn flush with the bottom edge, inside the padding
            // reserved below the track.
            pointY = getHeight() - bitmapHeight;
        }
        canvas.drawBitmap(indicatorBitmap, pointX, pointY, paint);
        if (textVisible) {
            // Refreshes the text and its width for the current progress before the text is
            // positioned.
            getTextLocation();
            //textWidth : 字体宽度
            //字体为所在进度百分比处，所以需要将点重绘图片一半 也就是（bitmapWidth / 2），同时减去字体一半的宽度才能实现点的中心位置对准图片底部的中间
            pointX += (bitmapWidth - textWidth) / 2;
            pointY = (float) (textY
                            + pointY //这里pointY是在上面计算过的
                            //bitmapHeight / 2：这里是绘制字体位置Y 的 中心所在位置，但如果只写这一项，字体又会偏上
                            //0.16这里是减去指定高度，使得字体Y坐标处于点的中间，0.16 按需要自己估测合适的高度
                            + bitmapHeight * 0.16 / 2 - 10
            );
            canvas.drawText(progressText, pointX, pointY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Invalidating before passing the event on redraws the indicator as the thumb moves. When
        // not draggable, returning false leaves the event unconsumed and progress unchanged.
        if (draggable) {
            this.invalidate();
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
