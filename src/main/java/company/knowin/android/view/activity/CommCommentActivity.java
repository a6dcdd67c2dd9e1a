/*
 * Shows a topic's comments in a paged list and lets a signed-in user comment, reply, like, report
 * and delete them through CommentPresenter, whose results come back through the CommentView
 * callbacks further down. initView reads the intent extras, wires the list and listeners, then
 * requests comments, report reasons and the comment count. Two modes share the page, firstPage and
 * fromMessage fields: normal mode pages forward from 1, while message mode, entered when a
 * CommentMessageBean is passed, asks for the page holding a target comment, pages backward on
 * refresh and forward on load-more, and briefly highlights that comment. Row actions record
 * clickedPosition and selectedComment, which the later callbacks use to update that row in place.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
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
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import lib.common.account.AuthManager;

import app.api.params.ReportCommentParams;
import app.api.params.TopicCommentParams;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.BottomDialog;

import app.adapter.ReportReasonAdapter;
import app.adapter.CommentAdapter;
import app.web.BaseActivity;
import app.presenter.CommentPresenter;
import app.login.LoginManager;
import app.appraisal.fragment.CommentReplyDialog;
import app.view.CommentView;
import app.ui.popup.CommentDialog;
import app.ui.popup.CommentViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>评论的详情页</p>
 */
public class CommCommentActivity extends BaseActivity implements CommentView, View.OnClickListener {

    /**
     * Extra keys written by the two start helpers and read back in readIntentExtras; both sides
     * must use the same constants.
     */
    public final static String MESSAGE_BEAN_EXTRA = "messageBean";
    public final static String TOPIC_ID_EXTRA = "topicId";
    public final static String TOPIC_TYPE_EXTRA = "topicType";

