/*
 * Binds appraisers into a selectable list showing a check state from the item's select flag, the
 * avatar, the name and a queue line. Queues of 50 or more are partly coloured red.
 */
package app.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.AppraiserBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;

import java.util.List;

/**
 * 鉴定工作台，用户信息adapter
 */

public class SuspendAppraiserAdapter extends BaseQuickAdapter<AppraiserBean,BaseViewHolder>{

    public SuspendAppraiserAdapter(@Nullable List<AppraiserBean> data) {
        super(R.layout.item_dialog_working_suspend_appraiser_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AppraiserBean item) {
        // The check state is read from the bean on every bind, so selection lives in the data.
        // Changing it means updating the bean and rebinding the row.
        helper.setChecked(R.id.item_dialog_suspend_appraiser_checked,item.isSelect() );
        SimpleDraweeView imgIv = helper.getView(R.id.item_dialog_suspend_appraiser_img);
        imgIv.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getAvatar(), 128));
        helper.setText(R.id.item_dialog_suspend_appraiser_name, item.getUsername());

        // Below 50 the formatted text is set plain. At 50 or more, for example 50 or 120, the same
        // text is built and coloured red from character index 7 to the end.
        if (item.getQueueCount()<50){
            helper.setText(R.id.item_dialog_suspend_appraiser_queue,mContext.getString( R.string.appraisal_working_transfer_queue,item.getQueueCount()));
        }else {
            String text = mContext.getString(R.string.appraisal_working_transfer_queue, item.getQueueCount());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            spannableStringBuilder.setSpan( colorSpan,
                    7, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.item_dialog_suspend_appraiser_queue, spannableStringBuilder);
        }
    }
}
