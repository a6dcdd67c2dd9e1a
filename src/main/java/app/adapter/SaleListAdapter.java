/*
 * Lists upcoming sneaker releases, each with a cover thumbnail, release date, a brand-plus-model
 * title and the tag price.
 */
package app.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.DiscoverySaleBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;
import app.login.PriceFormatter;

import java.util.List;

/**
 * 日历列表
 */
public class SaleListAdapter extends BaseQuickAdapter<DiscoverySaleBean, BaseViewHolder> {
    public SaleListAdapter(@Nullable List<DiscoverySaleBean> data) {
        super(R.layout.item_sale_calendar_list_layout, data);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void convert(BaseViewHolder helper, DiscoverySaleBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.item_sale_img_sdv);
        // ImageParamsUtil turns the cover into a thumbnail address at quality 200 before Fresco
        // loads it.
        imageView.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getCoverImage(), 200));
        helper.setText(R.id.item_sale_time_tv, item.getSellDate());
        helper.setText(R.id.item_sale_title_tv, item.getBrandName() + " " + item.getSneakerName());
        // tagPrice is divided by 100.0 in floating point, so 129900 becomes 1299.0, and
        // PriceFormatter formats it into the money string. The lint suppression covers that format
        // argument.
        helper.setText(R.id.item_sale_price_tv, mContext.getString(R.string.money, PriceFormatter.formatRoundedNumber(item.getTagPrice() / 100.0d)));
    }
}
