/*
 * Binds series recommendation items into a row with a series title, an item number and a
 * three-picture collage: one image on the left and two stacked on the right.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.DiscoveryRecommendGoodsBean;
import com.xcy.zj.R;

import java.util.List;

public class GenuineGalleryAdapter extends BaseQuickAdapter<DiscoveryRecommendGoodsBean, BaseViewHolder> {
    public GenuineGalleryAdapter(@Nullable List<DiscoveryRecommendGoodsBean> data) {
        super(R.layout.item_genuinegallery_list_layout,data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoveryRecommendGoodsBean item) {
        SimpleDraweeView left = helper.getView(R.id.item_genuine_leftUrl_view);
        SimpleDraweeView rightTop = helper.getView(R.id.item_genuine_rightTopUrl_view);
        SimpleDraweeView rightBottom = helper.getView(R.id.item_genuine_rightBottomUrl_view);
        helper.setText(R.id.item_genuine_title_tv,item.getSeriesName());
        helper.setText(R.id.item_genuine_goods_number_tv,item.getItemNumber());
        // Each view gets its own URL field as it arrives, without the thumbnail parameters that
        // other adapters add through ImageParamsUtil.
        left.setImageURI(item.getLeftUrl());
        rightTop.setImageURI(item.getRightUpUrl());
        rightBottom.setImageURI(item.getRightDownUrl());
    }
}
