/*
 * Lists coupons with amount, name, validity period, use scope and a greyed-out "cannot use" state.
 * The constructor's displayMode decides how that mask is applied, and only mode 0 also shows the
 * per-item check mark, so one adapter serves both selection and plain listings.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.CouponBean;
import com.xcy.zj.R;

import java.util.List;
import java.util.Locale;

/**
 * 优惠卷
 */
public class CouponListAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime. Mode 0 masks unusable coupons and shows checks, 1 never
     * masks, and 2 and 3 always mask. Any other value leaves the mask as the recycled view had it.
     */
    private int displayMode;

    public CouponListAdapter(@Nullable List<CouponBean> data, int displayMode) {
        super(R.layout.item_coupon_list_layout, data);
        this.displayMode = displayMode;
    }



    /**
     * Rounds to two decimals through a Locale.US string, so the decimal point is always a dot for
     * parseDouble, then drops the fraction when it is whole. For example, 15.0 gives "15", 12.5
     * gives "12.5" and 3.456 gives "3.46".
     */
    public static String formatPrice(double price) {
        Double trans = Double.parseDouble(String.format(Locale.US, "%.2f", price));
        if (Math.round(trans) - trans == 0) {
            return String.valueOf((long) trans.doubleValue());
        }
        return String.valueOf(trans.doubleValue());
    }

    @Override
    public void convert(BaseViewHolder helper, CouponBean item) {
        // deductCost is a numeric string in hundredths, so "1250" shows as 12.5; a non-numeric
        // string makes parseDouble throw.
        helper.setText(R.id.item_coupon_money_tv, formatPrice(Double.parseDouble(item.getDeductCost()) / 100));
        helper.setText(R.id.item_coupon_name_tv, item.getCouponName());
        helper.setText(R.id.item_coupon_time_tv, item.getBeginDate() + "~" + item.getEndDate());
        // Scope codes 1 to 4 map to the offline, fast online, online and all-online labels; any
        // other code sets no text.
        switch (item.getCouponLimits()) {
            case 1:
                helper.setText(R.id.item_coupon_usedType_tv, mContext.getString(R.string.personal_own_coupon_type_offline));
                break;
            case 2:
                helper.setText(R.id.item_coupon_usedType_tv, mContext.getString(R.string.personal_own_coupon_type_fast_online));
                break;
            case 3:
                helper.setText(R.id.item_coupon_usedType_tv, mContext.getString(R.string.personal_own_coupon_type_online));
                break;
            case 4:
                helper.setText(R.id.item_coupon_usedType_tv, mContext.getString(R.string.personal_own_coupon_type_online_all));
                break;
        }
        ImageView freeImage = helper.getView(R.id.item_coupon_free_iv);
        // Type 1 shows the free badge in place of the amount.
        if (item.getCouponType() == 1) {
            freeImage.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.item_coupon_money_tv, false);
        } else {
            freeImage.setVisibility(View.GONE);
            helper.setVisible(R.id.item_coupon_money_tv, true);
        }

        View mask = helper.getView(R.id.item_coupon_cannot_use_view);
        // mutate gives this view its own drawable state, so setting alpha to 200 of 255 does not
        // change other views that share the same background resource.
        mask.getBackground().mutate().setAlpha(200);

        LinearLayout layout_desc_cannotUse = helper.getView(R.id.item_coupon_cannot_use_ll);

        switch (displayMode) {
            case 0:
                if (item.getUseStatus() == 0) {
                    mask.setVisibility(View.VISIBLE);
                    layout_desc_cannotUse.setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.item_coupon_checked_iv, false);
                } else {
                    mask.setVisibility(View.GONE);
                    layout_desc_cannotUse.setVisibility(View.GONE);
                    if (item.isChecked()) {
                        helper.setVisible(R.id.item_coupon_checked_iv, true);
                    } else {
                        helper.setVisible(R.id.item_coupon_checked_iv, false);
                    }
                }
                break;
            case 1:
                mask.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                mask.setVisibility(View.VISIBLE);
                break;
        }
    }
}
