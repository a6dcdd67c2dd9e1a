/*
 * Feeds a horizontal month strip used by LocateCenterHorizontalView. Each item shows a month
 * number and reports taps by position through OnDayClickListener. The most recently created view
 * is handed to the centring view through getCurrentView, and the centre-change callback has an
 * empty body.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selverex.base.bean.SaleCalendarMonthBean;
import com.selverex.base.widget.LocateCenterHorizontalView;
import com.xcy.zj.R;

import java.util.List;

public class SaleCalendarAdapter extends RecyclerView.Adapter<SaleCalendarAdapter.DayViewHolder> implements LocateCenterHorizontalView.CenterItemAdapter {

    private Context context;

    private List<SaleCalendarMonthBean> months;

    private OnDayClickListener listener;

    public interface OnDayClickListener {
        void onDayClick(int position);
    }

    public OnDayClickListener getListener() {
        return listener;
    }

    public void setListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    public SaleCalendarAdapter(Context context, List<SaleCalendarMonthBean> months) {
        this.context = context;
        this.months = months;
    }

    @Override
    public SaleCalendarAdapter.DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sale_calendar_day_list_layout, parent, false);
        // Holds the view created last, not the one at the centre; getCurrentView returns it.
        currentView = view;
        return new SaleCalendarAdapter.DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SaleCalendarAdapter.DayViewHolder holder, int position) {
        // Appending an empty string makes the month a String, so setText treats it as text and not
        // as a resource id.
        holder.nameView.setText(months.get(position).getMonth() + "");
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. The listener is read through
                // getListener on each tap, so a listener set after binding still takes effect.
                getListener().onDayClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public DayViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_sale_calendar_day_name_tv);
        }
    }

    private View currentView;

    @Override
    public void onCenterItemChanged(boolean isDragUser, int adapterPosition, RecyclerView.ViewHolder holder, int dy) {
    }

    @Override
    public View getCurrentView() {
        return currentView;
    }
}
