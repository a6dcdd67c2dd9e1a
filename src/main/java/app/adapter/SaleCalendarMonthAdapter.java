/*
 * Builds the vertical list of sale dates. Each row has a date header and a nested RecyclerView
 * whose goods come from SaleCalendarGoodsAdapter. Each row's itemView is tagged with TYPE_FIRST,
 * TYPE_HIDDEN or TYPE_NORMAL and gets the date as its content description, so code that walks the
 * list's child views can read both.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.DiscoveryMonthSaleListBean;
import com.selverex.base.bean.DiscoverySaleBean;
import com.xcy.zj.R;

import company.knowin.android.view.activity.DiscoverySaleCalendarH5DetailActivity;

import java.util.List;

/**
 * 发现 - 发售日历 - 商品日历适配器
 */
public class SaleCalendarMonthAdapter extends BaseQuickAdapter<DiscoveryMonthSaleListBean, BaseViewHolder> {

    /** 普通布局 */
    public static final int TYPE_NORMAL = 0x02;
    /** 首个布局 */
    public static final int TYPE_FIRST = 0x01;
    /** 隐藏布局 */
    public static final int TYPE_HIDDEN = 0x03;

    public SaleCalendarMonthAdapter(@Nullable List<DiscoveryMonthSaleListBean> data) {
        super(R.layout.item_sale_calendar_list_activity_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoveryMonthSaleListBean item) {
        TextView mTimeTv = helper.getView(R.id.item_sale_calendar_time_tv);
        mTimeTv.setText(item.getDate());
        RecyclerView mRvChild = helper.getView(R.id.item_sale_calendar_goods_info_list);
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // never keeps the previous date's goods or listener.
        mRvChild.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<DiscoverySaleBean, BaseViewHolder> childAdapter = new SaleCalendarGoodsAdapter(item.getResults());
        mRvChild.setAdapter(childAdapter);
        // The lambda captures this row's item, so the child position indexes that date's results.
        // mContext is cast to Activity, so the adapter must run under an activity context or the
        // cast throws ClassCastException.
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            DiscoverySaleCalendarH5DetailActivity.launch((Activity) mContext, item.getResults().get(position).getItemId(), null);
        });
        // Position 0 is always TYPE_FIRST, even if its time view is hidden. Other rows are
        // TYPE_HIDDEN only when the time view is currently GONE, which convert itself never
        // changes.
        if (helper.getAdapterPosition() == 0){
            helper.itemView.setTag(TYPE_FIRST);
        }else if (mTimeTv.getVisibility() == View.GONE){
            helper.itemView.setTag(TYPE_HIDDEN);
        }else {
            helper.itemView.setTag(TYPE_NORMAL);
        }
        // The date string is stored as the row's content description, next to the type tag.
        helper.itemView.setContentDescription(item.getDate());
    }
}
