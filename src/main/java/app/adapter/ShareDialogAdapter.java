/*
 * Lists the targets in the share dialog, each shown as an icon and a text label taken from its
 * ShareTarget.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xcy.zj.R;

import app.share.ShareTarget;

import java.util.List;

/**
 * 分享弹窗 -- 适配器
 */
public class ShareDialogAdapter extends BaseQuickAdapter<ShareTarget, BaseViewHolder> {

    public ShareDialogAdapter(@Nullable List<ShareTarget> data) {
        super(R.layout.item_dialog_share_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShareTarget item) {
        // The value of getIndex is used directly as the icon's drawable resource id.
        helper.setImageResource(R.id.item_share_img_iv, item.getIndex());
        helper.setText(R.id.item_share_name_tv, item.getText());
    }
}
