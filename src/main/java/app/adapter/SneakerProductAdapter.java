/*
 * Shows each sneaker as a row with a cover thumbnail and the sneaker name. It uses the same
 * single-product layout as ClothesProductAdapter.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.SneakerBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

public class SneakerProductAdapter extends BaseQuickAdapter<SneakerBean, BaseViewHolder> {

    public SneakerProductAdapter(@Nullable List<SneakerBean> data) {
        super(R.layout.item_appraisal_single_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SneakerBean item) {
        SimpleDraweeView logoSv = helper.getView(R.id.item_single_product_logo);
        // The cover URL goes through getThumbnailParamsWithQuality with 128, while
        // SneakerGoodsAdapter loads the cover unchanged.
        logoSv.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getCoverImage(), 128));
        helper.setText(R.id.item_single_product_name, item.getSneakerName());
    }
}
