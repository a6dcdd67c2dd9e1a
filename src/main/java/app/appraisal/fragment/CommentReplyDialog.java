/*
 * Shows the replies under one comment in a bottom-anchored dialog fragment, with paging,
 * pull-to-refresh, liking, replying, deleting and reporting. Each request goes through
 * CommentPresenter, and the results come back through the CommentView callbacks, which update the
 * shared comments list and notify CommentAdapter. Like, delete, report and reply act on the row
 * held in clickedPosition and selectedComment, which list taps set before any action dialog opens.
 * When a message is given, the first load fetches the page that holds the target comment and
 * highlights it, and later paging grows the list outward from that page. On dismissal the current
 * reply count goes to the DismissListener.
 */
package app.appraisal.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.CommentBean;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.CommentMessageBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.widget.CustomCommentView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.SupportBaseFragment;
import app.api.params.ReportCommentParams;
import app.api.params.TopicCommentParams;
import app.util.ToastUtil;
import app.ui.widgets.BottomDialog;
import app.ui.widgets.ConfirmDialog;
import lib.common.account.AuthManager;

import app.adapter.ReportReasonAdapter;
import app.adapter.CommentAdapter;
import app.presenter.CommentPresenter;
import app.login.LoginManager;
import app.view.CommentViewDispatcher;
import app.view.CommentView;
import app.ui.popup.CommentDialog;
import app.ui.popup.CommentViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyDialog extends SupportBaseFragment implements CommentView, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadLayout loadLayout;

    //输入框
    CustomCommentView commentView;

    //提交评论
    CommentDialog inputBar;
    private TextView replyCountText;
    private ImageView closeButton;
    /**
     * Id of the comment the message points at, which the loaded list is searched for so it can be
     * highlighted.
     */
    private long targetCommentId;
    /**
     * Index of the highlighted row, which the delayed task reads to clear the highlight.
     */
    private int checkedPosition;
    /**
     * True while paging is anchored on the target's page rather than on page 1; it is cleared once
     * page 1 has been loaded.
     */
    private boolean fromMessage;
    /**
     * Earliest page shown in message mode; 0 means no page has been loaded yet.
     */
    private int firstPage;

    public interface DismissListener {
        void onDismiss(int replyCount);
    }

    /**
     * Built with this fragment as its view, so every response arrives through one of the
     * CommentView callbacks below.
     */
    private CommentPresenter presenter = new CommentPresenter(this);
    private CommentAdapter commentAdapter;
    /**
     * Backing list shared with CommentAdapter, so each change here must be followed by a notify
     * call on the adapter.
     */
    private List<CommentBean> comments = new ArrayList<>();

    private CommentBean selectedComment;
    private BottomDialog moreDialog;
    private TextView likeText, replyText, deleteText,reportText, moreTitleView;

    private BottomDialog reportDialog;
    private ReportReasonAdapter reportAdapter;
    /**
     * Shared with the report dialog's adapter, so reasons loaded after that adapter is built still
     * show on the next notify.
     */
    private List<CancelOrReportReasonList> reportReasons = new ArrayList<>();
    private TextView reportTitleText;
    private ConfirmDialog confirmDialog;
    /**
     * Top comment whose replies are listed, and the target of a reply when no single row is
     * chosen.
     */
    private long parentCommentId;
    /**
     * Id of the row being answered, or -1 to answer the top comment; sendComment branches on this
     * value.
     */
    private long replyToCommentId = -1;
    /**
     * After a successful load this holds the next page to request, not the page just shown.
     */
    private int currentPage = 1;
    /**
     * Index of the last tapped row, used by the like and report callbacks to update that row.
     */
    private int clickedPosition;
    private Context context;
    private CommentBean comment;
    /**
     * Count reported to the DismissListener and shown in the header.
     */
    private int replyCount;
    private CommentMessageBean message;
    private DismissListener dismissListener;

    private int subjectType;

    private long subjectId;

    /**
     * fromMessage is true exactly when a message is passed in, which picks the target-comment load
     * in initList.
     */
    public CommentReplyDialog (Context context, int subjectType, long subjectId, long parentCommentId, CommentBean comment, CommentMessageBean commentMessage) {
        this.context = context;
        this.subjectType = subjectType;
        this.subjectId = subjectId;
        this.parentCommentId = parentCommentId;
        this.comment = comment;
        this.message = commentMessage;
        if(commentMessage == null){
            fromMessage = false;
        }else{
            fromMessage = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_like_tv:
                praiseComment();
                break;
            case R.id.dialog_reply_tv:
                // Rebuilds selectedComment from clickedPosition, so the reply goes to the row
                // whose more menu is open.
                selectedComment = comments.get(clickedPosition);
                replyToCommentId = selectedComment.getCommentId();
                //回复
                moreDialog.dismiss();
                setInputHint(getString(R.string.comment_reply_hint, selectedComment.getCommentUserNickname()));
                inputBar.show();
                break;
            case R.id.dialog_delete_tv:
                showDeleteDialog();
                break;
            case R.id.dialog_report_tv:
                showReportDialog();
                break;
            case R.id.close_dialog:
                dismiss();
                break;

        }
    }

    @Override
    public void onCommentSubmitted(Response<Void> response) {
        // Hands the whole response to CommentViewDispatcher; nothing in this class is updated
        // here.
        CommentViewDispatcher.notifyCommentReported(this, response);
    }

    @Override
    public void onCommentCountLoaded(Response<CommentCountBean> response) {
        // Hands the whole response to CommentViewDispatcher; nothing in this class is updated
        // here.
        CommentViewDispatcher.notifyCommentDeleted(this, response);
    }

    @Override
    public void onReplySent(Response<Void> response) {
        if ("0000".equals(response.code)) {
            // Runs first so the typed text is cleared and the reply target goes back to -1 before
            // the list reloads.
            onSendSuccess();
            refresh();
            // Counts from the top comment's stored value, not from the current replyCount; with 5
            // stored replies the header shows 6.
            replyCount = comment.getReplyCount()+1;
            replyCountText.setText(context.getString(R.string.comment_reply_count_title, replyCount));
        } else {
            ToastUtil.showToast(context, response.message);
        }
    }

    /**
     * API 23 is needed because View.setOnScrollChangeListener exists only from that level.
     */
    @Override
    @RequiresApi(api = 23)
    public void onCommentsLoaded(Response<PagerCommentBean> response) {
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            onCommentsLoaded(response.data);
            // Scans the merged list for the target id; a match gets highlighted and scrolled to.
            for (int i = 0; i < comments.size(); i++){
                if (targetCommentId == comments.get(i).getCommentId()){
                    // With a full page of 10 rows, load-more stays off until the first scroll
                    // change turns it back on, so jumping to the row cannot trigger a page load by
                    // itself.
                    if (comments.size() >= 10) {
                        commentAdapter.setEnableLoadMore(false);
                        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                commentAdapter.setEnableLoadMore(true);
                            }
                        });
                    }
                    checkedPosition = i;
                    comments.get(checkedPosition).setChecked(true);
                    commentAdapter.notifyItemChanged(i);
                    // Clears the highlight after 2000 ms; the Handler is created on the thread
                    // that runs this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            comments.get(checkedPosition).setChecked(false);
                            commentAdapter.notifyItemChanged(checkedPosition);
                        }
                    },2*1000);
                    recyclerView.scrollToPosition(i);
                }
            }
            if (message.getMessageContentDeleteStatus() == 1) {
                ToastUtil.showToast(getContext(), getString(R.string.comment_message_delete));
            }
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            ToastUtil.showToast(context, response.message);
        }
    }

    @Override
    public void onCommentLiked(Response<Void> response) {
        if ("0000".equals(response.code)) {
            // Flips the liked state first, and the count then follows it: praiseAble true with a
            // count of 4 becomes false with 5; going the other way takes 1 off.
            comments.get(clickedPosition).setPraiseAble(!comments.get(clickedPosition).isPraiseAble());
            if(comments.get(clickedPosition).isPraiseAble()){
                comments.get(clickedPosition).setPraiseCount(comments.get(clickedPosition).getPraiseCount()-1);
            }else {
                comments.get(clickedPosition).setPraiseCount(comments.get(clickedPosition).getPraiseCount()+1);
                ToastUtil.showToast(context, getString(R.string.comment_praise_success));
            }
            commentAdapter.notifyItemChanged(clickedPosition);
            // A like can come from the row or from the more menu, and the menu may never have been
            // built, hence the null check.
            if (moreDialog != null) {
                moreDialog.dismiss();
            }
        } else {
            ToastUtil.showToast(context, response.message);
        }
    }

    @Override
    public void onCommentDeleted(Response<Void> response) {
        if ("0000".equals(response.code)) {
            if (moreDialog != null) {
                moreDialog.dismiss();
            }
            ToastUtil.showToast(context, getString(R.string.comment_delete_success));
            // Counts from the top comment's stored value: 5 stored replies show as 4.
            replyCount = comment.getReplyCount()-1;
            replyCountText.setText(context.getString(R.string.comment_reply_count_title, replyCount));
            refresh();
        } else {
            ToastUtil.showToast(context, response.message);
        }
    }

    @Override
    public void onMyCommentsLoaded(Response<PagerCommentBean> response) {
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            onCommentsLoaded(response.data);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            ToastUtil.showToast(context, response.message);
        }
    }

    @Override
    public void onReasonsLoaded(Response<List<CancelOrReportReasonList>> response) {
        // Replaces the list in place rather than swapping the reference, because the report
        // adapter holds this same list.
        if ("0000".equals(response.code)) {
            reportReasons.clear();
            reportReasons.addAll(response.data);
        } else {
            ToastUtil.showError(context, response.message);
        }
    }

    @Override
    public void onCommentReported(Response<Void> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(context, getString(R.string.comment_report_success));
            // Both flags are flipped, so showMoreDialog then shows the entry disabled and labelled
            // as already reported.
            comments.get(clickedPosition).setReportAble(!comments.get(clickedPosition).isReportAble());
            comments.get(clickedPosition).setReportedMark(!comments.get(clickedPosition).isReportedMark());
            commentAdapter.notifyItemChanged(clickedPosition);
            if(reportDialog != null){
                reportDialog.dismiss();
            }
            // Only reachable through the more menu, so moreDialog is already built here.
            moreDialog.dismiss();
        } else {
            ToastUtil.showToast(context, response.message);
        }
    }

    /**
     * Merges one page of replies into the list. When opened from a message, the first page
     * returned becomes firstPage and paging runs in both directions from it: a page below
     * firstPage replaces the list and becomes the new firstPage, any other page is appended.
     * Example: the target sits on page 3, so firstPage = 3; a later refresh loads page 2, which
     * clears the list and shows page 2 alone.
     */
    private void onCommentsLoaded(PagerCommentBean data) {
        if (fromMessage){
            if (firstPage == 0){
                firstPage = data.getCurrentPage();
                currentPage = firstPage;
            }else{
                currentPage = data.getCurrentPage();
            }
            // Reaching page 1 ends message mode, so later refreshes restart from page 1 and later
            // loads just append.
            if (currentPage == 1){
                fromMessage = false;
            }
            if (currentPage < firstPage) {
                firstPage = currentPage;
                comments.clear();
                comments.addAll(data.getData());
            }else{
                comments.addAll(data.getData());
            }
        }else {
            // Outside message mode only page 1 replaces the list, and every later page is
            // appended.
            if (currentPage == 1) {
                comments.clear();
            }
            comments.addAll(data.getData());
        }
        if (comments.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            // Example with 4 pages: after page 2, currentPage becomes 3 and more may load; after
            // page 4 the adapter is told no pages remain.
            if (currentPage >= data.getPages()) {
                commentAdapter.loadMoreEnd();
            } else {
                currentPage++;
                commentAdapter.loadMoreComplete();
            }
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Nulls each lazily built dialog after dismissing it, so its builder makes a new one if it
        // is asked again.
        super.onDestroy();
        if (inputBar != null) {
            inputBar.dismiss();
        }

        if (reportDialog != null) {
            reportDialog.dismiss();
            reportDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss so the listener gets the count while the fragment is still
        // attached.
        if (dismissListener != null) {
            dismissListener.onDismiss(replyCount);
        }
        super.dismiss();
    }

    /**
     * Runs from onCreateDialog before the view is attached; initList and initInput need the views
     * found here.
     */
    private void initViews(View view) {
        closeButton = view.findViewById(R.id.close_dialog);
        replyCountText = view.findViewById(R.id.count_reply_tv);
        loadLayout = view.findViewById(R.id.mLoadLayout);
        refreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        commentView = view.findViewById(R.id.commentView);
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        //设置评论显示个数
        commentView.setInputHintText(context.getString(R.string.comment_reply_hint, comment.getCommentUserNickname()));
        replyCountText.setText(context.getString(R.string.comment_reply_count_title, comment.getReplyCount()));
        // Starts the reported count at the top comment's stored value, which the send and delete
        // callbacks replace.
        replyCount = comment.getReplyCount();
        initList();
        initInput();
    }

    private void initList() {
        refreshLayout.setOnRefreshListener(layout -> {
            refresh();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getSafeActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(comments, true, 0);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // An empty token starts the login flow, and the tap does nothing more.
            if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), (Integer) null);
            } else {
                // Stores the row before any action, since the like, more-menu, delete and report
                // paths all read selectedComment or clickedPosition later.
                clickedPosition = position;
                selectedComment = comments.get(position);
                if(selectedComment.isDeleteStatus()){
                    ToastUtil.showToast(getContext(),getString(R.string.comment_message_delete));
                }else {
                    if (view.getId() == R.id.item_comment_like_tv) {
                        //赞
                        praiseComment();
                    } else if (view.getId() == R.id.item_comment_more_iv) {
                        //更多
                        showMoreDialog();
                    }
                }
            }
        });
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), (Integer) null);
                } else {
                    if(comments.get(position).isDeleteStatus()) {
                        //已删除不可回复
                        ToastUtil.showToast(context, getString(R.string.comment_not_can_reply_delete));
                    }else {
                        // Choosing a row sets replyToCommentId, so the next send answers that row
                        // instead of the top comment; the draft text is cleared.
                        if (comments.get(position).isReplyAble()) {
                            clickedPosition = position;
                            selectedComment = comments.get(position);
                            replyToCommentId = selectedComment.getCommentId();
                            setInputHint(context.getString(R.string.comment_reply_hint, selectedComment.getCommentUserNickname()));
                            if (inputBar != null) {
                                inputBar.setCommentText("");
                                inputBar.show();
                            }
                        } else {
                            ToastUtil.showToast(context, getString(R.string.comment_not_can_reply));
                        }
                    }
                }
            }
        });
        // Load-more goes through loadMore so message mode can step past a page it already holds.
        commentAdapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        recyclerView.setAdapter(commentAdapter);
        // Without a message, paging starts at page 1; with one, the first request fetches the
        // target's page instead.
        if (message == null) {
            currentPage = 1;
            loadReplies();
            fromMessage = false;
        }else {
            loadTargetComment();
            fromMessage = true;
        }
        // Reasons are fetched up front so the report dialog has items on first open.
        loadReportReasons();
    }

    private void initInput() {
        closeButton.setOnClickListener(this);
        // Created here, after initList, so setInputHint calls before this point are skipped by its
        // null check.
        inputBar = new CommentDialog(getSafeActivity());
        inputBar.setHint(context.getString(R.string.comment_reply_hint, comment.getCommentUserNickname()));
        commentView.setInputHintText(context.getString(R.string.comment_reply_hint, comment.getCommentUserNickname()));
        commentView.setOnCustomCommentClickListener(new CustomCommentView.OnCustomCommentClickListener() {
            @Override
            public void onInputClick(View view) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), (Integer) null);
                } else {
                    if (comment.isDeleteStatus()) {
                        //已删除不可回复
                        ToastUtil.showToast(context, context.getString(R.string.comment_not_can_reply_delete_tips));
                    }else {
                        if (inputBar != null) {
                            inputBar.setHint(context.getString(R.string.comment_reply_hint, comment.getCommentUserNickname()));
                            inputBar.show();
                            // Tapping the bottom input always answers the top comment, undoing any
                            // row chosen earlier.
                            replyToCommentId = -1;
                        }
                    }
                }
            }

            @Override
            public void onCountClick(View view) {
                CommentViewHelper.detachView(this,view);
            }

            @Override
            public void onSendClick(View view) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), (Integer) null);
                } else {
                    // Sends straight from the inline view, and an empty draft shows a tip instead
                    // of sending.
                    if (TextUtils.isEmpty(commentView.getCommentContentText())) {
                        ToastUtil.showToast(context, R.string.comment_null_tips);
                    } else {
                        sendComment(commentView.getCommentContentText());
                    }
                }
            }
        });

        inputBar.setListener(new CommentDialog.CommentSubmitListener() {
            @Override
            public void onDismissed(String text) {
                // Copies the unsent draft from the popup back into the inline view when the popup
                // closes.
                commentView.setCommentContentText(text);
            }

            @Override
            public void onSubmit(String text) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), (Integer) null);
                } else {
                    sendComment(text);
                }
            }
        });
    }

    private void loadReportReasons() {
        // The response lands in onReasonsLoaded, which refills reportReasons.
        ReportCommentParams params = new ReportCommentParams(AuthManager.getInstance().getToken(), 2);
        presenter.getReasonList(params);
    }

    /**
     * Lets the open dialog switch to another top comment; fromMessage is left as it is, so refresh
     * keeps the current paging mode.
     */
    public void updateData(long parentCommentId, CommentBean comment, CommentMessageBean commentMessage) {
        this.parentCommentId = parentCommentId;
        this.comment = comment;
        this.message = commentMessage;
        refresh();
        loadReportReasons();
        commentView.setInputHintText(context.getString(R.string.comment_reply_hint, this.comment.getCommentUserNickname()));
        replyCountText.setText(context.getString(R.string.comment_reply_count_title, comment.getReplyCount()));
        replyCount = comment.getReplyCount();
    }

    private void showMoreDialog() {
        // Built once and reused; each call below refills the header, like state and report entry
        // from selectedComment.
        if (moreDialog == null) {
            moreDialog = new BottomDialog(context, R.layout.layout_comment_more_operate_layout);
            moreTitleView = moreDialog.findViewById(R.id.dialog_more_title_tv);
            likeText = moreDialog.findViewById(R.id.dialog_like_tv);
            replyText = moreDialog.findViewById(R.id.dialog_reply_tv);
            deleteText = moreDialog.findViewById(R.id.dialog_delete_tv);
            reportText = moreDialog.findViewById(R.id.dialog_report_tv);
            likeText.setOnClickListener(this);
            replyText.setOnClickListener(this);
            deleteText.setOnClickListener(this);
            reportText.setOnClickListener(this);
            moreDialog.findViewById(R.id.cancel_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moreDialog.dismiss();
                }
            });
        }
        moreTitleView.setText(context.getString(R.string.comment_dialog_title, selectedComment.getCommentUserNickname(),
                context.getString(R.string.comment_message_subjectType_reply)));
        // Shown as selected when the comment can no longer be liked, that is when it is already
        // liked.
        likeText.setSelected(!selectedComment.isPraiseAble());
        //自己可删除，别人的显示回复和举报
        deleteText.setVisibility(selectedComment.isDeleteAble() ? View.VISIBLE : View.GONE);
        reportText.setVisibility(View.VISIBLE);
        // Three report states: already reported shows a disabled entry, reportable shows an
        // enabled one, and anything else hides it.
        if(selectedComment.isReportedMark()){
            //已举报
            reportText.setEnabled(!selectedComment.isReportedMark());
        }else {
            //未举报
            if(selectedComment.isReportAble()){
                //可以举报
                reportText.setEnabled(selectedComment.isReportAble());
            } else {
                reportText.setVisibility(View.GONE);
            }
        }
        reportText.setText(getString(selectedComment.isReportedMark()?R.string.comment_already_report:R.string.comment_report));
        replyText.setSelected(selectedComment.isReplyAble());
        moreDialog.show();
    }

    private void loadTargetComment() {
        // A message type of -1 points at the subject comment; any other type points at the
        // message's own comment.
        if (message.getMessageType() == -1) {
            targetCommentId = message.getSubjectCommentId();
        }else {
            targetCommentId = message.getCommentId();
        }
        // Page size 10 matches the full-page check in onCommentsLoaded.
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), targetCommentId, 10);
        presenter.getMessageComments(params);

    }

    private void loadReplies() {
        // Requests page currentPage with 10 rows of replies under parentCommentId.
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), subjectType, subjectId, parentCommentId, currentPage, 10);
        presenter.getComments(params);
    }

    private void loadMore() {
        if (fromMessage){
            // If currentPage still equals firstPage, that page is already in the list, so the
            // request moves on to the next one.
            if (firstPage == currentPage){
                currentPage++;
            }
        }
        loadReplies();
    }

    /**
     * Outside message mode a refresh starts again at page 1. In message mode it loads the page
     * just before firstPage, the earliest page shown, so pull-to-refresh walks upward from the
     * target. Example: firstPage 3 gives 2, after which firstPage becomes 2 and the next gives 1.
     */
    private void refresh() {
        if (!fromMessage){
            currentPage = 1;
        }else {
            // With firstPage at 1 or still 0, currentPage is left unchanged and that page is
            // requested again.
            if (firstPage > 1){
                currentPage = firstPage - 1;
            }
        }
        loadReplies();
        loadReportReasons();
    }

    private void sendComment(String text) {
        TopicCommentParams params;
        // -1 sends the text as a reply to parentCommentId, and any other value answers the chosen
        // row.
        if (replyToCommentId == -1) {//对当前评论直接回复
            params = new TopicCommentParams(AuthManager.getInstance().getToken(), parentCommentId, text);
        } else {//回复当前评论下某条列表
            params = new TopicCommentParams(AuthManager.getInstance().getToken(), replyToCommentId, text);
        }
        presenter.sendReply(params);
    }
    private void onSendSuccess() {
        ToastUtil.showToast(context, getString(R.string.comment_send_success));
        inputBar.clear();
        commentView.setCommentContentText("");
        // Resets the target so the next send goes to the top comment unless a row is picked again.
        replyToCommentId = -1;
        setInputHint(getString(R.string.comment_reply_hint, comment.getCommentUserNickname()));
    }

    private void praiseComment() {
        // Passes the current praiseAble state so the request is read as a like or an unlike;
        // onCommentLiked flips the local state once it succeeds.
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), 3, selectedComment.getCommentId(), selectedComment.isPraiseAble());
        presenter.praiseComment(params);
    }


    private void showDeleteDialog() {
        // Built once; confirming closes it and then deletes selectedComment, and onCommentDeleted
        // reloads the list.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getSafeActivity(), R.layout.layout_confirm_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) confirmDialog.findViewById(R.id.confirm_dialog_content)).setText(R.string.comment_delete_tips);
            confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    deleteComment();
                }
            });
        }
        confirmDialog.show();
    }

    private void deleteComment() {
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId());
        presenter.deleteComment(params);
    }

    private void showReportDialog() {
        // Built once around the shared reportReasons list; the notify below picks up reasons
        // loaded since it was built.
        if (reportDialog == null) {
            reportDialog = new BottomDialog(context, R.layout.layout_comment_report_dialog);
            reportTitleText = reportDialog.findViewById(R.id.dialog_report_title_tv);
            RecyclerView recyclerView = reportDialog.findViewById(R.id.dialogRecyclerView);
            reportAdapter = new ReportReasonAdapter(reportReasons);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(reportAdapter);
            reportDialog.findViewById(R.id.dialog_report_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportDialog.dismiss();
                }
            });
        }
        reportTitleText.setText(getString(R.string.comment_report_dialog_title, selectedComment.getCommentUserNickname()));
        reportAdapter.notifyDataSetChanged();
        // Re-registered on each show; tapping a reason sends its name as the report text for
        // selectedComment.
        reportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                replyToSelected(reportReasons.get(position).getName());
            }
        });
        reportDialog.show();
    }

    private void replyToSelected(String replyContent) {
        // The result comes back in onCommentReported, which updates the row at clickedPosition.
        ReportCommentParams params = new ReportCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId(), replyContent);
        presenter.reportComment(params);
    }

    private void setInputHint(String hint) {
        if (inputBar != null) {
            inputBar.setHint(hint);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Bottom-anchored dialog that fills the screen, with its own enter and exit animation and
        // no decor padding.
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Light_BottomDialog);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_reply_list_dialog, null);
        // Views are set up before the content is attached, so the list and input are wired when
        // the dialog first shows.
        initViews(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CustomDialogAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        dialog.setContentView(dialogView);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Back on key down goes through this class's dismiss so the listener gets replyCount;
            // returning true stops the default cancel, and key up returns false.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismiss();
                return true;
            }
            return false;
        });
        return dialog;
    }
}
