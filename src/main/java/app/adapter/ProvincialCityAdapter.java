/*
 * Lists province, city or district names for an address picker. The checked entry gets a visible
 * tick and a highlight text colour, and unchecked rows get the plain colour back.
 */
package app.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selverex.base.bean.ProvincialCityBean;
import com.xcy.zj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 地址省市区适配器
 */
public class ProvincialCityAdapter extends BaseQuickAdapter<ProvincialCityBean, BaseViewHolder> {
    public ProvincialCityAdapter(@Nullable List<ProvincialCityBean> data) {
        super(R.layout.item_choose_address_name_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ProvincialCityBean item) {
        holder.setText(R.id.item_address_name_tv, item.getAreaName());
        holder.setVisible(R.id.isCheckedIv, item.isChecked());
        // Both colours are set explicitly because recycled rows would otherwise keep the highlight
        // of a previously checked item.
        if (item.isChecked()) {
            holder.setTextColor(R.id.item_address_name_tv, ContextCompat.getColor(mContext, R.color.color_7EB3FF));
        } else {
            holder.setTextColor(R.id.item_address_name_tv, ContextCompat.getColor(mContext, R.color.color_333333));
        }
    }
}
