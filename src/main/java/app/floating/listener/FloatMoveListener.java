package app.floating.listener;

import app.floating.DraggableFloatLayout;

/**
 * Called with the layout for every touch event it receives.
 */
public interface FloatMoveListener {
    void onFloatMove(DraggableFloatLayout floatView);
}
