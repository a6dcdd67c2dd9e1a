/*
 * Collects the images, the start index and the save options. start then publishes the save
 * callback in the static field and launches PickerPreviewActivity with the rest as intent extras.
 * Because the field is static, only the callback of the most recently opened viewer is kept; the
 * activity reads it when a save begins.
 */
package app.photo.core.picker.ui.builder;

import android.app.Activity;
import android.content.Intent;

import app.photo.core.media.callback.SaveCallback;
import app.photo.core.picker.ui.PickerPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Missing from the first commit, written from its caller (ImagePickerLauncher and the screens that
 * use it): opens the full-size image viewer on a list of images at a given index ("max count" in
 * the caller's words). With saving on, the viewer offers to save the image shown to the gallery,
 * under a file name starting with the save path, and reports the result to the callback.
 */
public class PickerBuilder {
    /** The callback of the viewer now open; it cannot travel in the intent. */
    public static SaveCallback callback;

    private final Activity activity;
    private ArrayList<String> images = new ArrayList<>();
    private int position;
    private boolean saveEnabled;
    private String savePath;
    private SaveCallback saveCallback;

    public PickerBuilder(Activity activity) {
        this.activity = activity;
    }

    public PickerBuilder setSelectedImages(List<String> images) {
        // Copied, so later changes to the caller's list do not reach the viewer.
        this.images = new ArrayList<>(images);
        return this;
    }

    /**
     * Despite the name, this is the index of the first image shown.
     */
    public PickerBuilder setMaxCount(int position) {
        this.position = position;
        return this;
    }

    /** The viewer never takes pictures; kept for the callers that say so. */
    public PickerBuilder setCameraEnabled(boolean enabled) {
        return this;
    }

    public PickerBuilder setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
        return this;
    }

    public PickerBuilder setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public PickerBuilder setCallback(SaveCallback callback) {
        this.saveCallback = callback;
        return this;
    }

    public void start() {
        // Set before launching, so the callback is in place by the time the viewer can save.
        callback = saveCallback;
        // The save path is sent only when saving is enabled; otherwise it is null, which hides the
        // viewer's save button.
        activity.startActivity(new Intent(activity, PickerPreviewActivity.class)
                .putStringArrayListExtra(PickerPreviewActivity.EXTRA_IMAGES, images)
                .putExtra(PickerPreviewActivity.EXTRA_POSITION, position)
                .putExtra(PickerPreviewActivity.EXTRA_SAVE_PATH, saveEnabled ? savePath : null));
    }
}
