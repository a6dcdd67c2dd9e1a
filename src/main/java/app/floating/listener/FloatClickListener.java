package app.floating.listener;

import app.floating.DraggableFloatLayout;

/**
 * Receives the layout that was tapped without dragging beyond the touch slop.
 */
public interface FloatClickListener {
    void onFloatClick(DraggableFloatLayout floatView);
}
