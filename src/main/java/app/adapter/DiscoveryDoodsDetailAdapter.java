/*
 * Shows a goods detail gallery as full-width images at a 3:2 ratio. Each row's ImageView is
 * resized before Glide loads the URL, with a placeholder shown while loading and on error.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.DiscoveryDetailImgBean;
import com.xcy.zj.R;

import app.util.ScreenUtil;

import java.util.List;

public class DiscoveryDoodsDetailAdapter extends BaseQuickAdapter<DiscoveryDetailImgBean, BaseViewHolder> {

    public DiscoveryDoodsDetailAdapter(@Nullable List<DiscoveryDetailImgBean> data) {
        super(R.layout.item_discovery_doods_detail_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoveryDetailImgBean item) {
        ImageView imageView = helper.getView(R.id.item_genuine_picture_view);
        // The cast requires the ImageView's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(mContext);
        // Height is the screen width divided by 1.5, so a 1080-pixel-wide screen gives 720.
        layoutParams.height = (int) ((ScreenUtil.getScreenWidth(mContext)) / 1.5);
        imageView.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(item.getUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_goods_placeholder).error(R.mipmap.icon_goods_placeholder))
                .into(imageView);
    }
}
