/*
 * Binds each AddressBean to a row of the address management list: contact, phone and a combined
 * area-plus-detail address, with the default and selected states taken from the bean's flags. The
 * delete, edit and default controls are registered as child clicks, so the owning screen handles
 * them through the adapter's item-child click listener.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.AddressBean;
import com.xcy.zj.R;

import java.util.List;

/**
 * 地址管理
 */
public class AddressManagerAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressManagerAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.item_address_manager_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.item_address_manager_name_tv, item.getContacts());
        helper.setText(R.id.item_address_manager_phone_tv, item.getPhone());
        // Area and detail are joined with no separator, so any spacing has to be in the data
        // already.
        helper.setText(R.id.item_address_manager_address_tv, item.getArea() + item.getDetail());
        View view1 = helper.getView(R.id.item_address_manager_thin_line);
        View view2 = helper.getView(R.id.item_address_manager_wide_line);
        TextView setDefault = helper.getView(R.id.item_address_manager_is_default_tv);
        // Both branches set every view they touch, because recycled rows keep the state of their
        // previous item. A default address swaps the thin divider for the wide one, marks the
        // toggle selected and shows the "default" label.
        if (item.isStatus()) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            setDefault.setSelected(true);
            setDefault.setText(mContext.getText(R.string.address_manager_default));
        } else {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            setDefault.setSelected(false);
            setDefault.setText(mContext.getText(R.string.address_manager_set_default));
        }

        if (item.isChecked()) {
            helper.setImageResource(R.id.item_address_manager_location_iv, R.mipmap.icon_location_checked);
        } else {
            helper.setImageResource(R.id.item_address_manager_location_iv, R.mipmap.icon_location_unchecked);
        }

        helper.addOnClickListener(R.id.item_address_manager_delete_tv);
        helper.addOnClickListener(R.id.item_address_manager_edit_tv);
        helper.addOnClickListener(R.id.item_address_manager_is_default_tv);
    }
}
