/*
 * Wraps the PictureSelector library in a fluent builder, where each setter stores one option and
 * returns the same instance. start() copies the options onto a selection model and opens either
 * the camera or the gallery. When the user confirms, each chosen LocalMedia becomes one path,
 * preferring the compressed file, then the cropped file, then the original. The paths are wrapped
 * in a SelectionState for the listener, so a listener must be set before start().
 */
package app.album.picker;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import app.album.model.SelectionState;
import lib.common.image.PictureImageEngine;

/**
 * Missing from the first commit, written from its caller (FeedbackActivity): a builder over the
 * PictureSelector picker that takes photos from the album or the camera and hands the chosen
 * paths (the compressed or cropped file when there is one) to the listener.
 */
public class PhotoPicker {

    /**
     * This is the default media type (images), read each time a picker is constructed, so changing
     * it affects only pickers created afterwards.
     */
    public static int sourceType = PictureMimeType.ofImage();

    private final Activity activity;
    private int type = sourceType;
    /**
     * The defaults are one item in single mode and a four-column grid, and every boolean option
     * starts false.
     */
    private int maxCount = 1;
    private int spanCount = 4;
    private boolean crop, showGif, showVideo, compress, preview, openCamera;
    private OnSelectListener listener;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    public PhotoPicker type(int type) { this.type = type; return this; }

    public PhotoPicker maxCount(int maxCount) { this.maxCount = maxCount; return this; }

    public PhotoPicker crop(boolean crop) { this.crop = crop; return this; }

    public PhotoPicker showGif(boolean showGif) { this.showGif = showGif; return this; }

    public PhotoPicker spanCount(int spanCount) { this.spanCount = spanCount; return this; }

    public PhotoPicker showVideo(boolean showVideo) { this.showVideo = showVideo; return this; }

    public PhotoPicker compress(boolean compress) { this.compress = compress; return this; }

    public PhotoPicker preview(boolean preview) { this.preview = preview; return this; }

    public PhotoPicker openCamera(boolean openCamera) { this.openCamera = openCamera; return this; }

    public PhotoPicker listener(OnSelectListener listener) { this.listener = listener; return this; }

    public void start() {
        PictureSelector selector = PictureSelector.create(activity);
        // openCamera chooses the entry point, and both branches return a model that takes the same
        // options below.
        PictureSelectionModel model = openCamera ? selector.openCamera(type) : selector.openGallery(type);
        model.loadImageEngine(PictureImageEngine.getInstance())
                .selectionMode(maxCount > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxCount)
                .enableCrop(crop)
                .isGif(showGif)
                .isWithVideoImage(showVideo)
                .imageSpanCount(spanCount)
                .isCompress(compress)
                .isPreviewImage(preview)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        ArrayList<String> paths = new ArrayList<>();
                        for (LocalMedia media : result) {
                            // For example, a photo that was cropped and then compressed yields its
                            // compress path, and one that was only cropped yields its cut path.
                            paths.add(media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath());
                        }
                        SelectionState state = new SelectionState();
                        // multiSelect mirrors the mode chosen above, using the same maxCount test.
                        state.setMultiSelect(maxCount > 1);
                        state.setSelectedPaths(paths);
                        listener.onSelect(state);
                    }

                    // Cancelling does nothing, so the listener is not called and the caller gets
                    // no result.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    public interface OnSelectListener {
        void onSelect(SelectionState selectionState);
    }
}
