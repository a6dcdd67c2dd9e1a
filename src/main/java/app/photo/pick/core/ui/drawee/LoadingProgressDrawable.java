/*
 * Draws load progress as a white arc centred in its bounds, driven by the drawable's level.
 */
package app.photo.pick.core.ui.drawee;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Missing from the first commit, written from its caller (SinglePreviewActivity): Fresco's
 * progress image, a ring of the given diameter in the centre whose arc follows the load level
 * (0..10000) and that is not drawn once loading is done.
 */
public class LoadingProgressDrawable extends Drawable {
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingProgressDrawable(int size) {
        this.size = size;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is a tenth of the diameter, with a minimum of 2 pixels: size 40 gives 4.
        paint.setStrokeWidth(Math.max(2, size / 10f));
        paint.setColor(Color.WHITE);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Redraws on every level change; returning true reports that the look changed.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Level 0 and levels of 10000 or more draw nothing, so the ring shows only while loading
        // is under way.
        if (getLevel() == 0 || getLevel() >= 10000) {
            return;
        }
        float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY(), r = size / 2f;
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise in proportion to the level:
        // level 2500 gives a 90 degree quarter ring.
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 360f * getLevel() / 10000, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, since only the ring's pixels are painted.
        return PixelFormat.TRANSLUCENT;
    }
}
