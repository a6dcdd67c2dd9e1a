/*
 * Shows size options in a chooser list and reflects each item's checked flag as the selected state
 * of the row container and its label.
 */
package app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selverex.base.bean.SizeInfoBean;
import com.xcy.zj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** 尺寸选择适配器
 **/
public class SizeChooseAdapter extends BaseQuickAdapter<SizeInfoBean, BaseViewHolder> {
    public SizeChooseAdapter(@Nullable List<SizeInfoBean> data) {
        super(R.layout.item_dialog_choose_size_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SizeInfoBean item) {
        LinearLayout itemLL = holder.getView(R.id.item_dialog_choose_size_ll);
        TextView sizeNameTv = holder.getView(R.id.item_dialog_choose_size_name_tv);
        sizeNameTv.setText(item.getSizeInfo());
        //是否选中
        if (item.isChecked()) {
            itemLL.setSelected(true);
            sizeNameTv.setSelected(true);
        } else {
            itemLL.setSelected(false);
            sizeNameTv.setSelected(false);
        }
    }
}
