/*
 * Lets a user who signed in with a third-party account bind a phone number as the main account.
 * The user requests a verification code, then submits the phone, the code, the third-party account
 * and the login type. initView reads the intent extras, finds the views and wires the agreement
 * links, text watchers and click listeners. The presenter answers through onCodeReceived, which
 * starts a 60-second resend countdown, and through onSubmitDone, which closes with RESULT_OK on
 * success. The phone is captured when the code is requested and reused at submit. Leaving by the
 * back key or back view goes through a confirmation dialog that closes with RESULT_CANCELED.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import org.jetbrains.annotations.NotNull;

import app.api.params.PhoneParams;
import app.api.params.LoginParams;
import app.util.PhoneUtils;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;

import app.web.BaseActivity;
import app.presenter.BindMajorAccountPresenter;
import app.view.CodeSubmitView;

/**
 * 主号绑定
 *
 */
public class BindMajorAccountActivity extends BaseActivity implements CodeSubmitView, View.OnClickListener {

    /**
     * Intent extra key for the third-party account string, read back in readIntentExtras and sent
     * with the bind request.
     */
    public static final String EXTRA_THIRD_ACCOUNT = "thirdAccount";

    /**
     * Intent extra key for the int login type, passed unchanged into LoginParams on submit.
     */
    public static final String EXTRA_LOGIN_TYPE = "loginType";

    /**
     * Length of the resend lockout in milliseconds; with a 1000 ms tick the get-code view counts
     * down from about 60 to 0 seconds.
     */
    public static final long COUNTDOWN_MILLIS = 60000L;

    public String thirdAccount;

    public int loginType;

    public EditText phoneInput;

    public EditText codeInput;

    public TextView agreementView;

    public Button commitButton;

    public TextView getCodeView;

    public ImageView clearView;

    public ConfirmDialog quitDialog;

    public ConfirmDialog checkProblemDialog;

    /**
     * Created with this activity as its view, so results come back through the CodeSubmitView
     * callbacks below.
     */
    public BindMajorAccountPresenter presenter = new BindMajorAccountPresenter(this);

    /**
     * Created lazily on the first successful code request and reused for later ones; cancelled and
     * cleared in onDestroy.
     */
    public CountDownTimer countDownTimer;

    /**
     * Phone number stored by sendVerificationCode and later sent by submitBindPhone, regardless of
     * later edits to phoneInput.
     */
    public String phone;

    /**
     * Launches the screen with the third-party account and login type as extras. A null
     * requestCode uses startActivity. Otherwise the caller receives RESULT_OK after a successful
     * bind, or RESULT_CANCELED when the user confirms quitting.
     */
    public static void start(Activity activity,
        @Nullable String thirdAccount,
        int loginType,
        Integer requestCode) {
        Intent intent = new Intent(activity, BindMajorAccountActivity.class);
        intent.putExtra(EXTRA_THIRD_ACCOUNT, thirdAccount);
        intent.putExtra(EXTRA_LOGIN_TYPE, loginType);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Turns the agreement string into text with two clickable spans, drawn without underline in
     * the app main color. Each span opens CommWebActivity with its own title and a type of 1 or 2.
     * LinkMovementMethod is what lets the spans receive taps.
     */
    private void initAgreementText() {
        String agreementText = getString(R.string.login_agreement);
        SpannableStringBuilder spannedBuilder = new SpannableStringBuilder();
        spannedBuilder.append(agreementText);
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NotNull View view) {
                CommWebActivity.start(BindMajorAccountActivity.this,
                    getString(R.string.user_agreement),
                    1,
                    null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(BindMajorAccountActivity.this,
                    R.color.app_main_color));
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NotNull View view) {
                CommWebActivity.start(BindMajorAccountActivity.this,
                    getString(R.string.user_conceal_clause),
                    2,
                    null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(BindMajorAccountActivity.this,
                    R.color.app_main_color));
            }
        };

