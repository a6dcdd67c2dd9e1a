/*
 * Shows system messages with a title, time, a collapsible two-line body, an optional detail link
 * and a selection check. Whether the body overflows is measured once after layout and cached on
 * the MessageBean. The expand arrow flips the bean's showAll flag and rebinds the row, so the
 * expanded state survives recycling. showDetailLink uses the message's extra params to decide
 * whether the detail link appears.
 */
package app.adapter;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.MessageBean;
import com.xcy.zj.R;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageListAdapter(@Nullable List<MessageBean> data) {
        super(R.layout.item_message_system_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.system_message_title, item.getMessageTitle());
        helper.setText(R.id.system_message_date, item.getCreateTimeInterval());
        TextView messageContent = helper.getView(R.id.message_content_tv);
        messageContent.setText(item.getMessageAlert());
        TextView layoutMessageDetail = helper.getView(R.id.system_message_to_detail);
        helper.addOnClickListener(R.id.item_message_isChecked_iv);
        // The link is hidden first so that showDetailLink only has to turn it on; otherwise a
        // recycled row could keep a visible link.
        layoutMessageDetail.setVisibility(View.GONE);
        showDetailLink(helper, item, layoutMessageDetail);

        ImageView outlineImage = helper.getView(R.id.outline_iv);
        // On the first bind the overflow state is unknown, so measuring waits for post, when the
        // TextView has been laid out and getLayout has a result.
        if (item.getHasEllipsis() == null) {
            messageContent.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = messageContent.getLayout();
                    int linec = messageContent.getLineCount();
                    // The ellipsis count of the last line shows whether the text was cut there.
                    int ellipsisCount = layout.getEllipsisCount(linec - 1);
                    // Checked again inside the runnable because another bind of the same bean may
                    // have cached a value first.
                    if (item.getHasEllipsis() == null) {
                        // More than two lines, or a cut last line, counts as overflow; storing the
                        // result lets later binds skip measuring.
                        boolean hasEllipsis = (messageContent.getLineCount() > 2 || ellipsisCount != 0);
                        item.setHasEllipsis(hasEllipsis);
                    }
                    outlineImage.setVisibility(item.getHasEllipsis() ? View.VISIBLE : View.GONE);
                    boolean showAll = ellipsisCount > 0;
                    item.setShowAll(showAll);

                    // A body that does not overflow is always passed true, which keeps it at two
                    // lines with the down arrow.
                    applyExpandState(messageContent, outlineImage, item.getHasEllipsis() ? item.isShowAll() : true);
                    if (!item.isShowAll()) {
                        //show detail
                        showDetailLink(helper, item, layoutMessageDetail);
                    } else {
                        //hide detail
                        layoutMessageDetail.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            outlineImage.setVisibility(item.getHasEllipsis() ? View.VISIBLE : View.GONE);
            applyExpandState(messageContent, outlineImage, item.getHasEllipsis() ? item.isShowAll() : true);
            if (!item.isShowAll()) {
                showDetailLink(helper, item, layoutMessageDetail);
            } else {
                layoutMessageDetail.setVisibility(View.GONE);
            }
        }
        // A tap only changes the bean and rebinds this row; the cached branch above then applies
        // the new state without measuring again.
        outlineImage.setOnClickListener((v) -> {
            item.setShowAll(!item.isShowAll());
            notifyItemChanged(helper.getLayoutPosition());
        });


        ImageView isChecked = helper.getView(R.id.item_message_isChecked_iv);
        if (item.isShow()) {
            isChecked.setVisibility(View.VISIBLE);
        } else {
            isChecked.setVisibility(View.GONE);
        }
        if (item.isChecked()) {
            helper.setImageResource(R.id.item_message_isChecked_iv, R.mipmap.icon_message_checked);
        } else {
            helper.setImageResource(R.id.item_message_isChecked_iv, R.drawable.message_unchecked);
        }
    }


    /**
     * 展示链接详情
     */
    private void showDetailLink(BaseViewHolder helper, MessageBean bean, TextView textView) {

        // For message type 1 with redirect type 4, the link shows only for an http or https
        // address and is not registered as a child click. Redirect types 1, 2, 3 and 5 show the
        // link and register it as a child click.
        if (bean.getExtraParams().getMessageType() == 1 && bean.getExtraParams().getRedirectType() == 4) {
            if (!TextUtils.isEmpty(bean.getExtraParams().getRedirectLinkParam()) && (bean
                    .getExtraParams().getRedirectLinkParam()
                    .startsWith("http://") || bean.getExtraParams().getRedirectLinkParam()
                    .startsWith("https://"))) {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            int type = bean.getExtraParams()
                    .getRedirectType();
            if (type == 1 || type == 2 || type == 3 || type == 5) {
                textView.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.system_message_to_detail);
            }
        }
    }

    /**
     * A true flag collapses the text to two lines with the down arrow. A false flag lifts the
     * limit to the screen height in pixels and shows the up arrow.
     */
    private void applyExpandState(TextView textView, ImageView imageView, boolean isShowAll) {
        if (!isShowAll) {
            textView.setMaxHeight(mContext.getResources()
                    .getDisplayMetrics().heightPixels);
            imageView.setImageResource(R.drawable.message_up);
        } else {
            textView.setMaxLines(2);
            imageView.setImageResource(R.drawable.message_down);
        }
    }
}
