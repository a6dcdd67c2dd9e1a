/*
 * Renders a comment list in which one row can act as a header showing the total comment count, and
 * every other row shows a single comment. Both kinds share one layout: convert shows the count
 * block or the content block and hides the other. The browse count and the reply-link switch are
 * set once at construction and shared by all rows. Comment rows register like, more and
 * view-all-replies clicks, which the host receives through the adapter's child click callback.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.CommentBean;
import com.xcy.zj.R;

import company.knowin.android.widget.ColorFontTextView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * Read at bind time. When true, the view-all-replies link is hidden on every comment row,
     * whatever the reply count; changing it later only affects rows bound afterwards.
     */
    public boolean hideReplyCount;
    /**
     * Read at bind time for every row, so a new value only shows after the rows are rebound.
     */
    public int browseCount;

    public CommentAdapter(@Nullable List<CommentBean> data, boolean hideReplyCount, int browseCount) {
        super(R.layout.item_comment_list, data);
        this.hideReplyCount = hideReplyCount;
        this.browseCount = browseCount;
    }

    @Override
    public void convert(BaseViewHolder helper, CommentBean item) {
        LinearLayout layoutNum = helper.getView(R.id.count_comment_ll);
        LinearLayout layoutComment = helper.getView(R.id.content_ll);
        // The browse text is set on every row, header or comment. For example, 12 yields "12人浏览",
        // while 0 or a negative count clears the text.
        if (browseCount > 0) {
            helper.setText(R.id.tv_browse_num, browseCount+"人浏览");
        }else {
            helper.setText(R.id.tv_browse_num, "");
        }

        // The header form is chosen only when the layout position is 1 and the comment id is 0. A
        // real comment at position 1, or an id of 0 at any other position, renders as a normal
        // comment.
        if (helper.getLayoutPosition() == 1 && item.getCommentId()==0){
            layoutNum.setVisibility(View.VISIBLE);
            layoutComment.setVisibility(View.GONE);
            TextView emptyTv = helper.getView(R.id.emptyTv);
            // Counts above 9999 use the comment_count_more string, so 10000 takes that branch
            // while 9999 uses comment_count. Both strings receive the raw count.
            if (item.getCommentCount() > 9999) {
                helper.setText(R.id.count_comment_tv, mContext.getString(R.string.comment_count_more, item.getCommentCount()));
            }else {
                helper.setText(R.id.count_comment_tv, mContext.getString(R.string.comment_count, item.getCommentCount()));
            }
            // The empty-state text shows only when the header bean reports empty data.
            if (item.isEmptyData()){
                emptyTv.setVisibility(View.VISIBLE);
            }else {
                emptyTv.setVisibility(View.GONE);
            }
        }else {
            // The visibility of both blocks is set explicitly in each branch, so a recycled view
            // that last held the header row switches back correctly.
            layoutComment.setVisibility(View.VISIBLE);
            layoutNum.setVisibility(View.GONE);
            helper.setText(R.id.item_comment_name_tv, item.getCommentUserNickname());
            SimpleDraweeView head = helper.getView(R.id.appraisal_comment_head_siv);
            head.setImageURI(item.getCommentUserAvatar());
            ImageView commentReply = helper.getView(R.id.item_comment_more_iv);
            ColorFontTextView colorFontTextView = helper.getView(R.id.mColorFontTextView);
            TextView mTvLike = helper.getView(R.id.item_comment_like_tv);
            int commentType = item.getCommentType();
            // Types 1 and 2 show the content as plain text. If the comment is deleted, the whole
            // content becomes the single coloured segment, drawn grey with a strike-through.
            if (commentType==1 || commentType==2){
                if (!item.isDeleteStatus()){
                    colorFontTextView.setText(item.getCommentContent());
                }else {
                    colorFontTextView.setColorText(item.getCommentContent(),item.getCommentContent(),"#999999|#999999")
                            .setFontStyle("deleteline|deleteline");
                }
            }else if (commentType==3){
                // Type 3 joins the comment with "//@", the replied-to nickname and the reply
                // content. It then passes three pipe-separated lists matched by position: the
                // "@nickname" segment gets no extra style, and the two fixed deletion notices are
                // grey with a strike-through.
                colorFontTextView.setColorText(item.getCommentContent()+"//@"+item.getReplyCommentUserNickname()+item.getReplyCommentContent(),
                                "@"+item.getReplyCommentUserNickname()+"|该内容已删除|该内容涉嫌违规，已被删除",
                                "#999999|#999999|#999999")
                                .setFontStyle("null|deleteline|deleteline");
            }
            ImageView identityIv = helper.getView(R.id.item_identity_iv);
            // The badge is made visible before the switch so a recycled row that was hidden for
            // role 1 shows again. Roles 2, 3 and 4 each set their own icon.
            identityIv.setVisibility(View.VISIBLE);
            switch (item.getRole()){
                case 1:
                    identityIv.setVisibility(View.GONE);
                    break;
                case 4:
                    identityIv.setImageResource(R.mipmap.icon_comment_knowin_office);
                    break;
                case 3:
                    identityIv.setImageResource(R.mipmap.icon_comment_appraiser);
                    break;
                case 2:
                    identityIv.setImageResource(R.mipmap.icon_comment_other_appraiser);
                    break;
                default:
                    break;
            }
            // The like state is the inverse of isPraiseAble. A praisable comment shows a grey,
            // unselected count; otherwise the count is coral and selected.
            if (item.isPraiseAble()) {
                mTvLike.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
            }else {
                mTvLike.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF7063));
            }
            mTvLike.setSelected(!item.isPraiseAble());
            mTvLike.setText(String.valueOf(item.getPraiseCount()));
            TextView mReplyList = helper.getView(R.id.item_look_all_reply_list_tv);
            mReplyList.setText(mContext.getString(R.string.comment_all_reply_count, item.getReplyCount()));
            // When the switch is off, the link appears only for a reply count above 0. For
            // example, 0 hides it and 3 shows it.
            if (hideReplyCount) {
                mReplyList.setVisibility(View.GONE);
            }else {
                mReplyList.setVisibility(item.getReplyCount() > 0 ? View.VISIBLE : View.GONE);
            }
            if (item.isChecked()) {
                layoutComment.setBackgroundResource(R.color.color_7EB3FF);
                // mutate() gives this view its own drawable, so alpha 50 (out of 255) tints only
                // this row and not other users of the same colour resource.
                layoutComment.getBackground().mutate().setAlpha(50);
            }else {
                layoutComment.setBackgroundResource(R.color.color_FFFFFF);
            }
            helper.setText(R.id.item_comment_time_tv,item.getCreateTimeInterval());
            // These three ids are registered on each bind. The host tells them apart by view id in
            // its child click listener.
            helper.addOnClickListener(R.id.item_comment_like_tv);
            helper.addOnClickListener(R.id.item_comment_more_iv);
            helper.addOnClickListener(R.id.item_look_all_reply_list_tv);
        }
    }
}
