/*
 * Fills the nested goods list of one sale date with brand and sneaker name, a formatted price, the
 * brand logo, a cover thumbnail and an item number. It draws a divider under every row except the
 * last.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.DiscoverySaleBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;
import app.login.PriceFormatter;

import java.util.List;

public class SaleCalendarGoodsAdapter extends BaseQuickAdapter<DiscoverySaleBean, BaseViewHolder> {

    public SaleCalendarGoodsAdapter(@Nullable List<DiscoverySaleBean> data) {
        super(R.layout.item_child_sale_calendar_goods_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoverySaleBean item) {
        // The title is the brand name and sneaker name joined by a single space.
        helper.setText(R.id.item_sale_calendar_goods_title_tv, item.getBrandName()+" "+item.getSneakerName());
        // Dividing by 100.0 makes the division floating-point. For example, a tag price of 129900
        // becomes 1299.0 before PriceFormatter.formatRoundedNumber formats it for the money
        // template.
        helper.setText(R.id.item_sale_calendar_goods_price_tv, mContext.getString(R.string.money, PriceFormatter.formatRoundedNumber(item.getTagPrice()/100.0)));
        SimpleDraweeView mBrandLogo = helper.getView(R.id.item_sale_calendar_brand_img);
        SimpleDraweeView mSimpleDraweeView = helper.getView(R.id.item_sale_calendar_goods_picture_view);
        mBrandLogo.setImageURI(item.getBrandLogo());
        mSimpleDraweeView.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getCoverImage(), 200));
        // A null or empty item number is replaced by the no-number tip text.
        if (TextUtils.isEmpty(item.getItemNumber())){
            helper.setText(R.id.item_sale_calendar_brand_good_number_tv, mContext.getString(R.string.sale_calendar_no_number_tips));
        }else {
            helper.setText(R.id.item_sale_calendar_brand_good_number_tv, item.getItemNumber());
        }
        View viewById = helper.getView(R.id.line1);
        // The divider is hidden only when the adapter position equals the last index of the data.
        // For example, with 3 goods, position 2 hides it and positions 0 and 1 show it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            viewById.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.VISIBLE);
        }
    }
}
