// Offline (mail-in) appraisal order detail, written for the missing class from its callers and its online twin
// AppraisalOnlineOrderDetailH5Activity: the bundled page shows the order; its actions come back through
// OfflineOrderJsBridge.
package company.knowin.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selverex.base.bean.OfflineOrderDetailBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import app.api.params.OfflineOrderRequest;
import app.appraisal.AppraisalMode;
import app.presenter.OfflineAppraisalOrderDetailPresenter;
import app.util.LogUtils;
import app.util.ToastUtil;
import app.view.OfflineOrderDetailView;
import app.web.BaseActivity;
import app.web.OfflineOrderJsBridge;
import lib.common.account.AuthManager;

/**
 * 鉴定实物订单详情页面
 */
public class AppraisalOfflineOrderDetailH5Activity extends BaseActivity implements OfflineOrderDetailView {
    /**
     * Intent key for the order id; a start without it reads the id as 0.
     */
    public static final String EXTRA_ORDER_ID = "offlineOrderId";
    /**
     * One request code covers both payment and delivery, so onActivityResult treats success from
     * either the same way.
     */
    public static final int REQUEST_CODE_ACTION = 10003;
    /**
     * The presenter is built with this activity as its view, so its replies arrive in the
     * onOffline methods and in showError.
     */
    private final OfflineAppraisalOrderDetailPresenter presenter = new OfflineAppraisalOrderDetailPresenter(this);
    private long offlineId;
    //订单有变动时返回 RESULT_OK，列表据此刷新
    private boolean needRefresh;
    private OfflineOrderJsBridge jsBridge;
    private WebView webView;
    private LoadLayout loadLayout;

    /** A null request code starts the page without expecting a result. */
    public static void startForResult(Activity activity, long offlineOrderId, Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalOfflineOrderDetailH5Activity.class);
        intent.putExtra(EXTRA_ORDER_ID, offlineOrderId);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_offline_order_detail_layout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        offlineId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        ((TextView) findViewById(R.id.tv_title_title)).setText(R.string.appraisal_order_detail_offline);
        loadLayout = findViewById(R.id.mLoadLayout);
        webView = findViewById(R.id.mWebView);
        findViewById(R.id.workbench_back).setOnClickListener(v -> onBackPressed());
        // JavaScript interface calls arrive on a WebView background thread, which is why the
        // presenter and reload calls below are posted with runOnUiThread.
        jsBridge = new OfflineOrderJsBridge(this, null);
        jsBridge.setListener(new OfflineOrderJsBridge.OfflineOrderListener() {
            @Override
            public void onErrorMessage(String msg) {
                LogUtils.info("showErrorMsg", msg);
            }

            @Override
            public void onImmediatePaymentAppraisalOrder() {
                // The cost comes from the bean stored by onOfflineOrderDetailLoaded, parsed and
                // passed twice. The bean is null until the detail has loaded, and the parse throws
                // if the cost is not a number. The cashier's result returns under
                // REQUEST_CODE_ACTION.
                CashierActivity.startCashier(AppraisalOfflineOrderDetailH5Activity.this, null, AppraisalMode.APPRAISAL_MODE_OFFLINE, String.valueOf(offlineId), null, Double.parseDouble(jsBridge.offlineOrderDetail.getAppraiseCost()), Double.parseDouble(jsBridge.offlineOrderDetail.getAppraiseCost()), true, REQUEST_CODE_ACTION);
            }

            @Override
            public void onImmediateDeliverGoodsAppraisalOrder() {
                // REQUEST_CODE_ACTION makes a successful delivery come back through
                // onActivityResult and reload the detail.
                OfflineOrderImmediateDeliveryActivity.start(AppraisalOfflineOrderDetailH5Activity.this, offlineId, true, REQUEST_CODE_ACTION);
            }

            @Override
            public void onCancelAppraisalOrder() {
                runOnUiThread(() -> presenter.cancelOfflineAppraisalOrder(new OfflineOrderRequest(AuthManager.getInstance().getToken(), offlineId)));
            }

            @Override
            public void onConfirmReceivingGoodsAppraisalOrder() {
                runOnUiThread(() -> presenter.offlineOrderConfirmReceivingGoods(new OfflineOrderRequest(AuthManager.getInstance().getToken(), offlineId)));
            }

            @Override
            public void onRefreshOfflineOrderDetail() {
                runOnUiThread(() -> loadOrderDetail());
            }

            @Override
            public void onToLogisticsInformation() {
                LogisticsInformationActivity.startLogisticsInformation(AppraisalOfflineOrderDetailH5Activity.this, false, offlineId, null);
            }
        });
        // JavaScript must be on before the page loads, so the page can call the bridge and receive
        // getDataFromNativeOffline.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches the bridge under this name, so renaming it on only one side breaks
        // every page action.
        webView.addJavascriptInterface(jsBridge, "OfflineAppraisalOrderDetailJavascript");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The detail is requested only once the page has loaded, so the receiving function
                // exists when evaluateJavascript calls it. Each finished load requests the detail
                // again.
                loadOrderDetail();
            }
        });
        // The order screen is a hash route inside the bundled asset page.
        webView.loadUrl("file:///android_asset/dist/index.html#/offlineorderdetail");
    }

    private void loadOrderDetail() {
        // Each load reads the current login token, so a token renewed in the meantime is the one
        // sent.
        presenter.getOfflineAppraisalOrderDetail(new OfflineOrderRequest(AuthManager.getInstance().getToken(), offlineId));
    }

    /** The page gets the order as JSON; the copy actions of the bridge read the same bean. */
    @Override
    public void onOfflineOrderDetailLoaded(Response<OfflineOrderDetailBean> response) {
        // Only "0000" is success. Then the load layer is hidden, the bean is kept for the bridge,
        // and the data is serialised with fastjson into a call such as
        // window.getDataFromNativeOffline({...}). On failure the message is toasted and the load
        // layer is left as it was.
        if ("0000".equals(response.code)) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            jsBridge.offlineOrderDetail = response.data;
            webView.evaluateJavascript("window.getDataFromNativeOffline(" + com.alibaba.fastjson.JSON.toJSONString(response.data) + ")", null);
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    @Override
    public void onOfflineOrderSaved(Response<String> response) {
        // A save is handled exactly like the other order actions.
        onOfflineOrderResult(response);
    }

    @Override
    public void onOfflineOrderResult(Response<String> response) {
        ToastUtil.show(this, response.message);
        // The message is toasted on success too. A success sets needRefresh and fetches the detail
        // again, so the page shows the new state.
        if ("0000".equals(response.code)) {
            needRefresh = true;
            loadOrderDetail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled payment, leaves needRefresh and the page
        // unchanged.
        if (requestCode == REQUEST_CODE_ACTION && resultCode == RESULT_OK) {
            needRefresh = true;
            loadOrderDetail();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only if an action succeeded during this visit. Otherwise the caller
        // gets Activity's default result, RESULT_CANCELED.
        if (needRefresh) {
            setResult(Activity.RESULT_OK);
        }
        // finish is called directly instead of super.onBackPressed, and the result set above goes
        // back with the close.
        finish();
    }

    @Override
    public void showError(Throwable e) {
        // Any request failure, including a failed cancel or confirm, switches the load layout to
        // its error state.
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView holds the page and its bridge, and destroying it here ends both with the
            // activity.
            webView.destroy();
            webView = null;
        }
    }
}
