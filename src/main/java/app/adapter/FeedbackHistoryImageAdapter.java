/*
 * Shows feedback image URLs as a grid of thumbnails. convert turns each URL into a 256-quality
 * thumbnail address and has Glide load it into the row's image view.
 */
package app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

/**
 * Feedback image thumbnails. Each item is an image URL loaded at 256 quality.
 */
public class FeedbackHistoryImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FeedbackHistoryImageAdapter(@androidx.annotation.Nullable List<String> data) {
        // Each row uses the add-image item layout, and the list passed in becomes the adapter's
        // data.
        super(R.layout.item_feedback_add_img_layout,data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.img_iv);
        // The same placeholder is used while loading and on error, so a failed load never leaves a
        // blank cell.
        Glide.with(mContext).load(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item, 256))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_appraisal_placeholder).error(R.mipmap.ic_appraisal_placeholder))
                .into(imageView);
    }
}
