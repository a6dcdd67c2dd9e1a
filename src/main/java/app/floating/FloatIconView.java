package app.floating;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import c.b.q_2;

import com.xcy.zj.R;

import h.a.t0.f_2;

/**
 * Floating icon that loads view_floating into itself and uses the drag and edge snap of the
 * parent.
 */
public class FloatIconView extends DraggableFloatLayout {
        private ImageView icon;

        public FloatIconView(@f_2 Context context) {
                super(context, null);
                inflate(context, R.layout.view_floating, this);
                icon = findViewById(R.id.iv_cover);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
                // Parent does the drag, tap check and snap; its return value is ignored.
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

                // Returning true takes the whole gesture so later MOVE and UP events keep coming.
                return true;
        }

        public void setIconImage(@q_2 int resId) {
                icon.setImageResource(resId);
        }


}
