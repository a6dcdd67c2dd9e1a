/*
 * Shows feedback photo slots from a list of image paths, where an empty or null string stands for
 * the "add" tile. Taps on the image reach the host for every slot; the delete button is shown and
 * clickable only on filled slots.
 */
package app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xcy.zj.R;

import java.util.List;

public class FeedbackImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedbackImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_feedback_add_img_layout, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.img_iv);
        helper.addOnClickListener(R.id.img_iv);
        // TextUtils.isEmpty treats both null and "" as the add tile. setGone with false hides the
        // delete button, and true shows it.
        if (TextUtils.isEmpty(item)) {
            helper.setGone(R.id.delete_iv, false);
            imageView.setImageResource((R.mipmap.icon_add));
        }else {
            helper.setGone(R.id.delete_iv, true);
            helper.addOnClickListener(R.id.delete_iv);
            // Glide uses the same appraisal placeholder while loading and when the load fails.
            Glide.with(mContext).load(item).apply(new RequestOptions().placeholder(R.mipmap.ic_appraisal_placeholder).error(R.mipmap.ic_appraisal_placeholder)).into(imageView);
        }
    }
}
