package company.knowin.android.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qiyukf.unicorn.api.ProductDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.BlackListIdBean;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.ChangeOfflineAppraisalBean;
import com.selverex.base.bean.CommentBean;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.OnlineOrderDetailBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.widget.CustomCommentView;

import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import lib.common.account.AuthManager;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.api.params.ConfirmOrderParams;
import app.api.params.ContentTypeParams;
import app.api.params.OnlineOrderRequest;
import app.api.params.OrderGoodsRequest;
import app.api.params.OrderSearchParams;
import app.api.params.OrderedUserRequest;
import app.api.params.ReportCommentParams;
import app.api.params.TopicCommentParams;
import app.util.LogUtils;
import app.util.ScreenUtil;
import app.util.ToastUtil;
import app.ui.widgets.BottomDialog;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.LoadLayoutHelper;
import app.photo.core.media.callback.SaveCallback;
import app.media.util.ImageSaver;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.adapter.CommentAdapter;
import app.adapter.ReportReasonAdapter;
import app.adapter.ScreenShotAdapter;
import app.web.BaseActivity;
import app.web.OnlineOrderJsBridge;
import app.login.ClipboardUtil;
import app.login.ImageParamsUtil;
import app.login.ImagePickerLauncher;
import app.login.LoginManager;
import app.login.ServiceChatManager;
import app.login.ShareDialog;
import app.presenter.OnlineAppraisalOrderDetailPresenter;
import app.view.OnlineOrderView;
import app.view.ProductCommentDispatcher;
import app.appraisal.fragment.CommentReplyDialog;
import app.ui.popup.CommentDialog;
import app.ui.popup.CommentViewHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 鉴定在线订单详情页面
 */
public class AppraisalOnlineOrderDetailH5Activity extends BaseActivity implements OnlineOrderView, View.OnClickListener, SaveCallback {
    /**
     * Request code given to AppraisalOrderCancelActivity; a RESULT_OK answer for it in
     * onActivityResult marks the page for refresh and reloads the H5 page.
     */
    public static final int REQUEST_CODE_CANCEL = 10000;
    //登录
    public static final int REQUEST_CODE_LOGIN = 22222;
    //在线鉴定单详情id
    public static final String EXTRA_ORDER_ID = "appraisalOrderID";
    //订单来源
    public static final String EXTRA_FROM_TYPE = "fromType";
    /**
     * Built with this activity as its OnlineOrderView, so every request made here returns through
     * the on...Loaded / on... callbacks further down rather than through return values.
     */
    private OnlineAppraisalOrderDetailPresenter presenter = new OnlineAppraisalOrderDetailPresenter(this);
    //是否是h5 跳转进来的订单详情页面
    private boolean isFromUrl;
    //订单来源
    private int sourceType;
    //鉴定订单id
    private long onlineId;
    //是否需要刷新页面
    private boolean needRefresh;
    //订单详情数据
    private OnlineOrderDetailBean orderDetail;
    //订单详情json
    private String orderJson;
    //订单截图地址
    private ArrayList<String> orderImages = new ArrayList<>();
    /**
     * Confirmation shown before refusing a reprint; its confirm button calls
     * transferOnlineOrder(false).
     */
    private ConfirmDialog confirmDialog;
    //加入黑名单弹窗
    private ConfirmDialog blackListDialog;
    //取消黑名单弹窗
    private ConfirmDialog cancelBlackListDialog;
    //分享截图弹窗
    private ConfirmDialog screenShotDialog;
    //评论输入弹窗
    private CommentDialog commentInputHelper;
    /**
     * Delete entry of the comment "more" dialog; shown only when the selected comment reports
     * isDeleteAble.
     */
    private TextView deleteView;
    //webView中header
    private View headerView;
    //标题view
    private TextView titleText;
    //标题分享
    private ImageView titleOperatorView;
    //客服
    private ImageView customerServiceView;
    /**
     * Bottom comment bar with input, send and count; onOnlineOrderLoaded shows it only for order
     * statuses 5, 6 and 7 and hides it otherwise.
     */
    private CustomCommentView commentView;
    /**
     * Holds the WebView header at adapter position 0 and the comment rows after it, so a
     * commentList index i sits at adapter position i + 1.
     */
    private RecyclerView recyclerView;
    /**
     * Created in initHeaderView over commentList itself, so changes made to that list appear after
     * a notify call.
     */
    private CommentAdapter commentAdapter;
    /**
     * Error/hide state view for the page; showError, onLoadingOvertime and a failed comment load
     * switch it to STATUS_ERROR.
     */
    private LoadLayout loadLayout;
    /**
     * Pull-to-refresh wrapper; a pull runs reloadAll and onMyCommentsLoaded ends the refresh
     * animation.
     */
    private SmartRefreshLayout refreshLayout;
    //JS和Native交互
    private OnlineOrderJsBridge jsBridge;
    //webView
    private WebView webView;
    //鉴定类型
    private AppraisalType appraisalType;
    /**
     * Offline appraisal type picker, shown when changing this order to an offline one fails.
     */
    private BottomDialog appraisalTypeDialog;
    /**
     * Page of comments the next loadCommentList call asks for; reset to 1 by reloadAll and
     * refreshComments and advanced by handleCommentPage only while more pages remain.
     */
    private int pageNum = 1;
    /**
     * Set together with scrollTargetPosition when scrollToComment had to scroll toward an
     * off-screen row; the scroll listener then reruns scrollToComment once to align that row.
     */
    private boolean scrollPending;
    /**
     * Created once for the first comment opened and then fed each later comment through
     * updateData.
     */
    private CommentReplyDialog replyDialog;
    /**
     * Index into commentList (not an adapter position) of the comment last acted on; result
     * callbacks such as onCommentLiked and onCommentReported update the row at this index.
     */
    private int selectedPosition;
    private int scrollTargetPosition;
    /**
     * -1 means the next submission is a new comment; any other value is the id of the comment
     * being replied to, and sendComment picks the request from it.
     */
    private long replyToCommentId = -1;
    /**
     * Element 0 is always headerCommentBean once a page has been handled; the real comments follow
     * it.
     */
    private List<CommentBean> commentList = new ArrayList<>();
    /**
     * Reasons offered in the report dialog; kept as the same list object that showReportDialog
     * passes to ReportReasonAdapter, so onReasonsLoaded refills it in place.
     */
    private List<CancelOrReportReasonList> reportReasonList = new ArrayList<>();
    private BottomDialog reportDialog;
    private RecyclerView reportRecyclerView;
    /**
     * Per-comment action sheet (like, reply, delete, report), built once and refreshed from
     * selectedComment on each show.
     */
    private BottomDialog moreDialog;
    /**
     * Placeholder row at commentList index 0 carrying the comment count and an empty-data flag
     * rather than a real comment.
     */
    private CommentBean headerCommentBean = new CommentBean();
    /**
     * Comment currently targeted by a dialog; set together with selectedPosition before any dialog
     * or request that reads it.
     */
    private CommentBean selectedComment;
    private boolean reportReasonsLoaded;
    /**
     * Set when a report was requested before reasons existed, so onReasonsLoaded opens the report
     * dialog as soon as they arrive.
     */
    private boolean pendingReport;
    private TextView moreTitleView;
    private TextView likeView;
    private TextView replyView;
    private TextView reportView;
    private TextView reportTitleView;
    private ReportReasonAdapter reportAdapter;

