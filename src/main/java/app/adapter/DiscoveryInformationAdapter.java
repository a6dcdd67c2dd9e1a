/*
 * Shows information articles as rows with a cover thumbnail, title, summary, relative time and
 * comment count. Taps on the share icon reach the host through the child click callback.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.DiscoveryInformationBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

public class DiscoveryInformationAdapter extends BaseQuickAdapter<DiscoveryInformationBean, BaseViewHolder> {

    public DiscoveryInformationAdapter(@Nullable List<DiscoveryInformationBean> data) {
        super(R.layout.item_information_list,data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoveryInformationBean item) {
        SimpleDraweeView mImageView = helper.getView(R.id.information_img);
        // Only the first cover image is used, so getCoverImages must return a non-empty array. An
        // empty array throws ArrayIndexOutOfBoundsException here.
        mImageView.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext,item.getCoverImages()[0],200));
        helper.setText(R.id.item_information_title_tv,item.getContextTitle());
        helper.setText(R.id.item_information_content_tv, item.getContextSummary());
        helper.setText(R.id.item_information_time_tv, item.getCreateTimeInterval());
        helper.addOnClickListener(R.id.item_share_information_iv);
        // Counts above 9999 get "+" appended to the actual number: 12345 shows "12345+", while
        // 9999 shows "9999".
        if (item.getCommentCount()>9999) {
            helper.setText(R.id.count_comment_tv, String.valueOf(item.getCommentCount())+"+");
        }else {
            helper.setText(R.id.count_comment_tv, String.valueOf(item.getCommentCount()));
        }
    }
}
