/*
 * Lets a signed-in user replace the mobile number on their account through SMS verification.
 * Tapping the get-code view trims the typed number, stores it in phoneNumber, checks its format
 * and asks the presenter to send a code. A successful reply starts a 60-second countdown that
 * keeps the view unclickable. The commit button is enabled only while both the number and code
 * fields hold text, and submitting sends the token, the stored phoneNumber and the code. On
 * success the cached UserInfoBean gets the new mobile and is saved through AuthManager, and the
 * activity finishes with RESULT_OK.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import com.jaeger.library.StatusBarUtil;
import androidx.core.content.ContextCompat;

import lib.common.account.AuthManager;
import app.api.params.LoginParams;
import app.api.params.PhoneParams;
import app.util.PhoneUtils;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;

import app.web.BaseActivity;
import app.view.VerificationCodeView;
import app.presenter.ChangeMajorAccountPresenter;

public class ChangeMajorAccountActivity extends BaseActivity implements VerificationCodeView, View.OnClickListener {

    /**
     * Length of the resend lockout: 1000 * 60 = 60,000 ms, counted down in 1,000 ms ticks by
     * createCountDownTimer.
     */
    public static final long COUNT_DOWN_MILLIS = 1000 * 60;

    public ChangeMajorAccountPresenter presenter = new ChangeMajorAccountPresenter(this);

    public TextView getCodeText;
    public EditText codeInput, numberInput;
    public ImageView clearButton;
    public Button commitButton;
    /**
     * Snapshot of the signed-in user taken in initView; onSubmitDone edits and re-saves this same
     * object.
     */
    public UserInfoBean userInfo;
    /**
     * Null until the first get-code tap. Each tap overwrites it with the trimmed input before the
     * format check, and submission and onSubmitDone use this value rather than the live field
     * text.
     */
    public String phoneNumber;

    public CountDownTimer countDownTimer;
    public ConfirmDialog checkProblemDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_major_account;
    }

    @Override
    public void initView() {
        userInfo = AuthManager.getInstance().getUserInfo();
        codeInput = findViewById(R.id.change_major_account_code_input);
        getCodeText = findViewById(R.id.change_major_account_code_get);
        numberInput = findViewById(R.id.change_major_account_number_input);
        clearButton = findViewById(R.id.change_major_account_number_clear);
        commitButton = findViewById(R.id.change_major_account_commit);

        // Listeners are bound only after every findViewById above, so none of the view fields they
        // touch is still null.
        bindClickListeners();
        bindTextWatchers();
    }

    /**
     * 绑定点击监听
     */
    private void bindClickListeners() {
        findViewById(R.id.change_major_account_checking_problem).setOnClickListener(this);
        commitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
    }

    /**
     * 绑定编辑监听
     */
    private void bindTextWatchers() {
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit is enabled only when both fields are non-empty; for example, typing a
                // number while the code field is blank leaves it disabled. The clear icon follows
                // only this field.
                if (s.toString().length() > 0) {
                    if (!codeInput.getText().toString().isEmpty()) {
                        commitButton.setEnabled(true);
                    } else {
                        commitButton.setEnabled(false);
                    }
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    commitButton.setEnabled(false);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the number watcher, so whichever field is filled last turns the commit
                // button on, and emptying either field turns it off.
                if (s.toString().length() > 0) {
                    if (!numberInput.getText().toString().isEmpty()) {
                        commitButton.setEnabled(true);
                    } else {
                        commitButton.setEnabled(false);
                    }
                } else {
                    commitButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_major_account_checking_problem:
                showCheckProblemDialog();
                break;
            case R.id.change_major_account_code_get:
                validatePhoneAndSendCode();
                break;
            case R.id.change_major_account_commit:
                // phoneNumber stays empty until a code has been requested, so committing before
                // tapping get-code shows a hint instead of submitting.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show(this, getString(R.string.bind_new_account_change_tips));
                    return;
                }
                submitChangeMajorAccount();
                break;
            case R.id.change_major_account_number_clear:
                // Emptying the field fires the number watcher, which hides this clear icon and
                // disables commit.
                numberInput.setText("");
                break;
        }
    }

    @Override
    public void onCodeReceived(Response<VerificationCodeBean> response) {
        // "0000" is the success code checked by every response handler here; any other code shows
        // the server message and starts no countdown.
        if ("0000".equals(response.code)) {
            // The timer is created once and reused, so later successful requests restart the same
            // 60-second countdown.
            if (countDownTimer == null) {
                createCountDownTimer();
            }
            countDownTimer.start();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * 初始化获取验证码倒计时定时器
     */
    private void createCountDownTimer() {
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeText.setBackgroundResource(R.drawable.shape_f7f7f7_rad3);
                // Seconds are truncated by integer division; for example, 45,500 ms left shows as
                // 45.
                getCodeText.setText(getString(R.string.count_s_string, String.valueOf(millisUntilFinished / 1000)));
                // Clickability, not the enabled state, blocks repeat code requests until onFinish
                // restores it.
                getCodeText.setClickable(false);
            }

            @Override
            public void onFinish() {
                getCodeText.setBackgroundResource(R.drawable.shape_252525_line_rad3);
                getCodeText.setText(getString(R.string.get_code));
                getCodeText.setClickable(true);
                cancel();
            }
        };
    }

    /**
     * 提交更换主账号
     */
    private void submitChangeMajorAccount() {
        String token = AuthManager.getInstance().getToken();
        String code = codeInput.getText().toString();
        // Guards against an empty code even though the watchers normally keep commit disabled in
        // that case.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, getString(R.string.input_code_tips));
            return;
        }
        // Uses phoneNumber from the last get-code tap, so editing the number field after
        // requesting a code does not change which number is submitted.
        LoginParams params = new LoginParams(token, phoneNumber, code);
        presenter.changeMajorAccount(params);
    }

    /**
     * 校验手机号并发送验证码
     */
    private void validatePhoneAndSendCode() {
        // Stored before validation, so phoneNumber holds the trimmed text even when the format
        // check below rejects it.
        phoneNumber = numberInput.getText().toString().trim();
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtil.show(this, getString(R.string.phone_tips));
            return;
        }
        sendVerificationCode(phoneNumber);
    }

    @Override
    public void onSubmitDone(Response<Void> response) {
        if ("0000".equals(response.code)) {
            // Only the mobile field of the cached user changes; it is then persisted so later
            // reads through AuthManager see the new number.
            userInfo.setMobile(phoneNumber);
            AuthManager.getInstance().saveUserInfo(this, userInfo);
            // The caller receives RESULT_OK only when start() was given a request code.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * 发送短信验证码
     *
     * @param phone 手机号
     */
    private void sendVerificationCode(String phone) {
        PhoneParams params = new PhoneParams(phone);
        presenter.sendVerificationCode(params);
    }

    /**
     * 显示校验问题弹窗
     */
    private void showCheckProblemDialog() {
        // The dialog is built and its confirm button wired once; later taps reuse the same
        // instance.
        if (checkProblemDialog == null) {
            checkProblemDialog = new ConfirmDialog(this, R.layout.layout_check_problem_dialog);
            View view = checkProblemDialog.findViewById(R.id.check_problem_confirm);
            view.setOnClickListener(v -> checkProblemDialog.dismiss());
        }
        checkProblemDialog.show();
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
     * @param requestCode 请求码
     */
    public static void start(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, ChangeMajorAccountActivity.class);
        // A null requestCode starts the screen without expecting a result.
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 释放指定变量
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (checkProblemDialog != null) {
            checkProblemDialog.dismiss();
            checkProblemDialog = null;
        }
        // Cancelling the timer stops a running countdown from updating getCodeText after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
