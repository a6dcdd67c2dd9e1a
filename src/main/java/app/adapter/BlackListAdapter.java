/*
 * Binds blacklist entries into rows that show the ordered username, the creation-time text and a
 * revoke button for each row.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.BlackListBean;
import com.xcy.zj.R;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackListBean, BaseViewHolder> {
    public BlackListAdapter(@Nullable List<BlackListBean> data) {
        super(R.layout.item_black_list_layout,data);
    }

    @Override
    public void convert(BaseViewHolder helper, BlackListBean item) {
        helper.setText(R.id.item_black_list_name_tv, item.getOrderedUsername());
        helper.setText(R.id.item_black_list_time_tv, item.getCreateTimeInterval());
        // Makes the revoke text a child click target, so the host receives the tap and row
        // position through the adapter's child-click listener.
        helper.addOnClickListener(R.id.item_black_list_revoke_tv);
    }
}
