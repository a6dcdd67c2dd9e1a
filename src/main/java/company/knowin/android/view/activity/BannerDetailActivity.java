/*
 * Shows a web page from a URL given as a launch extra, with an optional title. initView reads the
 * extras and configures the WebView: JavaScript and DOM storage are on, caching is off, and mixed
 * content uses compatibility mode from Lollipop on. It sets the title only when one was given,
 * installs a client that cancels on SSL errors, and finally loads the URL.
 */
package company.knowin.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.selverex.base.widget.CustomTitleView;
import com.xcy.zj.R;

import app.util.ToastUtil;
import app.web.BaseActivity;

public class BannerDetailActivity extends BaseActivity {

    /**
     * Despite the key name, the extra holds the URL string.
     */
    public static final String BANNER_BEAN_KEY = "BannerBean";

    public static final String TITLE_KEY = "title";

    public String bannerUrl;

    public String pageTitle;

    /**
     * Without a title extra, pageTitle reads back null and the title view keeps the title from the
     * layout.
     */
    public static void start(Activity activity, String bannerUrl, Integer requestCode) {
        Intent intent = new Intent(activity, BannerDetailActivity.class);
        intent.putExtra(BANNER_BEAN_KEY, bannerUrl);
        if (null == requestCode){
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startWithTitle(Activity activity, String bannerUrl,
                                      String title, Integer requestCode) {
        Intent intent = new Intent(activity, BannerDetailActivity.class);
        intent.putExtra(BANNER_BEAN_KEY, bannerUrl);
        intent.putExtra(TITLE_KEY, title);
        if (null == requestCode){
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * getString returns null for an absent key, so each field may be null here.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            bannerUrl = bundle.getString(BANNER_BEAN_KEY);
            pageTitle = bundle.getString(TITLE_KEY);
        }else{
            ToastUtil.showShort(this, R.string.common_str_system_error);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_detail;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        readIntentExtras();
        CustomTitleView titleView = findViewById(R.id.mCustomTitleView);
        WebView mWebView = findViewById(R.id.mWebView);
        WebSettings mWebSettings = mWebView.getSettings();
        //设置 WebView 是否应该执行 JavaScript，默认值为 false，设置为 true 后允许执行 js
        mWebSettings.setJavaScriptEnabled(true);
        //不使用缓存：
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用或禁用 DOM 存储 API，默认值为 false
        mWebSettings.setDomStorageEnabled(true);
        //使 WebView 获取焦点
        mWebView.requestFocus();
        // isEmpty treats both null and "" as no title.
        if ( !TextUtils.isEmpty(pageTitle) ){
            titleView.setTitle(pageTitle);
        }
        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //https 证书校验失败时取消加载
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // The client is installed before this load, so it handles SSL errors from the first
        // request on.
        mWebView.loadUrl(bannerUrl);
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

}
