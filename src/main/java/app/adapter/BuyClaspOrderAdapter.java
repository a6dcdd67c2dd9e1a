/*
 * Binds each anti-theft clasp purchase order to one swipe-menu row: product image, spec count,
 * quantity, name and paid price, then a time line and a status label chosen by the order status
 * code. Rows are recycled by BaseQuickAdapter, so convert first resets the status colour and
 * disables swiping before the status switch overrides them. Taps on the row body are registered as
 * child clicks and reach the owner through the adapter's item child click listener.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.selverex.base.bean.BuyClaspOrderBean;
import com.xcy.zj.R;

import app.login.PriceFormatter;
import app.ui.widgets.ConfirmDialog;

import java.util.List;

/**
 * 防盗扣购买订单列表适配器
 */
public class BuyClaspOrderAdapter extends BaseQuickAdapter<BuyClaspOrderBean, BaseViewHolder> {

    public DeleteListener deleteListener;
    public ConfirmDialog confirmDialog;

    public BuyClaspOrderAdapter(@Nullable List<BuyClaspOrderBean> data) {
        super(R.layout.item_buy_clasp_order_layout, data);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public String[] orderTypes;

    @Override
    public void convert(BaseViewHolder helper, BuyClaspOrderBean item) {
        mContext.getResources().getStringArray(R.array.buy_clasp_order_type_real);
        SimpleDraweeView itemBuyClaspOrderImg = helper.getView(R.id.item_buy_clasp_order_img_sdv);
        // Fresco loads the image URI from the bean into the drawee view asynchronously.
        itemBuyClaspOrderImg.setImageURI(item.getStGoodsImage());
        SwipeMenuLayout mSwipeMenuLayout = helper.getView(R.id.mSwipeMenuLayout);
        /*
           配色，文案，订单状态
         */
        helper.setText(R.id.goods_specs_tv, mContext.getString(R.string.buy_anti_theft_clasp_goods_info_choose_num, item.getGoodsGroupSize()));
        helper.setText(R.id.goodsGroupQuantityTv, mContext.getString(R.string.buy_anti_theft_clasp_commit_goods_count_num, item.getGoodsGroupQuantity()));
        helper.setText(R.id.item_buy_clasp_order_title_tv, item.getStGoodsName());
        // The paid cost is divided by 100d, a double, so a stored 1999 becomes 19.99 before it is
        // formatted; the list shows the stored value in hundredths.
        helper.setText(R.id.goodsPrice_tv, PriceFormatter.formatTwoDecimals(item.getActuallyPaidCost() / 100d));
        // Reset to the default dark colour on every bind because rows are recycled: only status 1
        // sets red, and without this reset a reused row would stay red for any other status.
        helper.setTextColor(R.id.orderStatusTv, ContextCompat.getColor(mContext, R.color.color_333333));
        //默认不可侧滑
        mSwipeMenuLayout.setSwipeEnable(false);
        // Several codes share one label: 2 and 8 show the pay-time text, 4 and 5 the shipping
        // text, and 6, 7 and 9 the cancel text, each filling its own template with the same
        // create-time interval. A code outside 1 to 9 sets neither createTimeTv nor orderStatusTv,
        // so those views keep what they last showed.
        switch (item.getOrderStatus()) {
            // Status 1 is the only case that changes the label colour.
            case 1:
                helper.setText(R.id.createTimeTv, mContext.getString(R.string.buy_anti_theft_clasp_order_time_create, item.getCreateTimeInterval()));
                helper.setText(R.id.orderStatusTv, R.string.buy_anti_theft_clasp_order_status1);
                helper.setTextColor(R.id.orderStatusTv, ContextCompat.getColor(mContext, R.color.color_FA5454));
                break;
            case 2:
            case 8:
                helper.setText(R.id.createTimeTv, mContext.getString(R.string.buy_anti_theft_clasp_order_time_pay, item.getCreateTimeInterval()));
                helper.setText(R.id.orderStatusTv, R.string.buy_anti_theft_clasp_order_status2);
                break;
            case 3:
                helper.setText(R.id.createTimeTv, mContext.getString(R.string.buy_anti_theft_clasp_order_time_finish, item.getCreateTimeInterval()));
                helper.setText(R.id.orderStatusTv, R.string.buy_anti_theft_clasp_order_status3);
                break;
            case 4:
            case 5:
                helper.setText(R.id.createTimeTv, mContext.getString(R.string.buy_anti_theft_clasp_order_time_send_goods, item.getCreateTimeInterval()));
                helper.setText(R.id.orderStatusTv, R.string.buy_anti_theft_clasp_order_status4);
                break;
            case 6:
            case 7:
            case 9:
                helper.setText(R.id.createTimeTv, mContext.getString(R.string.buy_anti_theft_clasp_order_time_cancel, item.getCreateTimeInterval()));
                helper.setText(R.id.orderStatusTv, R.string.buy_anti_theft_clasp_order_status5);
                break;
        }
        // Swiping stays disabled for every status in this adapter, so the row body click is the
        // only interaction registered here.
        helper.addOnClickListener(R.id.content_ll);
    }


    private void showDeleteDialog(SwipeMenuLayout mSwipeMenuLayout, int adapterPosition) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mContext, R.layout.layout_confirm_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            TextView contentTv = confirmDialog.findViewById(R.id.confirm_dialog_content);
            contentTv.setText(R.string.appraisal_order_delete_tips);
        }
        confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> confirmDialog.dismiss());
        confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
            confirmDialog.dismiss();
            if (deleteListener != null) {
                deleteListener.onDelete(adapterPosition);
                mSwipeMenuLayout.quickClose();
            }
        });
        confirmDialog.show();
    }

    public interface DeleteListener {
        /**
         * 删除订单
         *
         * @param adapterPosition 条目位置
         */
        void onDelete(int adapterPosition);
    }
}
