/*
 * Shows one sale-calendar entry as a local H5 page placed as the header of a RecyclerView of
 * comments, with a comment input bar, pull-to-refresh, paging and per-comment like, reply, delete
 * and report actions. initView reads the sale id from a deep link or from extras, builds the
 * views, loads the bundled page and asks the presenter for the detail. When the page reports
 * through the JavaScript bridge that it has loaded, the comment count and the first comment page
 * are requested. Server results come back through the overridden callback methods, which mostly
 * check response.code against "0000" before touching state. commentPosition and selectedComment
 * carry the comment a dialog acts on, from the click that opened it to the callback that applies
 * the result.
 */
package company.knowin.android.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CommentAdapter;
import app.adapter.ReportReasonAdapter;
import app.api.params.ContentTypeParams;
import app.api.params.ReportCommentParams;
import app.api.params.TopicCommentParams;
import app.api.params.YearMonthParams;
import lib.common.account.AuthManager;
import app.web.BaseActivity;
import app.web.LoadJsBridge;
import app.login.LoginManager;
import app.login.PriceFormatter;
import app.login.ShareDialog;
import app.appraisal.fragment.CommentReplyDialog;
import app.view.CommentResultCallback;
import app.client.core.presenter.SaleCalendarPresenter;
import app.ui.popup.CommentDialog;
import app.ui.widgets.BottomDialog;
import app.ui.widgets.ConfirmDialog;
import app.util.LogUtils;
import app.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.CommentBean;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.DiscoveryMonthSaleDetail;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.widget.CustomCommentView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/***
 * 发售日历详情 - web加载
 **/
public class DiscoverySaleCalendarH5DetailActivity extends BaseActivity implements CommentResultCallback, View.OnClickListener {

    /**
     * Extra key that launch writes and readSaleItemIdFromExtras reads; if the key is absent, the
     * id falls back to getLong's default of 0.
     */
    public static final String EXTRA_SALE_ITEM_ID = "saleItemId";
    /**
     * Request code for the one-key login screen; onActivityResult reloads comments whenever a
     * result with this code comes back, whatever its result code.
     */
    public static final int REQUEST_CODE_LOGIN = 22222;

    /**
     * Created with this activity as its callback, so every load or submit below answers through
     * the overridden result methods.
     */
    public SaleCalendarPresenter presenter = new SaleCalendarPresenter(this);
    public long saleItemId;
    /**
     * Next comment page to request, starting at 1; showComments increments it after each page that
     * is not the last, and reloadComments and the bridge's load callback reset it to 1.
     */
    public int page = 1;
    public View headView;
    public WebSettings webSettings;
    public LoadLayout loadLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Backing list of the comment adapter; when filled, index 0 holds headerComment and real
     * comments follow, so comments.get(i) is shown at adapter position i + 1, behind the web
     * header view.
     */
    public List<CommentBean> comments = new ArrayList<>();
    /**
     * Comment the current dialog or action targets; set on item clicks and read later by the
     * praise, report, delete and reply calls and by their result callbacks.
     */
    public CommentBean selectedComment;
    public CommentAdapter commentAdapter;
    public CustomCommentView commentView;
    public CustomTitleView titleView;

    public WebView h5WebView;
    public FrameLayout video_fullView;// 全屏时视频加载view
    public LinearLayout ll_web;
    /**
     * True while a web video is fullscreen and for 800 ms after leaving it; onDestroy skips the
     * WebView goBack while it is set.
     */
    public boolean isFullscreen;
    /**
     * Serialized form of the detail, filled only when the loaded detail has type 2.
     */
    public String mSaleCalendarDetailJson;

    public BottomDialog moreDialog;
    public TextView moreTitleText;
    public TextView likeText;
    public TextView replyText;
    public TextView deleteText;
    public TextView reportText;
    /**
     * Set when the report option is tapped before any report reasons are loaded, so
     * onCancelReasonsLoaded opens the report dialog once they arrive and then clears it.
     */
    public boolean reportPending;
    /**
     * Index into comments, not an adapter position; code that refreshes one row adds 1 to skip the
     * web header view.
     */
    public int commentPosition;

    public BottomDialog reportDialog;
    public TextView reportTitleText;
    public RecyclerView reportRecyclerView;
    public ReportReasonAdapter reportAdapter;
    /**
     * Shared with the report adapter; onCancelReasonsLoaded refills it in place, so the adapter
     * shows the new reasons after notifyDataSetChanged.
     */
    public List<CancelOrReportReasonList> reportReasons = new ArrayList<>();

    public ConfirmDialog confirmDialog;
    public CommentReplyDialog replyDialog;

