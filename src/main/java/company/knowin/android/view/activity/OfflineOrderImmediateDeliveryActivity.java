/*
 * Lets the user record shipment of an offline order. It shows a storehouse's name, phone and
 * address, takes a courier tracking number (typed or scanned) and a sender phone, and submits both
 * with the order id. initView reads orderId and offlineDetail from the intent, binds the views,
 * sets up a throttled, validated submit handler and asks the presenter for the storehouse info.
 * The presenter is built with this activity as its StorehouseCallback: onStorehouseInfoLoaded
 * fills the storehouse fields, and onStorehouseActionDone handles the submission result. Leaving,
 * by back or by a successful submit, reports RESULT_OK and, unless the caller was the offline
 * order detail, opens that detail page for orderId.
 */
package company.knowin.android.view.activity;

import com.jakewharton.rxbinding2.view.RxView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.web.BaseActivity;
import app.presenter.OfflineOrderImmediateDeliveryPresenter;
import app.login.ClipboardUtil;
import app.view.StorehouseCallback;
import app.ui.popup.CenterImageSpan;

import com.selverex.base.bean.KnowinStorehouseInfoBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.xcy.zj.R;

import lib.common.account.AuthManager;
import app.api.params.BaseParams;
import app.api.params.OfflineOrderRequest;
import app.util.PhoneUtils;
import app.util.ToastUtil;
import app.ui.widgets.TitleViewHelper;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 线下订单-立即寄送
 */
public class OfflineOrderImmediateDeliveryActivity extends BaseActivity implements StorehouseCallback,View.OnClickListener {

    /**
     * Intent keys that start writes and readIntentExtras reads back.
     */
    public static final String EXTRA_OFFLINE_ORDER_ID = "offlineOrderId";
    public static final String EXTRA_IS_OFFLINE_DETAIL = "isOfflineDetail";
    /**
     * Stays 0 if the bundle lacks this key, since Bundle.getLong defaults to 0.
     */
    public long orderId;// 订单id
    public boolean offlineDetail; // 是否从线下订单详情跳转来

    public CustomTitleView titleView;
    public EditText logisticsNumberEdt;
    public EditText phoneEdt;
    public TextView nameTv;
    public TextView phoneTv;
    public TextView addressTv;
    public TextView commitTv;

    /**
     * Created with this activity as its callback target when the activity is constructed, so it
     * exists before initView runs.
     */
    public OfflineOrderImmediateDeliveryPresenter presenter = new OfflineOrderImmediateDeliveryPresenter(this);

    public static EditText getLogisticsNumberEdt(OfflineOrderImmediateDeliveryActivity activity) {
        return activity.logisticsNumberEdt;
    }

    public static EditText getPhoneEdt(OfflineOrderImmediateDeliveryActivity activity) {
        return activity.phoneEdt;
    }

    public static TextView getNameTv(OfflineOrderImmediateDeliveryActivity activity) {
        return activity.nameTv;
    }

    public static TextView getPhoneTv(OfflineOrderImmediateDeliveryActivity activity) {
        return activity.phoneTv;
    }

    public static TextView getAddressTv(OfflineOrderImmediateDeliveryActivity activity) {
        return activity.addressTv;
    }

    /**
     * Calls submitDelivery directly, so the empty and phone-format checks in the commit click
     * handler do not apply on this path.
     */
    public static void requestDelivery(OfflineOrderImmediateDeliveryActivity activity, String logisticsNumber, String phone) {
        activity.submitDelivery(logisticsNumber, phone);
    }

    @Override
    public void initView() {
        // Runs first so orderId and offlineDetail are set before any submit or navigation can read
        // them.
        readIntentExtras();

        titleView = findViewById(R.id.immediate_delivery_titleView);
        titleView.setOnCustomTitleClickListener(new CustomTitleView.OnCustomTitleClickListener() {
            @Override
            public void onOperateLeftClick(View view) {
                TitleViewHelper.applyTitleStyle(this, view);
            }

            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }

            @Override
            public void onOperateClick(View v) {
            }
        });

