/*
 * Shows appraisal brands: each row loads the brand logo URI into a Fresco view and shows the brand
 * name next to it.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.DiscoveryBrandBean;
import com.xcy.zj.R;

import java.util.List;

/**
 * 鉴定品牌
 */
public class AppraisalBrandAdapter extends BaseQuickAdapter<DiscoveryBrandBean, BaseViewHolder> {
    public AppraisalBrandAdapter(@Nullable List<DiscoveryBrandBean> data) {
        super(R.layout.item_appraisal_brands, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoveryBrandBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.item_brand_img_iv);
        // The logo string goes to Fresco unchanged, unlike the adapters here that first pass
        // images through ImageParamsUtil.
        imageView.setImageURI(item.getBrandLogo());
        helper.setText(R.id.item_brand_name_tv, item.getBrandName());
    }
}
