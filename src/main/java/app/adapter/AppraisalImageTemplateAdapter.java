/*
 * Renders appraisal photo slots. Each slot shows a description and either the user's chosen image
 * or a template example, loaded by Glide, plus a frame that marks the selected slot.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.AppraisalImageTemplateBean;
import com.xcy.zj.R;

import java.util.List;

public class AppraisalImageTemplateAdapter extends BaseQuickAdapter<AppraisalImageTemplateBean, BaseViewHolder> {

    public AppraisalImageTemplateAdapter(@Nullable List<AppraisalImageTemplateBean> data) {
        super(R.layout.item_example_image, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AppraisalImageTemplateBean item) {
        helper.setText(R.id.item_desc, item.getTemplateDescription());
        ImageView imageView = helper.getView(R.id.item_picture);
        // Sources are tried in this order: imagePath, then templateImage, then the templateRse
        // resource. Both template cases are decoded at 256 pixels. A user image is decoded at 128
        // and shows the template resource while it loads and if it fails.
        if (item.getImagePath() == null) {
            if (item.getTemplateImage() == null) {
                Glide.with(mContext).load(item.getTemplateRse())
                        .apply(new RequestOptions().override(256))
                        .into(imageView);
            } else {
                Glide.with(mContext).load(item.getTemplateImage())
                        .apply(new RequestOptions().override(256))
                        .into(imageView);
            }
        } else {
            Glide.with(mContext).load(item.getImagePath())
                    .apply(new RequestOptions().placeholder(item.getTemplateRse()).override(128).error(item.getTemplateRse()))
                    .into(imageView);
        }
        FrameLayout frameLayout = helper.getView(R.id.item_frame);
        if (item.isSelected()) {
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        // Raises the frame above its siblings in the parent's z-order, so the selection border
        // draws on top of the picture.
        frameLayout.bringToFront();
    }
}
