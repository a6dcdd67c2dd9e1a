/*
 * Shows pending appraisal orders as rows with a logo thumbnail, a combined brand-and-extra product
 * name, an update time and a fast-order label. The name is built from string templates, stripping
 * the brand from the extra name to avoid printing it twice.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.OnlineOrderBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

public class OnlineOrderAdapter extends BaseQuickAdapter<OnlineOrderBean, BaseViewHolder> {

    public OnlineOrderAdapter(@Nullable List<OnlineOrderBean> data) {
        super(R.layout.item_appraisal_pending_order, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OnlineOrderBean item) {
        SimpleDraweeView logoSdv = helper.getView(R.id.item_appraisal_order_img_iv);
        // This adapter asks for the logo with 256, where the list adapters here use 128 or 200.
        logoSdv.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getLogo(), 256));
        String extraName = item.getExtraName();
        if (extraName != null) {
            // Every occurrence of the brand name is removed from the extra name before formatting.
            // For example, brand "Nike" and extra "Nike Air Max" give " Air Max" with its leading
            // space. The brand name must be non-null here, or contains throws.
            if (extraName.contains(item.getBrandName())) {
                helper.setText(R.id.item_appraisal_order_name_tv, mContext.getString(R.string.common_str_product_name_double_parts, item.getBrandName(), extraName.replace(item.getBrandName(), "")));
            }else {
                helper.setText(R.id.item_appraisal_order_name_tv, mContext.getString(R.string.common_str_product_name_double_parts, item.getBrandName(), extraName));
            }
        }else {
            // A null extra name uses the template that has no extras slot.
            helper.setText(R.id.item_appraisal_order_name_tv, mContext.getString(R.string.common_str_product_name_double_parts_without_extras, item.getBrandName()));
        }
        helper.setText(R.id.item_appraisal_order_date, item.getUpdateTimeInterval());
        // Only appraise type 1 shows the fast label; every other value hides it.
        if (item.getOrderAppraiseType()==1L) {
            helper.setGone(R.id.item_appraisal_order_is_fast_tv, true);
        }else {
            helper.setGone(R.id.item_appraisal_order_is_fast_tv, false);
        }
    }
}
