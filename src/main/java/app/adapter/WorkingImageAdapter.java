/*
 * Shows a list of strings in which the exact value "divider" marks a separator row. Every other
 * string is loaded as an image scaled to imageSize by imageSize pixels, and only image rows report
 * taps.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

public class WorkingImageAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    /**
     * This is the edge length in pixels passed to Glide's override, so each image is decoded as a
     * square of that size.
     */
    public int imageSize;

    public WorkingImageAdapter(int imageSize,@Nullable List<String> data) {
        super(R.layout.item_appraisal_working,data);
        this.imageSize = imageSize;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.item_working_image);
        ImageView divider = helper.getView(R.id.item_working_image_divider);

        // The comparison is exact and case-sensitive. Both views live in one recycled layout, so
        // each branch shows one view and hides the other.
        if (item.equals("divider")){
            divider.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);

            //图片
            Glide.with(mContext)
                    .load(ImageParamsUtil.getEqualProportionLabel(mContext,item))
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_appraisal_placeholder)
                            .error(R.mipmap.ic_appraisal_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).override(imageSize,imageSize))
                    .dontAnimate()
                    .into(image);

            // Only image rows become child click targets, so taps on divider rows are never
            // reported.
            helper.addOnClickListener(R.id.item_working_image);
        }


    }
}
