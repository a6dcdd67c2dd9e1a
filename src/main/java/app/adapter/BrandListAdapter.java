/*
 * Shows a list of brand images whose items are plain image strings. ImageParamsUtil turns each
 * string into a thumbnail address at quality 128, and a Fresco view displays it; the row binds no
 * text.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

/**
 * 品牌列表
 */
public class BrandListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BrandListAdapter(@Nullable List<String> data) {
        super(R.layout.item_brand_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView imageView = helper.getView(R.id.item_brand_img_iv);
        imageView.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item, 128));
    }
}
