package company.knowin.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selverex.base.bean.CommHtmlTextBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;

import app.api.params.ClothesTypeParams;
import app.util.ToastUtil;
import app.ui.widgets.LoadLayoutHelper;

import app.web.BaseActivity;
import app.view.HtmlTextView;
import app.presenter.CommHtmlTextPresenter;

/**
 * 通用内容界面
 */
public class CommWebActivity extends BaseActivity implements HtmlTextView {

    /**
     * Extras read by readIntentExtras; clothesTypeId is optional.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_REQUEST_TYPE = "requestType";
    public static final String EXTRA_CLOTHES_TYPE_ID = "clothesTypeId";

    public CustomTitleView titleView;
    public LoadLayout loadLayout;
    public CommHtmlTextPresenter presenter = new CommHtmlTextPresenter(this);
    public WebView webView;

    public String title;
    public int requestType;
    /**
     * -1 means no clothes type was given; requestPage then sends only the request type.
     */
    public long clothesTypeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_layout;
    }

    /**
     * 读取intent参数
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            title = b.getString(EXTRA_TITLE);
            // Absent values default to -1 for both the request type and the clothes type id.
            requestType = b.getInt(EXTRA_REQUEST_TYPE, -1);
            clothesTypeId = b.getLong(EXTRA_CLOTHES_TYPE_ID, -1);
        } else {
            ToastUtil.showRes(this, R.string.common_str_system_error);
            // finish() does not stop initView, which still runs its setup and sends a request
            // after this.
            finish();
        }
    }

    /**
     * 页面加载
     */
    private void requestPage() {
        loadLayout.setStatus(LoadLayout.STATUS_LOADING);
        ClothesTypeParams params;
        // -1 works as a sentinel, so a caller passing -1 to startWithClothesType gets the same
        // request as start().
        if (clothesTypeId == -1) {
            params = new ClothesTypeParams(requestType);
        } else {
            params = new ClothesTypeParams(requestType, clothesTypeId);
        }
        presenter.getCommHtmlTextBean(params);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // Extras are read first so the title applied below is already known.
        readIntentExtras();
        titleView = findViewById(R.id.web_title_ctv);
        webView = findViewById(R.id.mWebView);
        titleView.setTitle(title);
        loadLayout = findViewById(R.id.mLoadLayout);
        WebSettings setting = webView.getSettings();
        // DOM storage and JavaScript are on, images load automatically, and scripts may open
        // windows without a user gesture.
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The first request is sent before the retry listener is attached; the listener only comes
        // into play once an error state appears.
        requestPage();
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                requestPage();
            }

            @Override
            public void onReloadClick() {
                LoadLayoutHelper.applyLoadState(this);
            }
        });
    }

    @Override
    public void onHtmlTextLoaded(Response<CommHtmlTextBean> response) {
        if ("0000".equals(response.code)) {
            String url = response.data.getUrl();
            if (url != null) {
                if (url.contains("http://") || url.contains("https://")) {
                    webView.loadUrl(url);
                    // The client is installed on each successful reply, so a retry replaces the
                    // previous one.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            int progress = view.getProgress();
                            // The loading state hides only when progress reads 100 at page finish;
                            // otherwise it stays visible.
                            if (progress == 100) {
                                loadLayout.setStatus(LoadLayout.STATUS_HIDE);
                            }
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            // cancel() stops the load on any certificate error instead of
                            // proceeding.
                            handler.cancel();
                        }
                    });
                } else {
                    // A URL without an http or https scheme is handled the same way as a missing
                    // one.
                    ToastUtil.showRes(this, R.string.common_str_system_error);
                    loadLayout.setStatus(LoadLayout.STATUS_ERROR);
                }
            } else {
                ToastUtil.showRes(this, R.string.common_str_system_error);
                loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            }
        } else {
            ToastUtil.showMessage(this, response.message);
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 页面跳转
     *
     * @param activity    上下文activity
     * @param title       页面标题
     * @param requestType 请求类型
     * @param requestCode 请求码
     */
    public static void start(Activity activity,
                             String title,
                             int requestType,
                             Integer requestCode) {
        Intent intent = new Intent(activity, CommWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_REQUEST_TYPE, requestType);
        // A null requestCode starts the page without expecting a result.
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 页面跳转
     *
     * @param activity      上下文activity
     * @param title         页面标题
     * @param requestType   请求类型
     * @param clothesTypeId 请求分类ID
     * @param requestCode   请求码
     */
    public static void startWithClothesType(Activity activity,
                                            String title,
                                            int requestType,
                                            long clothesTypeId,
                                            Integer requestCode) {
        Intent intent = new Intent(activity, CommWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_REQUEST_TYPE, requestType);
        intent.putExtra(EXTRA_CLOTHES_TYPE_ID, clothesTypeId);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

}