    /**
     * A null requestCode starts the page plainly, any other value starts it for a result with that
     * code. No message bean is put, so initView takes the normal-mode branch.
     */
    public static void startCommentActivity(Activity activity, long topicId, int type, Integer requestCode) {
        Intent intent = new Intent(activity, CommCommentActivity.class);
        intent.putExtra(TOPIC_ID_EXTRA, topicId);
        intent.putExtra(TOPIC_TYPE_EXTRA, type);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same as startCommentActivity but also carries the message bean, which makes initView enter
     * message mode. readIntentExtras reads it back with getSerializable, so the bean has to travel
     * as a Serializable extra.
     */
    public static void startCommentActivityWithMessage(Activity activity, long topicId, int type, CommentMessageBean messageBean, Integer requestCode) {
        Intent intent = new Intent(activity, CommCommentActivity.class);
        intent.putExtra(TOPIC_ID_EXTRA, topicId);
        intent.putExtra(TOPIC_TYPE_EXTRA, type);
        intent.putExtra(MESSAGE_BEAN_EXTRA, messageBean);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The presenter is given this activity as its view, so every request made below is answered by
     * one of the CommentView callbacks in this class.
     */
    private CommentPresenter presenter = new CommentPresenter(this);

    private LoadLayout loadLayout;
    private SmartRefreshLayout refreshLayout;
    private CustomCommentView commentView;
    private TextView commentCountText;
    private RecyclerView recyclerView;
    private CommentAdapter adapter;
    private RecyclerView reportRecycler;
    private ReportReasonAdapter reportAdapter;
    private TextView reportTitleText;
    private TextView moreTitleText;
    private TextView likeText;
    private TextView replyText;
    private TextView deleteText;
    private TextView reportText;

    private CommentDialog inputPanel;

    //回复弹窗用
    private CommentReplyDialog replyDialog;
    private BottomDialog moreDialog;
    private ConfirmDialog confirmDialog;
    private BottomDialog reportDialog;

    private long topicId;
    private int topicType;

    /**
     * Index of the row the user last acted on; onCommentLiked, onCommentReported, onReplySent and
     * the reply dialog's dismiss listener all write back to comments at this index.
     */
    private int clickedPosition;
    /**
     * Next page to request. It starts at 1 and handleCommentPage advances it after each page that
     * is not the last.
     */
    private int page = 1;
    /**
     * Backing list handed to CommentAdapter; it is changed in place and the adapter is notified
     * afterwards, never replaced.
     */
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * Filled in place by onReasonsLoaded and shared with ReportReasonAdapter, so the report dialog
     * shows whatever reasons arrived last.
     */
    private List<CancelOrReportReasonList> reportReasons = new ArrayList<>();
    /**
     * -1 means the next submit is a new top-level comment; any other value is the id of the
     * comment being replied to, and submitComment branches on it.
     */
    private long replyToId = -1;
    private CommentBean selectedComment;

    private boolean fromMessage;
    private CommentMessageBean messageBean;
    /**
     * Comment chosen from the message bean in loadMessageComment; onCommentsLoaded compares every
     * loaded comment with it to find the row to highlight.
     */
    private long targetCommentId;
    private int targetPosition;
    /**
     * Earliest page shown in message mode. It stays 0 until the first message-mode page arrives,
     * and handleCommentPage uses that 0 to recognise the first response.
     */
    private int firstPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_layout;
    }

    @Override
    public void initView() {
        // Runs first because the message bean it reads decides below which loading path is taken.
        readIntentExtras();
        commentCountText = findViewById(R.id.comment_number_tv);
        loadLayout = findViewById(R.id.mLoadLayout);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        commentView = findViewById(R.id.commentView);

        // The load layout stays hidden until handleCommentPage decides between list, empty and
        // error states.
        loadLayout.setEmptyResId(R.string.comment_no_data);
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);

        initList();
        initListeners();

        // No message bean means normal paging from page 1; with a bean the page holding the target
        // comment is requested instead and later pages follow message-mode rules.
        if (messageBean == null) {
            page = 1;
            loadComments();
            fromMessage = false;
        } else {
            loadMessageComment();
            fromMessage = true;
        }

        // Report reasons and the comment count are requested in both modes.
        loadReasonList();
        loadTopicCount();
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CommentAdapter(comments, false, 0);
        // Child views of a row. Each path first sends a user without a token to login, then
        // records the row. Deleted comments can't be liked or open the more menu, but their reply
        // list can still be opened.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                LoginManager.getInstance().startOneKeyLogin(this, null);
                return;
            }
            clickedPosition = position;
            selectedComment = comments.get(position);
            switch (view.getId()) {
                case R.id.item_comment_like_tv:
                    if (selectedComment.isDeleteStatus()) {
                        ToastUtil.show(CommCommentActivity.this, getString(R.string.comment_message_delete));
                        return;
                    }
                    praiseComment();
                    break;
                case R.id.item_comment_more_iv:
                    if (selectedComment.isDeleteStatus()) {
                        ToastUtil.show(CommCommentActivity.this, getString(R.string.comment_message_delete));
                        return;
                    }
                    showMoreDialog();
                    break;
                case R.id.item_look_all_reply_list_tv:
                    showReplyListDialog();
                    break;
                default:
                    break;
            }
        });


        // Tapping a row starts a reply to it when its isReplyAble flag allows it. replyToId is set
        // so submitComment sends a reply, and the panel text is cleared so the reply starts empty.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                LoginManager.getInstance().startOneKeyLogin(this, null);
                return;
            }
            if (comments.get(position).isDeleteStatus()) {
                ToastUtil.show(this, getString(R.string.comment_not_can_reply_delete));
                return;
            }
            if (comments.get(position).isReplyAble()) {
                clickedPosition = position;
                selectedComment = comments.get(position);
                replyToId = selectedComment.getCommentId();
                setInputHint(getString(R.string.comment_reply_hint, selectedComment.getCommentUserNickname()));

                if (inputPanel != null) {
                    inputPanel.setCommentText("");
                    inputPanel.show();
                }
            } else {
                ToastUtil.show(this, getString(R.string.comment_not_can_reply));
            }
        });
        // Load-more goes through loadMoreData, which adjusts page in message mode before
        // requesting.
        adapter.setOnLoadMoreListener(() -> {
            loadMoreData();

        }, recyclerView);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the reasons offered in the report dialog; onReasonsLoaded stores them in
     * reportReasons.
     */
    private void loadReasonList() {
        // 获取举报原因的列表
        ReportCommentParams reportParams = new ReportCommentParams(AuthManager.getInstance().getToken(), 2);
        presenter.getReasonList(reportParams);
    }

    /**
     * Picks targetCommentId from the message bean. With messageType -1, subjectType 1 takes the
     * subject comment id and any other subjectType the top comment id. Otherwise subjectType 1, 2
     * and 3 take the subject, top and plain comment id, and any other subjectType leaves
     * targetCommentId unchanged.
     */
    private void loadMessageComment() {
        if (messageBean.getMessageType() == -1) {

            if (messageBean.getSubjectType() == 1) {
                targetCommentId = messageBean.getSubjectCommentId();
            } else {
                targetCommentId = messageBean.getTopCommentId();
            }
        } else {

            switch (messageBean.getSubjectType()) {
                case 1:
                    targetCommentId = messageBean.getSubjectCommentId();
                    break;

                case 2:
                    targetCommentId = messageBean.getTopCommentId();
                    break;

                case 3:
                    targetCommentId = messageBean.getCommentId();
                    break;

                default:
                    break;
            }

        }
        // Asks for the target comment with a page size of 10, the same size loadComments uses, so
        // the server's current page number fits the later page requests.
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), targetCommentId, 10);
        presenter.getMessageComments(params);
    }

    /**
     * In normal mode pull-to-refresh restarts from page 1. In message mode it loads the page just
     * before firstPage, the earliest page shown. For example, with firstPage 3 refresh goes to 2,
     * after which firstPage becomes 2 and the next refresh goes to 1.
     */
    private void refreshComments() {
        if (!fromMessage) {
            page = 1;
        } else {
            // When firstPage is 1 or still 0, page is left as it is and the same page is requested
            // again.
            if (firstPage > 1) {
                page = firstPage - 1;
            }
        }

        // A refresh also reloads the report reasons and the comment count, so the counter follows
        // new or deleted comments.
        loadComments();
        loadReasonList();
        loadTopicCount();
    }

    /**
     * Resets input to top-level mode after any successful send: both the panel and the bar lose
     * their text, replyToId returns to -1 and the default hint comes back.
     */
    private void onSendSuccess() {
        ToastUtil.show(this, getString(R.string.comment_send_success));

        inputPanel.clear();
        commentView.setCommentContentText("");
        replyToId = -1;
        setInputHint(getString(R.string.input_comment_hint));
    }

    /**
     * Sends the comment's current isPraiseAble flag with the request; onCommentLiked flips that
     * flag and adjusts the count once the server accepts.
     */
    private void praiseComment() {
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId(), selectedComment.isPraiseAble());
        presenter.praiseComment(params);
    }

    private void initListeners() {
        // The panel is created before any listener is attached; setInputHint and the click
        // handlers still null-check it.
        inputPanel = new CommentDialog(this);

        findViewById(R.id.img_title_back).setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                refreshComments();
            }
        });

        // Bottom comment bar: send submits the bar's own text, tapping the input opens the panel
        // for a top-level comment, and the count area is handed to CommentViewHelper.
        commentView.setOnCustomCommentClickListener(new CustomCommentView.OnCustomCommentClickListener() {
            @Override
            public void onSendClick(View view) {
                //发送按钮
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(CommCommentActivity.this, null);
                    return;
                }
                // Empty text is refused with a toast and no request is made.
                if (TextUtils.isEmpty(commentView.getCommentContentText())) {
                    ToastUtil.show(CommCommentActivity.this, R.string.comment_null_tips);
                    return;
                }
                submitComment(commentView.getCommentContentText());
            }

            @Override
            public void onInputClick(View view) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(CommCommentActivity.this, null);
                    return;
                }
                // Opening from the bar always targets the topic itself, so the default hint is set
                // and replyToId is reset to -1 whatever row was tapped before.
                if (inputPanel != null) {
                    inputPanel.setHint(getString(R.string.input_comment_hint));
                    //回复主评论
                    inputPanel.show();
                    replyToId = -1;

                }
            }

            @Override
            public void onCountClick(View view) {
                // Passes this listener itself together with the tapped view to
                // CommentViewHelper.detachView.
                CommentViewHelper.detachView(this, view);
            }
        });

        // Submitting from the panel uses the same replyToId routing as the bar. On dismiss the
        // panel's text is copied back into the bar so a draft survives closing the panel.
        inputPanel.setListener(new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String text) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(CommCommentActivity.this, null);
                    return;
                }
                submitComment(text);
            }

            @Override
            public void onDismissed(String text) {
                commentView.setCommentContentText(text);
            }
        });
    }

    /**
     * replyToId decides the request: -1 goes to sendTopicComment, any other id to sendSubComment.
     */
    private void submitComment(String text) {
        if (replyToId == -1) {
            //回复主评论
            sendTopicComment(text);
        } else {
            //回复评论
            sendSubComment(text);
        }
    }

    /**
     * The menu is built once and its views kept in fields; each call refills them from
     * selectedComment. The like item is selected and shows the already-praised text when
     * isPraiseAble is false. Delete and reply appear only when the comment allows them.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new BottomDialog(this, R.layout.layout_comment_more_operate_layout);
            moreTitleText = moreDialog.findViewById(R.id.dialog_more_title_tv);
            likeText = moreDialog.findViewById(R.id.dialog_like_tv);
            replyText = moreDialog.findViewById(R.id.dialog_reply_tv);
            deleteText = moreDialog.findViewById(R.id.dialog_delete_tv);
            reportText = moreDialog.findViewById(R.id.dialog_report_tv);
            likeText.setOnClickListener(CommCommentActivity.this);
            replyText.setOnClickListener(CommCommentActivity.this);
            deleteText.setOnClickListener(CommCommentActivity.this);
            reportText.setOnClickListener(CommCommentActivity.this);
            moreDialog.findViewById(R.id.cancel_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                }
            });
        }
        moreTitleText.setText(getString(R.string.comment_dialog_title, selectedComment.getCommentUserNickname(), getString(R.string.comment_message_subjectType_comment)));
        likeText.setSelected(!selectedComment.isPraiseAble());
        likeText.setText(getString(selectedComment.isPraiseAble() ? R.string.comment_praise : R.string.comment_already_praise));
        deleteText.setVisibility(selectedComment.isDeleteAble() ? View.VISIBLE : View.GONE);
        replyText.setVisibility(selectedComment.isReplyAble() ? View.VISIBLE : View.GONE);
        // Reset to visible on every call because the dialog is reused and an earlier call may have
        // hidden the item.
        reportText.setVisibility(View.VISIBLE);
        // Report states: already reported shows the item disabled, not reported but reportable
        // shows it enabled, and anything else hides it.
        if (selectedComment.isReportedMark()) {
            reportText.setEnabled(!selectedComment.isReportedMark());
        } else {
            if (selectedComment.isReportAble()) {
                reportText.setEnabled(selectedComment.isReportAble());
            } else {
                reportText.setVisibility(View.GONE);
            }
        }

        reportText.setText(getString(selectedComment.isReportedMark() ? R.string.comment_already_report : R.string.comment_report));
        moreDialog.show();
    }

    /**
     * Built once; its adapter holds the same reportReasons list, so notifyDataSetChanged shows the
     * latest reasons. The item listener is set again on each call and reports selectedComment with
     * the chosen reason's name.
     */
    private void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new BottomDialog(this, R.layout.layout_comment_report_dialog);
            reportTitleText = reportDialog.findViewById(R.id.dialog_report_title_tv);
            reportRecycler = reportDialog.findViewById(R.id.dialogRecyclerView);
            reportAdapter = new ReportReasonAdapter(reportReasons);
            reportRecycler.setLayoutManager(new LinearLayoutManager(this));
            reportRecycler.setAdapter(reportAdapter);
            reportDialog.findViewById(R.id.dialog_report_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.dismiss();
                }
            });
        }
        reportTitleText.setText(getString(R.string.comment_report_dialog_title, selectedComment.getCommentUserNickname()));
        reportAdapter.notifyDataSetChanged();
        reportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                reportComment(reportReasons.get(position).getName());
            }
        });
        reportDialog.show();
    }

    /**
     * Built once. Confirm closes the dialog and then deletes whatever selectedComment is at that
     * moment.
     */
    private void showDeleteDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) confirmDialog.findViewById(R.id.confirm_dialog_content)).setText(R.string.comment_delete_tips);
            confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    requestDeleteComment();
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * The first call creates the reply dialog for this topic and the selected comment; later calls
     * only swap in the new comment. The dismiss listener reads clickedPosition when it runs, so
     * the reply count lands on the row tapped last. replyDialog is shared with showReplyDialogFor,
     * and the listener set by whichever method creates it first stays for later uses.
     */
    private void showReplyListDialog() {
        if (replyDialog == null) {
            replyDialog = new CommentReplyDialog(this, topicType, topicId, selectedComment.getCommentId(), selectedComment, null);
            replyDialog.setDismissListener(new CommentReplyDialog.DismissListener() {
                @Override
                public void onDismiss(int currentReplyCount) {
                    comments.get(clickedPosition).setReplyCount(currentReplyCount);
                    adapter.notifyItemChanged(clickedPosition);
                }
            });
        } else {
            replyDialog.updateData(selectedComment.getCommentId(), selectedComment, null);
        }
        replyDialog.show(getSupportFragmentManager(), "ReplayDialog");
    }

    /**
     * In message mode a page still equal to firstPage is stepped past before requesting. For
     * example, firstPage 3 and page 3 requests page 4, so page 3 is not appended twice.
     */
    private void loadMoreData() {
        if (fromMessage) {
            if (firstPage == page) {
                page++;
            }
        }
        loadComments();
    }

    private void requestDeleteComment() {
        // Deletes selectedComment; onCommentDeleted reloads the list from page 1.
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId());
        presenter.deleteComment(params);
    }

    /**
     * Without extras the page shows an error toast and finishes, and topicId, topicType and
     * messageBean keep their defaults. A missing message extra leaves messageBean null, which
     * selects normal mode.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            topicId = extras.getLong(TOPIC_ID_EXTRA);
            topicType = extras.getInt(TOPIC_TYPE_EXTRA);
            messageBean = (CommentMessageBean) extras.getSerializable(MESSAGE_BEAN_EXTRA);
        } else {
            ToastUtil.show(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void loadTopicCount() {
        // Asks for the topic's comment total; onCommentCountLoaded writes it into the header
        // counter.
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), topicType, topicId);
        presenter.getCommentCount(params);
    }

    private void loadComments() {
        // Requests page number page with 10 comments per page; the answer is merged by
        // handleCommentPage, which also advances page.
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), topicType, topicId, -1L, page, 10);
        presenter.getComments(params);
    }

    @Override
    public void onCommentCountLoaded(Response<CommentCountBean> response) {
        // Only code "0000" updates the counter; any other code shows the server message and leaves
        // the old number.
        if ("0000".equals(response.code)) {
            commentCountText.setText(String.valueOf(response.data.getCommentCount()));
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * RequiresApi M matches View.setOnScrollChangeListener, which needs API 23. The refresh
     * spinner is stopped before the code check so it ends on failure too. After merging, every row
     * is compared with targetCommentId; a match is highlighted, scrolled to, and cleared 2000 ms
     * later.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCommentsLoaded(Response<PagerCommentBean> response) {
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            handleCommentPage(response.data);
            for (int i = 0; i < comments.size(); i++) {
                if (targetCommentId == comments.get(i).getCommentId()) {
                    // With 10 or more rows, load-more is switched off and turned back on by the
                    // first scroll change of the list.
                    if (comments.size() >= 10) {
                        adapter.setEnableLoadMore(false);
                        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                adapter.setEnableLoadMore(true);
                            }
                        });
                    }
                    targetPosition = i;
                    comments.get(targetPosition).setChecked(true);
                    adapter.notifyItemChanged(i);
                    // The runnable reads targetPosition when it runs, 2000 ms later, so it clears
                    // whichever row that field holds at that moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            comments.get(targetPosition).setChecked(false);
                            adapter.notifyItemChanged(targetPosition);
                        }
                    }, 2000);
                    recyclerView.scrollToPosition(i);
                }
            }
        } else {
            // A failed page shows the error state of the load layout as well as the server
            // message.
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            ToastUtil.show(this, response.message);
        }
    }

    @Override
    public void onCommentSubmitted(Response<Void> response) {
        if ("0000".equals(response.code)) {
            onSendSuccess();
            // Leaving message mode makes refreshComments restart from page 1, so the new comment
            // is loaded with the first page.
            fromMessage = false;
            refreshComments();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    @Override
    public void onCommentReported(Response<Void> response) {
        // Both report flags of the clicked row are flipped so the menu shows the already-reported,
        // disabled item next time. The report dialog is only reachable from the more menu's report
        // item, so moreDialog exists by this point.
        if ("0000".equals(response.code)) {
            ToastUtil.show(this, getString(R.string.comment_report_success));
            comments.get(clickedPosition).setReportAble(!comments.get(clickedPosition).isReportAble());
            comments.get(clickedPosition).setReportedMark(!comments.get(clickedPosition).isReportedMark());
            adapter.notifyItemChanged(clickedPosition);

            if (reportDialog != null) {
                reportDialog.dismiss();
            }
            moreDialog.dismiss();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    @Override
    public void onCommentDeleted(Response<Void> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.show(this, getString(R.string.comment_delete_success));
            if (moreDialog != null) {
                moreDialog.dismiss();
            }
            // Leaves message mode so the reload after a delete restarts from page 1.
            fromMessage = false;
            refreshComments();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * Same handling as onCommentsLoaded but without searching for and highlighting a target
     * comment.
     */
    @Override
    public void onMyCommentsLoaded(Response<PagerCommentBean> response) {
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            handleCommentPage(response.data);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            ToastUtil.show(this, response.message);
        }
    }

    @Override
    public void onCommentLiked(Response<Void> response) {
        if ("0000".equals(response.code)) {
            // The flag is flipped first, so true afterwards means the request was an unlike. For
            // example, isPraiseAble true and count 5 sends a like; on success the flag becomes
            // false and the count 6, with a toast.
            comments.get(clickedPosition).setPraiseAble(!comments.get(clickedPosition).isPraiseAble());
            if (comments.get(clickedPosition).isPraiseAble()) {
                comments.get(clickedPosition).setPraiseCount(comments.get(clickedPosition).getPraiseCount() - 1);
            } else {
                comments.get(clickedPosition).setPraiseCount(comments.get(clickedPosition).getPraiseCount() + 1);
                ToastUtil.show(this, getString(R.string.comment_praise_success));
            }
            adapter.notifyItemChanged(clickedPosition);

            if (moreDialog != null) {
                moreDialog.dismiss();
            }
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    @Override
    public void onReasonsLoaded(Response<List<CancelOrReportReasonList>> response) {
        if ("0000".equals(response.code)) {
            // Replaced in place rather than reassigned because ReportReasonAdapter holds this same
            // list object.
            reportReasons.clear();
            reportReasons.addAll(response.data);
        } else {
            ToastUtil.showMessage(this, response.message);
        }


    }

    @Override
    public void onReplySent(Response<Void> response) {
        // The clicked row's reply count goes up by one locally, and the reply list for
        // selectedComment is opened so the new reply can be seen.
        if ("0000".equals(response.code)) {
            onSendSuccess();
            comments.get(clickedPosition).setReplyCount(comments.get(clickedPosition).getReplyCount() + 1);
            adapter.notifyItemChanged(clickedPosition);
            showReplyListDialog();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * Merges one fetched page into comments. In normal mode page 1 replaces the list and later
     * pages append. In message mode the first response sets firstPage and page to the server's
     * current page. A page below firstPage replaces the list and becomes the new firstPage, since
     * paging back restarts from an earlier page. Any other page appends.
     */
    private void handleCommentPage(PagerCommentBean pagerBean) {
        if (!fromMessage) {
            if (page == 1) {
                comments.clear();
            }
            comments.addAll(pagerBean.getData());
        } else {
            // firstPage 0 marks the first message-mode response; the server's current page becomes
            // both firstPage and page, so this page is appended rather than treated as an earlier
            // page.
            if (firstPage == 0) {
                firstPage = pagerBean.getCurrentPage();
                page = firstPage;
                // With a subject comment id set, the reply dialog opens for the target comment
                // when it is in this page: for messageType other than -1 unless subjectType is 3,
                // and for messageType -1 only when subjectType is 2. With id 0, only a
                // deleted-content toast may show, when getMessageContentDeleteStatus returns 1.
                if (messageBean.getSubjectCommentId() != 0) {
                    for (int i = 0; i < pagerBean.getData().size(); i++) {
                        if (messageBean.getMessageType() != -1) {
                            if (messageBean.getSubjectType() != 3) {
                                if (pagerBean.getData().get(i).getCommentId() == targetCommentId) {
                                    showReplyDialogFor(pagerBean.getData().get(i));
                                }
                            }
                        } else {
                            if (messageBean.getSubjectType() == 2) {
                                if (pagerBean.getData().get(i).getCommentId() == targetCommentId) {
                                    showReplyDialogFor(pagerBean.getData().get(i));
                                }
                            }

                        }
                    }
                } else {
                    if (messageBean.getMessageContentDeleteStatus() == 1) {
                        ToastUtil.show(CommCommentActivity.this, getString(R.string.comment_message_delete));
                    }

                }
            } else {
                // Later responses take page from the server's current page instead of trusting the
                // requested number.
                page = pagerBean.getCurrentPage();
            }
            // Reaching page 1 ends message mode, so later refreshes and load-mores use normal-mode
            // rules.
            if (page == 1) {
                fromMessage = false;
            }
            if (page < firstPage) {
                firstPage = page;
                comments.clear();
                comments.addAll(pagerBean.getData());
            } else {
                comments.addAll(pagerBean.getData());
            }
        }

        // Page bookkeeping runs only when rows exist. For example, with 5 pages, page 3 advances
        // page to 4 and allows more loading, while page 5 ends load-more. An empty list shows the
        // empty state and leaves page unchanged.
        if (comments.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            if (page >= pagerBean.getPages()) {
                adapter.loadMoreEnd();
            } else {
                page++;
                adapter.loadMoreComplete();
            }
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the reply dialog for a comment found in message mode, built from the message bean's
     * topic type and id and from targetCommentId. Its dismiss listener writes the reply count into
     * every row whose id equals targetCommentId.
     */
    private void showReplyDialogFor(CommentBean bean) {
        if (replyDialog == null) {
            replyDialog = new CommentReplyDialog(this, messageBean.getTopicType(), messageBean.getTopicId(), targetCommentId, bean, messageBean);
            replyDialog.setDismissListener(new CommentReplyDialog.DismissListener() {
                @Override
                public void onDismiss(int currentReplyCount) {
                    for (int i = 0; i < comments.size(); i++) {
                        if (targetCommentId == comments.get(i).getCommentId()) {
                            comments.get(i).setReplyCount(currentReplyCount);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            });
        } else {
            replyDialog.updateData(targetCommentId, bean, messageBean);
        }
        replyDialog.show(getSupportFragmentManager(), "ReplayDialog");

    }

    /**
     * Handles the back button and the more-menu items. The reply item re-reads the comment at
     * clickedPosition, sets replyToId, closes the menu and opens the panel with the reply hint,
     * keeping any text already in the panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.dialog_like_tv:
                praiseComment();
                break;
            case R.id.dialog_report_tv:
                showReportDialog();
                break;
            case R.id.dialog_delete_tv:
                showDeleteDialog();
                break;
            case R.id.dialog_reply_tv:
                selectedComment = comments.get(clickedPosition);
                replyToId = selectedComment.getCommentId();
                moreDialog.dismiss();
                setInputHint(getString(R.string.comment_reply_hint, selectedComment.getCommentUserNickname()));
                inputPanel.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialogs that may still be showing; the three bottom and confirm dialogs
        // are also dropped so they are not reused.
        super.onDestroy();
        if (inputPanel != null) {
            inputPanel.dismiss();
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }
        if (reportDialog != null) {
            reportDialog.dismiss();
            reportDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // White status bar in light mode, applied after the base class's own status bar setup.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    private void sendTopicComment(String text) {
        // Top-level comment on the topic; onCommentSubmitted handles the answer.
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), topicType, topicId, text);
        presenter.sendComment(params);
    }

    private void sendSubComment(String text) {
        // Reply to the comment whose id is in replyToId; onReplySent handles the answer.
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), replyToId, text);
        presenter.sendReply(params);
    }

    private void reportComment(String reason) {
        // Reports selectedComment with the chosen reason's name; onCommentReported flips the row's
        // report flags on success.
        ReportCommentParams reportParams = new ReportCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId(), reason);
        presenter.reportComment(reportParams);
    }

    private void setInputHint(String hint) {
        // Hint changes are skipped if the panel has not been created yet.
        if (inputPanel != null) {
            inputPanel.setHint(hint);
        }
    }

}
