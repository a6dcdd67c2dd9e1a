/*
 * Lists merchant stores, each with a portrait and a name. ImageParamsUtil turns the portrait
 * string into a thumbnail address at quality 256 before Fresco loads it, and the row registers no
 * click targets.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.SincerityStoreBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

public class SincerityStoreAdapter extends BaseQuickAdapter<SincerityStoreBean, BaseViewHolder> {

    public SincerityStoreAdapter(@Nullable List<SincerityStoreBean> data) {
        super(R.layout.item_sincerity_store_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SincerityStoreBean item) {
        SimpleDraweeView portrait = helper.getView(R.id.sincerity_store_portrait);
        portrait.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getMerchantPicture(), 256));
        helper.setText(R.id.sincerity_store_name, item.getMerchantName());
    }
}
