/*
 * Binds each online appraisal order to one row of the history list: a 256-quality logo thumbnail,
 * a product name built from brand and extra name, a clasp marker, the view count, a status icon, a
 * fast flag and a time text. BaseQuickAdapter inflates the row layout given to the constructor and
 * calls convert once per row, so every view set here is rebound as rows are recycled.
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

/**
 * 在线鉴定历史订单adapter
 */

public class AppraisalHistoryAdapter extends BaseQuickAdapter<OnlineOrderBean, BaseViewHolder> {

    /**
     * The nullable list is passed to the base adapter together with the row layout, and convert is
     * the only per-row hook.
     */
    public AppraisalHistoryAdapter(@Nullable List<OnlineOrderBean> data) {
        super(R.layout.item_history_appraisal_order_list_layout,data);
    }

    @Override
    public void convert(BaseViewHolder helper, OnlineOrderBean item) {
        // The thumbnail address comes from ImageParamsUtil at quality 256, the same value the
        // feedback image adapter uses.
        SimpleDraweeView img = helper.getView(R.id.item_appraisal_order_img_iv);
        img.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getLogo(), 256));
        String extraName = item.getExtraName();

        // When extraName already contains the brand, the brand is removed from it so the brand is
        // not shown twice. For example, brand "X" and extra "X Air" give the parts "X" and " Air".
        if (extraName!=null){
            // Both the contains check and the replace use getBrandName as it is. replace removes
            // every occurrence, not only a leading one, so brand "X" with extra "X Air X" leaves "
            // Air ".
            if (extraName.contains(item.getBrandName())){
                helper.setText(R.id.item_appraisal_order_name_tv,mContext.getString( R.string.common_str_product_name_double_parts,item.getBrandName(),extraName.replace(item.getBrandName(),"")));
            }else {
                helper.setText(R.id.item_appraisal_order_name_tv,mContext.getString( R.string.common_str_product_name_double_parts,item.getBrandName(),extraName));
            }

        }else {
            // Without an extra name, the single-part format string takes only the brand.
            helper.setText(R.id.item_appraisal_order_name_tv,mContext.getString( R.string.common_str_product_name_double_parts_without_extras,item.getBrandName()));
        }

        // The clasp icon is shown only for appraise channel 2.
        helper.setVisible(R.id.is_have_clasp_iv,item.getAppraiseChannel() == 2?true:false);
        // The view count is turned into a String before it is formatted into the count text.
        helper.setText(R.id.item_appraisal_order_view_count,mContext.getString( R.string.appraisal_workbench_look_num, String.valueOf(item.getViewNum())));

        // Only statuses 3, 5, 6 and 7 set an icon. For any other status, a recycled row keeps
        // whatever icon it had before.
        switch (item.getOrderStatus()){
            case 3:
                helper.setImageResource(R.id.item_appraisal_order_state,R.mipmap.icon_onlie_type_waite_app_pic);
                break;
            case 5:
                helper.setImageResource(R.id.item_appraisal_order_state,R.mipmap.icon_online_type_appraisal_real);
                break;
            case 6:
                helper.setImageResource(R.id.item_appraisal_order_state,R.mipmap.icon_online_type_appraisal_fake);
                break;
            case 7:
                helper.setImageResource(R.id.item_appraisal_order_state,R.mipmap.icon_online_type_not_appraisal);
                break;
        }

        // The "fast" checkbox is checked only when orderAppraiseType is 1.
        if (item.getOrderAppraiseType() == 1){
            helper.setChecked(R.id.item_appraisal_order_is_fast_tv,true);
        }else {
            helper.setChecked(R.id.item_appraisal_order_is_fast_tv,false);
        }
        // The interval text is shown as the bean returns it, with no formatting here.
        helper.setText(R.id.item_appraisal_order_view_time,item.getAppraiseTimeInterval());
    }
}
