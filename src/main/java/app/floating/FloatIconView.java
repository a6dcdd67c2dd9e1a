/*
 * Fills the draggable layout with an image from R.layout.view_floating and lets callers set that
 * image. Its touch handling runs the parent's drag, tap and edge logic, then returns true so that
 * it keeps receiving the rest of each gesture.
 */
package app.floating;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.xcy.zj.R;

import androidx.annotation.NonNull;

public class FloatIconView extends DraggableFloatLayout {
        private ImageView icon;

        public FloatIconView(@NonNull Context context) {
                super(context, null);
                inflate(context, R.layout.view_floating, this);
                icon = findViewById(R.id.iv_cover);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
                super.onTouchEvent(event);

                if (event != null) {
                        switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:


                                        break;

                                case MotionEvent.ACTION_MOVE:

                                        break;

                                case MotionEvent.ACTION_UP:

                                        break;
                        }
                }

                // Claiming the event makes the system deliver the MOVE and UP events that follow a
                // DOWN to this view.
                return true;
        }

        public void setIconImage(@DrawableRes int resId) {
                icon.setImageResource(resId);
        }


}
