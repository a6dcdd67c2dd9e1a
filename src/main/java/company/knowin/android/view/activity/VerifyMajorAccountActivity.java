/*
 * Confirms the account's current mobile number by SMS before opening the screen that changes it.
 * initView reads the mobile from the cached user info, shows it masked and by its last four
 * digits, and sends the first code after a short delay. A successful send starts a 60-second
 * countdown that locks the resend button. The code input enables submit only once it is complete.
 * Submit sends the token, mobile and code; a successful check opens ChangeMajorAccountActivity for
 * a result, and any result that comes back closes this screen. The countdown timer is shared by
 * the send path and onDestroy, which cancels it.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.VerifyEditText;
import com.xcy.zj.R;

import com.jaeger.library.StatusBarUtil;
import lib.common.account.AuthManager;
import app.api.params.PhoneParams;
import app.api.params.SmsLoginRequest;
import app.util.PhoneUtils;
import app.util.ToastUtil;

import app.web.BaseActivity;
import app.presenter.VerificationCodePresenter;
import app.view.VerificationCodeSubmitView;

/**
 * 描述: 验证主账号验证码界面
 */
public class VerifyMajorAccountActivity extends BaseActivity implements VerificationCodeSubmitView {
    /**
     * 60 000 ms with the 1000 ms tick gives about sixty one-second steps on the resend button.
     */
    private static final long COUNTDOWN_TOTAL_MS = 60000L;
    /**
     * Passed to the change screen; onActivityResult does not check it.
     */
    private static final int REQUEST_CODE_CHANGE = 1;

    private TextView commitView;
    private TextView getCodeView;
    private VerifyEditText codeInput;
    private TextView tipsView;
    private TextView receiveTipsView;

    private String mobile;
    private String inputCode;
    private VerificationCodePresenter presenter = new VerificationCodePresenter(this);
    /**
     * Created on the first successful send and reused for later resends.
     */
    private CountDownTimer countDownTimer = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_major_account;
    }

    @Override
    public void initView() {
        // If there is no cached user info, mobile stays null.
        if (AuthManager.getInstance().getUserInfo() != null) {
            mobile = AuthManager.getInstance().getUserInfo().getMobile();
        }
        getCodeView = findViewById(R.id.verify_major_account_code_get);
        codeInput = findViewById(R.id.verify_major_account_code_input);
        commitView = findViewById(R.id.verify_major_account_commit);
        tipsView = findViewById(R.id.verify_major_account_tips);
        receiveTipsView = findViewById(R.id.verify_major_account_receive_tips);
        tipsView.setText(getString(R.string.verify_major_account_tips, PhoneUtils.maskPhoneNumber(mobile)));
        // substring(7, 11) takes indexes 7 to 10, the last four characters of an 11-character
        // number, e.g. "12345678901" gives "8901".
        receiveTipsView.setText(getString(R.string.phone_endNumber, mobile.substring(7, 11)));
        setupListeners();
        // Posted with a 500 ms delay so the first code is requested without a tap.
        new Handler().postDelayed(this::sendSmsCode, 500L);
    }

    private void setupListeners() {
        codeInput.setInputChangeListener(new VerifyEditText.InputChangeListener() {
            @Override
            public void onInputChange(VerifyEditText input, String code) {
                // Any edit before the code is complete disables submit, so submit is enabled only
                // while a full code is entered.
                commitView.setEnabled(false);
            }

            @Override
            public void onInputComplete(VerifyEditText input, String code) {
                commitView.setEnabled(true);
                // Kept for submitVerifyCode, which reads it when submit is tapped.
                inputCode = code;
            }
        });

        getCodeView.setOnClickListener((view) -> sendSmsCode());

        commitView.setOnClickListener((view) -> submitVerifyCode());
    }

    private void sendSmsCode() {
        String token = AuthManager.getInstance().getToken();
        PhoneParams phoneParams = new PhoneParams(token, mobile);
        presenter.sendVerificationCode(phoneParams);
    }

    @Override
    public void onCodeReceived(Response<VerificationCodeBean> response) {
        if ("0000".equals(response.code)) {
            // start() runs the single timer again on each successful send. Resending is possible
            // only after onFinish has re-enabled the button.
            if (countDownTimer == null) {
                createCountDownTimer();
            }
            countDownTimer.start();
        } else {
            ToastUtil.showText(this, response.message);
        }
    }

    /**
     * Builds the 60 s countdown with 1 s ticks.
     */
    private void createCountDownTimer() {
        countDownTimer = new CountDownTimer(COUNTDOWN_TOTAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeView.setTextColor(ContextCompat.getColor(VerifyMajorAccountActivity.this, R.color.color_999999));
                // Integer division truncates, e.g. 59 400 ms left displays 59.
                getCodeView.setText(getString(R.string.getCode_minute, String.valueOf(millisUntilFinished / 1000)));
                getCodeView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button's colour changes and it is enabled again so
                // the user can request a new code.
                getCodeView.setTextColor(ContextCompat.getColor(VerifyMajorAccountActivity.this, R.color.color_7EB3FF));
                getCodeView.setText(getString(R.string.not_getCode_again));
                getCodeView.setEnabled(true);
                cancel();
            }
        };
    }

    private void submitVerifyCode() {
        String token = AuthManager.getInstance().getToken();
        // This local variable re-reads the mobile from AuthManager and hides the field of the same
        // name.
        String mobile = AuthManager.getInstance().getUserInfo().getMobile();
        SmsLoginRequest loginRequest = new SmsLoginRequest(token, mobile, inputCode);
        presenter.verifySmsCode(loginRequest);
    }

    @Override
    public void onCodeVerified(Response<Void> response) {
        if ("0000".equals(response.code)) {
            // Only a verified code leads to the change screen. Its result comes back to
            // onActivityResult.
            ChangeMajorAccountActivity.start(this, REQUEST_CODE_CHANGE);
        } else {
            ToastUtil.showText(this, response.message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whatever the request or result code, so returning from the change screen always
        // closes this one.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing the timer stops pending ticks from updating views after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    /**
     * A null requestCode starts the screen without expecting a result; otherwise the caller
     * receives one under that code.
     */
    public static void start(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, VerifyMajorAccountActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
