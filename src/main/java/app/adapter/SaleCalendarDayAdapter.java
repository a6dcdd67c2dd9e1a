/*
 * Renders the date strip of the sale calendar. Each cell shows a number from the bean, and the
 * checked cell is highlighted. Every visual change in the checked branch is undone in the
 * unchecked branch, so recycled cells never keep a previous highlight.
 */
package app.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.SaleCalendarMonthBean;
import com.xcy.zj.R;

import java.util.List;

/**
 * 发现 - 发售日历 - 日期day适配器
 */
public class SaleCalendarDayAdapter extends BaseQuickAdapter<SaleCalendarMonthBean, BaseViewHolder> {

    public SaleCalendarDayAdapter(@Nullable List<SaleCalendarMonthBean> data) {
        super(R.layout.item_sale_calendar_day_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SaleCalendarMonthBean item) {
        TextView mMonthDayTv = helper.getView(R.id.item_sale_calendar_day_name_tv);
        // The value shown is getMonth, converted to text, in the day-name view.
        mMonthDayTv.setText(String.valueOf(item.getMonth()));
        // Three things follow the checked flag together: the selected state for selector
        // drawables, the visibility of the secondary label, and a bold or normal typeface.
        if (item.isChecked()) {
            mMonthDayTv.setSelected(true);
            helper.setGone(R.id.item_sale_calendar_day_mouth_tv, true);
            mMonthDayTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mMonthDayTv.setSelected(false);
            helper.setGone(R.id.item_sale_calendar_day_mouth_tv, false);
            mMonthDayTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