    /**
     * Order matters: handleIntent must run before initContent because the bridge and runJs read
     * onlineId, and initHeaderView must run before bindListeners because it creates the
     * commentAdapter the listeners attach to.
     */
    @Override
    public void initView() {
        handleIntent();
        titleText = findViewById(R.id.tv_title_title);
        commentView = findViewById(R.id.commentView);
        loadLayout = findViewById(R.id.mLoadLayout);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        titleOperatorView = findViewById(R.id.img_title_operator);
        customerServiceView = findViewById(R.id.customer_service_iv);
        commentInputHelper = new CommentDialog(this, R.string.input_comment_hint);
        // Needs recyclerView found above, since it installs the layout manager and adapter on it.
        initHeaderView();
        initContent();
        bindListeners();
    }

    private void bindListeners() {
        // Retry from the load layout's operate button re-runs the H5 page's own reload with the
        // current id, token and source.
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onReloadClick() {
                LoadLayoutHelper.applyLoadState(this);
            }

            @Override
            public void onOperateClick() {
                runJs("window.pageReload(");
            }
        });
        findViewById(R.id.workbench_back).setOnClickListener(this);
        // Stays disabled until onOnlineOrderLoaded enables it, because the screenshot dialog reads
        // orderDetail, which is null before the order loads.
        titleOperatorView.setEnabled(false);
        findViewById(R.id.img_title_right_iv).setOnClickListener(this);
        customerServiceView.setOnClickListener(this);
        // throttleFirst drops further taps within 500 ms of the first, so a quick double tap opens
        // the screenshot dialog once.
        addSubscription(RxView.clicks(titleOperatorView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) aVoid -> {
            showScreenShotDialog();
        }));
        commentView.setOnCustomCommentClickListener(new CustomCommentView.OnCustomCommentClickListener() {

            @Override
            public void onSendClick(View v) {
                CommentViewHelper.attachView(this, v);
            }

            @Override
            public void onCountClick(View view) {
                // Without a token the count tap starts one-key login instead; onActivityResult
                // then runs reloadAll for REQUEST_CODE_LOGIN whatever its result.
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(AppraisalOnlineOrderDetailH5Activity.this, REQUEST_CODE_LOGIN);
                    return;
                }
                LogUtils.info("mRecyclerView", recyclerView.getChildCount() + "");
                // Adapter position 1 is the first row after the WebView header, i.e. commentList
                // index 0 with the comment count.
                scrollToComment(recyclerView, 1);
            }

            @Override
            public void onInputClick(View view) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(AppraisalOnlineOrderDetailH5Activity.this, REQUEST_CODE_LOGIN);
                    return;
                }
                if (commentInputHelper != null) {
                    commentInputHelper.show();
                }
            }

        });
        commentInputHelper.setListener(new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                // Sending is blocked until the presenter answers; onCommentSubmitted and
                // onReplySent enable it again.
                commentInputHelper.setSendEnabled(false);
                sendComment(content);
            }

            @Override
            public void onDismissed(String text) {
                // Keeps the unsent draft visible in the bottom bar after the input dialog closes.
                commentView.setCommentContentText(text);
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads comments, the count and, when logged in, report reasons; the H5
                // page itself is not reloaded here.
                reloadAll();
            }
        });
        // Child taps need a login; the position indexes commentList directly and is stored before
        // the switch so the dialogs and callbacks find the same comment.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                LoginManager.getInstance().startOneKeyLogin(this, REQUEST_CODE_LOGIN);
                return;
            }
            selectedPosition = position;
            selectedComment = commentList.get(position);
            switch (view.getId()) {
                case R.id.item_look_all_reply_list_tv:
                    showReplyDialog();
                    break;
                case R.id.item_comment_like_tv:
                    // Deleted comments still show, but liking and the more-menu are refused with a
                    // toast.
                    if (selectedComment.isDeleteStatus()) {
                        ToastUtil.showToast(this, getString(R.string.comment_message_delete));
                        return;
                    }
                    praiseComment();
                    break;
                case R.id.item_comment_more_iv:
                    if (selectedComment.isDeleteStatus()) {
                        ToastUtil.showToast(this, getString(R.string.comment_message_delete));
                        return;
                    }
                    showMoreDialog();
                    break;
            }
        });
        // Tapping a row body starts a reply to it: the reply target and hint are set and the input
        // dialog opens with its text cleared.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The empty placeholder row (headerCommentBean with no comments) ignores taps before
            // any login check.
            if (commentList.get(position).isEmptyData()) {
                return;
            }
            if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                LoginManager.getInstance().startOneKeyLogin(this, REQUEST_CODE_LOGIN);
                return;
            }
            if (commentList.get(position).isDeleteStatus()) {
                ToastUtil.showToast(this, getString(R.string.comment_not_can_reply_delete));
                return;
            }
            // Comments that are not replyable only get a toast; replyToCommentId stays unchanged
            // in that case.
            if (commentList.get(position).isReplyAble()) {
                selectedPosition = position;
                selectedComment = commentList.get(position);
                replyToCommentId = selectedComment.getCommentId();
                setInputHint(getString(R.string.comment_reply_hint, selectedComment.getCommentUserNickname()));
                if (commentInputHelper != null) {
                    commentInputHelper.setCommentText("");
                    commentInputHelper.show();
                }
            } else {
                ToastUtil.showToast(this, getString(R.string.comment_not_can_reply));
            }
        });
        // BaseQuickAdapter calls this when the list nears its end; loadMoreData requests the page
        // pageNum currently points to.
        commentAdapter.setOnLoadMoreListener(() -> loadMoreData(), recyclerView);
        // Keeps load-more from firing when the rows do not fill the screen.
        commentAdapter.disableLoadMoreIfNotFullPage();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second stage of scrollToComment's off-screen case: the flag is cleared first so
                // the rerun happens once per request, and by then the target row may be on screen
                // so the middle branch can align it.
                if (scrollPending) {
                    scrollPending = false;
                    scrollToComment(AppraisalOnlineOrderDetailH5Activity.this.recyclerView, scrollTargetPosition);
                }
            }

        });
    }

    /**
     * Brings adapter position defaultPosition to the top of the list in one or two steps,
     * depending on where it is relative to the visible children.
     */
    private void scrollToComment(RecyclerView mRecyclerView, int defaultPosition) {
        //取得当前显示到屏幕的第一个view的position
        int firstVisiblePosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        //取得当前显示到屏幕的最后一个view的position
        int lastVisiblePosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Example: children 3..8 visible, target 1: above the screen, so smoothScrollToPosition
        // alone brings it in from the top.
        if (defaultPosition < firstVisiblePosition) { // 滚动项目 < 首个可见项目，直接滚动到对应位置
            mRecyclerView.smoothScrollToPosition(defaultPosition);
        } else if (defaultPosition <= lastVisiblePosition) { // 首个可见项目 <= 滚动项目 <= 末尾项目
            // 然后区分为 位于屏幕内 和 位于屏幕底部之下 两种情况
            int top = defaultPosition - firstVisiblePosition; //滚动位置减去首个可见位置，得到实际项目的位置
            // Example: children 3..8 visible, target 5: top = 2, the third child, whose top offset
            // is scrolled away so it lands at the list's top edge.
            if (top >= 0 && top < mRecyclerView.getChildCount()) {
                // 可见项目为 RecyclerView 第 0 项到子项目个数 -1
                // 判读是否位于屏幕内
                int movedDistance = mRecyclerView.getChildAt(top).getTop();// 获取顶部到该条目的偏移位置
                // movedDistance is the child's top in pixels relative to the RecyclerView, so
                // scrolling by it aligns that child with the top edge.
                mRecyclerView.smoothScrollBy(0, movedDistance);
            }
        } else {
            // 未位于屏幕内，调用 smoothScrollToPosition，滚动停止后再次定位
            mRecyclerView.smoothScrollToPosition(defaultPosition);
            // Target below the screen, e.g. 12 with 3..8 visible: smoothScrollToPosition only
            // brings it into view at the bottom, so the position is kept and realigned on the next
            // scroll state change.
            scrollTargetPosition = defaultPosition;
            scrollPending = true;
        }
    }

    /**
     * Built once; each option starts the offline flow for one appraisal type and hides the sheet.
     */
    private void showAppraisalTypeDialog() {
        if (appraisalTypeDialog == null) {
            appraisalTypeDialog = new BottomDialog(this, R.layout.layout_appraisal_type_dialog);
            appraisalTypeDialog.findViewById(R.id.dialog_appraisal_type_shoes_rl).setOnClickListener(v -> {
                AppraisalOfflineSneakerActivity.start(AppraisalOnlineOrderDetailH5Activity.this, AppraisalMode.APPRAISAL_MODE_OFFLINE, AppraisalType.APPRAISAL_TYPE_SNEAKER, null);
                appraisalTypeDialog.hide();
            });
            appraisalTypeDialog.findViewById(R.id.dialog_appraisal_type_clothes_rl).setOnClickListener(v -> {
                AppraisalBrandsActivity.startWithMode(AppraisalOnlineOrderDetailH5Activity.this, AppraisalMode.APPRAISAL_MODE_OFFLINE, AppraisalType.APPRAISAL_TYPE_CLOTHES, null, false, null);
                appraisalTypeDialog.hide();
            });
        }
        appraisalTypeDialog.show();
    }

    /**
     * Reads selectedComment, so callers must set it first; views are looked up once and only their
     * state changes on later shows.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new BottomDialog(this, R.layout.layout_comment_more_operate_layout);
            moreTitleView = moreDialog.findViewById(R.id.dialog_more_title_tv);
            likeView = moreDialog.findViewById(R.id.dialog_like_tv);
            replyView = moreDialog.findViewById(R.id.dialog_reply_tv);
            deleteView = moreDialog.findViewById(R.id.dialog_delete_tv);
            reportView = moreDialog.findViewById(R.id.dialog_report_tv);
            likeView.setOnClickListener(this);
            replyView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            reportView.setOnClickListener(this);
            moreDialog.findViewById(R.id.cancel_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                }
            });
        }
        // Title is refreshed on every show because the same dialog serves different comments.
        moreTitleView.setText(getString(R.string.comment_dialog_title,
                selectedComment.getCommentUserNickname(), getString(R.string.comment_message_subjectType_comment)));
        // Selected state and label follow isPraiseAble: a comment that can still be praised shows
        // the "praise" text, one already praised shows the "already praised" text.
        likeView.setSelected(!selectedComment.isPraiseAble());
        likeView.setText(getString((selectedComment.isPraiseAble() ? R.string.comment_praise
                : R.string.comment_already_praise)));
        deleteView.setVisibility(selectedComment.isDeleteAble() ? View.VISIBLE : View.GONE);
        replyView.setVisibility(selectedComment.isReplyAble() ? View.VISIBLE : View.GONE);
        reportView.setVisibility(View.VISIBLE);
        // Report button rules: already reported gives a visible but disabled "already reported"
        // entry; not reported and reportable gives an enabled entry; neither hides it.
        if (selectedComment.isReportedMark()) {
            reportView.setEnabled(!selectedComment.isReportedMark());
        } else {
            if (selectedComment.isReportAble()) {
                reportView.setEnabled(selectedComment.isReportAble());
            } else {
                reportView.setVisibility(View.GONE);
            }
        }
        reportView.setText(getString(selectedComment.isReportedMark() ?
                R.string.comment_already_report : R.string.comment_report));
        moreDialog.show();
    }

    /**
     * Needs reportReasonList filled and selectedComment set; the dialog and adapter are built once
     * and the list is redrawn on each show.
     */
    private void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new BottomDialog(this, R.layout.layout_comment_report_dialog);
            reportTitleView = reportDialog.findViewById(R.id.dialog_report_title_tv);
            reportRecyclerView = reportDialog.findViewById(R.id.dialogRecyclerView);
            reportAdapter = new ReportReasonAdapter(reportReasonList);
            reportRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            reportRecyclerView.setAdapter(reportAdapter);
            reportDialog.findViewById(R.id.dialog_report_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.dismiss();
                }
            });
        }
        reportTitleView.setText(getString(R.string.comment_report_dialog_title,
                selectedComment.getCommentUserNickname()));
        // Redraws the reasons in case onReasonsLoaded refilled the list since the last show.
        reportAdapter.notifyDataSetChanged();
        // Tapping a reason reports selectedComment with that reason's name; the dialogs close in
        // onCommentReported on success.
        reportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                reportComment(reportReasonList.get(position).getName());
            }
        });
        reportDialog.show();
    }

    private ConfirmDialog deleteDialog;

    /**
     * Built once; confirm closes the dialog first and then sends the delete request for
     * selectedComment.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            deleteDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) deleteDialog.findViewById(R.id.confirm_dialog_content)).setText(R.string.comment_delete_tips);
            deleteDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                    deleteComment();
                }
            });
        }
        deleteDialog.show();
    }

    /**
     * Confirm sends the black-list request for the order's ordering user; onBlackListLoaded
     * reloads the H5 page on success.
     */
    private void showJoinBlackListDialog() {
        if (blackListDialog == null) {
            blackListDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            blackListDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) blackListDialog.findViewById(R.id.confirm_dialog_content))
                    .setText(R.string.appraisal_order_detail_join_black_list_dialog);
            blackListDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> blackListDialog.dismiss());
            blackListDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
                blackListDialog.dismiss();
                joinBlackList();
            });
        }
        blackListDialog.show();
    }

    /**
     * 拒绝补图
     */
    private void showRefuseReprintDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) confirmDialog.findViewById(R.id.confirm_dialog_content))
                    .setText(R.string.appraisal_order_detail_refuse_reprint_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> confirmDialog.dismiss());
            confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
                confirmDialog.dismiss();
                // false selects the refusal; onAcceptReprintAppraisalOrder passes true for the
                // same request.
                transferOnlineOrder(false);
            });
        }
        confirmDialog.show();
    }

    /**
     * 取消黑名单弹窗
     */
    private void showRemoveBlackListDialog() {
        // Confirm sends the request to remove the order's black-list entry, read from
        // orderDetail.getBlackListId().
        if (cancelBlackListDialog == null) {
            cancelBlackListDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            cancelBlackListDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) cancelBlackListDialog.findViewById(R.id.confirm_dialog_content))
                    .setText(R.string.black_list_item_remove_black_list_tips);
            cancelBlackListDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> cancelBlackListDialog.dismiss());
            cancelBlackListDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
                cancelBlackListDialog.dismiss();
                cancelBlackList();
            });
        }
        cancelBlackListDialog.show();
    }

    /**
     * Shows all replies of selectedComment; on close the dialog reports its reply count, which is
     * written back into that row.
     */
    private void showReplyDialog() {
        if (replyDialog == null) {
            // The dialog is kept after first use, so this constructor data applies only to the
            // first comment; later comments go through updateData below.
            replyDialog = new CommentReplyDialog(this, 1, onlineId, selectedComment.getCommentId(),
                    selectedComment, null);
            replyDialog.setDismissListener(new CommentReplyDialog.DismissListener() {
                @Override
                public void onDismiss(int replyCount) {
                    commentList.get(selectedPosition).setReplyCount(replyCount);
                    // selectedPosition indexes commentList, and the WebView header takes adapter
                    // position 0, hence the + 1.
                    commentAdapter.notifyItemChanged(selectedPosition + 1);
                }
            });
        } else {
            replyDialog.updateData(selectedComment.getCommentId(), selectedComment, null);
        }
        replyDialog.show(getSupportFragmentManager(), "ReplayDialog");
    }

    /**
     * Builds a shareable card from orderDetail, so it must not open before the order loads; the
     * card's fields are filled only when the dialog is first built.
     */
    private void showScreenShotDialog() {
        if (screenShotDialog == null) {
            screenShotDialog = new ConfirmDialog(this, R.layout.layout_screen_shot_dialog);
            RecyclerView imageContainer = screenShotDialog.findViewById(R.id.order_detail_image_container);
            // Three-column grid of the order's pictures, sized from the screen width.
            ScreenShotAdapter screenshotAdapter = new ScreenShotAdapter(ScreenUtil.getScreenWidth(this), orderImages);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            imageContainer.setLayoutManager(gridLayoutManager);
            imageContainer.setAdapter(screenshotAdapter);
            LinearLayout layout = screenShotDialog.findViewById(R.id.order_detail_root);
            ImageView resultImage = screenShotDialog.findViewById(R.id.order_detail_result_image);
            SimpleDraweeView appraiserPortrait = screenShotDialog.findViewById(R.id.order_detail_appraiser_portrait);
            TextView appraiserNickname = screenShotDialog.findViewById(R.id.order_detail_appraiser_nickname);
            TextView resultDate = screenShotDialog.findViewById(R.id.order_detail_result_date);
            TextView orderNumber = screenShotDialog.findViewById(R.id.order_detail_number);
            TextView productInfo = screenShotDialog.findViewById(R.id.order_detail_product_info);
            SimpleDraweeView userPortrait = screenShotDialog.findViewById(R.id.order_detail_user_portrait);
            TextView userNickname = screenShotDialog.findViewById(R.id.order_detail_user_nickname);
            TextView releaseDate = screenShotDialog.findViewById(R.id.order_detail_release_date);
            // Status icon comes from setStatusIcon; statuses it does not list leave the layout's
            // default image.
            setStatusIcon(orderDetail.getOrderStatus(), resultImage);
            orderNumber.setText(String.valueOf(orderDetail.getOrderNumber()));
            appraiserPortrait.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(AppraisalOnlineOrderDetailH5Activity.this,
                    orderDetail.getAppraiserAvatar(), 256));
            appraiserNickname.setText(orderDetail.getAppraiser());
            if (!TextUtils.isEmpty(orderDetail.getOperateTimeInterval())) {
                resultDate.setText(getString(R.string.appraisal_order_result_date,
                        orderDetail.getOperateTimeInterval()));
            }
            if (TextUtils.isEmpty(orderDetail.getExtraName())) {
                productInfo.setText(getString(R.string.common_str_product_name_double_parts_without_extras,
                        orderDetail.getBrandName()));
            } else {
                // Removes the brand from the extra name when the extra already contains it, e.g.
                // brand "ABC" and extra "ABC X1" give ("ABC", " X1") so the brand is not shown
                // twice.
                if (orderDetail.getExtraName().contains(orderDetail.getBrandName())) {
                    productInfo.setText(getString(R.string.common_str_product_name_double_parts, orderDetail.getBrandName(),
                            orderDetail.getExtraName().replace(orderDetail.getBrandName(), "")));
                } else {
                    productInfo.setText(getString(R.string.common_str_product_name_double_parts, orderDetail.getBrandName(),
                            orderDetail.getExtraName()));
                }
            }
            userPortrait.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(AppraisalOnlineOrderDetailH5Activity.this,
                    orderDetail.getOrderedUserAvatar(), 128));
            userNickname.setText(orderDetail.getOrderedUser());
            releaseDate.setText(getString(R.string.appraisal_order_release_date, orderDetail.getCreateTimeInterval()));
            //保存截图
            screenShotDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> addSubscription(new com.tbruyelle.rxpermissions2.RxPermissions(AppraisalOnlineOrderDetailH5Activity.this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe((Consumer<Boolean>) success -> {
                        // Storage permissions are requested on each save tap; the card is saved
                        // only when they are granted.
                        if (success) {
                            // Captures the root layout as it is drawn in the dialog, so the bitmap
                            // matches what the user sees.
                            Bitmap bitmap = captureView(layout);
                            ImageSaver.saveBitmapToExternal(bitmap, AppraisalOnlineOrderDetailH5Activity.this, "appraisal", AppraisalOnlineOrderDetailH5Activity.this);
                        } else {
                            ToastUtil.showToast(AppraisalOnlineOrderDetailH5Activity.this, R.string.permission_deny);
                        }
                        // The dialog hides after the permission answer, whether or not the card
                        // was saved.
                        screenShotDialog.hide();
                    })));
            //取消保存
            screenShotDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> screenShotDialog.hide());
        }
        screenShotDialog.show();
    }

    private void openCommentList() {
        CommCommentActivity.startCommentActivity(AppraisalOnlineOrderDetailH5Activity.this, onlineId, 1, null);
    }

    /**
     * Merges one server page into commentList: page 1 replaces the rows, later pages append, and
     * index 0 is reset to headerCommentBean each time.
     */
    private void handleCommentPage(PagerCommentBean pagerCommentBean) {
        // On page 1 the empty flag on the header bean tells the adapter whether to show an
        // empty-comment row.
        if (pageNum == 1) {
            commentList.clear();
            if (pagerCommentBean.getData().size() > 0) {
                headerCommentBean.setEmptyData(false);
            } else {
                headerCommentBean.setEmptyData(true);
            }
        }
        // After a clear (page 1) the list is empty, so the header bean is added; on later pages
        // slot 0 already exists and is overwritten.
        if (commentAdapter != null && commentList.size() > 0) {
            commentList.set(0, headerCommentBean);
        } else {
            commentList.add(headerCommentBean);
        }
        commentList.addAll(pagerCommentBean.getData());
        // setNewData on page 1 hands the adapter the same list object again; later pages rely on
        // notifyDataSetChanged below.
        if (pageNum == 1) {
            commentAdapter.setNewData(commentList);
        }
        if (commentList.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            // Example: pages = 3. Page 1 arrives, 1 < 3, so pageNum becomes 2 and load-more is
            // marked complete; when page 3 arrives, 3 >= 3 and loadMoreEnd shows the end footer.
            if (pageNum >= pagerCommentBean.getPages()) {
                // Only the placeholder row means no comments at all, so load-more is switched off
                // instead of showing an end footer.
                if (commentList.size() == 1) {
                    commentAdapter.setEnableLoadMore(false);
                } else {
                    commentAdapter.setEnableLoadMore(true);
                    commentAdapter.loadMoreEnd();
                }
            } else {
                // pageNum advances only here, so a failed or skipped page is requested again on
                // the next load-more.
                pageNum++;
                commentAdapter.loadMoreComplete();
            }
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Load-more simply requests the current pageNum, which handleCommentPage has already advanced.
     */
    private void loadMoreData() {
        loadCommentList();
    }

    /**
     * 处理第三方跳转
     */
    private void handleIntent() {
        // A VIEW intent carries the order id as the "onlineId" query parameter of its URI; any
        // other intent is read through its extras.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Coming from a link also sets isFromUrl, which makes the back actions start
        // SplashActivity when MainActivity is not running.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String onlineIdParam = uri.getQueryParameter("onlineId");
                isFromUrl = true;
                // An empty or missing parameter leaves onlineId unchanged; a non-numeric value
                // makes Long.parseLong throw NumberFormatException.
                if (!TextUtils.isEmpty(onlineIdParam)) {
                    onlineId = Long.parseLong(onlineIdParam);
                }
            }
        } else {
            readIntentExtras();
        }
    }

    /**
     * 初始化页面内容
     */
    private void initContent() {
        // Runs from initView and again from onNewIntent, so each new intent gets a fresh bridge
        // and a fresh page load.
        titleText.setText(getText(R.string.appraisal_order_detail_online));
        initJsBridge();
        setupWebView();
        // Report reasons need a token, so they are fetched here only when logged in; reloadAll
        // fetches them again after login.
        if (!TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
            loadReportReasons();
        }
    }

    /**
     * The listener turns H5 page events into native actions; several handlers read orderDetail, so
     * they rely on onOnlineOrderLoaded having run.
     */
    private void initJsBridge() {
        // orderDetail is still null here on first open; onOnlineOrderLoaded hands the loaded order
        // to the bridge.
        jsBridge = new OnlineOrderJsBridge(this, orderDetail, onlineId);
        jsBridge.setListener(new OnlineOrderJsBridge.OnlineOrderListener() {
            @Override
            public void onCopyAppraisalOrderQrCode() {
                ToastUtil.showToast(AppraisalOnlineOrderDetailH5Activity.this, R.string.common_str_copy_succeed);
                // The code is copied before customer service opens, so it is ready to paste into
                // the chat.
                ClipboardUtil.copyToClipboard(AppraisalOnlineOrderDetailH5Activity.this, orderDetail.getStCode());
                openCustomerService();
            }

            @Override
            public void onRefuseReprintAppraisalOrder() {
                showRefuseReprintDialog();
                // needRefresh is set when the dialog opens, before the user confirms.
                needRefresh = true;
            }

            @Override
            public void onComplementPictureAppraisalOrder() {
                // 10001 is the request code onActivityResult checks to reload the page after
                // pictures are added.
                ComplementPictureActivity.launch(AppraisalOnlineOrderDetailH5Activity.this, orderDetail, onlineId, 10001);
            }

            @Override
            public void onAcceptReprintAppraisalOrder() {
                // Accepting a reprint needs no confirmation: the request is sent at once and the
                // caller will be told to refresh.
                transferOnlineOrder(true);
                needRefresh = true;
            }

            @Override
            public void onJoinBlacklist() {
                showJoinBlackListDialog();
            }

            @Override
            public void onShowBigImg(String imageUrl) {
                // JavaScript interface methods run off the main thread, so the permission request
                // and picker are posted to the UI thread.
                runOnUiThread(() -> addSubscription(new com.tbruyelle.rxpermissions2.RxPermissions(AppraisalOnlineOrderDetailH5Activity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Consumer<Boolean>) success -> {
                            if (success) {
                                String filterType = getString(R.string.download_watermark_top_right);
                                // The query string is dropped so the URL path can be matched
                                // against the order picture names.
                                String filterName = imageUrl.split("\\?")[0];
                                for (int i = 0; i < orderImages.size(); i++) {
                                    // Each order picture whose name ends the URL path opens the
                                    // picker at its index in orderImages.
                                    boolean matched = filterName.endsWith(orderImages.get(i));
                                    if (matched) {
                                        ImagePickerLauncher.showPickerWithCallback(AppraisalOnlineOrderDetailH5Activity.this, orderImages, i, filterType, AppraisalOnlineOrderDetailH5Activity.this);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(AppraisalOnlineOrderDetailH5Activity.this, R.string.permission_deny);
                            }
                        })));
            }

            @Override
            public void onChangeToOfflineAppraisalOrder() {
                changeOfflineAppraisalOrder();
            }

            @Override
            public void onCancelAppraisalOrder() {
                AppraisalOrderCancelActivity.start(AppraisalOnlineOrderDetailH5Activity.this, true, onlineId, REQUEST_CODE_CANCEL);
            }

            @Override
            public void onErrorMessage(String msg) {
                if (msg != null) {
                    // The page passes a JSON response; a code other than "0000" shows its message
                    // as an error toast, and a null message is only logged.
                    Response response = JSON.parseObject(msg, new TypeReference<Response<String>>() {
                    });
                    if (!"0000".equals(response.code)) {
                        ToastUtil.showErrorToast(AppraisalOnlineOrderDetailH5Activity.this, response.message);
                    }
                }
                LogUtils.info("showErrorMsg", msg);
            }

            @Override
            public void onLoadingOvertime() {
                loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            }

            // Only after the page reports it has finished is the order detail requested; the share
            // icon is enabled once the order has arrived.
            @Override
            public void onLoadFinished() {
                loadOrderDetail();
            }

            @Override
            public void onToReceiveAppraiserUserDetail() {
                // Opens the workbench of the appraiser who received the order, using the id from
                // orderDetail.
                AppraisalWorkbenchActivity.start(AppraisalOnlineOrderDetailH5Activity.this, String.valueOf(orderDetail.getReceiveAppraiserUserId()), null);
            }

            @Override
            public void onCancelBlackList() {
                showRemoveBlackListDialog();
            }
        });
    }

    /**
     * Puts the WebView in a header view so the H5 order page and the native comments scroll as one
     * list.
     */
    private void initHeaderView() {
        // Inflated with no parent because the adapter attaches it as a header.
        headerView = LayoutInflater.from(this).inflate(R.layout.head_comm_webview_layout, null);
        webView = headerView.findViewById(R.id.mWebView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given commentList itself, which the callbacks below modify before
        // notifying it.
        commentAdapter = new CommentAdapter(commentList, false, 0);
        recyclerView.setAdapter(commentAdapter);
        // The header takes adapter position 0, which is why row updates elsewhere add 1 to
        // commentList indices.
        commentAdapter.addHeaderView(headerView);
    }

    /**
     * Enables JavaScript for the bundled page and registers the bridge under the name the page
     * calls.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The interface is added before the page loads, because a WebView exposes added objects to
        // pages loaded after the call.
        webView.addJavascriptInterface(jsBridge, "OnlineAppraisalOrderDetailJavascript");
        // 加载h5页面
        webView.loadUrl("file:///android_asset/dist/index.html");
        webView.setDrawingCacheEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page finishes loading it gets the order id, token and source through
                // runJs.
                runJs("window:getDataFromNative(");
            }
        });
    }

    /**
     * 拉黑用户
     */
    private void joinBlackList() {
        // Uses the ordering user's id from orderDetail, so it runs only after the order has
        // loaded.
        OrderedUserRequest orderedUserRequest = new OrderedUserRequest(AuthManager.getInstance().getToken(),
                orderDetail.getOrderedUserId());
        presenter.appraiserJoinUserBlackList(orderedUserRequest);
    }

    /**
     * 开启客服窗口
     */
    private void openCustomerService() {
        // Product title is brand followed by extra name, and the description is the order id text.
        String productName = orderDetail.getBrandName() + orderDetail.getExtraName();
        String orderId = getString(R.string.appraisal_online_order_id, orderDetail.getOnlineOrderId());
        ProductDetail productDetail = new ProductDetail.Builder().setTitle(productName).setDesc(orderId).setAlwaysSend(true).build();
        ServiceChatManager.getInstance().openServiceWithProduct(AppraisalOnlineOrderDetailH5Activity.this, getString(R.string.appraisal_order_detail_online), productDetail);
    }

    /**
     * 接收到 IntentExtras 数据
     */
    private void readIntentExtras() {
        // Missing extras end the page with a system error toast; a missing id or source key reads
        // as 0 from the Bundle.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            onlineId = bundle.getLong(EXTRA_ORDER_ID);
            sourceType = bundle.getInt(EXTRA_FROM_TYPE);
        } else {
            ToastUtil.showToast(this, R.string.common_str_system_error);
            finish();
        }
    }

    // 加载评论数量，并从第一页重新加载评论列表
    private void refreshComments() {
        loadCommentCount();
        pageNum = 1;
        loadCommentList();
    }

    /**
     * Full comment refresh: first page, count and, when logged in, report reasons again.
     */
    private void reloadAll() {
        pageNum = 1;
        loadCommentList();
        if (!TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
            loadReportReasons();
        }
        loadCommentCount();
    }

    /**
     * Clears the draft in both input places and resets the target to a new comment with the
     * default hint.
     */
    private void onCommentSendSuccess() {
        ToastUtil.showToast(AppraisalOnlineOrderDetailH5Activity.this, getString(R.string.comment_send_success));
        commentInputHelper.clear();
        commentView.setCommentContentText("");
        replyToCommentId = -1;
        setInputHint(getString(R.string.input_comment_hint));
    }

    private void setInputHint(String hint) {
        if (commentInputHelper != null) {
            commentInputHelper.setHint(hint);
        }
    }

    /**
     * replyToCommentId of -1 selects a new comment; any other id sends a reply to that comment.
     */
    private void sendComment(String text) {
        if (replyToCommentId == -1) {
            createComment(text);
        } else {
            createCommentReply(text);
        }
    }

    /**
     * Dispatches the more-dialog entries, the title buttons and back; the dialog entries act on
     * selectedPosition and selectedComment.
     */
    @Override
    @RequiresApi(api = 29)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_delete_tv:
                showDeleteDialog();
                break;
            case R.id.dialog_report_tv:
                // The report dialog opens straight away; the else branch marks the report as
                // pending and fetches reasons, which onReasonsLoaded then shows.
                if (reportReasonList != null) {
                    showReportDialog();
                } else {
                    pendingReport = true;
                    loadReportReasons();
                }
                break;
            case R.id.dialog_like_tv:
                praiseComment();
                break;
            case R.id.dialog_reply_tv:
                // Re-reads the comment at selectedPosition and makes it the reply target before
                // the input opens.
                selectedComment = commentList.get(selectedPosition);
                replyToCommentId = selectedComment.getCommentId();
                moreDialog.dismiss();
                setInputHint(getString(R.string.comment_reply_hint, selectedComment.getCommentUserNickname()));
                commentInputHelper.show();
                break;
            case R.id.img_title_right_iv:  //分享
                // Sharing first asks for storage permissions; the share URL is fetched only when
                // they are granted.
                addSubscription(new com.tbruyelle.rxpermissions2.RxPermissions(AppraisalOnlineOrderDetailH5Activity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Consumer<Boolean>) success -> {
                            if (success) {
                                loadShareUrl();
                            }
                        }));
                break;
            case R.id.customer_service_iv:  //客服
                openCustomerService();
                break;
            case R.id.workbench_back:
                // A page opened from a link starts SplashActivity in a new task when MainActivity
                // is not running, so leaving does not end in an empty task.
                if (isFromUrl) {
                    Intent intent = new Intent(AppraisalOnlineOrderDetailH5Activity.this, SplashActivity.class);
                    if (!isActivityRunning(this, MainActivity.class)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                // RESULT_OK is set before finish so the caller receives it.
                if (needRefresh) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
        }
    }

    @RequiresApi(api = 29)
    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, as finishing hands it to the
        // caller.
        if (needRefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
        // Same as the back button: a page opened from a link starts SplashActivity when
        // MainActivity is not running.
        if (isFromUrl) {
            Intent intent = new Intent(AppraisalOnlineOrderDetailH5Activity.this, SplashActivity.class);
            if (!isActivityRunning(this, MainActivity.class)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Cancellation (REQUEST_CODE_CANCEL) and adding pictures (10001) reload the H5 page only on
     * RESULT_OK; returning from login reloads comments whatever the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //取消订单跳转
        if (requestCode == REQUEST_CODE_CANCEL && resultCode == RESULT_OK) {
            needRefresh = true;
            runJs("window.pageReload(");
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            needRefresh = true;
            runJs("window.pageReload(");
        }
        // Runs after any return from login, so a user who just logged in sees their like and
        // report state.
        if (requestCode == REQUEST_CODE_LOGIN) {
            reloadAll();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // enableSlowWholeDocumentDraw must run before any WebView is created, so it comes before
        // super.onCreate; it makes the WebView draw its whole page, not only the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent first, because handleIntent reads getIntent().
        setIntent(intent);
        handleIntent();
        // Rebuilds the bridge and reloads the page with the new id; the old bridge is replaced
        // under the same JavaScript name.
        initContent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is emptied and its history cleared before destroy, then set to null.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (screenShotDialog != null) {
            screenShotDialog.dismiss();
            screenShotDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (blackListDialog != null) {
            blackListDialog.dismiss();
            blackListDialog = null;
        }
        if (commentInputHelper != null) {
            commentInputHelper.dismiss();
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }
        if (reportDialog != null) {
            reportDialog.dismiss();
            reportDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        // The share dialog is a shared instance, so it is dismissed here as well.
        ShareDialog.getInstance().dismiss();
    }

    /**
     * On code "0000" stores the order, updates the bridge, buttons and picture list, then reloads
     * the comments; other codes only show the message.
     */
    @Override
    public void onOnlineOrderLoaded(Response<OnlineOrderDetailBean> response) {
        if ("0000".equals(response.code)) {
            orderDetail = response.data;
            // The bridge was created before the order existed, so it gets the loaded order here.
            jsBridge.onlineOrderDetail = orderDetail;
            // The screenshot dialog reads orderDetail, so its button becomes usable only now.
            titleOperatorView.setEnabled(true);
            // For role 3 the customer service button shows only when logged in; for any other role
            // it always shows.
            if (orderDetail.getCurrentUserRole() == 3) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    customerServiceView.setVisibility(View.GONE);
                } else {
                    customerServiceView.setVisibility(View.VISIBLE);
                }
            } else {
                customerServiceView.setVisibility(View.VISIBLE);
            }
            // Order pictures followed by imperfect pictures; onShowBigImg opens the picker at
            // indices in this combined order.
            orderImages.clear();
            orderImages.addAll(orderDetail.getOrderPics());
            orderImages.addAll(orderDetail.getOrderImperfectPics());
            String orderJsonStr;
            if (TextUtils.isEmpty(orderJson)) {
                orderJsonStr = JSON.toJSONString(response.data);
                orderJson = orderJsonStr;
            } else {
                orderJsonStr = JSON.toJSONString(response.data);
                orderJson = orderJsonStr;
            }
            // An order class matching the sneaker code selects sneaker; any other class is treated
            // as clothes.
            if (orderDetail.getOrderClass() == AppraisalType.APPRAISAL_TYPE_SNEAKER.getCode()) {
                appraisalType = AppraisalType.APPRAISAL_TYPE_SNEAKER;
            } else {
                appraisalType = AppraisalType.APPRAISAL_TYPE_CLOTHES;
            }
            int orderStatus = orderDetail.getOrderStatus();
            // Statuses 5, 6 and 7 are the ones setStatusIcon draws with the true, fake and unable
            // icons; comments are shown only for them.
            if (orderStatus == 5 || orderStatus == 6 || orderStatus == 7) {
                commentView.setVisibility(View.VISIBLE);
            } else {
                commentView.setVisibility(View.GONE);
            }
            // Count and page 1 are loaded after orderDetail is set, because their callbacks check
            // its status.
            refreshComments();
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    @Override
    public void onCommentsLoaded(Response<PagerCommentBean> response) {
        ProductCommentDispatcher.notifyReasonsLoaded(this, response);
    }

    /**
     * Handles a comment page; the refresh animation and load view end whatever the answer.
     */
    @Override
    public void onMyCommentsLoaded(Response<PagerCommentBean> response) {
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        if ("0000".equals(response.code)) {
            // A refresh before the order has arrived shows no comments; onOnlineOrderLoaded loads
            // them again.
            int orderStatus = orderDetail == null ? 0 : orderDetail.getOrderStatus();
            if (orderStatus == 5 || orderStatus == 6 || orderStatus == 7) {
                handleCommentPage(response.data);
            }
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            ToastUtil.showToast(this, response.message);
        }
        // Puts the WebView header back if the adapter has lost it, so the H5 page stays at
        // position 0.
        if (commentAdapter.getHeaderLayoutCount() == 0) {
            commentAdapter.addHeaderView(headerView);
        }
    }

    @Override
    public void onSaveSuccess(String data) {

    }

    @Override
    public void onSaveFailed(Exception error) {

    }

    /**
     * On success shows the server message and reloads the H5 page so it reflects the changed
     * order.
     */
    @Override
    public void onStringSaved(Response<String> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, response.message);
            runJs("window.pageReload(");
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    /**
     * On success opens the offline publish page with the returned data and this order's type; on
     * failure lets the user start an offline appraisal by type instead.
     */
    @Override
    public void onOfflineAppraisalChanged(Response<ChangeOfflineAppraisalBean> response) {
        if ("0000".equals(response.code)) {
            AppraisalOfflinePublishActivity.startForChange(AppraisalOnlineOrderDetailH5Activity.this, response.data, appraisalType, null);
        } else {
            showAppraisalTypeDialog();
        }
    }

    /**
     * NEW_TASK lets this start from a context that is not an Activity; with MULTIPLE_TASK each
     * start opens a new task, and no source extra is set, so sourceType reads as 0.
     */
    public static void start(Context context, long appraisalOrderId) {
        Intent intent = new Intent(context, AppraisalOnlineOrderDetailH5Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra(EXTRA_ORDER_ID, appraisalOrderId);
        context.startActivity(intent);
    }

    /**
     * 请求订单详情
     */
    private void loadOrderDetail() {
        OnlineOrderRequest orderRequest = new OnlineOrderRequest(AuthManager.getInstance().getToken(), onlineId);
        presenter.getOnlineOrderDetail(orderRequest);
    }

    /**
     * A null requestCode starts the page plainly; otherwise the caller gets RESULT_OK when
     * needRefresh was set.
     */
    public static void start(Activity activity, long appraisalOrderId, int fromType, Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalOnlineOrderDetailH5Activity.class);
        intent.putExtra(EXTRA_ORDER_ID, appraisalOrderId);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Fetches the share link for this order; the answer arrives in onShareUrlLoaded.
     */
    private void loadShareUrl() {
        ContentTypeParams contentTypeParams = new ContentTypeParams(AuthManager.getInstance().getToken(), 1, onlineId);
        presenter.getShareUrlBean(contentTypeParams);
    }

    /**
     * Shares the returned URL with the order type, product name and first order picture.
     */
    @Override
    public void onShareUrlLoaded(Response<ShareUrlBean> response) {
        if ("0000".equals(response.code)) {
            if (response.data != null) {
                // Order class 1 is shared with the sneaker text; any other class uses the clothes
                // text.
                String shareType = orderDetail.getOrderClass() == 1 ?
                        getString(R.string.appraisal_type_sneaker) :
                        getString(R.string.appraisal_type_clothes);
                // An empty extra name is replaced on orderDetail itself, so later uses of the
                // order see the placeholder too.
                if (TextUtils.isEmpty(orderDetail.getExtraName())) {
                    orderDetail.setExtraName(getString(R.string.appraisal_extraName_null));
                }
                ShareDialog.getInstance()
                        .showShareDialog(AppraisalOnlineOrderDetailH5Activity.this, response.data.getUrl(), shareType, getString(R.string.common_str_product_name_double_parts,
                                orderDetail.getBrandName(),
                                orderDetail.getExtraName()), orderDetail.getOrderPics().get(0));
            }
        } else {
            ToastUtil.showErrorToast(this, response.message);
        }
    }

    /**
     * On success the H5 page reloads to show the user as black-listed.
     */
    @Override
    public void onBlackListLoaded(Response<BlackListIdBean> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, getString(R.string.appraisal_order_detail_join_black_list_success));
            runJs("window.pageReload(");
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    /**
     * Removal from the black list is confirmed and the H5 page reloads to show it.
     */
    @Override
    public void onTextLoaded(Response<String> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, getString(R.string.appraisal_order_detail_cancel_join_black_list_success));
            runJs("window.pageReload(");
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // Sets a white status bar with dark icons after the base class's own setup.
        com.jaeger.library.StatusBarUtil.setColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.color_FFFFFF));
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    /**
     * 用来了解正在运行的 Activity
     *
     * @param context 上下文
     * @param cls     指定的 Activity
     * @return true or false
     */
    @RequiresApi(api = 29)
    public static boolean isActivityRunning(@NonNull Context context, Class<?> cls) {
        // True when the class resolves to a component and that component is the base activity of
        // one of the first 10 running tasks; any exception gives false.
        boolean isRunning;
        try {
            Intent intent = new Intent(context, cls);
            ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
            isRunning = false;
            if (cmpName != null) { // 说明系统中存在这个Activity
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Since Android 5.0 getRunningTasks returns only the caller's own tasks, which is
                // enough to find this app's MainActivity.
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                        isRunning = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            isRunning = false;
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * Calls a page function with one quoted argument; e.g. runJs("window.pageReload(") with
     * onlineId 42, token "abc" and sourceType 0 runs window.pageReload('42&abc&0&false').
     */
    private void runJs(String setting) {
        webView.evaluateJavascript(setting + "'" + onlineId + "&" + AuthManager.getInstance().getToken() + "&" + sourceType + "&false')", result -> LogUtils.info("detail", result));
    }

    /**
     * 对View进行截图
     *
     * @param view 要截图的View
     * @return 截图后的Bitmap
     */
    private Bitmap captureView(View view) {
        // Draws the view into a new ARGB_8888 bitmap of its current size; a view not yet laid out
        // has width or height 0, and createBitmap throws for that.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Any failed presenter request switches the page to the error state.
     */
    @Override
    public void showError(Throwable e) {
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_appraisal_order_detail_layout;
    }

    /**
     * Requests the page pageNum points to; handleCommentPage decides whether pageNum moves on.
     */
    private void loadCommentList() {
        TopicCommentParams topicCommentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), 1, onlineId, -1L, pageNum, 10);
        presenter.getCommentList(topicCommentParams);
    }

    //加载评论数量
    private void loadCommentCount() {
        // Only the count is requested; the answer updates the bar and the header bean in
        // onCommentCountLoaded.
        TopicCommentParams topicCommentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), 1, onlineId);
        presenter.getCommentCount(topicCommentParams);
    }

    /**
     * The count is applied only for statuses 5, 6 and 7; before the order loads the status reads
     * as 0 and nothing is shown.
     */
    @Override
    public void onCommentCountLoaded(Response<CommentCountBean> response) {
        if ("0000".equals(response.code)) {
            int orderStatus = orderDetail == null ? 0 : orderDetail.getOrderStatus();
            if (orderStatus == 5 || orderStatus == 6 || orderStatus == 7) {
                commentView.setCommentCountText(response.data.getCommentCount());
                headerCommentBean.setCommentCount(response.data.getCommentCount());
                if (commentAdapter != null && commentList.size() > 0) {
                    commentList.get(0).setCommentCount(response.data.getCommentCount());
                    // commentList index 0 sits at adapter position 1 because of the WebView
                    // header.
                    commentAdapter.notifyItemChanged(1);
                } else {
                    commentList.add(headerCommentBean);
                }
            }
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    /**
     * Loads the reasons used by the report dialog; needs a token.
     */
    private void loadReportReasons() {
        ReportCommentParams reportReasonRequest = new ReportCommentParams(AuthManager.getInstance().getToken(), 2);
        presenter.getCommentReportReasonList(reportReasonRequest);
    }

    /**
     * reportReasonsLoaded is set on any answer; the list is refilled and a pending report dialog
     * opened only on success.
     */
    @Override
    public void onReasonsLoaded(Response<List<CancelOrReportReasonList>> response) {
        reportReasonsLoaded = true;
        if ("0000".equals(response.code)) {
            reportReasonList.clear();
            reportReasonList.addAll(response.data);
            // Cleared after showing so a later report does not reopen the dialog.
            if (pendingReport) {
                showReportDialog();
                pendingReport = false;
            }
        } else {
            ToastUtil.showErrorToast(this, response.message);
        }
    }

    @Override
    public void onCommentSubmitted(Response<Void> response) {
        // Sending is enabled again whatever the answer, so a refused comment can be sent again.
        commentInputHelper.setSendEnabled(true);
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(AppraisalOnlineOrderDetailH5Activity.this, getString(R.string.comment_send_success));
            commentInputHelper.clear();
            commentView.setCommentContentText("");
            // A new comment changes the list order and count, so comments, count and reasons are
            // all reloaded from page 1.
            reloadAll();
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    private void createComment(String comment) {
        TopicCommentParams topicCommentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), 1, onlineId, comment);
        presenter.createComment(topicCommentParams);
    }

    /**
     * A reply is sent against replyToCommentId only; the order id is not part of this request.
     */
    private void createCommentReply(String content) {
        TopicCommentParams topicCommentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), replyToCommentId, content);
        presenter.createCommentReply(topicCommentParams);
    }

    /**
     * On success closes the more dialog and reloads the comments, as the removed row shifts the
     * list.
     */
    @Override
    public void onCommentDeleted(Response<Void> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, getString(R.string.comment_delete_success));
            if (moreDialog != null) {
                moreDialog.dismiss();
            }
            reloadAll();
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    /**
     * Sends isPraiseAble as the wanted action: true likes the comment, false takes the like back.
     */
    private void praiseComment() {
        TopicCommentParams topicCommentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), 2, selectedComment.getCommentId(), selectedComment.isPraiseAble());
        presenter.setCommentPraise(topicCommentParams);
    }

    /**
     * Mirrors the server change locally: flips isPraiseAble and moves the count by one.
     */
    @Override
    public void onCommentLiked(Response<Void> response) {
        if ("0000".equals(response.code)) {
            // Example: praiseable with 4 likes; after a success it is no longer praiseable and the
            // count becomes 5 with a toast; the reverse case goes back to 4.
            commentList.get(selectedPosition).setPraiseAble(!commentList.get(selectedPosition).isPraiseAble());
            if (commentList.get(selectedPosition).isPraiseAble()) {
                commentList.get(selectedPosition).setPraiseCount(commentList.get(selectedPosition).getPraiseCount() - 1);
            } else {
                commentList.get(selectedPosition).setPraiseCount(commentList.get(selectedPosition).getPraiseCount() + 1);
                ToastUtil.showToast(this, getString(R.string.comment_praise_success));
            }
            commentAdapter.notifyDataSetChanged();
            if (moreDialog != null) {
                moreDialog.dismiss();
            }
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    /**
     * Reports selectedComment with the chosen reason name.
     */
    private void reportComment(String reason) {
        ReportCommentParams commentRequest = new ReportCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId(), reason);
        presenter.reportComment(commentRequest);
    }

    @Override
    public void onCommentReported(Response<Void> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, getString(R.string.comment_report_success));
            // Both flags are flipped, so the more dialog shows this row as already reported next
            // time.
            commentList.get(selectedPosition).setReportAble(!commentList.get(selectedPosition).isReportAble());
            commentList.get(selectedPosition).setReportedMark(!commentList.get(selectedPosition).isReportedMark());
            commentAdapter.notifyItemChanged(selectedPosition);
            if (reportDialog != null) {
                reportDialog.dismiss();
            }
            moreDialog.dismiss();
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    /**
     * Deletes selectedComment; the result arrives in onCommentDeleted.
     */
    private void deleteComment() {
        TopicCommentParams topicCommentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId());
        presenter.deleteComment(topicCommentParams);
    }

    @Override
    public void onReplySent(Response<Void> response) {
        commentInputHelper.setSendEnabled(true);
        if ("0000".equals(response.code)) {
            onCommentSendSuccess();
            // The reply count is raised locally instead of reloading the page of comments.
            commentList.get(selectedPosition).setReplyCount(commentList.get(selectedPosition).getReplyCount() + 1);
            commentAdapter.notifyDataSetChanged();
            // Reopens the reply dialog for the same comment so the new reply can be seen.
            showReplyDialog();
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    /**
     * true when a reprint is accepted, false when refused; the request is tied to onlineId.
     */
    private void transferOnlineOrder(boolean namiMatched) {
        ConfirmOrderParams params = new ConfirmOrderParams(AuthManager.getInstance().getToken(), onlineId, namiMatched);
        presenter.transferOnlineOrder(params);
    }

    /**
     * Uses the order class and goods number from orderDetail, so the order must be loaded.
     */
    private void changeOfflineAppraisalOrder() {
        OrderGoodsRequest orderGoodsRequest = new OrderGoodsRequest(AuthManager.getInstance().getToken(), orderDetail.getOrderClass(), orderDetail.getGoodsNumber());
        presenter.changeOfflineAppraisalOrder(orderGoodsRequest);
    }

    //取消黑名单
    private void cancelBlackList() {
        OrderSearchParams orderSearchParams = new OrderSearchParams(AuthManager.getInstance().getToken(), orderDetail.getBlackListId());
        presenter.appraiserCancelBlackList(orderSearchParams);
    }

    /**
     * Maps order status codes to the corner icon; 8 and any code not listed leave the image
     * unchanged.
     */
    private void setStatusIcon(int orderStatus, ImageView resultImage) {
        switch (orderStatus) {
            case 2:
                resultImage.setImageResource(R.mipmap.ic_right_top_round_waiting);
                break;
            case 3:
                resultImage.setImageResource(R.mipmap.ic_right_top_round_incomplete);
                break;
            case 4:
                resultImage.setImageResource(R.mipmap.ic_right_top_round_transfer_confirm);
                break;
            case 5:
                resultImage.setImageResource(R.mipmap.ic_right_top_round_true);
                break;
            case 6:
                resultImage.setImageResource(R.mipmap.ic_right_top_round_fake);
                break;
            case 7:
                resultImage.setImageResource(R.mipmap.ic_right_top_round_unable);
                break;
            case 9:
                resultImage.setImageResource(R.mipmap.ic_right_top_round_transfer_failure);
                break;
            case 10:
                resultImage.setImageResource(R.mipmap.ic_right_top_round_revoke);
                break;
            default:
                break;
        }
    }
}