    public CommentDialog commentInputDialog;
    //回复id
    public long replyToCommentId = -1;
    /**
     * Placeholder row kept at index 0 of comments; its empty-data flag records whether page 1 had
     * no comments, and its comment count mirrors the server count.
     */
    public CommentBean headerComment = new CommentBean();
    //跳转到评论
    public boolean needsScroll;
    /**
     * Adapter position that smoothScrollToItem still has to align after a long smooth scroll; read
     * by the scroll listener while needsScroll is set.
     */
    public int scrollTargetPosition;
    public DiscoveryMonthSaleDetail mSaleCalendarDetail;
    public LoadJsBridge jsBridge;

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_detail;
    }


    /**
     * Loads the reasons a comment can be reported for; the result lands in onCancelReasonsLoaded.
     * The call carries the login token, and the calls in initView and reloadComments skip it when
     * no token is set.
     */
    private void requestReportReasons() {
        ReportCommentParams params = new ReportCommentParams(AuthManager.getInstance().getToken(), 2);
        presenter.loadReportReasons(params);
    }

    /**
     * Requests the sale entry for saleItemId; onMonthSaleDetailLoaded receives it. saleItemId must
     * already have been read from the intent.
     */
    private void requestSaleDetail() {
        YearMonthParams yearMonthParams = new YearMonthParams(AuthManager.getInstance().getToken(), saleItemId);
        presenter.loadSaleDetail(yearMonthParams);
    }

    /**
     * Requests a share link for this entry; onShareUrlLoaded opens the share dialog with it. Only
     * reached after the storage permissions are granted.
     */
    private void requestShareUrl() {
        ContentTypeParams shareParams = new ContentTypeParams(AuthManager.getInstance().getToken(), 3, saleItemId);
        presenter.loadShareUrl(shareParams);
    }

    /**
     * Set when the screen was opened through an ACTION_VIEW intent with data; back handling then
     * starts SplashActivity if MainActivity is not a running task's base.
     */
    public boolean launchedByLink;

    /**
     * Two entry paths: a VIEW intent with a URI, whose saleCalendarId query parameter holds the
     * id, or an explicit launch with the id in the extras.
     */
    private void readIntentParams() {
        Intent intent = this.getIntent();
        LogUtils.info("intent2", intent.toString());
        // A VIEW intent without data sets nothing, so saleItemId stays 0 and launchedByLink stays
        // false.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            if (intent.getData() != null) {
                String saleCalendarIdStr = intent.getData().getQueryParameter("saleCalendarId");
                launchedByLink = true;
                // A missing or empty parameter leaves saleItemId at 0; a non-numeric one makes
                // Long.parseLong throw NumberFormatException. For a URI ending in
                // ?saleCalendarId=42 the id becomes 42.
                if (!TextUtils.isEmpty(saleCalendarIdStr)) {
                    saleItemId = Long.parseLong(saleCalendarIdStr);
                }
            }
        } else {
            readSaleItemIdFromExtras();
        }
    }

    private void readSaleItemIdFromExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getLong returns 0 when the key is absent, so extras without the id still open the
            // screen with id 0.
            saleItemId = extras.getLong(EXTRA_SALE_ITEM_ID);
        } else {
            // With no extras at all the screen shows an error toast and finishes; finish does not
            // return early, so the rest of initView still runs.
            ToastUtil.showToast(this, R.string.common_str_system_error);
            finish();
        }
    }

    @Override
    public void initView() {
        // Must run first, because requestSaleDetail at the end of this method and the bridge
        // callbacks use saleItemId.
        readIntentParams();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        commentView = findViewById(R.id.commentView);
        video_fullView = findViewById(R.id.fl_web_video_container);
        ll_web = findViewById(R.id.ll_web);
        loadLayout = findViewById(R.id.mLoadLayout);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        titleView = findViewById(R.id.information_detail_titleView);
        titleView.setTitle(getString(R.string.sale_calendar_detail));
        // Order matters: initCommentInput creates commentInputDialog, which bindListeners uses,
        // and initCommentList inflates the header that holds h5WebView, which the three WebView
        // set-up calls need.
        initCommentInput();
        initCommentList();
        bindListeners();
        initWebSettings();
        initJsBridgeAndWebView();
        initWebChromeClient();
        // Only the detail is requested here; comments wait until the page signals through the
        // bridge that it has finished loading.
        requestSaleDetail();
        // The report reasons need a login token, so they are skipped for guests.
        if (!TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
            requestReportReasons();
        }
    }

    /**
     * Sets up the bottom input bar. Both taps send guests to one-key login with
     * REQUEST_CODE_LOGIN; for logged-in users the input tap opens the comment dialog and the count
     * tap scrolls to the comment section.
     */
    private void initCommentInput() {
        commentInputDialog = new CommentDialog(this,R.string.input_comment_hint);
        commentView.setOnCustomCommentClickListener(new CustomCommentView.OnCustomCommentClickListener() {
            @Override
            public void onInputClick(View view) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(DiscoverySaleCalendarH5DetailActivity.this, REQUEST_CODE_LOGIN);
                    return;
                }
                if (commentInputDialog != null) {
                    commentInputDialog.show();
                }
            }

            @Override
            public void onCountClick(View view) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(DiscoverySaleCalendarH5DetailActivity.this, REQUEST_CODE_LOGIN);
                    return;
                }
                // Position 1 is the first row after the web header view, which is the
                // headerComment row at the top of the comments.
                smoothScrollToItem(recyclerView, 1);
            }
        });
        // Submit here always posts a top-level comment; bindListeners, which runs later in
        // initView, registers another listener that routes through sendComment and checks
        // replyToCommentId. Dismissing copies the unfinished text back into the input bar.
        commentInputDialog.setListener(new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                sendSaleComment(content);
            }

            @Override
            public void onDismissed(String content) {
                commentView.setCommentContentText(content);
            }
        });
    }


    /**
     * Inflates the header layout that contains the WebView and puts it above the comments, so the
     * page scrolls together with the list.
     */
    private void initCommentList() {
        // Null parent: the view is attached by addHeaderView, and again in onCommentsLoaded if the
        // adapter has no header.
        headView = LayoutInflater.from(this).inflate(R.layout.head_comm_webview_layout, null);
        h5WebView = headView.findViewById(R.id.mWebView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(comments, false,0);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.addHeaderView(headView);
    }


    /**
     * Connects the page to native code. The bridge object, exposed to JavaScript as
     * DiscoverySaleCalendarH5Javascript, reports load completion, a load timeout and error JSON,
     * and the WebViewClient passes the sale id into the page once it finishes loading.
     */
    @SuppressLint("JavascriptInterface")
    private void initJsBridgeAndWebView() {
        jsBridge = new LoadJsBridge();
        jsBridge.setListener(new LoadJsBridge.LoadListener() {
            @Override
            public void onLoadFinished() {              //加载完成
                // Starts the comment count and a fresh first page; page is reset to 1 so the first
                // page replaces the list rather than appending to it.
                requestCommentCount();
                page = 1;
                requestCommentPage();
            }

            @Override
            public void onLoadingOvertime() {
                // A page that does not report completion in time leaves the whole screen in the
                // load layout's error state.
                loadLayout.setStatus(LoadLayout.STATUS_ERROR);// 加载失败
            }

            @Override
            public void onErrorMessage(String json) {
                // The message is parsed as a Response with a string payload; only a code other
                // than "0000" is shown to the user, and a null message is just logged.
                if (json != null) {
                    Response<String> response = JSON.parseObject(json, new TypeReference<Response<String>>() {
                    });
                    if (!"0000".equals(response.code)) {
                        ToastUtil.showError(DiscoverySaleCalendarH5DetailActivity.this, response.message);
                    }
                }
                LogUtils.info("showErrorMsg", json);
            }
        });
        h5WebView.addJavascriptInterface(jsBridge, "DiscoverySaleCalendarH5Javascript");
        // Loads the bundled page from the app's assets with a hash route; addJavascriptInterface
        // is called before loadUrl so the bridge object is present for that page.
        h5WebView.loadUrl("file:///android_asset/dist/index.html#/launchcalendar");
        h5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Passes one string argument built from saleItemId and "&false" to the page's
                // getDataFromNativeCalendar, e.g. id 42 becomes '42&false'; the returned value is
                // only logged.
                h5WebView.evaluateJavascript("window:getDataFromNativeCalendar('"
                        + saleItemId + "&false')", value -> {
                    LogUtils.info("detail", value);
                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
    }

    /**
     * 获取评论数据
     */
    private void reloadComments() {
        // Restarts paging at page 1 and refreshes the count; used by pull-to-refresh, after a
        // delete or a new comment, and after returning from login. Report reasons are reloaded
        // only when a token exists.
        page = 1;
        requestCommentPage();
        if (!TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
            requestReportReasons();
        }
        requestCommentCount();
    }

    /**
     * Post-send clean-up for replies: clears both inputs, sets replyToCommentId back to -1 so the
     * next submit is a top-level comment, and restores the default hint.
     */
    private void onCommentSent() {
        ToastUtil.showToast(this, getString(R.string.comment_send_success));
        commentInputDialog.clear();
        commentView.setCommentContentText("");
        replyToCommentId = -1;
        setReplyHint(getString(R.string.input_comment_hint));
    }

    /**
     * The count arrives in onCommentCountLoaded, which updates both the input bar and the header
     * row.
     */
    private void requestCommentCount() {
        TopicCommentParams countParams = new TopicCommentParams(AuthManager.getInstance().getToken(), 3, saleItemId);
        presenter.loadCommentCount(countParams);
    }

    /**
     * Sends the comment's current praiseAble flag with its id; onLikeSuccess then flips the flag
     * locally and moves the count down or up to match.
     */
    private void requestPraise() {
        TopicCommentParams topicCommentParams = new TopicCommentParams(AuthManager.getInstance().getToken(),
                2, selectedComment.getCommentId(), selectedComment.isPraiseAble());
        presenter.praise(topicCommentParams);
    }

    /**
     * Requests the current page of comments for this entry, passing page followed by 10;
     * onCommentsLoaded hands the result to showComments, which advances page.
     */
    private void requestCommentPage() {
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), 3, saleItemId, -1, page, 10);
        presenter.loadCommentPage(params);
    }

    /**
     * Wires the title bar, input dialog, refresh, comment clicks, paging and the deferred scroll;
     * commentInputDialog, refreshLayout and commentAdapter must already exist.
     */
    private void bindListeners() {
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {

            }
        });
        titleView.setOnCustomTitleClickListener(new CustomTitleView.OnCustomTitleClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void onBackClick(View backView) {
                // For an entry opened by link, SplashActivity is started in a new task unless
                // MainActivity is the base of a running task; the screen finishes in every case.
                if (launchedByLink) {
                    Intent intent = new Intent(DiscoverySaleCalendarH5DetailActivity.this, SplashActivity.class);
                    if (!isActivityRunning(DiscoverySaleCalendarH5DetailActivity.this, MainActivity.class)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                finish();
            }

            @Override
            public void onOperateClick(View shareView) {
                // Share first asks for storage read and write permissions; the share URL is
                // requested only when both are granted, and a denial does nothing.
                RxPermissions rxPermissions = new RxPermissions(DiscoverySaleCalendarH5DetailActivity.this);
                addSubscription(rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {

                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    DiscoverySaleCalendarH5DetailActivity.this.requestShareUrl();
                                }
                            }
                        }));
            }
        });
        commentInputDialog.setListener(new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                sendComment(content);
            }

            @Override
            public void onDismissed(String content) {
                commentView.setCommentContentText(content);
            }
        });
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadComments();
            }
        });
        //点赞、更多、查看回复点击事件处理
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guests are sent to login before any position or selection is recorded.
            if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                LoginManager.getInstance().startOneKeyLogin(DiscoverySaleCalendarH5DetailActivity.this, REQUEST_CODE_LOGIN);
                return;
            }
            // Both fields are stored before the switch so the later callbacks (praise result,
            // report result, reply dialog) act on this comment.
            commentPosition = position;
            selectedComment = comments.get(position);
            switch (view.getId()) {
                case R.id.item_comment_like_tv:
                    // Deleted comments can still have their replies viewed, but like and the more
                    // menu are blocked with a toast.
                    if (selectedComment.isDeleteStatus()) {
                        ToastUtil.showToast(this, getString(R.string.comment_message_delete));
                        return;
                    }
                    requestPraise();
                    break;
                case R.id.item_comment_more_iv:
                    if (selectedComment.isDeleteStatus()) {
                        ToastUtil.showToast(this, getString(R.string.comment_message_delete));
                        return;
                    }
                    showMoreDialog();
                    break;
                case R.id.item_look_all_reply_list_tv:
                    showReplyDialog();
                    break;
                default:
                    break;
            }
        });
        //点击item打开评论输入框--回复评论
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Entries flagged as empty data, such as headerComment when page 1 had no comments,
            // ignore taps; other entries open the input dialog in reply mode if they allow
            // replies.
            if (!comments.get(position).isEmptyData()) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(DiscoverySaleCalendarH5DetailActivity.this, REQUEST_CODE_LOGIN);
                    return;
                }
                if (comments.get(position).isDeleteStatus()) {
                    ToastUtil.showToast(this, getString(R.string.comment_not_can_reply_delete));
                    return;
                }
                if (comments.get(position).isReplyAble()) {
                    commentPosition = position;
                    selectedComment = comments.get(position);
                    // Setting replyToCommentId makes the next submit go to sendReply; the dialog
                    // text is cleared before it is shown.
                    replyToCommentId = selectedComment.getCommentId();
                    setReplyHint(getString(R.string.comment_reply_hint, selectedComment.getCommentUserNickname()));
                    if (commentInputDialog != null) {
                        commentInputDialog.setCommentText("");
                        commentInputDialog.show();
                    }
                } else {
                    ToastUtil.showToast(this, getString(R.string.comment_not_can_reply));
                }
            }
        });
        //评论更多数据
        commentAdapter.setOnLoadMoreListener(() -> {
            // Paging continues with the page value that showComments already advanced; nothing is
            // reset here.
            loadMoreData();
        }, recyclerView);
        // Keeps load-more from firing when the first page does not fill the screen.
        commentAdapter.disableLoadMoreIfNotFullPage();
        //滚动监听--跳转到指定的评论
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of smoothScrollToItem: a target below the visible range is first
                // brought near by smoothScrollToPosition, and the next scroll state change calls
                // it again to align the row to the top. The flag is cleared first so this repeat
                // happens once.
                if (needsScroll) {
                    needsScroll = false;
                    smoothScrollToItem(DiscoverySaleCalendarH5DetailActivity.this.recyclerView, scrollTargetPosition);
                }
            }
        });
    }

    private void initWebChromeClient() {
        /**
         * 播放网络视频时全屏会被调用的方法
         */
        h5WebView.setWebChromeClient(new WebChromeClient() {
            // Fullscreen video: forces landscape and window fullscreen, hides the normal web
            // layout and hosts the video view in video_fullView until onHideCustomView undoes each
            // step.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                //设置设备为横屏
                DiscoverySaleCalendarH5DetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                //使设备处于全屏模式
                DiscoverySaleCalendarH5DetailActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ll_web.setVisibility(View.GONE);
                video_fullView.setVisibility(View.VISIBLE);
                video_fullView.addView(view);
                isFullscreen = true;
                super.onShowCustomView(view, callback);
            }

            /**
             * 视频播放退出全屏会被调用的
             */
            @Override
            public void onHideCustomView() {
                //恢复默认屏幕方向
                DiscoverySaleCalendarH5DetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                //使设备处于非全屏模式
                DiscoverySaleCalendarH5DetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ll_web.setVisibility(View.VISIBLE);
                video_fullView.setVisibility(View.GONE);
                video_fullView.removeAllViews();
                // isFullscreen stays true for 800 ms after leaving fullscreen; onDestroy reads it
                // to decide whether to call goBack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFullscreen = false;
                    }
                }, 800);
                super.onHideCustomView();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        webSettings = h5WebView.getSettings();
        webSettings.setAppCacheEnabled(true);//表示开启 AppCache功能
        webSettings.setDomStorageEnabled(true);//设置DOM storage API 功能是否可用。默认值为false。
        webSettings.setAllowFileAccess(true);//设置webview支持文件访问
        webSettings.setJavaScriptEnabled(true);//设置是否允许执行JavaScript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置JavaScript能否打开窗口
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存模式
        webSettings.setSavePassword(false);//设置不保存密码

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        String userAgent = webSettings.getUserAgentString();
        // Appends a fixed suffix to the platform's default user agent rather than replacing it.
        webSettings.setUserAgentString(userAgent + " Fantasy");
        //定位相关的设置
        webSettings.setGeolocationEnabled(true);//设置启用定位
        String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // Geolocation data is kept in the app-private directory named database.
        webSettings.setGeolocationDatabasePath(databasePath);//设置定位的数据库路径
        //Android 5.0+允许加载混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so secure pages may load plain HTTP
            // resources; the method exists from API 21, hence the version check.
            webSettings.setMixedContentMode(0);
        }

    }

    private void loadMoreData() {
        requestCommentPage();
    }

    /**
     * The more menu is built once and reused; each opening refreshes the title, the like state and
     * which actions are shown from selectedComment.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new BottomDialog(this, R.layout.layout_comment_more_operate_layout);
            moreTitleText = moreDialog.findViewById(R.id.dialog_more_title_tv);
            likeText = moreDialog.findViewById(R.id.dialog_like_tv);
            replyText = moreDialog.findViewById(R.id.dialog_reply_tv);
            deleteText = moreDialog.findViewById(R.id.dialog_delete_tv);
            reportText = moreDialog.findViewById(R.id.dialog_report_tv);
            likeText.setOnClickListener(this);
            replyText.setOnClickListener(this);
            deleteText.setOnClickListener(this);
            reportText.setOnClickListener(this);

            View cancelDialogView = moreDialog.findViewById(R.id.cancel_dialog);
            cancelDialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                }
            });
        }
        moreTitleText.setText(getString(R.string.comment_dialog_title,
                selectedComment.getCommentUserNickname(), getString(R.string.comment_message_subjectType_comment)));
        // Selected means already liked: praiseAble false means the user has liked the comment, so
        // the label switches to the already-liked text.
        likeText.setSelected(!selectedComment.isPraiseAble());
        likeText.setText(getString(selectedComment.isPraiseAble() ? R.string.comment_praise : R.string.comment_already_praise));
        deleteText.setVisibility(selectedComment.isDeleteAble() ? View.VISIBLE : View.GONE);
        replyText.setVisibility(selectedComment.isReplyAble() ? View.VISIBLE : View.GONE);
        reportText.setVisibility(View.VISIBLE);
        // Three cases: already reported shows the item disabled with the already-reported label;
        // reportable and not reported shows it enabled; neither hides it.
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
     * Built once around reportReasons; each opening retitles it for selectedComment, refreshes the
     * list and binds the item click that sends the chosen reason's name.
     */
    private void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new BottomDialog(this, R.layout.layout_comment_report_dialog);
            reportTitleText = reportDialog.findViewById(R.id.dialog_report_title_tv);
            reportRecyclerView = reportDialog.findViewById(R.id.dialogRecyclerView);
            reportAdapter = new ReportReasonAdapter(reportReasons);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            reportRecyclerView.setLayoutManager(layoutManager);

            reportRecyclerView.setAdapter(reportAdapter);

            View cancelReportView = reportDialog.findViewById(R.id.dialog_report_cancel_tv);
            cancelReportView.setOnClickListener(new View.OnClickListener() {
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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                sendReport(reportReasons.get(position).getName());
            }
        });
        reportDialog.show();
    }

    /**
     * Built once; confirm dismisses the dialog and deletes selectedComment, cancel only dismisses.
     */
    private void showDeleteConfirm() {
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
                    deleteComment();
                }
            });
        }
        confirmDialog.show();
    }

    private void sendComment(String content) {
        // replyToCommentId of -1 means a top-level comment on the entry; any other value is the id
        // of the comment being answered.
        if (replyToCommentId == -1) {
            sendSaleComment(content);
        } else {
            sendReply(content);
        }
    }

    /**
     * The reply dialog is created with the first selected comment and later retargeted with
     * updateData. Its dismiss listener writes the reply count it reports into comments at
     * commentPosition and refreshes that row at commentPosition + 1 because of the web header.
     */
    private void showReplyDialog() {
        if (replyDialog == null) {
            replyDialog = new CommentReplyDialog(this, 3,
                    saleItemId, selectedComment.getCommentId(), selectedComment, null);
            replyDialog.setDismissListener(new CommentReplyDialog.DismissListener() {
                @Override
                public void onDismiss(int replyCount) {
                    comments.get(commentPosition).setReplyCount(replyCount);
                    commentAdapter.notifyItemChanged(commentPosition + 1);
                }
            });
        } else {
            replyDialog.updateData(selectedComment.getCommentId(), selectedComment, null);
        }
        replyDialog.show(getSupportFragmentManager(), "ReplayDialog");
    }

    private void openCommentList() {
        // Opens CommCommentActivity for this sale entry.
        CommCommentActivity.startCommentActivity(this, saleItemId, 3, null);
    }

    private void setReplyHint(String hint) {
        if (commentInputDialog != null) {
            commentInputDialog.setHint(hint);
        }
    }

    /**
     * Top-level comment on this entry; the result arrives in onCommentCreated.
     */
    private void sendSaleComment(String content) {
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), 3, saleItemId, content);
        presenter.submitComment(params);
    }

    /**
     * Reply to replyToCommentId; the result arrives in onReplySent.
     */
    private void sendReply(String content) {
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), replyToCommentId, content);
        presenter.submitReply(params);
    }

    /**
     * Reports selectedComment with the reason's name text; the result arrives in
     * onReportSubmitted.
     */
    private void sendReport(String reportReason) {
        ReportCommentParams params = new ReportCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId(), reportReason);
        presenter.submitReport(params);
    }

    /**
     * Deletes selectedComment; onDeleteSuccess then reloads from page 1.
     */
    private void deleteComment() {
        TopicCommentParams params = new TopicCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId());
        presenter.deleteComment(params);
    }

    /**
     * Merges one server page into comments. Page 1 clears the list and sets the placeholder's
     * empty flag; every page then puts headerComment at index 0 and appends. Example: with pages =
     * 3 and 10 items each, the first call leaves 11 entries and page 2, the second 21 and page 3,
     * and the third, at page >= pages, ends load-more. A first page with no items and pages of 0
     * or 1 leaves only the placeholder, so load-more is turned off.
     */
    private void showComments(PagerCommentBean data) {
        if (page == 1) {
            comments.clear();
            if (data.getData().size() > 0) {
                headerComment.setEmptyData(false);
            } else {
                headerComment.setEmptyData(true);
            }
        }
        // After page 1's clear the list is empty, so the placeholder is added; on later pages
        // index 0 already holds it and is just overwritten.
        if (commentAdapter != null && comments.size() > 0) {
            comments.set(0, headerComment);
        } else {
            comments.add(headerComment);
        }
        comments.addAll(data.getData());

        // Only the first page replaces the adapter data; later pages are appended to the same list
        // object passed to setNewData and shown by notifyDataSetChanged below.
        if (page == 1) {
            commentAdapter.setNewData(comments);
        }
        if (comments.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);// 正常显示
            if (page >= data.getPages()) {
                // Size 1 means only the placeholder is present, i.e. there are no comments at all.
                if (comments.size() == 1) {
                    //只有默认的头部数据，不开启加载更多
                    commentAdapter.setEnableLoadMore(false);
                } else {
                    commentAdapter.setEnableLoadMore(true);
                    commentAdapter.loadMoreEnd();
                }
            } else {
                // More pages remain, so the next load-more fetches the following page.
                page++;
                commentAdapter.loadMoreComplete();
            }
        }
        commentAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLikeSuccess(Response<Void> response) {
        // On success the local praise flag is flipped and the count moved to match: with count 5
        // and praiseAble true, a successful like leaves praiseAble false and count 6 with a toast,
        // and the reverse unlike gives 4 with no toast. The more menu is closed in case the like
        // came from it.
        if ("0000".equals(response.code)) {
            comments.get(commentPosition).setPraiseAble(!comments.get(commentPosition).isPraiseAble());
            if (comments.get(commentPosition).isPraiseAble()) {
                comments.get(commentPosition).setPraiseCount(comments.get(commentPosition).getPraiseCount() - 1);
            } else {
                comments.get(commentPosition).setPraiseCount(comments.get(commentPosition).getPraiseCount() + 1);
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

    @Override
    public void onReplySent(Response<Void> response) {
        if ("0000".equals(response.code)) {
            onCommentSent();
            // onCommentSent has already reset replyToCommentId, but selectedComment and
            // commentPosition still point at the replied comment, so its reply count is raised by
            // one and showReplyDialog reopens its replies.
            comments.get(commentPosition).setReplyCount(comments.get(commentPosition).getReplyCount() + 1);
            commentAdapter.notifyDataSetChanged();
            showReplyDialog();
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    @Override
    public void onDeleteSuccess(Response<Void> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, getString(R.string.comment_delete_success));
            if (moreDialog != null) {
                moreDialog.dismiss();
            }
            // A full reload from page 1 rebuilds the list and the count rather than removing one
            // row.
            reloadComments();
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    @Override
    public void onReportSubmitted(Response<Void> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, getString(R.string.comment_report_success));
            // Both flags are inverted, so a successfully reported comment becomes not reportable
            // and marked as reported; notifyItemChanged adds 1 for the web header view.
            comments.get(commentPosition).setReportAble(!comments.get(commentPosition).isReportAble());
            comments.get(commentPosition).setReportedMark(!comments.get(commentPosition).isReportedMark());
            commentAdapter.notifyItemChanged(commentPosition + 1);
            if (reportDialog != null) {
                reportDialog.dismiss();
            }
            moreDialog.dismiss();
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    @Override
    public void onCancelReasonsLoaded(Response<List<CancelOrReportReasonList>> response) {
        // Replaces the reason list in place, since the report adapter holds the same list; if a
        // report tap was waiting, the dialog opens now.
        if ("0000".equals(response.code)) {
            reportReasons.clear();
            reportReasons.addAll(response.data);
            if (reportPending) {
                showReportDialog();
                reportPending = false;
            }
        } else {
            ToastUtil.showError(this, response.message);
        }
    }

    @Override
    public void onCommentCreated(Response<Void> response) {
        // Unlike onCommentSent, this path leaves replyToCommentId and the hint as they are; it
        // reloads from page 1 so the new comment appears with a fresh count.
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, getString(R.string.comment_send_success));
            commentInputDialog.clear();
            commentView.setCommentContentText("");
            reloadComments();
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    @Override
    public void onMonthSaleDetailLoaded(Response<DiscoveryMonthSaleDetail> response) {
        if ("0000".equals(response.code)) {
            mSaleCalendarDetail = response.data;
            if (mSaleCalendarDetail.getType() == 1) {
                String url = response.data.getUrl();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    ToastUtil.showToast(this, R.string.common_str_system_error);
                }
            } else if (response.data.getType() == 2) {
                mSaleCalendarDetailJson = JSON.toJSONString(mSaleCalendarDetail);
            }
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    @Override
    public void onShareUrlLoaded(Response<ShareUrlBean> response) {
        // Builds the share text from the stored detail: brand and sneaker name joined by " | ",
        // and the sell date with the tag price divided by 100 before formatting, e.g. 129900
        // becomes 1299. mSaleCalendarDetail must have been loaded first.
        if ("0000".equals(response.code)) {
            ShareDialog.getInstance().showShareDialog(this, response.data.getUrl(),
                    mSaleCalendarDetail.getBrandName() + " | " + mSaleCalendarDetail.getSneakerName(),
                    "发售日期:" + mSaleCalendarDetail.getSellDate() + " " + getString(R.string.money, PriceFormatter.formatRoundedNumber(mSaleCalendarDetail.getTagPrice() / 100)),
                    mSaleCalendarDetail.getCoverImage());
        } else {
            ToastUtil.showError(this, response.message);
        }
    }

    @Override
    public void onCommentsLoaded(Response<PagerCommentBean> response) {
        // Ends the pull-to-refresh spinner on either outcome, then hides the load layout and sets
        // it back to error only when the code is not "0000".
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);// 正常显示
        if ("0000".equals(response.code)) {
            showComments(response.data);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);// 加载失败
            ToastUtil.showToast(this, response.message);
        }
        // Puts the web header view back if the adapter reports none, so the page stays at the top
        // of the list.
        if (commentAdapter.getHeaderLayoutCount() == 0) {
            commentAdapter.addHeaderView(headView);
        }
    }

    //评论数量
    @Override
    public void onCommentCountLoaded(Response<CommentCountBean> response) {
        // The count goes to the input bar and headerComment; if the list already has rows, index 0
        // is updated and adapter position 1, its row under the web header, is refreshed. Otherwise
        // headerComment is added, and it keeps the count either way because showComments re-adds
        // that same object.
        if ("0000".equals(response.code)) {
            commentView.setCommentCountText(response.data.getCommentCount());
            headerComment.setCommentCount(response.data.getCommentCount());
            if (commentAdapter != null && comments.size() > 0) {
                comments.get(0).setCommentCount(response.data.getCommentCount());
                commentAdapter.notifyItemChanged(1);
            } else {
                comments.add(headerComment);
            }
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    @Override
    public void showError(Throwable error) {
        // Errors reported through this callback switch the load layout to its error state.
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);// 加载失败
    }

    /**
     * Starts the screen with the id in the extras; a null requestCode uses startActivity, any
     * other value startActivityForResult with that code.
     */
    public static void launch(Activity activity, long saleItemId, Integer requestCode) {
        Intent intent = new Intent(activity, DiscoverySaleCalendarH5DetailActivity.class);
        intent.putExtra(EXTRA_SALE_ITEM_ID, saleItemId);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    //平滑跳转到指定位置
    private void smoothScrollToItem(RecyclerView recyclerView, int position) {
        // Finds the layout positions of the first and last attached children. Above the visible
        // range a plain smooth scroll is enough; inside it, the target's top offset is scrolled by
        // so the row lands at the top; below it the scroll starts and needsScroll makes the scroll
        // listener repeat the call. Example: with rows 0 to 3 visible, position 1 scrolls by child
        // 1's top.
        int firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstPosition) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastPosition) {
            // Converts the adapter position to a child index and skips the scroll if that index
            // falls outside the attached children.
            int targetPosition = position - firstPosition;
            if (targetPosition >= 0 && targetPosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(targetPosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
            scrollTargetPosition = position;
            needsScroll = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with the login request code reloads comments, count and report reasons, so
        // the list reflects the newly logged-in user.
        if (requestCode == REQUEST_CODE_LOGIN) {
            reloadComments();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back has already begun finishing the screen; for a link launch SplashActivity
        // is started in a new task when MainActivity is not a running task's base, otherwise
        // finish is called. Other launches just go back.
        if (launchedByLink) {
            Intent intent = new Intent(DiscoverySaleCalendarH5DetailActivity.this, SplashActivity.class);
            if (!isActivityRunning(DiscoverySaleCalendarH5DetailActivity.this, MainActivity.class)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the four actions of the more menu on selectedComment; like sends the praise
        // request directly and delete asks for confirmation first.
        switch (v.getId()) {
            //点赞
            case R.id.dialog_like_tv:
                requestPraise();
                break;
            //回复
            case R.id.dialog_reply_tv:
                // Re-reads the selected comment from commentPosition and switches the input dialog
                // to reply mode; the next submit then goes to sendReply.
                selectedComment = comments.get(commentPosition);
                replyToCommentId = selectedComment.getCommentId();
                moreDialog.dismiss();
                setReplyHint(getString(R.string.comment_reply_hint, selectedComment.getCommentUserNickname()));
                commentInputDialog.show();
                break;
            //删除
            case R.id.dialog_delete_tv:
                showDeleteConfirm();
                break;
            //举报
            case R.id.dialog_report_tv:
                // When no reasons are loaded yet they are requested first, and reportPending opens
                // the dialog once they arrive.
                if (reportReasons != null && !reportReasons.isEmpty()) {
                    showReportDialog();
                } else {
                    reportPending = true;
                    requestReportReasons();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the WebView and dialogs after super.onDestroy. A WebView with history steps
        // back unless a fullscreen video was just active; it is then blanked, its history cleared
        // and destroyed, and h5WebView is set to null, which the onPause and onResume checks rely
        // on.
        super.onDestroy();
        if (h5WebView != null) {
            if (h5WebView.canGoBack()) {
                if (!isFullscreen) {
                    h5WebView.goBack();
                }
                isFullscreen = false;
            }
            // Loading an empty page replaces the current content before destroy.
            h5WebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            h5WebView.clearHistory();
            h5WebView.destroy();
            h5WebView = null;
        }
        if (commentInputDialog != null) {
            commentInputDialog.dismiss();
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
        ShareDialog.getInstance().dismiss();
    }


    @Override
    public void onPause() {
        // Forwards pause and resume to the WebView so its page work follows the activity
        // lifecycle; the null check covers a WebView already destroyed.
        super.onPause();
        if (h5WebView != null) {
            h5WebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (h5WebView != null) {
            h5WebView.onResume();
        }
    }

    @Override
    public void setStatusBarColor() {
        // After the base color, forces a white status bar with dark icons.
        super.setStatusBarColor();
        //状态栏设为白色并使用亮色模式
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    //判断指定的Activity是否在运行中的任务栈底部
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isActivityRunning(@NonNull Context context, Class<?> activityClass){
        // Resolves the class to a component and compares it with the base activity of up to 10
        // tasks from ActivityManager.getRunningTasks; any exception is printed and counted as not
        // running.
        try {
            Intent intent = new Intent(context, activityClass);
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            if (componentName != null) {
                ActivityManager activityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                        .getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
                    // Only a task's base activity is checked, so MainActivity sitting higher up in
                    // a task is not found.
                    if (taskInfo.baseActivity.equals(componentName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
