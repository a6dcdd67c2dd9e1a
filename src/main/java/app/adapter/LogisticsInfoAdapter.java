/*
 * Renders logistics timeline rows: the first row gets the checked node icon and later rows the
 * unchecked one, and the connector line is hidden on the last row only.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xcy.zj.R;

import java.util.List;

/**
 * 物流信息展示适配器
 */

public class LogisticsInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LogisticsInfoAdapter(@Nullable List<String> data) {
        super(R.layout.item_logistics_information_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Both branches set the icon, because a recycled view that once showed row 0 would
        // otherwise keep the checked icon.
        if (helper.getLayoutPosition() == 0){
            helper.setImageResource(R.id.item_logistics_information_img_iv, R.mipmap.icon_logistics_checked);
        }else {
            helper.setImageResource(R.id.item_logistics_information_img_iv, R.mipmap.icon_logistics_unchecked);
        }
        //判断是否为最后一个条目
        if (helper.getLayoutPosition() == getData().size() - 1) {
            // With 3 entries, position 2 equals size - 1 and hides its line, so the timeline ends
            // at the last node.
            helper.setVisible(R.id.item_logistics_information_line, false);
        } else {
            helper.setVisible(R.id.item_logistics_information_line, true);
        }
    }
}
