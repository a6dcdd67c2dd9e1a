/*
 * Renders like notifications. For each message the list library hands to convert, the row gets the
 * liker's nickname and badge, the liked comment or reply (struck through when deleted), the time,
 * the deadline and a selection checkbox. Checkbox taps are only registered here; they reach
 * whatever item-child listener the owning screen sets on the adapter.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.selverex.base.bean.CommentMessageBean;
import com.xcy.zj.R;

import company.knowin.android.widget.ColorFontTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 点赞消息
 */
public class LikeMessageAdapter extends BaseQuickAdapter<CommentMessageBean, BaseViewHolder> {
    public LikeMessageAdapter(@Nullable List<CommentMessageBean> data) {
        super(R.layout.item_message_like_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CommentMessageBean item) {
        ImageView identityIv = holder.getView(R.id.item_comment_identity_iv);//鉴定身份标识
        ImageView isCheckedIv = holder.getView(R.id.item_message_isChecked_iv);

        holder.setText(R.id.item_comment_name_tv, item.getMessageUserNickname());//昵称

        ColorFontTextView commentCdt = holder.getView(R.id.item_comment_subjectContent_tv);
        // A deleted subject passes the same text and the same colour twice with the strike style;
        // a live subject instead goes through the formatted string resource.
        if (item.getSubjectContentDeleteStatus() == 1) {//评论已删除
            commentCdt.setColorText(item.getSubjectContent(), item.getSubjectContent(), "#333333|#333333").setFontStyle("deleteline|deleteline");
        } else {//正常状态
            holder.setText(R.id.item_comment_subjectContent_tv, mContext.getString(R.string.comment_message_subjectType, item.getSubjectContent()));//评论内容
        }

        holder.setText(R.id.system_message_date, item.getMessageTimeInterval());//消息时间

        holder.setText(R.id.item_comment_deadline_tv, mContext.getString(R.string.comment_message_deadline_clean, item.getDeadline()));//截止时间

        // Reset to visible first because rows are recycled, and case 4 may have hidden the badge
        // for an earlier item.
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

        // The subject type picks the pair of header texts: 1 sets the comment-like titles, 2 the
        // reply-like ones.
        switch (item.getSubjectType()) {
            case 1: //主题类型（1.评论 2.回复）
                holder.setText(R.id.item_comment_praise_subjectType_tv, mContext.getString(R.string.comment_message_subjectType_comment_praise));//点赞标题
                holder.setText(R.id.item_comment_subjectType_tv, mContext.getString(R.string.comment_message_subjectType_comment));
                break;
            case 2:
                holder.setText(R.id.item_comment_praise_subjectType_tv, mContext.getString(R.string.comment_message_subjectType_replay_praise));//点赞标题
                holder.setText(R.id.item_comment_subjectType_tv, mContext.getString(R.string.comment_message_subjectType_reply));
                break;
        }

        // isShow decides whether the checkbox is present at all, while isChecked below only swaps
        // its image.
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

        // Checkbox taps are forwarded through the adapter's child-click callback with the row
        // position, so toggling isChecked and refreshing the row are up to that listener.
        holder.addOnClickListener(R.id.item_message_isChecked_iv);
    }
}
