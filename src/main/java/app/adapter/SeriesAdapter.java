/*
 * Shows product series as rows with a logo and name. It reuses the brand row layout and its view
 * ids from BrandAdapter.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.DiscoverySeriesBean;
import com.xcy.zj.R;

import java.util.List;

public class SeriesAdapter extends BaseQuickAdapter<DiscoverySeriesBean, BaseViewHolder> {

    public SeriesAdapter(@Nullable List<DiscoverySeriesBean> data) {
        super(R.layout.item_appraisal_brands, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoverySeriesBean item) {
        SimpleDraweeView logoSdv = helper.getView(R.id.item_brand_img_iv);
        // Unlike BrandAdapter, the series logo URL goes to Fresco unchanged, with no thumbnail
        // parameters.
        logoSdv.setImageURI(item.getSeriesLogo());
        helper.setText(R.id.item_brand_name_tv, item.getSeriesName());
    }
}
