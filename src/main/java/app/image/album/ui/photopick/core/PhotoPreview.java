/*
 * Opens the full-size viewer on every photo in PhotoPickAdapter's static photos list, starting at
 * the set position. The list is read when start runs, so it must already be filled, and position
 * indexes into it.
 */
package app.image.album.ui.photopick.core;

import android.app.Activity;

import com.selverex.image.album.photopick.bean.Photo;

import app.album.adapter.PhotoPickAdapter;
import app.photo.core.picker.ui.builder.PickerBuilder;

import java.util.ArrayList;

/**
 * Missing from the first commit, written from its caller (PhotoPickAdapter): the full-size view of
 * the album's photos from a given one, shown by the image viewer (PickerBuilder).
 */
public class PhotoPreview {

    public static class Builder {
        private final Activity activity;
        private int position;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /** The viewer only shows; the pick limit stays with the album grid. */
        public Builder setMaxPickSize(int maxPickSize) {
            return this;
        }

        /**
         * Ignored as well; the builder keeps only the activity and the position.
         */
        public Builder setPreviewSetting(int previewSetting) {
            return this;
        }

        public void start() {
            ArrayList<String> paths = new ArrayList<>();
            for (Photo photo : PhotoPickAdapter.photos) {
                paths.add(photo.getPath());
            }
            // setMaxCount is where PickerBuilder takes the start index; saving is never switched
            // on, so the viewer shows no save button.
            new PickerBuilder(activity).setSelectedImages(paths).setMaxCount(position).start();
        }
    }
}
