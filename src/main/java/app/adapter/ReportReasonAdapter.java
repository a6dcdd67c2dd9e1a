package app.adapter;

import c.b.i0;

import com.selverex.base.bean.CancelOrReportReasonList;
import com.xcy.zj.R;

import f.c.a.c.a.BaseQuickAdapter;
import f.c.a.c.a.BaseViewHolder;

import java.util.List;

/**
 * 举报理由Adapter
 */
public class ReportReasonAdapter extends BaseQuickAdapter<CancelOrReportReasonList, BaseViewHolder> {
    /**
     * Each row shows only the report reason name.
     */
    public ReportReasonAdapter(@i0 List<CancelOrReportReasonList> data) {
        super(R.layout.item_comment_report_layout, data);
    }

    @Override
    public void a(BaseViewHolder holder, CancelOrReportReasonList item) {
        holder.a(R.id.item_report_name_tv, item.getName());
    }
}
