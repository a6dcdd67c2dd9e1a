/*
 * Binds a list of photo folders to grid rows, each showing the folder name, its photo count, a
 * selection mark and a square cover thumbnail loaded through Fresco from a local file.
 */
package app.album.adapter;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.album.model.DirectoryItem;
import com.xcy.zj.R;

import java.util.List;

public class DirectoryAdapter extends BaseQuickAdapter<DirectoryItem, BaseViewHolder> {
    /**
     * Side length in pixels of the square thumbnail, used both to size the view and as the decode
     * resize target.
     */
    public int thumbnailSize;

    public DirectoryAdapter(@Nullable List<DirectoryItem> data, int thumbnailSize) {
        super(R.layout.item_photo_gallery, data);
        this.thumbnailSize = thumbnailSize;
    }

    @Override
    public void convert(BaseViewHolder helper, DirectoryItem item) {
        // Items without a cover path are skipped entirely, so no text or image is set for that
        // row.
        if (item == null || item.getCoverPath() == null) {
            return;
        }
        if (item.isChecked()) {
            helper.setImageResource(R.id.item_directory_select_indicator, R.mipmap.select_icon);
        } else {
            // A resource id of 0 clears the indicator, so an unchecked folder shows no mark even
            // in a recycled row.
            helper.setImageResource(R.id.item_directory_select_indicator, 0);
        }
        SimpleDraweeView thumbnail = ((SimpleDraweeView) helper.getView(R.id.item_directory_thumbnail));
        helper.setText(R.id.item_directory_name, item.getName());
        helper.setText(R.id.item_directory_total, mContext.getString(R.string.image_gallery_num, item.getPhotoPaths().size()));
        Uri uri = new Uri.Builder().scheme("file").path(item.getCoverPath()).build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(new ResizeOptions(thumbnailSize, thumbnailSize))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(thumbnail.getController())
                .build();
        // The view is forced to the same square size as the decode, e.g. a size of 200 gives a
        // 200x200 view.
        thumbnail.getLayoutParams().height = thumbnailSize;
        thumbnail.getLayoutParams().width = thumbnailSize;
        thumbnail.setController(controller);
    }
}
