package app.adapter;

import c.b.i0;
import c.l.d.b;

import com.selverex.base.bean.ProvincialCityBean;
import com.xcy.zj.R;

import f.c.a.c.a.BaseQuickAdapter;
import f.c.a.c.a.BaseViewHolder;

import java.util.List;

/**
 * 地址省市区适配器
 */
public class ProvincialCityAdapter extends BaseQuickAdapter<ProvincialCityBean, BaseViewHolder> {
    /**
     * Each row inflates the address name layout; the list is used as given.
     */
    public ProvincialCityAdapter(@i0 List<ProvincialCityBean> data) {
        super(R.layout.item_choose_address_name_layout, data);
    }

    @Override
    public void a(BaseViewHolder holder, ProvincialCityBean item) {
        holder.a(R.id.item_address_name_tv, item.getAreaName());
        holder.c(R.id.isCheckedIv, item.isChecked());
        if (item.isChecked()) {
            // A checked row shows its name in the highlight colour and shows the check icon,
            // otherwise the default dark colour.
            holder.g(R.id.item_address_name_tv, b.a(x, R.color.color_7EB3FF));
        } else {
            holder.g(R.id.item_address_name_tv, b.a(x, R.color.color_333333));
        }
    }
}
