/*
 * Binds each cancellation-request record into a row with its reason, its submission time and a
 * processing line that depends on the review result. Results 1 and 2 show a processing time and a
 * two-coloured result label. Any other value shows a pending tip and hides the label.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.BuyClaspCancelReasonBean;
import com.xcy.zj.R;

import company.knowin.android.widget.ColorFontTextView;

import app.util.DateUtils;

import java.util.List;

public class ClaspCancelReasonAdapter extends BaseQuickAdapter<BuyClaspCancelReasonBean, BaseViewHolder> {

    public ClaspCancelReasonAdapter(@androidx.annotation.Nullable List<BuyClaspCancelReasonBean> data) {
        super(R.layout.item_buy_clasp_cancel_reason_list_layout,data);
    }

    @Override
    public void convert(BaseViewHolder helper, BuyClaspCancelReasonBean item) {
        helper.setText(R.id.revokeReason_tv, item.getRevokeReason());
        // The submission time is formatted as a date and suffixed with 提交.
        helper.setText(R.id.createTimestamp_tv, DateUtils.formatDate(item.getCreateTimestamp()) + "提交");
        ColorFontTextView colorFontTextView = helper.getView(R.id.item_comment_subjectContent_tv);
        //审核状态（1-通过，2-未通过，其他-申请中）
        switch (item.getProcessResult()){
            case 1:
                helper.setText(R.id.processTimestamp_tv, DateUtils.formatDateTime(item.getProcessTimestamp()));

                colorFontTextView.setVisibility(View.VISIBLE);
                // The arguments are the full text, that text split by a pipe into prefix and
                // result, and one colour per segment: grey for the prefix and blue for 通过.
                colorFontTextView.setColorText("平台处理结果：通过","平台处理结果：|通过","#999999|#7EB3FF");
                break;
            case 2:
                helper.setText(R.id.processTimestamp_tv, DateUtils.formatDateTime(item.getProcessTimestamp()));

                colorFontTextView.setVisibility(View.VISIBLE);
                // The refusal reason appears in the full text but not in the pipe-split segments.
                // Red marks 未通过.
                colorFontTextView.setColorText("平台处理结果：未通过" + "（" + item.getRefuseReason() + ")","平台处理结果：|未通过","#999999|#FA5454");
                break;
            default:
                // Pending rows reuse the time view for a tip string and hide the result label, so
                // a recycled row does not keep an earlier result.
                helper.setText(R.id.processTimestamp_tv, mContext.getString( R.string.buy_anti_theft_clasp_order_detail_cancel_record_applying_tips));
                colorFontTextView.setVisibility(View.GONE);
                break;
        }
    }
}
