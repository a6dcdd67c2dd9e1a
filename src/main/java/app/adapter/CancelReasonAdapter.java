package app.adapter;

import c.b.i0;

import com.selverex.base.bean.CancelOrReportReasonList;
import com.xcy.zj.R;

import f.c.a.c.a.BaseQuickAdapter;
import f.c.a.c.a.BaseViewHolder;

import java.util.List;

/**
 * Each row shows only the reason name.
 */
public class CancelReasonAdapter extends BaseQuickAdapter<CancelOrReportReasonList, BaseViewHolder> {


    public CancelReasonAdapter(@i0 List<CancelOrReportReasonList> data) {
        super(R.layout.item_cancel_appraisal_reason_layout, data);
    }

    @Override
    public void a(BaseViewHolder holder, CancelOrReportReasonList item) {
        holder.a(R.id.item_cancel_reason_name_tv, item.getName());
    }
}
