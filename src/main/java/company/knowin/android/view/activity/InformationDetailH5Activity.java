/*
 * Shows one information article as a bundled H5 page inside a WebView that sits as the header of a
 * paged comment list, and lets the user like, reply to, delete and report those comments. initView
 * gets the article id from the launch extra or a deep link and asks DiscoveryPresenter for the
 * detail. onInfoDetailLoaded then builds the header, the comment input, the listeners and the
 * WebView. The page's JavaScript bridge starts the first comment count and page load once it
 * reports it has finished. The handled results come back through DiscoveryView callbacks, which
 * treat the code "0000" as success and otherwise show the response message. The comments list is
 * shared with CommentAdapter and keeps headerComment at index 0. Actions find their target through
 * commentPosition and selectedComment, which the click handlers set before any like, reply, delete
 * or report request goes out.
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
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selverex.base.bean.BannerBean;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.CommentBean;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.DiscoveryBrandBean;
import com.selverex.base.bean.DiscoveryInformationDetailBean;
import com.selverex.base.bean.DiscoveryInformationListBean;
import com.selverex.base.bean.DiscoveryInformationRecommentBean;
import com.selverex.base.bean.DiscoveryMonthBean;
import com.selverex.base.bean.DiscoveryRecommendGoodsBean;
import com.selverex.base.bean.DiscoverySaleBean;
import com.selverex.base.bean.DiscoverySaleRecommendBean;
import com.selverex.base.bean.HaveSaleInfoBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.widget.CustomCommentView;

import lib.common.account.AuthManager;
import app.ui.widgets.BottomDialog;
import app.ui.widgets.ConfirmDialog;
import app.api.params.ContentTypeParams;
import app.api.params.ContextParams;
import app.api.params.ReportCommentParams;
import app.api.params.TopicCommentParams;
import app.util.LogUtils;
import app.util.ToastUtil;

import app.adapter.CommentAdapter;
import app.adapter.ReportReasonAdapter;
import app.login.LoginManager;
import app.login.ShareDialog;
import app.ui.popup.CommentDialog;
import app.presenter.DiscoveryPresenter;
import app.view.DiscoveryView;
import app.appraisal.fragment.CommentReplyDialog;
import app.web.BaseActivity;
import app.web.LoadJsBridge;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InformationDetailH5Activity extends BaseActivity implements DiscoveryView, View.OnClickListener {

    /**
     * Request code for every login launch from this screen; when it returns, onActivityResult
     * reloads comments, report reasons and the count whatever the result code is.
     */
    public static final int REQUEST_CODE_LOGIN = 22222;

    /**
     * Same key for the Intent long extra and for the query parameter read from a deep-link URI, so
     * both entry paths use one name.
     */
    public static final String EXTRA_INFORMATION_ID = "informationId";

    /**
     * Views found inside the more-operation and report dialogs; they stay null until
     * showMoreDialog or showReportDialog first runs.
     */
    public TextView moreTitleText, likeText, replyText, deleteText, reportText, reportTitleText;

    public RecyclerView reportRecyclerView;

    /**
     * Inflated in initHeaderView; it holds the WebView and is added to commentAdapter as its
     * header, which puts every data item one adapter position lower.
     */
    public View headerView;

    public BottomDialog moreDialog, reportDialog;
    public ConfirmDialog confirmDialog;

    /**
     * Set when smoothScrollToItem targets an item below the visible range; the scroll listener
     * then repeats the scroll to scrollTargetPosition and clears this flag.
     */
    public boolean pendingScroll;

    /**
     * When true, the next successful report-reason load opens the report dialog.
     */
    public boolean reportPendingLoad;
    public int scrollTargetPosition;

    public CustomTitleView titleView;

    /**
     * True when the activity was opened by an ACTION_VIEW intent carrying data; back handling then
     * may start SplashActivity.
     */
    public boolean fromDeepLink;
    public WebView webView;

    public FrameLayout videoContainer;
    public WebSettings webSettings;
    /**
     * True while a full-screen web video is shown; onHideCustomView clears it 800 ms after hiding,
     * and onDestroy reads it before stepping the WebView back.
     */
    public boolean customViewShowing;
    public LinearLayout webContainer;

    public LoadLayout loadLayout;
    /**
     * Data index in comments of the comment last acted on; result callbacks read it, so it must
     * still name the same item when the response arrives.
     */
    public int commentPosition;
    /**
     * Stays -1 when the extra is absent, unless parseDeepLink supplies a value.
     */
    public long informationId;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public DiscoveryInformationDetailBean detailBean;

    /**
     * Built with this activity as its DiscoveryView, so its results come back to the callbacks
     * below.
     */
    public DiscoveryPresenter presenter = new DiscoveryPresenter(this);

    public LoadJsBridge javascriptBridge;

    public CustomCommentView commentView;

    public CommentDialog commentInputDialog;
    public CommentAdapter commentAdapter;

    public ReportReasonAdapter reportAdapter;

    /**
     * Next comment page to request; reset to 1 for a reload and raised only after a page loads
     * that is not the last.
     */
    public int pageNumber = 1;
    /**
     * Comment the current action applies to, taken from comments at commentPosition.
     */
    public CommentBean selectedComment;

    /**
     * Only read in onInfoDetailLoaded: detailBean is stored from a response only while this is
     * empty.
     */
    public String sourceData;

    /**
     * Backing list for CommentAdapter; after bindCommentPage runs, index 0 holds headerComment,
     * followed by the loaded comments in page order.
     */
    public List<CommentBean> comments = new ArrayList<>();
    public List<CancelOrReportReasonList> reportReasons = new ArrayList<>();

    /**
     * -1 means the next submission is a new top-level comment; any other value is the id of the
     * comment being replied to.
     */
    public long replyToCommentId = -1L;

    /**
     * List item kept at index 0 of comments that carries the total comment count and an empty-data
     * flag set when page 1 comes back empty.
     */
    public CommentBean headerComment = new CommentBean();

    /**
     * Created on first use and reused afterwards, with updateData pointing it at another comment.
     */
    public CommentReplyDialog replyDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_detail;
    }

    @Override
    public void initView() {
        // The extra is read first so that parseDeepLink can override it with the id from a
        // deep-link URI.
        informationId = getIntent().getLongExtra(EXTRA_INFORMATION_ID, -1L);
        parseDeepLink();

        titleView = findViewById(R.id.information_detail_titleView);
        commentView = findViewById(R.id.commentView);

        videoContainer = findViewById(R.id.fl_web_video_container);

        webContainer = findViewById(R.id.ll_web);

        loadLayout = findViewById(R.id.mLoadLayout);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);

        // The views above are looked up before this request because onInfoDetailLoaded uses
        // recyclerView, commentView, loadLayout and the rest.
        requestDetail();

        // Report reasons need a login token, so they are only fetched at start when one exists.
        if (!TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
            requestReportReasons();
        }
    }

    /**
     * 请求详情数据
     */
    private void requestDetail() {
        ContextParams params = new ContextParams(AuthManager.getInstance().getToken(), informationId);
        presenter.getDiscoveryInformationDetail(params);
    }

    /**
     * 请求分享链接数据
     */
    private void requestShareUrl() {
        ContentTypeParams params = new ContentTypeParams(AuthManager.getInstance().getToken(), 2, informationId);
        presenter.getShareUrlBean(params);
    }

    private void parseDeepLink() {
        Intent intent = getIntent();
        LogUtils.info("intent2", intent.toString());
        // Only a VIEW intent carrying a URI counts as a deep link; fromDeepLink is set even when
        // the URI has no id parameter, and then the extra's value stays.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            String idText = intent.getData().getQueryParameter(EXTRA_INFORMATION_ID);
            fromDeepLink = true;
            if (!TextUtils.isEmpty(idText)) {
                informationId = Long.parseLong(idText);
            }
        }
    }

    /**
     * Wires the bottom comment bar: a logged-out user tapping the count or the input goes to
     * one-key login with REQUEST_CODE_LOGIN; otherwise the count tap scrolls to adapter position
     * 1, the first item after the header view, and the input tap opens the dialog.
     */
    private void setupCommentInput() {
        commentInputDialog = new CommentDialog(this, R.string.input_comment_hint);
        commentView.setOnCustomCommentClickListener(new CustomCommentView.OnCustomCommentClickListener() {
            @Override
            public void onCountClick(View view) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(InformationDetailH5Activity.this, REQUEST_CODE_LOGIN);
                } else {
                    smoothScrollToItem(recyclerView, 1);
                }
            }

            @Override
            public void onInputClick(View view) {
                if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                    LoginManager.getInstance().startOneKeyLogin(InformationDetailH5Activity.this, REQUEST_CODE_LOGIN);
                } else {
                    if (commentInputDialog != null) {
                        commentInputDialog.show();
                    }
                }
            }

            @Override
            public void onSendClick(View view) {
                CustomCommentView.OnCustomCommentClickListener.super.onSendClick(view);
            }
        });

        // This listener posts a top-level comment; setupListeners, called right after this in
        // onInfoDetailLoaded, sets another listener on the same dialog that goes through
        // submitComment.
        commentInputDialog.setListener(new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                postInformationComment(content);
            }

            @Override
            public void onDismissed(String text) {
                // On dismiss the unsent text is copied back to the bottom bar so the draft stays
                // visible there.
                commentView.setCommentContentText(text);
            }
        });

    }

    /**
     * Needs detailBean for the adapter's view number, so it can only run after a successful detail
     * response.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.head_comm_webview_layout, null);
        webView = headerView.findViewById(R.id.mWebView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        commentAdapter = new CommentAdapter(comments, false, detailBean.getViewNumber());
        recyclerView.setAdapter(commentAdapter);

        // The header is added after setAdapter; onCommentsLoaded adds it again if the adapter's
        // header count drops to zero.
        commentAdapter.addHeaderView(headerView);
    }

    @SuppressLint("JavascriptInterface")
    private void loadWebView() {

        setupWebSettings();

        javascriptBridge = new LoadJsBridge();
        javascriptBridge.setListener(new LoadJsBridge.LoadListener() {
            @Override
            public void onErrorMessage(String data) {
                // The page reports errors as a JSON Response<String>; only a code other than
                // "0000" shows a toast, while the raw data is logged in every case.
                if (data != null) {
                    Response<String> response = JSON.parseObject(data, new TypeReference<Response<String>>() {
                    });
                    if (!"0000".equals(response.code)) {
                        ToastUtil.showError(InformationDetailH5Activity.this, response.message);
                    }
                }
                LogUtils.info("showErrorMsg", data);
            }

            @Override
            public void onLoadingOvertime() {
                loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            }

            @Override
            public void onLoadFinished() {
                // Comments are first requested here, once the page says it has loaded, not when
                // the detail response arrives.
                refreshComments();
            }
        });
        // The page reaches the bridge through the JavaScript name InformationDetailJavascript.
        webView.addJavascriptInterface(javascriptBridge, "InformationDetailJavascript");
        webView.loadUrl("file:///android_asset/dist/index.html#/informationdetail");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Passes the article id and false joined by '&'; for informationId 42 the script
                // is window:getDataFromNativeInfo('42&false').
                webView.evaluateJavascript("window:getDataFromNativeInfo('" + informationId + "&" + false + "')", value -> LogUtils.info("detail", value));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL starting with http or file loads in the WebView; any other scheme goes
                // to the system as an ACTION_VIEW intent, a launch failure is ignored, and
                // returning true keeps the WebView from loading it.
                if (url.startsWith("http") || url.startsWith("file")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                    return true;
                }
            }
        });

        setupWebChromeClient();
    }

    /**
     * 重新请求评论数量和第一页评论
     */
    private void refreshComments() {
        // The count and page 1 are requested together; pageNumber is reset before the page request
        // so the list starts over.
        requestCommentCount();
        pageNumber = 1;
        loadCommentPage();
    }

    /**
     * Does what refreshComments does and also reloads report reasons when logged in; used after
     * login, pull to refresh, a delete and a new comment.
     */
    private void reloadAfterAction() {
        pageNumber = 1;
        loadCommentPage();
        if (!TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
            requestReportReasons();
        }
        requestCommentCount();
    }

    /**
     * Clears the dialog and bar text and sets replyToCommentId back to -1, so the next submission
     * is a top-level comment under the default hint.
     */
    private void onCommentSent() {
        ToastUtil.show(this, getString(R.string.comment_send_success));
        commentInputDialog.clear();
        commentView.setCommentContentText("");
        replyToCommentId = -1L;
        setReplyHint(getString(R.string.input_comment_hint));
    }

    private void praiseComment() {
        // The current praiseAble flag is sent as it is; onLiked flips it only after the server
        // accepts.
        TopicCommentParams commentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), 3, selectedComment.getCommentId(), selectedComment.isPraiseAble());
        presenter.setCommentPraise(commentParams);
    }

    private void setupListeners() {
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                refreshComments();
            }

            @Override
            public void onReloadClick() {
                LoadLayout.OnOperateClickListener.super.onReloadClick();
            }
        });

        titleView.setOnCustomTitleClickListener(new CustomTitleView.OnCustomTitleClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.Q)
            public void onBackClick(View view) {
                // From a deep link, SplashActivity starts in a new task only when
                // isActivityInStack finds no task based on MainActivity; this screen finishes
                // either way.
                if (fromDeepLink) {
                    Intent intent = new Intent(InformationDetailH5Activity.this, SplashActivity.class);
                    if (!isActivityInStack(InformationDetailH5Activity.this, MainActivity.class)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                finish();
            }

            @Override
            public void onOperateClick(View view) {
                // Sharing needs both storage permissions; the share URL is only requested when
                // they are granted, and the subscription goes to addSubscription.
                addSubscription(new RxPermissions(InformationDetailH5Activity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Consumer<Boolean>) aBoolean -> {
                            if (aBoolean) {
                                requestShareUrl();
                            }
                        }));
            }

            @Override
            public void onOperateLeftClick(View view) {
                CustomTitleView.OnCustomTitleClickListener.super.onOperateLeftClick(view);
            }
        });

        // Replaces the listener from setupCommentInput, so submitComment picks a new comment or a
        // reply from replyToCommentId.
        commentInputDialog.setListener(new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                submitComment(content);
            }

            @Override
            public void onDismissed(String text) {
                commentView.setCommentContentText(text);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull to refresh reloads from page 1; onCommentsLoaded ends the refresh
                // animation.
                reloadAfterAction();
            }
        });

        // Child taps need a login; position and comment are stored before the switch so callbacks
        // such as onLiked and onCommentReported later update the same item.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                LoginManager.getInstance().startOneKeyLogin(this, REQUEST_CODE_LOGIN);
            } else {
                commentPosition = position;
                selectedComment = comments.get(position);
                switch (view.getId()) {
                    case R.id.item_look_all_reply_list_tv:
                        // 查看更多
                        showReplyDialog();
                        break;
                    case R.id.item_comment_like_tv:
                        // 点赞
                        if (selectedComment.isDeleteStatus()) {
                            ToastUtil.show(this, getString(R.string.comment_message_delete));
                            return;
                        }
                        praiseComment();
                        break;
                    case R.id.item_comment_more_iv:
                        // 更多操作
                        if (selectedComment.isDeleteStatus()) {
                            ToastUtil.show(this, getString(R.string.comment_message_delete));
                            return;
                        }
                        showMoreDialog();
                        break;
                    default:
                        break;
                }
            }
        });

        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items flagged as empty data, such as headerComment when page 1 had no comments,
            // ignore taps, even from logged-out users.
            if (comments.get(position).isEmptyData()) {
                return;
            }
            if (TextUtils.isEmpty(AuthManager.getInstance().getToken())) {
                LoginManager.getInstance().startOneKeyLogin(this, REQUEST_CODE_LOGIN);
            } else {
                if (comments.get(position).isDeleteStatus()) {
                    ToastUtil.show(this, getString(R.string.comment_not_can_reply_delete));
                    return;
                }
                // A reply sets replyToCommentId and a hint naming the author, and clears any draft
                // before the dialog opens.
                if (comments.get(position).isReplyAble()) {
                    // 可回复的评论
                    commentPosition = position;
                    selectedComment = comments.get(position);
                    replyToCommentId = selectedComment.getCommentId();
                    setReplyHint(getString(R.string.comment_reply_hint, selectedComment.getCommentUserNickname()));
                    if (commentInputDialog != null) {
                        commentInputDialog.setCommentText("");
                        commentInputDialog.show();
                    }
                } else {
                    ToastUtil.show(this, getString(R.string.comment_not_can_reply));
                }
            }
        });

        commentAdapter.setOnLoadMoreListener(() -> {
            // Requests pageNumber, which bindCommentPage has already moved past the last loaded
            // page.
            loadMoreData();
        }, recyclerView);
        commentAdapter.disableLoadMoreIfNotFullPage();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 目标项原先不可见时，滚动后再定位一次
                if (pendingScroll) {
                    // Cleared before the scroll is repeated; smoothScrollToItem sets it again only
                    // if the target is still below the visible items.
                    pendingScroll = false;
                    smoothScrollToItem(InformationDetailH5Activity.this.recyclerView, scrollTargetPosition);
                }
            }
        });
    }

    private void loadMoreData() {
        loadCommentPage();
    }

    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            // 隐藏的时候触发
            @Override
            public void onHideCustomView() {
                // Undoes the orientation and window flag set in onShowCustomView, then shows the
                // page again and drops the player view.
                InformationDetailH5Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                InformationDetailH5Activity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                //显示网页，关闭视频
                webContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                videoContainer.removeAllViews();
                // customViewShowing stays true for 800 ms after hiding, so an onDestroy in that
                // window skips goBack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customViewShowing = false;
                    }
                }, 800L);
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // 全屏的时候触发
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Forces landscape and full screen, hides the page and puts the player view into
                // videoContainer; onHideCustomView reverses each step.
                InformationDetailH5Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                InformationDetailH5Activity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                //全屏播放网页中的视频
                webContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
                customViewShowing = true;

                super.onShowCustomView(view, callback);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebSettings() {

        webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Keeps the WebView's default user agent and appends a suffix to it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " Fantasy");
        webSettings.setGeolocationEnabled(true);

        // Geolocation data is kept in an app-private directory named "database".
        String filePath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(filePath);

        // The mixed-content mode setting exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_LOGIN) {
            reloadAfterAction();
        }
    }

    /**
     * Default back handling runs first; for a deep-link launch SplashActivity is then started in a
     * new task when no recent task is based on MainActivity, and otherwise finish is called.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void onBackPressed() {
        super.onBackPressed();
        if (fromDeepLink) {
            Intent intent = new Intent(InformationDetailH5Activity.this, SplashActivity.class);
            if (!isActivityInStack(InformationDetailH5Activity.this, MainActivity.class)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    /**
     * Handles the more-dialog buttons, each acting on the comment chosen when the dialog was
     * opened.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_like_tv:
                // 点赞
                praiseComment();
                break;
            case R.id.dialog_reply_tv:
                // 回复
                selectedComment = comments.get(commentPosition);
                replyToCommentId = selectedComment.getCommentId();
                moreDialog.dismiss();
                setReplyHint(getString(R.string.comment_reply_hint, selectedComment.getCommentUserNickname()));
                commentInputDialog.show();
                break;
            case R.id.dialog_delete_tv:
                // 删除
                showDeleteDialog();
                break;
            case R.id.dialog_report_tv:
                // 举报
                if (reportReasons == null) {
                    reportPendingLoad = true;
                    requestReportReasons();
                } else {
                    showReportDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The WebView steps back once if it can, unless a full-screen video was showing; then it loads
     * empty content, clears history and is destroyed, and the null field makes later onPause and
     * onResume skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            if (webView.canGoBack()) {
                if (!customViewShowing) {
                    webView.goBack();
                }
                customViewShowing = false;
            }
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }

        // Each dialog is dismissed so none stays attached to the finished activity.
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

        // 关闭分享
        ShareDialog.getInstance().dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    private void postInformationComment(String content) {
        TopicCommentParams commentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), 2, informationId, content);
        presenter.createComment(commentParams);
    }

    private void replyToComment(String content) {
        TopicCommentParams commentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), replyToCommentId, content);
        presenter.createCommentReply(commentParams);
    }

    /**
     * replyToCommentId picks the request: -1 posts on the article, any other id posts a reply to
     * that comment.
     */
    private void submitComment(String content) {
        if (replyToCommentId == -1L) {
            postInformationComment(content);
        } else {
            replyToComment(content);
        }
    }

    private void setReplyHint(String hint) {
        if (commentInputDialog != null) {
            commentInputDialog.setHint(hint);
        }
    }

    private void deleteComment() {
        TopicCommentParams commentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId());
        presenter.deleteComment(commentParams);
    }

    private void requestReportReasons() {
        ReportCommentParams commentParams = new ReportCommentParams(AuthManager.getInstance().getToken(), 2);
        presenter.getCommentReportReasonList(commentParams);
    }

    /**
     * Asks for page pageNumber with 10 comments per page; pageNumber itself changes only in
     * bindCommentPage.
     */
    private void loadCommentPage() {
        TopicCommentParams commentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), 2, informationId, -1L, pageNumber, 10);
        presenter.getCommentList(commentParams);
    }

    private void requestCommentCount() {
        TopicCommentParams commentParams = new TopicCommentParams(AuthManager.getInstance().getToken(), 2, informationId);
        presenter.getCommentCount(commentParams);
    }

    private void smoothScrollToItem(RecyclerView recyclerView, int position) {
        // The layout positions of the first and last attached children bound the visible range,
        // with the header view counted as position 0.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一条可见位置之前,使用smoothScrollToPosition
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一条可见项之后,且在最后一条可见项之前,
            // 从而找到对应的选项的top,然后调用smoothScrollBy
            int movePosition = position - firstItem;
            // For example, with positions 3 to 8 visible and a target of 5, movePosition is 2 and
            // scrolling by that child's top brings it to the top edge.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后,则先调用smoothScrollToPosition再做准备
            recyclerView.smoothScrollToPosition(position);
            // For example, a target of 12 with position 8 last visible scrolls toward 12 first;
            // the scroll listener then calls this again to align it.
            scrollTargetPosition = position;
            pendingScroll = true;
        }
    }

    /**
     * The dialog is built once; labels, states and visibility are refreshed from selectedComment
     * on every call.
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

            moreDialog.findViewById(R.id.cancel_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                }
            });
        }

        moreTitleText.setText(getString(R.string.comment_dialog_title, selectedComment.getCommentUserNickname(), getString(R.string.comment_message_subjectType_comment)));

        //是否点赞
        likeText.setSelected(!selectedComment.isPraiseAble());
        likeText.setText(getString(selectedComment.isPraiseAble() ? R.string.comment_praise : R.string.comment_already_praise));

        // 是否删除
        deleteText.setVisibility(selectedComment.isDeleteAble() ? View.VISIBLE : View.GONE);

        // 是否可回复
        replyText.setVisibility(selectedComment.isReplyAble() ? View.VISIBLE : View.GONE);

        //是否可举报
        reportText.setVisibility(View.VISIBLE);
        // A reported comment keeps the report item visible but disabled; an unreported one shows
        // it enabled only when reportable, and hides it otherwise.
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
     * Built once around reportReasons; the title and the item click listener are set again for
     * selectedComment each time it opens.
     */
    private void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new BottomDialog(this, R.layout.layout_comment_report_dialog);
            reportTitleText = reportDialog.findViewById(R.id.dialog_report_title_tv);
            reportRecyclerView = reportDialog.findViewById(R.id.dialogRecyclerView);
            reportAdapter = new ReportReasonAdapter(reportReasons);
            reportRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            reportRecyclerView.setAdapter(reportAdapter);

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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a reason sends its name as the report for selectedComment.
                CancelOrReportReasonList cancelOrReportReasonList = reportReasons.get(position);
                // 举报原因
                sendCommentReply(cancelOrReportReasonList.getName());
            }
        });

        reportDialog.show();
    }

    private void sendCommentReply(String reason) {
        ReportCommentParams commentParams = new ReportCommentParams(AuthManager.getInstance().getToken(), selectedComment.getCommentId(), reason);
        presenter.reportComment(commentParams);
    }

    /**
     * Built once; confirm closes the dialog and then deletes whichever comment selectedComment
     * holds at that moment.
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
                    deleteComment();
                }
            });
        }

        confirmDialog.show();
    }

    private void showReplyDialog() {
        if (replyDialog == null) {
            replyDialog = new CommentReplyDialog(this, 2, informationId, selectedComment.getCommentId(), selectedComment, null);
            replyDialog.setDismissListener(new CommentReplyDialog.DismissListener() {
                @Override
                public void onDismiss(int replyCount) {
                    // commentPosition is read when the dialog closes; the adapter position is one
                    // higher because of the header view.
                    comments.get(commentPosition).setReplyCount(replyCount);
                    commentAdapter.notifyItemChanged(commentPosition + 1);
                }
            });
        } else {
            // The existing dialog is pointed at the newly selected comment.
            replyDialog.updateData(selectedComment.getCommentId(), selectedComment, null);
        }

        replyDialog.show(getSupportFragmentManager(), "ReplayDialog");
    }

    /**
     * 查看全部资讯评论
     */
    private void openCommCommentPage() {
        CommCommentActivity.startCommentActivity(this, informationId, 2, null);
    }

    /**
     * 启动资讯详情页，requestCode 为空时不等待结果
     */
    public static void openInformationDetail(Activity activity, long informationId, Integer requestCode) {
        Intent intent = new Intent(activity, InformationDetailH5Activity.class);
        intent.putExtra(EXTRA_INFORMATION_ID, informationId);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode.intValue());
        }
    }

    /**
     * Looks at the base activity of up to 10 running tasks; it returns false when the class does
     * not resolve or any exception is thrown, and on recent Android versions getRunningTasks lists
     * only the caller's own tasks.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isActivityInStack(@NonNull Context context, Class<?> className) {
        try {
            final Intent intent = new Intent(context, className);
            final ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
            boolean flag = false;
            if (cmpName != null) { // 说明系统中存在这个activity
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); //获取从栈顶开始往下查找的10个任务
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                        flag = true;
                        break;
                    }
                }
            }
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * White status bar in light mode.
     */
    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 资讯详情的请求
     */
    @Override
    public void onInfoDetailLoaded(Response<DiscoveryInformationDetailBean> response) {
        // On failure it returns before any setup, so no WebView or comment list is built.
        if ("0000".equals(response.code)) {
            if (TextUtils.isEmpty(sourceData)) {
                detailBean = response.data;
            }
        } else {
            ToastUtil.showError(this, response.message);
            return;
        }
        // These four calls run in this order on every successful detail response.
        // initHeaderView creates webView and commentAdapter. setupCommentInput creates
        // commentInputDialog. setupListeners uses all of them, and loadWebView needs webView.
        initHeaderView();

        setupCommentInput();

        setupListeners();

        loadWebView();
    }

    /**
     * This and the other interface overrides that only call super add no handling beyond the
     * DiscoveryView default.
     */
    @Override
    public void onInfoRecommendLoaded(Response<List<DiscoveryInformationRecommentBean>> response, int position) {
        DiscoveryView.super.onInfoRecommendLoaded(response, position);
    }

    @Override
    public void onRecommendGoodsLoaded(Response<List<DiscoveryRecommendGoodsBean>> response) {
        DiscoveryView.super.onRecommendGoodsLoaded(response);
    }

    @Override
    public void onBannersLoaded(Response<List<BannerBean>> response) {
        DiscoveryView.super.onBannersLoaded(response);
    }

    @Override
    public void onSaleInfoLoaded(Response<HaveSaleInfoBean> response) {
        DiscoveryView.super.onSaleInfoLoaded(response);
    }

    @Override
    public void onCommentsPageLoaded(Response<PagerCommentBean> response) {
        DiscoveryView.super.onCommentsPageLoaded(response);
    }

    /**
     * 获取评论列表
     */
    @Override
    public void onCommentsLoaded(Response<PagerCommentBean> response) {
        // The refresh indicator and load layout are settled first whatever the result; a failure
        // then switches to error status.
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        if ("0000".equals(response.code)) {
            bindCommentPage(response.data);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            ToastUtil.show(this, response.message);
        }
        // Puts the header view back if the adapter lost it.
        if (commentAdapter.getHeaderLayoutCount() == 0) {
            commentAdapter.addHeaderView(headerView);
        }
    }

    /**
     * 举报评论
     */
    @Override
    public void onCommentReported(Response<Void> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.show(this, getString(R.string.comment_report_success));
            // Flips reportAble and reportedMark on the item at commentPosition, so a reportable,
            // unreported comment becomes reported and no longer reportable.
            comments.get(commentPosition).setReportAble(!comments.get(commentPosition).isReportAble());
            comments.get(commentPosition).setReportedMark(!comments.get(commentPosition).isReportedMark());
            commentAdapter.notifyItemChanged(commentPosition + 1);
            if (reportDialog != null) {
                reportDialog.dismiss();
            }
            moreDialog.dismiss();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * 删除评论
     */
    @Override
    public void onCommentDeleted(Response<Void> response) {
        // A successful delete reloads from page 1 instead of removing the item locally.
        if ("0000".equals(response.code)) {
            ToastUtil.show(this, getString(R.string.comment_delete_success));
            if (moreDialog != null) {
                moreDialog.dismiss();
            }

            reloadAfterAction();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * 回复评论
     */
    @Override
    public void onReplyCreated(Response<Void> response) {
        // onCommentSent resets reply state, the reply count goes up by one locally, and the reply
        // dialog reopens on the same comment.
        if ("0000".equals(response.code)) {
            onCommentSent();
            comments.get(commentPosition).setReplyCount(comments.get(commentPosition).getReplyCount() + 1);
            commentAdapter.notifyDataSetChanged();
            showReplyDialog();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * 获取举报的原因
     */
    @Override
    public void onReasonsLoaded(Response<List<CancelOrReportReasonList>> response) {
        if ("0000".equals(response.code)) {
            // Cleared and refilled in place, so the list handed to ReportReasonAdapter in
            // showReportDialog stays the one this field refers to.
            reportReasons.clear();
            reportReasons.addAll(response.data);
            if (reportPendingLoad) {
                showReportDialog();
                reportPendingLoad = false;
            }
        } else {
            ToastUtil.showError(this, response.message);
        }
    }

    @Override
    public void onLiked(Response<Void> response) {
        // For example, praiseAble true with a count of 5 is a like: the flag becomes false, the
        // count 6 and a toast shows; unliking from 6 goes back to 5 with no toast.
        if ("0000".equals(response.code)) {
            comments.get(commentPosition).setPraiseAble(!comments.get(commentPosition).isPraiseAble());
            if (comments.get(commentPosition).isPraiseAble()) {
                comments.get(commentPosition).setPraiseCount(comments.get(commentPosition).getPraiseCount() - 1);
            } else {
                comments.get(commentPosition).setPraiseCount(comments.get(commentPosition).getPraiseCount() + 1);
                ToastUtil.show(this, getString(R.string.comment_praise_success));
            }
            commentAdapter.notifyDataSetChanged();
            if (moreDialog != null) {
                moreDialog.dismiss();
            }
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * 发表评论
     */
    @Override
    public void onCommentCreated(Response<Void> response) {
        // Reloads from page 1 so the new comment appears; replyToCommentId is left as it is here.
        if ("0000".equals(response.code)) {
            ToastUtil.show(this, getString(R.string.comment_send_success));
            commentInputDialog.clear();
            commentView.setCommentContentText("");
            reloadAfterAction();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    @Override
    public void onCommentCountLoaded(Response<CommentCountBean> response) {
        if ("0000".equals(response.code)) {
            commentView.setCommentCountText(response.data.getCommentCount());
            headerComment.setCommentCount(response.data.getCommentCount());
            // With items already in the list, the count goes into comments[0] and adapter position
            // 1 is redrawn; otherwise headerComment is appended so it is there before the first
            // page.
            if (commentAdapter != null && comments.size() > 0) {
                comments.get(0).setCommentCount(response.data.getCommentCount());
                commentAdapter.notifyItemChanged(1);
            } else {
                comments.add(headerComment);
            }
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * 获取分享链接
     */
    @Override
    public void onShareUrlLoaded(Response<ShareUrlBean> response) {
        // The share card uses the first cover image when there is one, so detailBean must be
        // loaded.
        if ("0000".equals(response.code)) {
            ShareDialog.getInstance().showShareDialog(InformationDetailH5Activity.this,
                    response.data.getUrl(), detailBean.getContextTitle(),
                    getString(R.string.share_tips),
                    detailBean.getCoverImages() != null && detailBean.getCoverImages().length > 0 ? detailBean.getCoverImages()[0] : null);
        } else {
            ToastUtil.showError(this, response.message);
        }
    }

    private void bindCommentPage(PagerCommentBean commentPageBean) {
        // Page 1 starts the list over, and headerComment's empty flag records whether that page
        // had any comments.
        if (pageNumber == 1) {
            comments.clear();
            if (commentPageBean.getData().size() > 0) {
                headerComment.setEmptyData(false);
            } else {
                headerComment.setEmptyData(true);
            }
        }
        // Later pages keep headerComment at index 0 and append after the items already loaded.
        if (commentAdapter != null && comments.size() > 0) {
            comments.set(0, headerComment);
        } else {
            comments.add(headerComment);
        }
        comments.addAll(commentPageBean.getData());

        // setNewData only for page 1; later pages rely on the notifyDataSetChanged call below.
        if (pageNumber == 1) {
            commentAdapter.setNewData(comments);
        }

        if (comments.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            // For example, with 3 pages, page 1 of 10 comments leaves 11 items and pageNumber 2;
            // after page 3, pageNumber stays 3 and loadMoreEnd marks the end. With only
            // headerComment present, load more is turned off instead.
            if (pageNumber >= commentPageBean.getPages()) {
                if (comments.size() == 1) {
                    commentAdapter.setEnableLoadMore(false);
                } else {
                    commentAdapter.setEnableLoadMore(true);
                    commentAdapter.loadMoreEnd();
                }
            } else {
                pageNumber++;
                commentAdapter.loadMoreComplete();
            }
        }

        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaleRecommendLoaded(Response<DiscoverySaleRecommendBean> response) {
        DiscoveryView.super.onSaleRecommendLoaded(response);
    }

    @Override
    public void onBrandsLoaded(Response<List<DiscoveryBrandBean>> response) {
        DiscoveryView.super.onBrandsLoaded(response);
    }

    @Override
    public void onSalesLoaded(Response<List<DiscoverySaleBean>> response) {
        DiscoveryView.super.onSalesLoaded(response);
    }

    @Override
    public void onInfoListLoaded(Response<DiscoveryInformationListBean> response) {
        DiscoveryView.super.onInfoListLoaded(response);
    }

    @Override
    public void onMonthsLoaded(Response<List<DiscoveryMonthBean>> response) {
        DiscoveryView.super.onMonthsLoaded(response);
    }

}
