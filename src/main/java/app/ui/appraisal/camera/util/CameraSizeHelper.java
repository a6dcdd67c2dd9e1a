/*
 * Two linear scans over the camera's supported sizes. Both return null for an empty list and
 * otherwise one of the listed Size objects.
 */
package app.ui.appraisal.camera.util;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Missing from the first commit, written from its caller (CameraActivity): picks the camera's
 * preview size closest in shape to the screen (the largest of those), and its largest picture
 * size. Sizes come in landscape order (width >= height).
 */
public class CameraSizeHelper {

    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, Point display) {
        // Long side over short side, so the ratio compares with landscape sizes whatever the
        // screen orientation. For example, 1080 by 2340 gives about 2.167.
        float screenRatio = (float) Math.max(display.x, display.y) / Math.min(display.x, display.y);
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null) {
                best = size;
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            float bestDiff = Math.abs((float) best.width / best.height - screenRatio);
            // A size wins when its ratio is closer by more than 0.01, or equally close within 0.01
            // and larger in area. Against 2.167, 1920x1080 (1.778) loses to 2340x1080, and
            // 1280x720 never replaces 1920x1080.
            if (diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    public static Camera.Size getOptimalPictureSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }
}
