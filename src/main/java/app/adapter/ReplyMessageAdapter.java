/*
 * Renders comment and reply notifications. Each row shows the sender's badge, name, message kind,
 * time, the subject being answered (struck through when deleted) and the message body, which can
 * collapse to two lines behind an arrow toggle. Whether a body overflows is measured once, after
 * the TextView lays out, and cached on the item as hasEllipsis. Later binds, including the rebind
 * after an arrow tap, reuse that cache and the item's showAll flag. Checkbox taps go to the
 * adapter's child-click listener.
 */
package app.adapter;

import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selverex.base.bean.CommentMessageBean;
import com.xcy.zj.R;

import company.knowin.android.widget.ColorFontTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 回复列表
 */
public class ReplyMessageAdapter extends BaseQuickAdapter<CommentMessageBean, BaseViewHolder> {
    public ReplyMessageAdapter(@Nullable List<CommentMessageBean> data) {
        super(R.layout.item_message_reply_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CommentMessageBean item) {
        ImageView identityIv = holder.getView(R.id.item_comment_identity_iv);//鉴定身份标识
        TextView messageContentTv = holder.getView(R.id.message_content_tv);
        TextView messageSubTypeTv = holder.getView(R.id.item_comment_subjectType_tv);

        // Made visible before the switch because a recycled row may have had the badge hidden by
        // case 4.
        identityIv.setVisibility(View.VISIBLE);
        switch (item.getMessageUserType()) {//用户身份处理
            case 1:
                identityIv.setImageResource(R.mipmap.icon_comment_appraiser);//获得评论鉴定师
                break;
            case 2:
                identityIv.setImageResource(R.mipmap.icon_comment_other_appraiser);//其他鉴定师
                break;
            case 3:
                identityIv.setImageResource(R.mipmap.icon_comment_knowin_office);
                break;
            case 4:
                identityIv.setVisibility(View.GONE);//隐藏身份标签
                break;
        }

        if (item.getMessageType() == 1) {//系统消息：评论
            holder.setText(R.id.item_message_type_tv, mContext.getString(R.string.comment_message_type_comment));
        } else { //系统消息：回复
            holder.setText(R.id.item_message_type_tv, mContext.getString(R.string.comment_message_type_reply));
        }
        holder.setText(R.id.system_message_date, item.getMessageTimeInterval());//消息时间
        holder.setText(R.id.item_comment_name_tv, item.getMessageUserNickname());//姓名昵称
        ColorFontTextView messageContentColorTv = holder.getView(R.id.message_content_color_tv);
        ColorFontTextView commentDtd = holder.getView(R.id.item_comment_subjectContent_tv);

        // Cases 1 and 2 differ in which flag triggers the strike-through: 1 checks the subject's
        // delete status, 2 the message's own. Both strike the subject text. Case 3 shows the
        // subject text without the format resource.
        switch (item.getSubjectType()) {
            case 1: //主题类型（1.评论 2.回复 3.鉴定）
                messageSubTypeTv.setText(mContext.getString(R.string.comment_message_subjectType_comment));
                if (item.getSubjectContentDeleteStatus() == 1) {//评论已删除
                    commentDtd.setColorText(item.getSubjectContent(), item.getSubjectContent(), "#333333|#333333").setFontStyle("deleteline|deleteline");
                } else {//正常状态
                    holder.setText(R.id.item_comment_subjectContent_tv, mContext.getString(R.string.comment_message_subjectType, item.getSubjectContent()));
                }
                break;
            case 2:
                messageSubTypeTv.setText(mContext.getString(R.string.comment_message_subjectType_reply));
                if (item.getMessageContentDeleteStatus() == 1) {//评论已删除
                    commentDtd.setColorText(item.getSubjectContent(), item.getSubjectContent(), "#333333|#333333").setFontStyle("deleteline|deleteline");
                } else {
                    holder.setText(R.id.item_comment_subjectContent_tv, mContext.getString(R.string.comment_message_subjectType, item.getSubjectContent()));
                }
                break;
            case 3:
                messageSubTypeTv.setText(mContext.getString(R.string.comment_message_subjectType_appraisal));
                holder.setText(R.id.item_comment_subjectContent_tv, item.getSubjectContent());
                break;
        }
        holder.setText(R.id.item_comment_deadline_tv, mContext.getString(R.string.comment_message_deadline_clean, item.getDeadline()));//截止时间

        TextView toDetailTv = holder.getView(R.id.system_message_to_detail);
        toDetailTv.setVisibility(View.VISIBLE);
        ImageView outLine = holder.getView(R.id.outline_iv);
        // A deleted message swaps in the styled view with grey strike-through text and hides both
        // the plain view and the arrow, so it cannot be expanded.
        if (item.getMessageContentDeleteStatus() == 1) {//当前消息已删除
            messageContentColorTv.setColorText(item.getMessageContent(), item.getMessageContent(), "#999999|#999999").setFontStyle("deleteline|deleteline");
            messageContentColorTv.setVisibility(View.VISIBLE);
            messageContentTv.setVisibility(View.GONE);
            outLine.setVisibility(View.GONE);
        } else {//正常显示
            messageContentTv.setText(item.getMessageContent());
            messageContentColorTv.setVisibility(View.GONE);
            messageContentTv.setVisibility(View.VISIBLE);
            // Null means this item has never been measured; line count and ellipsis are only known
            // after layout, hence the post to the view's queue.
            if (item.getHasEllipsis() == null) {
                messageContentTv.post(() -> {
                    Layout layout = messageContentTv.getLayout();
                    int lines = messageContentTv.getLineCount();
                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                    // Checked again inside the runnable because the item may already have been
                    // measured. ellipsisCount is the number of characters cut on the last line.
                    // Example: 3 lines gives true; 2 lines with 0 cut characters gives false.
                    if (item.getHasEllipsis() == null) {
                        item.setHasEllipsis(messageContentTv.getLineCount() > 2 || ellipsisCount != 0);
                    }
                    outLine.setVisibility(item.getHasEllipsis() ? View.VISIBLE : View.GONE);

                    //ellipsisCount 为最后一行被省略的字符数
                    item.setShowAll(ellipsisCount > 0);
                    setCollapsed(messageContentTv, outLine, !item.getHasEllipsis() || item.isShowAll());
                    if (!item.isShowAll()) {
                        toDetailTv.setVisibility(View.VISIBLE);
                    } else {
                        toDetailTv.setVisibility(View.GONE);
                    }
                });
            } else {//为复用
                // Rebind path: reuses the cached hasEllipsis and the current showAll, so the state
                // set by an arrow tap survives scrolling and recycling.
                outLine.setVisibility(item.getHasEllipsis() ? View.VISIBLE : View.GONE);
                setCollapsed(messageContentTv, outLine, !item.getHasEllipsis() || item.isShowAll());
                if (!item.isShowAll()) {
                    toDetailTv.setVisibility(View.VISIBLE);
                } else {
                    toDetailTv.setVisibility(View.GONE);
                }
            }

            // Flips showAll and rebinds only this row; the rebind takes the cached branch above,
            // which applies the new collapse state, arrow image and detail-link visibility.
            outLine.setOnClickListener(view -> {
                item.setShowAll(!item.isShowAll());
                notifyItemChanged(holder.getLayoutPosition());
            });
        }

        ImageView isCheckedIv = holder.getView(R.id.item_message_isChecked_iv);
        if (item.isShow()) {
            isCheckedIv.setVisibility(View.VISIBLE);
        } else {
            isCheckedIv.setVisibility(View.GONE);
        }

        if (item.isChecked()) {
            holder.setImageResource(R.id.item_message_isChecked_iv, R.mipmap.icon_message_checked);
        } else {
            holder.setImageResource(R.id.item_message_isChecked_iv, R.drawable.message_unchecked);
        }

        holder.addOnClickListener(R.id.item_message_isChecked_iv);
    }

    /**
     * 设置是否折叠
     *
     * @param textView      文本
     * @param isCollapsed   折叠
     * @param arrowImageDTO 上下箭头
     */
    private void setCollapsed(TextView textView, ImageView arrowImageDTO, boolean isCollapsed) {
        // Expanded caps the height at the screen height in pixels, replacing the two-line limit
        // from an earlier collapsed bind, and shows the up arrow; collapsed sets two lines and the
        // down arrow.
        if (!isCollapsed) {//是否坍塌
            textView.setMaxHeight(mContext.getResources().getDisplayMetrics().heightPixels);
            arrowImageDTO.setImageResource(R.drawable.message_up);
        } else {
            textView.setMaxLines(2);
            arrowImageDTO.setImageResource(R.drawable.message_down);
        }
    }

}
