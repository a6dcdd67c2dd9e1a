/*
 * Shows each brand as a row with its logo and name. The logo URL is first rewritten through
 * ImageParamsUtil before Fresco loads it.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.BrandBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

public class BrandAdapter extends BaseQuickAdapter<BrandBean, BaseViewHolder> {

    public BrandAdapter(@Nullable List<BrandBean> data) {
        super(R.layout.item_appraisal_brands, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BrandBean item) {
        SimpleDraweeView logoIv = helper.getView(R.id.item_brand_img_iv);
        // The raw logo URL is not loaded directly. It goes through getThumbnailParamsWithQuality
        // with 128, the same value the product adapters here pass.
        logoIv.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getBrandLogo(),128));
        helper.setText(R.id.item_brand_name_tv, item.getBrandName());
    }
}
