/*
 * Called with the tapped view and the tap position from the event's getX and getY, relative to
 * that view.
 */
package app.photo.pick.core.ui.drawee.zoom;

import android.view.View;

/** Missing from the first commit, written from its caller (SinglePreviewActivity): a tap on a zoomable image. */
public interface ViewTapListener {
    void onViewTap(View view, float x, float y);
}
