/*
 * Binds each feedback entry into a row with author, time, content, a three-column grid of attached
 * pictures and an optional reply. Tapping a picture opens the picker over that entry's full
 * picture list, starting at the tapped position. When a reply is present, it is formatted through
 * a string resource and only its trailing reply text is recoloured.
 */
package app.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.FeedbackHistoryBean;
import com.xcy.zj.R;

import app.login.ImagePickerLauncher;

import java.util.List;

public class FeedbackHistoryAdapter extends BaseQuickAdapter<FeedbackHistoryBean, BaseViewHolder> {
    public FeedbackHistoryAdapter(@androidx.annotation.Nullable List<FeedbackHistoryBean> data) {
        super(R.layout.item_feedback_history_list_layout,data);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackHistoryBean item) {
        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.time_tv, item.getCreateTimeInterval());
        helper.setText(R.id.content_tv, item.getContent());

        RecyclerView picRV = helper.getView(R.id.imgRecyclerView);
        // A new nested adapter and grid layout manager are created on every bind, so the inner
        // grid always shows the current item's pictures, even in a recycled row.
        final FeedbackHistoryImageAdapter picAdapter = new FeedbackHistoryImageAdapter(item.getPics());
        picRV.setLayoutManager(new GridLayoutManager(mContext, 3));
        picRV.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mContext must be an Activity here, or the cast throws. The whole picture list
                // and the tapped index are passed together.
                ImagePickerLauncher.showPicker((Activity) mContext, item.getPics(), position);
            }
        });

        TextView reply_tv = helper.getView(R.id.reply_tv);
        // An empty or null reply hides the view instead of showing the template with nothing in
        // it.
        if (TextUtils.isEmpty(item.getReply())){
            reply_tv.setVisibility(View.GONE);
        }else {
            reply_tv.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder( mContext.getString(R.string.personal_feedback_montage, item.getReply()));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan( ContextCompat.getColor(mContext,R.color.color_333333));
            // The span covers the last reply-length characters of the formatted string, so it
            // marks the reply only when the template ends with it. For example, a 12-character
            // result with a 4-character reply colours indexes 8 to 12.
            spannableStringBuilder.setSpan( colorSpan,
                    mContext.getString(R.string.personal_feedback_montage, item.getReply()).length() - item.getReply().length(),
                    mContext.getString(R.string.personal_feedback_montage, item.getReply()).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            reply_tv.setText(spannableStringBuilder);
        }
    }
}
