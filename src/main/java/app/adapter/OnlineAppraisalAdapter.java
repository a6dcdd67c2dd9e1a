/*
 * Shows online appraisal orders. convert builds each row's product title, status icon, time,
 * appraiser and urgent marker, and decides whether the row's swipe menu may open. The delete
 * button in that menu opens a shared confirmation dialog. Only on confirm is the row position
 * passed to the OnDeleteListener set by the owner, which does the actual removal. Taps on the row
 * body go through the adapter's child-click callback.
 */
package app.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.login.ImageParamsUtil;
import app.ui.popup.CenterImageSpan;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.selverex.base.bean.OnlineOrderBean;
import com.xcy.zj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.widgets.ConfirmDialog;

import java.util.List;

public class OnlineAppraisalAdapter extends BaseQuickAdapter<OnlineOrderBean, BaseViewHolder> {

    /**
     * Receives the position of a row whose deletion was confirmed; when null, confirming only
     * dismisses the dialog and the swipe menu stays open.
     */
    public OnDeleteListener deleteListener;
    public ConfirmDialog confirmDialog;

    public OnlineAppraisalAdapter(@Nullable List<OnlineOrderBean> data) {
        super(R.layout.item_online_appraisal_type_layout, data);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void convert(BaseViewHolder holder, OnlineOrderBean item) {
        SimpleDraweeView logoIv = holder.getView(R.id.item_appraise_order_img_sdv);
        logoIv.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getLogo(), 200));

        TextView itemNameTv = holder.getView(R.id.item_appraise_online_order_title_tv);
        // With no extra name the title uses the brand-only template. When the extra name contains
        // the brand, every occurrence of the brand is cut out of it, e.g. brand "Acme" and extra
        // "Acme Tote" give the parts "Acme" and " Tote".
        if (TextUtils.isEmpty(item.getExtraName())) {
            itemNameTv.setText(mContext.getString(R.string.common_str_product_name_double_parts_without_extras, item.getBrandName()));
        } else {
            if (item.getBrandName() != null && item.getExtraName().contains(item.getBrandName())) {//去除重复的品牌名称
                itemNameTv.setText(mContext.getString(R.string.common_str_product_name_double_parts,
                        item.getBrandName(), item.getExtraName().replace(item.getBrandName(), "")));
            } else {
                itemNameTv.setText(mContext.getString(R.string.common_str_product_name_double_parts, item.getBrandName(), item.getExtraName()));
            }
        }
        // For channel 2, three spaces are put before the title and the first one is covered by an
        // image span, so the icon sits before the title with a gap; the span's empty onClick makes
        // tapping it do nothing.
        if (item.getAppraiseChannel() == 2) {
            SpannableString spanable = new SpannableString("   " + itemNameTv.getText());
            CenterImageSpan span = new CenterImageSpan(mContext, R.mipmap.icon_have_clasp) {
                @Override
                public void onClick(View widget) {

                }
            };
            spanable.setSpan(span, 0, 1, 2);
            itemNameTv.setText(spanable);
        }
        holder.setText(R.id.item_appraise_online_order_time_tv, mContext.getString(R.string.appraisal_order_real_createTime, item.getCreateTimeInterval()));
        holder.setText(R.id.item_appraise_order_appraiserName_tv, mContext.getString(R.string.appraisal_order_real_appraiserName, item.getAppraiser()));

        SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.mSwipeMenuLayout);
        // Disabled on every bind, since recycled rows may carry the setting from an earlier order;
        // only statuses 5, 6, 7, 9 and 10 below turn swiping back on, so other orders cannot reach
        // the delete button.
        swipeMenuLayout.setSwipeEnable(false);//设置禁止滑动

        switch (item.getOrderStatus()) {
            case 2://鉴定中、待鉴定
                holder.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_onlie_type_waite_appraisal);
                break;
            case 3://待晒照片
                holder.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_onlie_type_waite_app_pic);
                break;
            case 4://寄送待确认
                holder.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_online_type_post_waite_confirm);
                break;
            case 5://真
                holder.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_online_type_appraisal_real);
                swipeMenuLayout.setSwipeEnable(true);//设置支持滑动
                break;
            case 6://假
                holder.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_online_type_appraisal_fake);
                swipeMenuLayout.setSwipeEnable(true);//设置支持滑动
                break;
            case 7://无法验货
                holder.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_online_type_not_appraisal);
                swipeMenuLayout.setSwipeEnable(true);//设置支持滑动
                break;
            case 9: //寄送失败
                holder.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_online_type_post_fail);
                swipeMenuLayout.setSwipeEnable(true);//设置支持滑动
                break;
            case 10://用户取消
                holder.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_online_type_user_cancle);
                swipeMenuLayout.setSwipeEnable(true);//设置支持滑动
                break;
            case 11:
                holder.setImageResource(R.id.item_appraisal_order_status_iv, R.mipmap.icon_onlie_type_waite_appraisal);
                break;
        }

        holder.addOnClickListener(R.id.content_ll);
        View deleteTv = holder.getView(R.id.item_appraise_online_order_delete_tv);
        // The position is captured when the row is bound, not when delete is tapped, and the
        // dialog reports that captured value.
        deleteTv.setOnClickListener(v -> showDeleteDialog(swipeMenuLayout, holder.getLayoutPosition()));

        //判断是否为加急订单
        if (item.getOrderAppraiseType() == 1) {
            holder.setVisible(R.id.item_appraisal_order_is_fast_iv, true);
        } else {
            holder.setVisible(R.id.item_appraisal_order_is_fast_iv, false);
        }
    }

    /**
     * 弹出删除对话框
     */
    private void showDeleteDialog(SwipeMenuLayout swipeMenuLayout, int position) {
        // The dialog is built lazily on the first delete tap; its title is hidden and its message
        // set only then, and later calls reuse it as is.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mContext, R.layout.layout_confirm_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            TextView tv = confirmDialog.findViewById(R.id.confirm_dialog_content);
            tv.setText(R.string.appraisal_order_delete_tips);
        }
        // Click handlers are replaced on every call so they close over the current row's position
        // and swipe layout rather than those of the first row that opened the dialog.
        confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> {
            confirmDialog.dismiss();
        });
        confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
            confirmDialog.dismiss();
            if (deleteListener != null) {
                deleteListener.onDelete(position);
                // Closes the swipe menu without animation after the owner is told to delete;
                // cancelling leaves the menu open.
                swipeMenuLayout.quickClose();
            }
        });
        confirmDialog.show();
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

}
