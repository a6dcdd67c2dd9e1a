/*
 * Binds report reasons to rows of one fixed layout, putting each reason's name into the row's only
 * text view; the adapter itself adds no click handling.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.selverex.base.bean.CancelOrReportReasonList;
import com.xcy.zj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 举报理由Adapter
 */
public class ReportReasonAdapter extends BaseQuickAdapter<CancelOrReportReasonList, BaseViewHolder> {
    public ReportReasonAdapter(@Nullable List<CancelOrReportReasonList> data) {
        super(R.layout.item_comment_report_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CancelOrReportReasonList item) {
        holder.setText(R.id.item_report_name_tv, item.getName());
    }
}