        logisticsNumberEdt = findViewById(R.id.immediate_delivery_logisticsNumber_edt);
        phoneEdt = findViewById(R.id.immediate_delivery_phone_edt);
        nameTv = findViewById(R.id.immediate_delivery_name_tv);
        phoneTv = findViewById(R.id.immediate_delivery_phone_tv);
        addressTv = findViewById(R.id.immediate_delivery_address_tv);
        commitTv = findViewById(R.id.immediate_delivery_commit_tv);
        findViewById(R.id.immediate_delivery_scan_iv).setOnClickListener(this);
        // RxView.clicks below installs its own click listener on this same view; onClick has no
        // case for this id.
        findViewById(R.id.immediate_delivery_commit_tv).setOnClickListener(this);
        findViewById(R.id.immediate_delivery_copy_tv).setOnClickListener(this);


        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // quick double tap sends one request; the subscription is registered through
        // addSubscription.
        addSubscription(RxView.clicks(commitTv)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String logisticsNumber = logisticsNumberEdt.getText().toString().trim().trim();
                        // Checks run in order and stop with a tip at the first failure: empty
                        // tracking number, then empty phone, then phone format via PhoneUtils.
                        if (TextUtils.isEmpty(logisticsNumber)) {
                            ToastUtil.showTip(OfflineOrderImmediateDeliveryActivity.this, getString(R.string.immediate_delivery_input_SF_express_No));
                            return;
                        }
                        String phone = phoneEdt.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtil.showTip(OfflineOrderImmediateDeliveryActivity.this, getString(R.string.immediate_delivery_input_SF_express_phone));
                            return;
                        }
                        if (!PhoneUtils.isPhoneNumber(phone)) {
                            ToastUtil.showTip(OfflineOrderImmediateDeliveryActivity.this, getString(R.string.phone_tips));
                            return;
                        }
                        submitDelivery(logisticsNumber, phone);
                    }
                }));

        // Fetches the storehouse info with default base params; the response arrives in
        // onStorehouseInfoLoaded.
        presenter.getKnowinStorehouseInfo(new BaseParams());
    }

    @Override
    public void onStorehouseInfoLoaded(Response<KnowinStorehouseInfoBean> response) {
        // Only the code "0000" counts as success; anything else shows the server message and
        // leaves the fields empty.
        if ("0000".equals(response.code)) {
            showStorehouseInfo(response.data);
        } else {
            ToastUtil.showMessage(OfflineOrderImmediateDeliveryActivity.this, response.message);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_immediate_delivery;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan screen sets RESULT_OK only together with an intent carrying the number, so data
        // is present on this branch; the scanned number replaces whatever was typed.
        if (requestCode == OrderNumberScanActivity.REQUEST_SCAN && resultCode == RESULT_OK) {
            String logisticsNumber = data.getStringExtra(OrderNumberScanActivity.EXTRA_LOGISTICS_NUMBER);
            logisticsNumberEdt.setText(logisticsNumber);
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is reported for a back press too, not only after a submit.
        setResult(RESULT_OK);
        super.onBackPressed();
        // When the caller was not the detail page, the detail page for orderId is opened after
        // leaving here.
        if (!offlineDetail) {
            AppraisalOfflineOrderDetailH5Activity.startForResult(this, orderId, null);
        }
        // The result is set before super.onBackPressed; the finish comes after it, which may
        // already have finished the activity.
        finish();
    }

    /**
     * offlineDetail tells this screen whether the caller is the offline order detail, which
     * decides whether that page is opened on exit.
     */
    public static void start(Activity activity, long orderId, boolean offlineDetail, Integer requestCode) {
        Intent intent = new Intent(activity, OfflineOrderImmediateDeliveryActivity.class);
        intent.putExtra(EXTRA_OFFLINE_ORDER_ID, orderId);
        intent.putExtra(EXTRA_IS_OFFLINE_DETAIL, offlineDetail);
        if (null == requestCode) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode.intValue());
        }
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras, the screen shows a system error tip and closes.
        if (extras != null) {
            orderId = extras.getLong(EXTRA_OFFLINE_ORDER_ID);
            offlineDetail = extras.getBoolean(EXTRA_IS_OFFLINE_DETAIL);
        } else {
            ToastUtil.showTip(this, R.string.common_str_system_error);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Camera and storage permissions are requested first; the scanner opens for a result
            // only when the request emits true, meaning all were granted.
            case R.id.immediate_delivery_scan_iv:
                // 打开二维码扫描页面
                addSubscription(new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean result) throws Exception {
                                if (result) {
                                    OrderNumberScanActivity.start(OfflineOrderImmediateDeliveryActivity.this,
                                            OrderNumberScanActivity.REQUEST_SCAN);
                                }
                            }
                        }));
                break;
            case R.id.immediate_delivery_copy_tv:
                // Copies name, phone and address joined with no separator; the address text
                // includes the trailing spaces added in showStorehouseInfo.
                ClipboardUtil.copyToClipboard(OfflineOrderImmediateDeliveryActivity.this,
                        nameTv.getText().toString() + phoneTv.getText().toString() + addressTv.getText().toString());
                break;
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onStorehouseActionDone(Response<String> response) {
        // On success it shows the message, opens the detail page unless the caller was that page,
        // and closes with RESULT_OK. On failure it only shows the message and keeps the form for
        // another try.
        if ("0000".equals(response.code)) {
            ToastUtil.showMessage(OfflineOrderImmediateDeliveryActivity.this, response.message);
            if (!offlineDetail) {
                AppraisalOfflineOrderDetailH5Activity.startForResult(this, orderId, null);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.showMessage(OfflineOrderImmediateDeliveryActivity.this, response.message);
        }
    }

    /**
     * 提交寄送
     */
    private void submitDelivery(String sfNumber, String sfPhone) {

        // The current login token is sent along with the tracking number, order id and phone.
        String token = AuthManager.getInstance().getToken();
        OfflineOrderRequest request = new OfflineOrderRequest(token, sfNumber, orderId, sfPhone);
        presenter.offlineOrderConfirmDeliverGoods(request);
    }

    private void showStorehouseInfo(KnowinStorehouseInfoBean info) {
        // A null info leaves all three fields untouched.
        if (info != null) {
            nameTv.setText(info.getName());
            phoneTv.setText(info.getPhone());
            // Three spaces are appended so the copy icon can sit on one of them. For example,
            // address "ABC" (length 3) gives a 6-character string, and the span covers index 5 to
            // 6, the last space.
            SpannableString spanString = new SpannableString(info.getAddress() + "   ");
            Drawable drawable = getDrawable(R.mipmap.icon_copy_address);
            // An image span draws its drawable within the drawable's bounds, so they are set here
            // to its own minimum size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterImageSpan centerImageSpan = new CenterImageSpan(drawable) {
                @Override
                public void onClick(View widget) {
                    ClipboardUtil.copyToClipboard(OfflineOrderImmediateDeliveryActivity.this,
                            nameTv.getText().toString() + phoneTv.getText().toString() + addressTv.getText().toString());
                }
            };
            spanString.setSpan(centerImageSpan, info.getAddress().length() + 2,
                    info.getAddress().length() + 3, 1);
            addressTv.setText(spanString);
            // This listener finds which character was touched and, when it carries the copy span,
            // fires that span's onClick.
            addressTv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TextView textView = (TextView) v;
                    CharSequence text = textView.getText();
                    Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // Touch coordinates are moved into the text's own frame by removing
                        // padding and adding scroll; the layout then maps y to a line and x to a
                        // character offset.
                        x -= textView.getTotalPaddingLeft();
                        y -= textView.getTotalPaddingTop();
                        x += textView.getScrollX();
                        y += textView.getScrollY();
                        Layout layout = textView.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);
                        CenterImageSpan[] link = stext.getSpans(off, off, CenterImageSpan.class);
                        // A hit on ACTION_DOWN is claimed by returning true so the gesture
                        // continues to ACTION_UP, where the copy runs; other touches return false
                        // and keep the default handling.
                        if (link.length != 0) {
                            if (action == MotionEvent.ACTION_UP) {
                                link[0].onClick(textView);
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
