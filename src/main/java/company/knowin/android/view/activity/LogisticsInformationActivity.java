/*
 * Shows logistics details for an order in a local web page. initView reads the order id and the
 * buy-clasp flag, and the flag picks which request type and presenter method fetch the data. When
 * onLogisticsLoaded succeeds it tags the data with a type and serializes it to JSON, and only then
 * builds the WebView. The page gets the data through a JavaScript bridge object and, once loading
 * finishes, also through a call to getDataFromNativeLogi.
 */
package company.knowin.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.selverex.base.bean.LogisticsInforListBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import lib.common.account.AuthManager;

import app.api.params.OfflineOrderRequest;
import app.api.params.SaleOrderParams;
import app.presenter.LogisticsInformationPresenter;
import app.util.ToastUtil;
import app.view.LogisticsView;
import app.web.BaseActivity;
import app.web.LogisticsJsBridge;

/**
 * 物流信息-活动
 */
public class LogisticsInformationActivity extends BaseActivity implements LogisticsView {

    private LogisticsInformationPresenter presenter = new LogisticsInformationPresenter(this);

    private String logisticsJson;
    public static final String EXTRA_ORDER_ID = "appraisalOfflineOrderID";
    public static final String EXTRA_IS_BUY_CLASP = "isBuyClasp";
    private WebView webView;

    /**
     * Stays 0 when the bundle exists but has no order-id extra, since getLong defaults to 0.
     */
    private long orderId;
    private LogisticsInforListBean logisticsInfo;
    private boolean isBuyClasp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_information;
    }

    @Override
    public void initView() {
        readIntentExtras();
        webView = findViewById(R.id.mWebView);
        requestLogistics();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            orderId = extras.getLong(EXTRA_ORDER_ID);
            isBuyClasp = extras.getBoolean(EXTRA_IS_BUY_CLASP);
        } else {
            ToastUtil.show(this, R.string.common_str_system_error);
            LogisticsInformationActivity.this.finish();
        }
    }

    private void requestLogistics() {
        // The flag chooses between a SaleOrderParams request and an OfflineOrderRequest, each
        // built from the current session and the same orderId.
        if (isBuyClasp) {
            requestBuyClaspLogistics();
        } else {
            OfflineOrderRequest params = new OfflineOrderRequest(AuthManager.getInstance().getSession(), orderId);
            presenter.getLogisticsInfoDetail(params);
        }
    }

    private void requestBuyClaspLogistics() {
        SaleOrderParams params = new SaleOrderParams(AuthManager.getInstance().getSession(), orderId);
        presenter.getBuyClaspOrderLogisticsInfoDetail(params);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView() {
        // JavaScript must be enabled for both the bridge object and evaluateJavascript to work.
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        //注入供页面调用的Java对象
        LogisticsJsBridge logisticsJsBridge = new LogisticsJsBridge(this, logisticsInfo);
        // The page reaches the bridge as window.LogisticsInformationJavascript, and it wraps the
        // same logisticsInfo that was serialized into logisticsJson.
        webView.addJavascriptInterface(logisticsJsBridge, "LogisticsInformationJavascript");
        //加载本地的web页面
        webView.loadUrl("file:///android_asset/dist/index.html#/logisticsinfo");
        webView.setWebViewClient(new android.webkit.WebViewClient(){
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
                    // The JSON is embedded in a single-quoted JavaScript string. Backslashes are
                    // doubled first and quotes escaped second, so the backslashes added for quotes
                    // are not doubled again. Example: a\b becomes a\\b, and it's becomes it\'s.
                    // logisticsJson must already be set, which onLogisticsLoaded does before
                    // calling loadWebView.
                    super.onPageFinished(view, url);
                    // 转义后作为单引号字符串传入页面
                    webView.evaluateJavascript("window:getDataFromNativeLogi('"
                                    + logisticsJson.replace("\\", "\\\\").replace("'", "\\'") + "')",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
            }
        });
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        com.jaeger.library.StatusBarUtil.setColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.color_FFFFFF));
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onLogisticsLoaded(Response<LogisticsInforListBean> data) {
        if ("0000".equals(data.code)) {
            logisticsInfo = data.data;
            // The type is set before serialization so both the bridge object and the JSON string
            // carry it: 2 for a buy-clasp order, 1 otherwise.
            logisticsInfo.setLogicType(isBuyClasp ? 2 : 1);
            logisticsJson = JSON.toJSONString(data.data);
            loadWebView();
        } else {
            ToastUtil.showError(this, data.message);
        }
    }

    public static void startLogisticsInformation(Activity context, boolean isBuyClasp, long orderId, Integer requestCode) {
        Intent intent = new Intent(context, LogisticsInformationActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_IS_BUY_CLASP, isBuyClasp);
        // A null requestCode starts the screen without expecting a result.
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

}
