/*
 * Binds each series into a cell that shows its logo, requested from ImageParamsUtil as a thumbnail
 * with the value 128, and its name.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.SeriesBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

/**
 * 品牌adapter
 */
public class SneakerSeriesAdapter extends BaseQuickAdapter<SeriesBean, BaseViewHolder> {

    public SneakerSeriesAdapter(@Nullable List<SeriesBean> data) {
        super(R.layout.item_appraisal_sneaker_series,data);
    }

    @Override
    public void convert(BaseViewHolder helper, SeriesBean item) {
        SimpleDraweeView itemImage = helper.getView(R.id.item_brand_img_iv);
        // The logo URL goes through ImageParamsUtil rather than being loaded raw, so the view gets
        // the thumbnail form of the address.
        itemImage.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext,item.getSeriesLogo(),128));
        helper.setText(R.id.item_brand_name_tv, item.getSeriesName());
    }
}
