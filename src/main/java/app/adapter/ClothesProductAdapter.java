/*
 * Shows each clothing product as a row with a cover thumbnail and the clothes name. It uses the
 * single-product layout that SneakerProductAdapter also uses.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.ClothesBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

public class ClothesProductAdapter extends BaseQuickAdapter<ClothesBean, BaseViewHolder> {

    public ClothesProductAdapter(@Nullable List<ClothesBean> data) {
        super(R.layout.item_appraisal_single_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClothesBean item) {
        SimpleDraweeView logoSv = helper.getView(R.id.item_single_product_logo);
        // The cover URL goes through getThumbnailParamsWithQuality with 128 before Fresco loads
        // it, matching the sneaker product rows.
        logoSv.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getCoverImage(), 128));
        helper.setText(R.id.item_single_product_name, item.getClothesName());
    }
}
