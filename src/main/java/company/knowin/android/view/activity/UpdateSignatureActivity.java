/*
 * Lets the user edit their profile signature. initView loads the cached user info from
 * AuthManager, fills the editor with the stored signature, and wires a length counter and a save
 * button. Saving copies the text into the signature field and sends a profile update through the
 * presenter. The presenter answers through onProfileSaved: on code "0000" it writes the signature
 * into the cached user info, persists it and closes the screen; otherwise it shows the server
 * message. The signature field must be set before the request is built, because onProfileSaved
 * stores that same value.
 */
package company.knowin.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import com.jaeger.library.StatusBarUtil;
import lib.common.account.AuthManager;
import app.api.params.ProfileUpdateRequest;
import app.util.KeyboardUtils;
import app.util.ToastUtil;
import app.media.util.MediaHelper;

import app.web.BaseActivity;
import app.presenter.PersonalPresenter;
import app.view.UserInfoView;

/**
 * 描述: 修改个性签名
 */
public class UpdateSignatureActivity extends BaseActivity implements UserInfoView {
    private EditText signatureEdt;
    private TextView lengthView;
    private String signature;
    /**
     * The object held here is the one fetched in initView; it is changed and saved back on success
     * rather than refetched.
     */
    private UserInfoBean userInfo;
    /**
     * Built with this activity as its view, so update results come back through onProfileSaved.
     */
    private PersonalPresenter presenter = new PersonalPresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_person_signature;
    }

    @Override
    public void initView() {
        userInfo = AuthManager.getInstance().getUserInfo();
        signatureEdt = findViewById(R.id.update_signature_edt);
        signatureEdt.setText(AuthManager.getInstance().getUserInfo().getSignature());
        lengthView = findViewById(R.id.update_signature_length_tv);
        // The watcher is attached after the initial setText, so the counter changes only when the
        // user first edits the text.
        setupListeners();
    }

    private void setupListeners() {
        signatureEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void afterTextChanged(Editable s) {
                // Formats the current character count into the resource string, e.g. typing
                // "hello" passes 5.
                lengthView.setText(getString(R.string.update_signature_max_length, s.length()));
            }
        });

        findViewById(R.id.update_signature_save_tv).setOnClickListener(v -> {
            // Captured at tap time so the value saved on success is exactly the value that was
            // sent.
            signature = signatureEdt.getText().toString();
            requestSaveSignature();
            KeyboardUtils.hideSoftInput(this);
        });

    }

    private void requestSaveSignature() {
        String token = AuthManager.getInstance().getToken();
        // Only the signature slot of the request is filled; the other four arguments are null.
        ProfileUpdateRequest signatureRequest = new ProfileUpdateRequest(token, null, null, signature, null);
        presenter.updatePersonalInfo(signatureRequest);
    }

    @Override
    public void onProfileSaved(Response<String> response) {
        // With the constant on the left, a null code falls to the error branch instead of
        // throwing.
        if ("0000".equals(response.code)) {
            userInfo.setSignature(signature);
            AuthManager.getInstance().saveUserInfo(this, userInfo);

            MediaHelper.getInstance().update(this, "");
            finish();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaHelper.getInstance().release();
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
        Intent intent = new Intent(activity, UpdateSignatureActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
