/*
 * Shows local photos in a grid for picking, with an optional camera tile at position 0 that shifts
 * every photo index by one. The photo list and both selection lists are static, so every instance
 * shares them and they outlive any single adapter until clearSelection empties and nulls them; the
 * constructor recreates any that are null. Checkbox taps add or remove a photo in both selection
 * lists together and report a new title through the listener. Row taps open the camera, the
 * cropper, a single preview or the list preview, depending on the pick settings.
 */
package app.album.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selverex.image.album.photopick.bean.Photo;
import com.selverex.image.album.photopick.bean.PhotoPickBean;
import com.selverex.image.album.photopick.ui.SinglePreviewActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.util.FileUtils;
import com.xcy.zj.R;
import app.image.album.ui.photopick.core.PhotoPreview;
import app.image.album.ui.photopick.core.PickMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickAdapter extends RecyclerView.Adapter {
    public PhotoPickBean pickBean;
    public OnPhotoPickListener listener;
    public Context context;
    public int itemSize;
    /**
     * Shared across adapters; setPhotos copies into this list rather than replacing it.
     */
    public static ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Selected file paths, kept in step with selectedPhotos because onClick adds to and removes
     * from both together; membership here decides each checkbox's state.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<Photo> selectedPhotos = new ArrayList<>();

    public PhotoPickAdapter(Context context, PhotoPickBean pickBean) {
        this.context = context;
        // Each cell is a square of the screen width divided by the span count, e.g. 1080 px over 4
        // columns gives 270 px.
        this.itemSize = context.getResources().getDisplayMetrics().widthPixels / pickBean.getSpanCount();
        this.pickBean = pickBean;
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        // With the camera tile there is one extra item, e.g. 20 photos give 21 items; a nulled
        // list gives 0 either way.
        return pickBean.isShowCamera() ? (photos == null ? 0 : photos.size() + 1) : (photos == null ? 0 : photos.size());
    }

    public void setPhotos(List<Photo> photos) {
        // Contents are replaced in place so the shared static list stays the same object; if
        // clearSelection has set it to null, nothing is loaded or redrawn.
        if (this.photos != null) {
            this.photos.clear();
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnPhotoPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PhotoViewHolder) holder).bind(position);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_pick, parent, false);
        return new PhotoViewHolder(viewItem);
    }

    /**
     * Empties the shared lists before dropping them, so any other holder of those same list
     * objects sees them emptied too; after this the pick settings and listener are gone, and a new
     * adapter recreates the lists.
     */
    public void clearSelection() {
        if (photos != null) {
            photos.clear();
        }
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
        if (selectedPhotos != null) {
            selectedPhotos.clear();
        }
        photos = null;
        selectedPaths = null;
        selectedPhotos = null;
        listener = null;
        pickBean = null;
    }

    /**
     * Returns a separate list, so callers can change it without touching the shared selection.
     */
    public static ArrayList<Photo> copySelectedPhotos() {
        return new ArrayList<>(selectedPhotos);
    }

    /**
     * Hands back the shared list itself, not a copy.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public String getSelectionTitle() {
        String photoPick = context.getString(R.string.select_photo);
        if (pickBean.getPickMode() == PickMode.MULTIPLE) {
            // In multiple mode with at least one pick, the title becomes count over limit, e.g. 3
            // picks of 9 gives "3/9"; otherwise it stays the select-photo string.
            if (selectedPaths.size() >= 1) {
                photoPick = selectedPaths.size() + "/" + pickBean.getMaxPickSize();
            }
        }
        return photoPick;
    }

    private Photo getItem(int position) {
        if (pickBean.isShowCamera()) {
            // Position 0 belongs to the camera tile, so adapter position 5 maps to photo index 4.
            return photos.get(position - 1);
        }
        return photos.get(position);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleDraweeView thumbnail;
        public ImageView gifIcon;
        public CheckBox checkBox;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            gifIcon = ((ImageView) itemView.findViewById(R.id.gifIcon));
            thumbnail = ((SimpleDraweeView) itemView.findViewById(R.id.imageView));
            checkBox = ((CheckBox) itemView.findViewById(R.id.checkbox));
            // Rows are sized once here to the square cell size computed in the constructor.
            itemView.getLayoutParams().height = itemSize;
            itemView.getLayoutParams().width = itemSize;
            // One handler serves both the checkbox and the whole row; onClick tells them apart by
            // view id.
            checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            Uri uri;
            Photo item;
            if ((pickBean.isShowCamera() && position == 0)) {
                // camera placeholder
                checkBox.setVisibility(View.GONE);
                gifIcon.setVisibility(View.GONE);
                uri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.ic_camera_placeholder)).build();
            } else {
                item = getItem(position);
                gifIcon.setVisibility(item.isGif() ? View.VISIBLE : View.GONE);
                // Crop, single preview and single mode open the photo on tap instead of ticking
                // it, so the checkbox is hidden; otherwise its state is restored from
                // selectedPaths because the holder may be recycled.
                if (pickBean.isCropPhoto() || pickBean.isSinglePreview()
                        || pickBean.getPickMode() == PickMode.SINGLE) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(selectedPaths.contains(item.getPath()));
                }
                uri = new Uri.Builder().scheme("file").path(item.getPath()).build();
            }
            // Decoding is resized to the square cell, and progressive rendering is off so partial
            // scans are not shown.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setProgressiveRenderingEnabled(false)
                    .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(thumbnail.getController())
                    .build();
            thumbnail.setController(controller);
        }

        @Override
        public void onClick(View v) {
            // Adapter position, which still includes the camera tile offset that getPhoto removes.
            int position = getAdapterPosition();
            if (v.getId() == R.id.checkbox) {
                if (selectedPaths.contains(getPhoto(position).getPath())) {
                    checkBox.setChecked(false);
                    selectedPaths.remove(getPhoto(position).getPath());
                    selectedPhotos.remove(getPhoto(position));
                } else {
                    // At the limit the tick is undone and the method returns before the listener
                    // is called, so the title does not change.
                    if (selectedPaths.size() == pickBean.getMaxPickSize()) {
                        checkBox.setChecked(false);
                        return;
                    }
                    checkBox.setChecked(true);
                    selectedPaths.add(getPhoto(position).getPath());
                    selectedPhotos.add(getPhoto(position));
                }
                if (listener != null) {
                    listener.onSelectionChanged(getSelectionTitle());
                }
            } else if (v.getId() == R.id.photo_pick_rl) {
                // The camera tile only reports the tap; taking the picture is left to the
                // listener.
                if (pickBean.isShowCamera() && position == 0) {
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                } else {
                    // Crop takes priority over single preview; only when neither is set does the
                    // tap open the list preview, given the photo's index without the camera
                    // offset.
                    if (pickBean.isCropPhoto()) {
                        // 单选跳转裁剪页面
                        startCrop(getPhoto(position).getPath());
                    } else if (pickBean.isSinglePreview()) {
                        // 单选不裁剪，直接跳转预览页面
                        SinglePreviewActivity.start((Activity) context, getPhoto(position).getPath(), false);
                    } else {
                        // 跳转列表预览页面
                        new PhotoPreview.Builder((Activity) context)
                                .setPosition(pickBean.isShowCamera() ? position - 1 : position)
                                .setMaxPickSize(pickBean.getMaxPickSize())
                                .setPreviewSetting(pickBean.getPreviewSetting())
                                .start();
                    }
                }
            }
        }
    }

    private Photo getPhoto(int position) {
        return getItem(position);
    }

    public void startCrop(String path) {
        // The crop output goes to a new file in the pictures directory, named by the current
        // millisecond time plus .jpg.
        File pic = new File(FileUtils.getPicturesDirectory(context), System.currentTimeMillis() + ".jpg");
        Uri source = Uri.fromFile(new File(path));

        UCrop uCrop = UCrop.of(source, Uri.fromFile(pic));
        UCrop.Options options = new UCrop.Options();
        // A fixed 1:1 ratio with free-style cropping off gives a square crop.
        options.withAspectRatio(1, 1);
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ContextCompat.getColor(context, R.color.color_252525));
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.color_252525));
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
        options.setFreeStyleCropEnabled(false);
        uCrop.withOptions(options);
        // context must be an AppCompatActivity; the cropped result comes back to its
        // onActivityResult under request code 69.
        uCrop.start(((AppCompatActivity) context), 69);
    }

    /**
     * Callbacks raised from row taps: a new title after each change to the selection, and a tap on
     * the camera tile.
     */
    public interface OnPhotoPickListener {
        void onSelectionChanged(String title);

        void onCameraClick();
    }
}
