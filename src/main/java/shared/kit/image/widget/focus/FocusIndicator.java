/*
 * Draws a square outline marking a tap-to-focus point, white while focusing, then green or red.
 * The caller places it with setFocusPoint and calls startFocus, which also shows it, then
 * focusSuccess or focusFailed; each colour change redraws.
 */
package shared.kit.image.widget.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Missing from the first commit, written from its caller (CameraActivity): the square drawn where
 * the user tapped to focus; white while focusing, green when focus was found, red when not.
 */
public class FocusIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public FocusIndicator(Context context) {
        super(context);
        // 72 dp in pixels: at density 2.0 the square is 144 px, and the stroke below is 144/24 = 6
        // px.
        size = (int) (72 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 24f);
    }

    /** Centres the square on the tapped point. */
    public void setFocusPoint(float x, float y) {
        // Half the size is subtracted so the centre lands on the tap: a tap at (300, 400) with a
        // 144 px square puts the view at (228, 328).
        setX(x - size / 2f);
        setY(y - size / 2f);
    }

    public void startFocus() {
        setColor(Color.WHITE);
        setVisibility(VISIBLE);
    }

    public void focusSuccess() {
        setColor(Color.GREEN);
    }

    public void focusFailed() {
        setColor(Color.RED);
    }

    private void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is inset by the stroke width so the stroke, drawn centred on the edge, is
        // not clipped.
        canvas.drawRect(paint.getStrokeWidth(), paint.getStrokeWidth(), getWidth() - paint.getStrokeWidth(), getHeight() - paint.getStrokeWidth(), paint);
    }
}
