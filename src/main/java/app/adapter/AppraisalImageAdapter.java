/*
 * Binds appraisal template entries into image tiles, each with a description and a "required"
 * marker. Each tile shows the local photo picked for that slot if there is one, then a remote
 * template image, then a bundled drawable.
 */
package app.adapter;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.AppraisalImageTemplateBean;
import com.xcy.zj.R;

import java.util.List;

/**
 * 鉴定发布 - 模版图片适配器
 */
public class AppraisalImageAdapter extends BaseQuickAdapter<AppraisalImageTemplateBean, BaseViewHolder> {
    public AppraisalImageAdapter(@Nullable List<AppraisalImageTemplateBean> data) {
        super(R.layout.item_publish_appraisal_img, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AppraisalImageTemplateBean item) {
        SimpleDraweeView mImageView = helper.getView(R.id.img_iv);
        if (item.getImagePath() != null) {
            mImageView.setImageURI(Uri.parse("file://" + item.getImagePath()));
        } else {
            // With no picked photo, a null template image falls back to the resource id from
            // getTemplateRse.
            if (item.getTemplateImage() == null) {
                mImageView.setImageResource(item.getTemplateRse());
            }else {
                mImageView.setImageURI(item.getTemplateImage());
            }
        }
        helper.setText(R.id.tv_desc, item.getTemplateDescription());
        // The required marker is visible only when isNeededStatus is true, and is hidden
        // otherwise.
        helper.setVisible(R.id.item_appraisal_publish_nullable,item.isNeededStatus());
    }
}
