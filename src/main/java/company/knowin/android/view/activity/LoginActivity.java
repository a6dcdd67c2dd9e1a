/*
 * Login screen that supports a phone number with an SMS code, and QQ, WeChat or Weibo sign-in
 * through UMShareAPI. Both paths build LoginRequestParams and hand them to LoginPresenter, which
 * answers through onVerificationCodeSent, onLoginSucceeded, onUserInfoLoaded and showError. A
 * successful login stores the session and then fetches user info; only after that does the screen
 * return RESULT_OK and close. The fields loginType and uid carry state between steps. They are set
 * when a login starts and reused when the server asks for account binding and the bind screen
 * comes back with RESULT_OK.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selverex.base.bean.LoginSessionBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import lib.common.account.AuthManager;

import app.api.params.LoginRequestParams;
import app.api.params.PhoneParams;
import app.api.params.SessionRequest;
import app.login.ServiceChatManager;
import app.presenter.LoginPresenter;
import app.ui.widgets.ConfirmDialog;
import app.util.AppUtils;
import app.util.LogUtils;
import app.util.PhoneUtils;
import app.util.SpUtils;
import app.util.ToastUtil;
import app.view.LoginCallback;
import app.web.BaseActivity;

import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements LoginCallback, View.OnClickListener {
    /**
     * 60 000 ms, so after a code is sent the get-code button stays locked for one minute, updating
     * once per second.
     */
    public static final int COUNTDOWN_MILLIS = 1 * 60 * 1000;
    private EditText phoneEdt;
    private ImageView deleteIv;
    private EditText codeEdt;
    private TextView getCodeTv;
    private TextView agreementTv;
    private TextView loginTv;
    private ConfirmDialog checkProblemDialog;
    /**
     * Request code passed to BindMajorAccountActivity; onActivityResult matches it to retry the
     * third-party login after binding.
     */
    public static final int REQUEST_CODE_LOGIN = 10;
    private LoginPresenter presenter = new LoginPresenter(this);
    private String phone;
    private String code;
    /**
     * Set by whichever login entry point was used last, then read when building request params and
     * when opening the bind screen.
     */
    private int loginType;
    private CountDownTimer countDownTimer = null;
    /**
     * Platform user id from the last completed third-party authorization, kept so the login can be
     * retried after the bind screen succeeds.
     */
    private String uid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        phoneEdt = findViewById(R.id.login_phone_edt);
        deleteIv = findViewById(R.id.login_delete_iv);
        codeEdt = findViewById(R.id.login_code_edt);
        getCodeTv = findViewById(R.id.login_getCode_tv);
        agreementTv = findViewById(R.id.login_agreement_tv);
        loginTv = findViewById(R.id.login_tv);
        bindClickListeners();
        setAgreementSpans();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info("ABC", "onActivityResult login");
        // The SDK needs every activity result forwarded to it to finish its own authorization
        // callbacks, so this runs before and regardless of the request-code switch.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                // Back from the bind screen with success: the third-party login is retried with
                // the uid and loginType saved from the attempt that required binding.
                if (resultCode == Activity.RESULT_OK) {
                    loginWithThird(uid);
                }
                break;
        }
    }

    private void loginWithThird(String uid) {
        String macAddress = AppUtils.getWlanMacAddress();
        String deviceVersion = AppUtils.getOsVersion();
        // Falls back to an empty string when no registration id has been stored yet.
        String registrationId = (String) SpUtils.getPreference(this, "registrationId", "");
        // This overload carries the platform uid in place of a phone number and sends no
        // verification code.
        LoginRequestParams params = new LoginRequestParams(loginType, uid, registrationId, "3.2.6", deviceVersion, macAddress);
        presenter.doLogin(params);
    }

    private void addInputWatchers() {
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The login button is enabled only while both fields are non-empty. Each watcher
                // checks the other field, so the order of typing does not matter. The clear icon
                // follows the phone field alone.
                if (s.length() > 0) {
                    if (codeEdt.getText().toString().length() > 0) {
                        loginTv.setEnabled(true);
                    } else {
                        loginTv.setEnabled(false);
                    }
                    deleteIv.setVisibility(View.VISIBLE);
                } else {
                    deleteIv.setVisibility(View.GONE);
                    loginTv.setEnabled(false);
                }
            }
        });

        codeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (phoneEdt.getText().toString().length() > 0) {
                        loginTv.setEnabled(true);
                    } else {
                        loginTv.setEnabled(false);
                    }
                } else {
                    loginTv.setEnabled(false);
                }
            }
        });

    }

    // 倒计时提示
    private void createCountDownTimer() {
        // Counts down from 60 s, ticking every second. The label shows whole seconds left, e.g. 59
        // 500 ms remaining shows 59, and the button stays disabled until onFinish restores its
        // text and enables it.
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeTv.setText(getString(R.string.count_s_string, String.valueOf(millisUntilFinished / 1000)));
                getCodeTv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                getCodeTv.setText(getString(R.string.get_code));
                getCodeTv.setEnabled(true);
                this.cancel();
            }
        };
    }

    private void setAgreementSpans() {
        String agreementTip = getString(R.string.login_agreement);
        SpannableStringBuilder spb = new SpannableStringBuilder();
        spb.append(agreementTip);

        //用户协议
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@org.jetbrains.annotations.NotNull View widget) {
                CommWebActivity.start(LoginActivity.this,
                        getString(R.string.user_agreement),
                        1, null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.app_main_color));
                ds.setUnderlineText(false);
            }
        };

        //隐私条款
        ClickableSpan privacyClauseSpan = new ClickableSpan() {
            @Override
            public void onClick(@org.jetbrains.annotations.NotNull View widget) {
                CommWebActivity.start(LoginActivity.this,
                        getString(R.string.user_conceal_clause),
                        2, null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.app_main_color));
                ds.setUnderlineText(false);
            }

        };

        // The offsets 11–17 and 18–24 index characters of the login_agreement string resource, so
        // the two links land on the intended words only while that text keeps those positions.
        spb.setSpan(userAgreementSpan, 11, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spb.setSpan(privacyClauseSpan, 18, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementTv.setText(spb);
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick callbacks;
        // without it the spans would only draw as coloured text.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindClickListeners() {
        findViewById(R.id.login_back).setOnClickListener(this);
        findViewById(R.id.login_check_problem).setOnClickListener(this);
        findViewById(R.id.login_weChat_iv).setOnClickListener(this);
        findViewById(R.id.login_weiBo_iv).setOnClickListener(this);
        findViewById(R.id.login_qq_iv).setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        addInputWatchers();
        bindInputObservables();
    }

    private void bindInputObservables() {
        // throttleFirst passes the first tap and drops any further taps within one second, so a
        // quick double tap sends one code request.
        addSubscription(RxView.clicks(getCodeTv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object s) throws Exception {
                        // The phone number is checked locally before any request, and invalid
                        // input only shows a toast.
                        String phoneStr = phoneEdt.getText().toString().trim();
                        if (!PhoneUtils.isPhoneNumber(phoneStr)) {
                            ToastUtil.show(LoginActivity.this, getString(R.string.phone_tips));
                            return;
                        }
                        requestCode(phoneStr);
                    }
                }));

        // The login tap is throttled the same way. It records loginType 0 and reads the fields
        // into the phone and code members that doPhoneLogin then uses.
        addSubscription(RxView.clicks(loginTv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) s -> {
                    //0-手机号登录；1-QQ登录；2-微信登录；3-微博登录
                    loginType = 0;
                    phone = phoneEdt.getText().toString().trim();
                    code = codeEdt.getText().toString();
                    if (!PhoneUtils.isPhoneNumber(phone)) {
                        ToastUtil.show(LoginActivity.this, getString(R.string.phone_tips));
                        return;
                    }

                    // The code is not trimmed and is only checked for emptiness before being sent.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(LoginActivity.this, getString(R.string.input_code_tips));
                        return;
                    }

                    doPhoneLogin();
                }));
    }

    private void doPhoneLogin() {
        String macAddress = AppUtils.getWlanMacAddress();
        String deviceVersion = AppUtils.getOsVersion();
        String registrationId = (String) SpUtils.getPreference(this, "registrationId", "");
        LoginRequestParams params = new LoginRequestParams(loginType, phone, code, registrationId, "3.2.6", deviceVersion, macAddress);
        presenter.doLogin(params);
    }

    private void requestCode(String phoneStr) {
        PhoneParams phoneParams = new PhoneParams(phoneStr);
        presenter.sendVerificationCode(phoneParams);
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED to a caller that used startActivityForResult, then plays the
        // exit animation that pairs with the entry animation in startLogin.
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(0, R.anim.one_key_out_activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back://返回键
                onBackPressed();
                break;
            case R.id.login_check_problem:
                showCheckProblemDialog();
                break;
            case R.id.login_weiBo_iv:
                //微博登陆
                loginType = 3;
                authThirdPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.login_weChat_iv:
                //微信登陆
                loginType = 2;
                authThirdPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_qq_iv:
                //qq登录
                loginType = 1;
                authThirdPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.login_delete_iv:
                phoneEdt.setText("");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops pending ticks from writing to views of a destroyed activity;
        // the dialog is dismissed as well so its window does not outlive the activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (checkProblemDialog != null) {
            if (checkProblemDialog.isShowing()) {
                checkProblemDialog.dismiss();
            }
            checkProblemDialog = null;
        }
    }

    private void showCheckProblemDialog() {
        // The dialog is built once and reused on later taps, and onDestroy clears it.
        if (checkProblemDialog == null) {
            checkProblemDialog = new ConfirmDialog(this, R.layout.layout_check_problem_dialog);
            checkProblemDialog.findViewById(R.id.check_problem_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkProblemDialog.dismiss();
                }
            });
        }
        checkProblemDialog.show();
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.showError(LoginActivity.this, getString(R.string.load_fail));
        LogUtils.info("ABC", "loginActivity-->" + throwable.getMessage());
    }

    @Override
    public void onLoginSucceeded(Response<LoginSessionBean> data) {
        Log.i("ABC", "onLoginCallback");
        // The session is written to preferences and to AuthManager before user info is requested
        // with it; the screen does not close yet.
        if ("0000".equals(data.code)) {
            ToastUtil.show(LoginActivity.this, getString(R.string.login_success));
            String session = data.data.getSession();
            SpUtils.putPreference(LoginActivity.this, "session", session);
            AuthManager.getInstance().setSession(session);
            presenter.getUserInfo(new SessionRequest(session));
        } else if ("10013".equals(data.code)) {//账号未绑定
            BindMajorAccountActivity.start(LoginActivity.this, uid, loginType, REQUEST_CODE_LOGIN);
        } else if ("10003".equals(data.code)) {
            ToastUtil.show(LoginActivity.this, getString(R.string.user_forbidden));
        } else {
            ToastUtil.show(LoginActivity.this, data.message);
        }
    }

    @Override
    public void onUserInfoLoaded(Response<UserInfoBean> data) {
        if ("0000".equals(data.code)) {
            AuthManager.getInstance().saveUserInfo(LoginActivity.this, data.data);
            ServiceChatManager.getInstance().setUserInfo(LoginActivity.this ,data.data);
            // Only at this point, after user info is saved, does the screen report RESULT_OK to
            // its caller and close.
            setResult(Activity.RESULT_OK);
            finish();
            overridePendingTransition(0, R.anim.one_key_out_activity);
        } else {
            ToastUtil.show(LoginActivity.this, data.message);
        }
    }

    @Override
    public void onVerificationCodeSent(Response<VerificationCodeBean> data) {
        if ("0000".equals(data.code)) {
            // The timer is created on the first successful send and kept; each later start()
            // restarts it from the full minute.
            if (countDownTimer == null) {
                createCountDownTimer();
            }
            // Moves focus to the code field so the user can type the received code at once.
            codeEdt.setFocusable(true);
            codeEdt.setFocusableInTouchMode(true);
            codeEdt.requestFocus();
            countDownTimer.start();
        } else {
            ToastUtil.show(this, data.message);
        }
    }

    /**
     * 三方登陆
     */
    private void authThirdPlatform(SHARE_MEDIA platform) {
        //友盟登陆
        showDefaultLoading();
        // The config is applied to the SDK before getPlatformInfo, so it governs this
        // authorization request.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.info("UMShareAPI", map.keySet().toString());
                // uid goes into the field, not a local, so that onActivityResult can reuse it
                // after a bind round trip.
                uid = map.get("uid");
                String openId = map.get("openid");
                String unionId = map.get("unionid");
                String accessToken = map.get("access_token");
                String refreshToken = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconUrl = map.get("iconurl");
                loginWithThird(uid);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideLoading();
                // The error message is matched on the substrings 2008 and 2004 to choose a
                // specific toast; any other error gets the generic authorization-failed text.
                if (throwable.getMessage().contains("2008")) {
                    ToastUtil.show(LoginActivity.this, getString(R.string.not_installed));
                } else if (throwable.getMessage().contains("2004")) {
                    ToastUtil.show(LoginActivity.this, getString(R.string.get_user_info_fail));
                } else {
                    ToastUtil.show(LoginActivity.this, getString(R.string.authorization_fail));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideLoading();
                ToastUtil.show(LoginActivity.this, R.string.login_third_platform_canceled);
            }
        });
    }

    public static void startLogin(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // A null requestCode opens the screen without expecting a result; either way the entry
        // animation is applied to the calling activity.
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        activity.overridePendingTransition(R.anim.one_key_in_activity, 0);
    }

}
