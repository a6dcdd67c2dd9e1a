/*
 * Binds a list of cancellation reasons to rows of one fixed layout: when the list library asks for
 * a row, the row's only text view gets that reason's name, and nothing else is bound.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.selverex.base.bean.CancelOrReportReasonList;
import com.xcy.zj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CancelReasonAdapter extends BaseQuickAdapter<CancelOrReportReasonList, BaseViewHolder> {


    public CancelReasonAdapter(@Nullable List<CancelOrReportReasonList> data) {
        super(R.layout.item_cancel_appraisal_reason_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CancelOrReportReasonList item) {
        holder.setText(R.id.item_cancel_reason_name_tv, item.getName());
    }
}
