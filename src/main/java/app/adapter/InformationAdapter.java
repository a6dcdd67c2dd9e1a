/*
 * Binds each information entry into a card with a cover image, title, summary, view count,
 * relative creation time and a share icon.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.DiscoveryInformationBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

/**
 * 资讯信息adapter
 */

public class InformationAdapter extends BaseQuickAdapter<DiscoveryInformationBean, BaseViewHolder> {

    public InformationAdapter(@Nullable List<DiscoveryInformationBean> data) {
        super(R.layout.item_information_list,data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoveryInformationBean item) {
        ImageView img = helper.getView(R.id.information_img);
        // The white background is set on every bind, which overwrites any colour a recycled card
        // may carry.
        helper.setBackgroundColor(R.id.content_ll, ContextCompat.getColor(mContext,R.color.color_FFFFFF));
        // Only the first cover image is loaded, so the array must hold at least one element or
        // indexing throws. The placeholder is also shown when loading fails.
        Glide.with(mContext)
                .load(ImageParamsUtil.getImageSlimLabel(mContext, item.getCoverImages()[0]))
                .apply(new RequestOptions().placeholder(R.mipmap.icon_information_placeholder).error(R.mipmap.icon_information_placeholder))
                .into(img);
        helper.setText(R.id.item_information_title_tv,item.getContextTitle());
        helper.setText(R.id.item_information_content_tv,item.getContextSummary());
        // The view count is inserted into the information_list_look_count string resource rather
        // than shown as a bare number.
        helper.setText(R.id.item_information_look_count_tv,mContext.getString( R.string.information_list_look_count,item.getViewNumber()));
        helper.setText(R.id.item_information_time_tv,item.getCreateTimeInterval());
        // The share icon is a child click target, and the host handles its taps through the
        // child-click listener.
        helper.addOnClickListener(R.id.item_share_information_iv);
    }


}
