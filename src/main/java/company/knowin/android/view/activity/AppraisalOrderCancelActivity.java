/*
 * Screen where the user picks a reason for cancelling an appraisal order, can type an extra
 * remark, and then submits the cancellation. On start it reads the order flag and order id from
 * the launching intent and asks CancelOrderPresenter for the reason list. The reply arrives in
 * onReasonListLoaded, which builds the popup that the check box opens. Picking a popup item stores
 * its name in selectedReason. The commit button then sends an online or offline cancel request
 * with the token, order id, reason and remark. A "0000" reply sets RESULT_OK and closes the
 * screen.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import app.ui.popup.CancelReasonPopup;
import app.presenter.CancelOrderPresenter;
import app.view.CancelReasonCallback;
import app.web.BaseActivity;
import lib.common.account.AuthManager;
import app.api.params.BaseParams;
import app.api.params.OfflineOrderRequest;
import app.api.params.OnlineOrderRemarkRequest;
import app.util.KeyboardUtils;
import app.util.ToastUtil;

import java.util.List;

public class AppraisalOrderCancelActivity extends BaseActivity implements CancelReasonCallback {

    /**
     * Keys shared by start, which writes the extras, and readIntentExtras, which reads them back.
     */
    public final static String EXTRA_IS_ONLINE_ORDER_DETAIL = "isOnlineOrderDetail";
    public final static String EXTRA_ONLINE_ORDER_ID = "OnlineOrderId";

    public final static int REQUEST_CODE = 10000;

    /**
     * Built with this activity as its callback, so every reply comes back through the
     * CancelReasonCallback methods below.
     */
    public CancelOrderPresenter presenter = new CancelOrderPresenter(this);
    public List<CancelOrReportReasonList> reasonList;
    public CancelReasonPopup reasonPopup;
    public CheckBox reasonCheckBox;
    public EditText otherReasonEdit;
    public TextView countView;
    /**
     * Stays null until a popup item is picked, and the commit button refuses to submit while it is
     * empty.
     */
    public String selectedReason;
    /**
     * Filled from the edit box only when commit is pressed. An empty box gives an empty string
     * rather than null.
     */
    public String remark = null;
    public boolean isOnlineOrderDetail;
    public long onlineOrderId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_appraisal_order;
    }

    @Override
    public void initView() {
        // Extras are read first, so the order flag and id are set before any request is built. The
        // check box does nothing until onReasonListLoaded creates the popup.
        readIntentExtras();
        requestReasonList();

        reasonCheckBox = findViewById(R.id.select_cancel_reason_ck);
        otherReasonEdit = findViewById(R.id.cancel_appraisal_other_fill_edt);
        countView = findViewById(R.id.cancel_appraisal_other_fill_count_tv);
        otherReasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit from the whole current text, so typing 12 characters
                // passes 12 into the max_length format string.
                countView.setText(getString(R.string.max_length,s.length()));
            }
        });
        initListeners();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();

        com.jaeger.library.StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, R.color.color_FFFFFF));
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    /**
     * 读取传递过来的参数
     */
    private void readIntentExtras() {
        // Without extras the screen shows an error and finishes. With extras, a missing key falls
        // back to the Bundle defaults of false and 0.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            isOnlineOrderDetail = extras.getBoolean(EXTRA_IS_ONLINE_ORDER_DETAIL);
            onlineOrderId = extras.getLong(EXTRA_ONLINE_ORDER_ID);
        } else {
            ToastUtil.showToast(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void initListeners() {
        // reasonPopup stays null until onReasonListLoaded succeeds, so ticking the box before
        // then, or after a failed load, is undone without showing anything.
        reasonCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(reasonPopup == null) {
                buttonView.setChecked(false);
                return;
            }
            // Ticking the box anchors the popup to it, and unticking dismisses it. The popup's own
            // dismiss listener unticks the box, so the two stay in step however the popup closes.
            if(isChecked) {
                reasonPopup.show(reasonCheckBox);
            } else {
                reasonPopup.dismiss();
            }
        });

        findViewById(R.id.cancel_appraisal_info_commit).setOnClickListener(v -> {
            // The keyboard is hidden before validation, so it closes even when the missing-reason
            // toast stops the submit.
            KeyboardUtils.hideKeyboard(AppraisalOrderCancelActivity.this);

            // 判断是否选择理由
            if(TextUtils.isEmpty(selectedReason)) {
                ToastUtil.showToast(this, getString(R.string.cancel_appraisal_order_select_reason_tips));
                return;
            }

            // The remark is read at commit time, so any text typed after an earlier failed attempt
            // is included.
            remark = otherReasonEdit.getText().toString();
            if(TextUtils.isEmpty(selectedReason)) {
                return;
            }

            // The flag from the intent picks the presenter endpoint, and both requests carry
            // onlineOrderId as the order id.
            if(isOnlineOrderDetail) {
                submitOnlineCancel();
            } else {
                submitOfflineCancel();
            }
        });
    }


    private void initPopup() {
        reasonPopup = new CancelReasonPopup(this, reasonList);
        // Unticking on dismiss lets the next tick reopen the popup instead of leaving the box
        // checked with nothing shown.
        reasonPopup.setOnDismissListener(() -> reasonCheckBox.setChecked(false));
        reasonPopup.setListener(position -> {
            // The position indexes reasonList, the same list handed to the popup. The chosen name
            // also becomes the check box label.
            selectedReason = reasonList.get(position).getName();
            reasonCheckBox.setText(selectedReason);
        });
    }


    /**
     * 获取取消原因列表
     */
    private void requestReasonList() {
        presenter.getCancelReasonList(new BaseParams());
    }


    /**
     * 提交线上的评估订单取消
     */
    private void submitOnlineCancel() {
        OnlineOrderRemarkRequest request = new OnlineOrderRemarkRequest(
                AuthManager.getInstance().getToken(),
                onlineOrderId,
                selectedReason,
                remark);
        presenter.cancelAppraisalOrder(request);
    }

    /**
     * 提交线下的评估订单取消
     */
    private void submitOfflineCancel() {
        OfflineOrderRequest request = new OfflineOrderRequest(
                AuthManager.getInstance().getToken(),
                onlineOrderId,
                selectedReason,
                remark
        );
        presenter.cancelOfflineAppraisalOrder(request);
    }


    @Override
    public void onReasonListLoaded(Response<List<CancelOrReportReasonList>> response) {
        // "0000" marks success in all three replies. On failure the server message is shown and no
        // popup is built, so the check box keeps resetting itself.
        if("0000".equals(response.code)) {
            reasonList = response.data;
            initPopup();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onOfflineOrderCancelled(Response<String> response) {
        // On success the server message is still shown. RESULT_OK is set before finish so the
        // launching screen receives it.
        if("0000".equals(response.code)) {
            ToastUtil.showMessage(this, response.message);
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onOnlineOrderCancelled(Response<String> response) {
        // Same handling as the offline reply: show the message, then report RESULT_OK and close
        // only on "0000".
        if("0000".equals(response.code)) {
            ToastUtil.showMessage(this, response.message);
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    /**
     * 进入取消评估订单页面
     */
    public static void start(Activity activity,
                             boolean isOnlineOrderDetail,
                             long onlineOrderId,
                             Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalOrderCancelActivity.class);
        intent.putExtra(EXTRA_IS_ONLINE_ORDER_DETAIL, isOnlineOrderDetail);
        intent.putExtra(EXTRA_ONLINE_ORDER_ID, onlineOrderId);
        // A null request code starts the screen without asking for a result, so the RESULT_OK set
        // on success reaches no caller.
        if(requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