        // Fixed character ranges of the two links inside the agreement text
        spannedBuilder.setSpan(userAgreementSpan, 11, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannedBuilder.setSpan(privacyPolicySpan, 18, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementView.setText(spannedBuilder);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Keeps the commit button enabled only while both fields hold text, and shows the clear icon
     * only while the phone field has text. Each watcher checks the other field. For example,
     * typing a code while the phone field is empty leaves the button disabled until a phone digit
     * is entered.
     */
    private void addTextWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    if (!codeInput.getText().toString().isEmpty()) {
                        commitButton.setEnabled(true);
                    } else {
                        commitButton.setEnabled(false);
                    }
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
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
                if (s.toString().length() > 0) {
                    if (!phoneInput.getText().toString().isEmpty()) {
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

    /**
     * Dismisses whichever dialogs were created and cancels the countdown, so no dialog window or
     * timer tick outlives the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (quitDialog != null) {
            quitDialog.dismiss();
            quitDialog = null;
        }
        if (checkProblemDialog != null) {
            checkProblemDialog.dismiss();
            checkProblemDialog = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Submits the bind request with the phone captured when the
     * code was requested, not the current field text.
     */
    private void submitBindPhone() {
        String code = codeInput.getText().toString();
        LoginParams params = new LoginParams(phone, code, thirdAccount, loginType);
        presenter.bindMajorAccount(params);
    }

    /**
     * Emptying the field fires the phone watcher, which hides the clear icon and disables commit.
     */
    private void clearPhoneInput() {
        phoneInput.setText("");
    }

    /**
     * Reads the third-party account and login type; Bundle.getInt gives 0 when the login type is
     * absent. With no extras at all it shows an error and calls finish(), which does not stop
     * initView from continuing its view setup.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            thirdAccount = bundle.getString(EXTRA_THIRD_ACCOUNT);
            loginType = bundle.getInt(EXTRA_LOGIN_TYPE);
        } else {
            ToastUtil.show(this, R.string.common_str_system_error);
            finish();
        }
    }

    /**
     * Builds the quit confirmation once with its title hidden and reuses it on later calls.
     * Confirming closes the screen with RESULT_CANCELED; cancelling only closes the dialog.
     */
    private void showQuitDialog() {
        if (quitDialog == null) {
            quitDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            quitDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            TextView content = quitDialog.findViewById(R.id.confirm_dialog_content);
            content.setText(R.string.bind_phone_quit_bind);
            quitDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitDialog.dismiss();
                }
            });
            quitDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitDialog.dismiss();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
        }
        quitDialog.show();
    }

    /**
     * Shows the help dialog, built once and reused; its single button only dismisses it.
     */
    private void showCheckProblemDialog() {
        if (checkProblemDialog == null) {
            checkProblemDialog = new ConfirmDialog(this, R.layout.layout_check_problem_dialog);
            checkProblemDialog.findViewById(R.id.check_problem_confirm).setOnClickListener(v -> checkProblemDialog.dismiss());
        }
        checkProblemDialog.show();
    }

    /**
     * Builds the timer that shows the remaining whole seconds on the get-code view and keeps the
     * view disabled while it runs. For example, 45500 ms left shows 45. On finish the label and
     * clickability are restored.
     */
    private void createCountDownTimer() {
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeView.setText(getString(R.string.count_s_string,String.valueOf(millisUntilFinished / 1000)));
                getCodeView.setEnabled(false);
            }
            @Override
            public void onFinish() {
                getCodeView.setText(getString(R.string.get_code));
                getCodeView.setEnabled(true);
                this.cancel();
            }
        };
    }

    private void requestVerificationCode(String phoneNumber) {
        PhoneParams params = new PhoneParams(phoneNumber);
        presenter.sendVerificationCode(params);
    }

    /**
     * The trimmed text is stored in phone before the check, so the stored value follows the last
     * attempt even when it is rejected with a toast. Only a number accepted by PhoneUtils reaches
     * the presenter.
     */
    private void sendVerificationCode() {
        phone = phoneInput.getText().toString().trim();
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.show(this, getString(R.string.phone_tips));
            return;
        }

        requestVerificationCode(phone);
    }

    private void bindClickListeners() {
        clearView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        findViewById(R.id.bind_major_account_checking_problem).setOnClickListener(this);
        findViewById(R.id.bind_major_account_back).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_major_account;
    }

    /**
     * readIntentExtras runs first, so thirdAccount and loginType are set before any submit. The
     * views must be found before the agreement text, watchers and listeners that use them are set
     * up.
     */
    @Override
    public void initView() {
        readIntentExtras();

        phoneInput = findViewById(R.id.bind_major_account_number_input);
        codeInput = findViewById(R.id.bind_major_account_code_input);
        agreementView = findViewById(R.id.bind_major_account_agreement);
        clearView = findViewById(R.id.bind_major_account_number_clear);
        commitButton = findViewById(R.id.bind_major_account_commit);
        getCodeView = findViewById(R.id.bind_major_account_code_get);

        initAgreementText();
        addTextWatchers();
        bindClickListeners();
    }

    /**
     * Routes the system back key through the quit confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_major_account_back:
                showQuitDialog();
                break;
            case R.id.bind_major_account_checking_problem:
                showCheckProblemDialog();
                break;
            case R.id.bind_major_account_number_clear:
                clearPhoneInput();
                break;
            case R.id.bind_major_account_commit:
                submitBindPhone();

                break;
            case R.id.bind_major_account_code_get:
                sendVerificationCode();
                break;
        }
    }

    /**
     * A response code of "0000" counts as success: the timer is created if needed, focus moves to
     * the code field and the countdown starts again, which disables the get-code view. Any other
     * code shows the server message and leaves the view enabled for a retry.
     */
    @Override
    public void onCodeReceived(Response<VerificationCodeBean> response) {
        if ("0000".equals(response.code)) {
            if (countDownTimer == null) {
                createCountDownTimer();
            }
            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(true);
            codeInput.requestFocus();
            countDownTimer.start();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * On "0000" it returns RESULT_OK to the caller and closes. Otherwise it shows the server
     * message and stays open for another attempt.
     */
    @Override
    public void onSubmitDone(Response<Void> response) {
        if ("0000".equals(response.code)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastUtil.show(this, response.message);
        }
    }
}
