/*
 * Binds each physical appraisal order to a swipe-menu row: logo, a title from brand, extra name
 * and item name with the brand removed from the item name when it appears there, a new-or-tag line
 * chosen by order class, size, creation time, goods number and a status icon. Swiping, which
 * exposes the delete button, starts disabled on every bind and is turned on only for status codes
 * 5 to 11. Pressing delete opens one shared confirmation dialog; confirming passes the row
 * position to DeleteListener and then closes that row's swipe menu.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.selverex.base.bean.OfflineOrderBean;
import com.xcy.zj.R;

import app.ui.widgets.ConfirmDialog;

import java.util.List;

/**
 * 实物鉴定订单列表适配器
 */
public class RealAppraisalAdapter extends BaseQuickAdapter<OfflineOrderBean, BaseViewHolder> {

    /**
     * Stays null until setDeleteListener is called; while null, confirming a delete only dismisses
     * the dialog.
     */
    public DeleteListener deleteListener;
    /**
     * Built on the first delete request and reused for every later one.
     */
    public ConfirmDialog confirmDialog;

    public RealAppraisalAdapter(@Nullable List<OfflineOrderBean> data) {
        super(R.layout.item_real_appraisal_type_layout, data);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    @Override
    public void convert(BaseViewHolder helper, OfflineOrderBean item) {
        SimpleDraweeView realAppraiseGoodsLogoImg = helper.getView(R.id.item_real_appraise_order_img_sdv);
        realAppraiseGoodsLogoImg.setImageURI(item.getLogo());
        //品牌名包含在商品名中时，商品名中不显示
        if (item.getItemName().contains(item.getBrandName()))
            helper.setText(R.id.item_appraise_real_order_title_tv, mContext.getString(R.string.common_str_product_name_triple_parts, item.getBrandName(), item.getExtraName(), item.getItemName().replace(item.getBrandName(), "")));
        else
            helper.setText(R.id.item_appraise_real_order_title_tv, mContext.getString(R.string.common_str_product_name_triple_parts, item.getBrandName(), item.getExtraName(), item.getItemName()));

        // Order class 1 describes the item by whether it is in season; every other class by
        // whether it still has its tag. Both cases write the same TextView, so exactly one of the
        // four texts shows.
        if (item.getOrderClass() == 1) {
            //是否在档 true 在档  false 过档
            if (item.isInSeason())
                helper.setText(R.id.item_appraise_real_is_new_tv, mContext.getString(R.string.appraisal_order_real_is_new_yes));
            else
                helper.setText(R.id.item_appraise_real_is_new_tv, mContext.getString(R.string.appraisal_order_real_is_new_no));
        } else {
            //是否有吊牌 true 有  false 没有
            if (item.isContainTag())
                helper.setText(R.id.item_appraise_real_is_new_tv, mContext.getString(R.string.appraisal_order_real_is_tag_yes));
            else
                helper.setText(R.id.item_appraise_real_is_new_tv, mContext.getString(R.string.appraisal_order_real_is_tag_no));
        }
        //尺寸信息
        helper.setText(R.id.item_appraise_real_size_tv, mContext.getString(R.string.appraisal_order_real_size, item.getSizeInfo()));
        //创建时间
        helper.setText(R.id.item_appraise_real_create_time_tv, mContext.getString(R.string.appraisal_order_real_createTime, item.getCreateTimeInterval()));
        //货号不为空 显示货号，为空显示未填写提示
        if (!TextUtils.isEmpty(item.getGoodsNumber()))
            helper.setText(R.id.item_appraise_real_goods_number_tv, mContext.getString(R.string.appraisal_order_real_goods_number, item.getGoodsNumber()));
        else
            helper.setText(R.id.item_appraise_real_goods_number_tv, mContext.getString(R.string.appraisal_order_real_not_goods_number));
        SwipeMenuLayout mSwipeMenuLayout = helper.getView(R.id.mSwipeMenuLayout);
        //默认不可侧滑
        mSwipeMenuLayout.setSwipeEnable(false);
        // Codes 1 to 4 leave swiping off as set just above, so the delete button cannot be
        // reached; codes 5 to 11 turn it on. A code outside 1 to 11 leaves the icon as the
        // recycled row last showed it, with swiping off.
        switch (item.getOrderStatus()) {
            case 1:
                //待支付
                helper.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_real_type_wait_pay);
                break;
            case 2:
                //待寄件
                helper.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_real_type_wait_deliver_goods);
                break;
            case 3:
            case 4:
                //待鉴定
                helper.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_real_type_wait_appraisal);
                break;
            case 5:
                //鉴定为真
                helper.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_real_type_appraisal_ture);
                mSwipeMenuLayout.setSwipeEnable(true);
                break;
            case 6:
                //鉴定为假
                helper.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_real_type_appraisal_fake);
                mSwipeMenuLayout.setSwipeEnable(true);
                break;
            case 7:
                //未鉴定
                helper.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_real_type_not_appraisal);
                mSwipeMenuLayout.setSwipeEnable(true);
                break;
            case 8:
                //支付超时
                helper.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_real_type_pay_timeout);
                mSwipeMenuLayout.setSwipeEnable(true);
                break;
            case 9:
                //检查不符
                helper.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_real_type_check_not_matching);
                mSwipeMenuLayout.setSwipeEnable(true);
                break;
            case 10:
            case 11:
                //用户取消
                helper.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_real_type_user_calcel_appraisal_);
                mSwipeMenuLayout.setSwipeEnable(true);
                break;
        }
        helper.addOnClickListener(R.id.content_rl);
        // The position is read inside the click lambda at tap time, so it reflects rows removed
        // after this one was bound; the captured swipe layout is this row's own.
        helper.getView(R.id.item_appraise_online_order_delete_tv).setOnClickListener(v -> showDeleteDialog(mSwipeMenuLayout, helper.getLayoutPosition()));
    }

    private void showDeleteDialog(SwipeMenuLayout mSwipeMenuLayout, int layoutPosition) {
        // Hiding the title and setting the message happen only when the dialog is first built,
        // since neither changes between requests.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mContext, R.layout.layout_confirm_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            TextView contentTv = confirmDialog.findViewById(R.id.confirm_dialog_content);
            contentTv.setText(R.string.appraisal_order_delete_tips);
        }
        // Both button listeners are reattached on each call because they capture this call's swipe
        // layout and position; keeping the first listeners would act on the first requested row
        // again.
        confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> confirmDialog.dismiss());
        confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
            confirmDialog.dismiss();
            // The owner is told before the menu closes; with no listener the row's swipe menu
            // stays open after the dialog is dismissed.
            if (deleteListener != null) {
                deleteListener.onDelete(layoutPosition);
                mSwipeMenuLayout.quickClose();
            }
        });
        confirmDialog.show();
    }

    /**
     * Separate from the nested DeleteListener of BuyClaspOrderAdapter even though both take one
     * int position, so an owner must implement this nested type to receive this adapter's deletes.
     */
    public interface DeleteListener {
        /**
         * 删除订单
         *
         * @param adapterPosition 条目位置
         */
        void onDelete(int adapterPosition);
    }

}
