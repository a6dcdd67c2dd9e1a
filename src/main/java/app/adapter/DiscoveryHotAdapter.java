/*
 * Binds hot-topic recommendations: Fresco loads each cover straight from the bean's recommend
 * image URI, and the content title fills the text view. No child click targets are registered
 * here.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.DiscoveryInformationRecommentBean;
import com.xcy.zj.R;

import java.util.List;

/**
 * 热点
 */
public class DiscoveryHotAdapter extends BaseQuickAdapter<DiscoveryInformationRecommentBean, BaseViewHolder> {

    public DiscoveryHotAdapter(@Nullable List<DiscoveryInformationRecommentBean> data) {
        super(R.layout.item_discovery_hot_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoveryInformationRecommentBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.img_iv);
        simpleDraweeView.setImageURI(item.getRecommendImage());
        helper.setText(R.id.title_tv, item.getContextTitle());
    }
}
