/*
 * Gives the app's screens a common activity base that adds analytics, event-bus registration and
 * session-expiry handling on top of app.base.BaseActivity. onCreate registers with EventBus and
 * onDestroy unregisters, so onSessionInvalidEvent receives TextHolder events only between those
 * calls. On a session event, a resumed screen with text "0007" clears the stored session, logs
 * out, and shows a repeat-login dialog built once and reused; any other text starts one-key login
 * at once.
 */
package app.web;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;
import com.xcy.zj.R;

import app.common.holder.TextHolder;
import app.login.LoginManager;
import app.login.ServiceChatManager;
import app.ui.widgets.ConfirmDialog;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.ToastUtil;

import lib.common.account.AuthManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends app.base.BaseActivity {

    /**
     * Built lazily by showRepeatLoginAlert; onDestroy dismisses it and clears the reference so the
     * dialog does not outlive the window.
     */
    public ConfirmDialog repeatLoginDialog;

    /**
     * Read when the repeat-login confirm button is tapped: true also finishes this screen after
     * login starts, false keeps it open. Subclasses can set the public field directly.
     */
    public boolean finishOnConfirm = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering an object whose class has no @Subscribe method;
        // onSessionInvalidEvent supplies one for every subclass.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent records each visible span of
        // the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (repeatLoginDialog != null) {
            repeatLoginDialog.dismiss();
            repeatLoginDialog = null;
        }
    }

    /**
     * Hooks of the screens that name their layout setLayoutId and their status-bar set-up
     * setStatusBar or initStatusBar; both status-bar hooks run after setStatusBarColor.
     */
    public int setLayoutId() {
        // Returns 0 unless a subclass overrides it; getLayoutId passes the value on unchanged.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return setLayoutId();
    }

    public void setStatusBar() {
    }

    public void initStatusBar() {
    }

    @Override
    public void setStatusBarColor() {
        // setStatusBar runs before initStatusBar, so where both set the same property,
        // initStatusBar's value stays.
        super.setStatusBarColor();
        setStatusBar();
        initStatusBar();
    }

    public void addDisposable(Disposable disposable) {
        // Delegates to the base class; unsubscribe clears the same collection through
        // clearSubscriptions.
        addSubscription(disposable);
    }

    public void unsubscribe() {
        clearSubscriptions();
    }

    public void showMessage(String message) {
        ToastUtil.showMessage(this, message);
    }

    public void requestError(Throwable error) {
        showError(error);
    }

    private void setFinishOnConfirm(boolean finishOnConfirm) {
        this.finishOnConfirm = finishOnConfirm;
    }

    private void showRepeatLoginAlert() {
        if (repeatLoginDialog == null) {
            repeatLoginDialog = new ConfirmDialog(this, R.layout.layout_repeat_login_alert);
            // Back press and outside taps cannot close it, so the confirm button is the only way
            // out.
            repeatLoginDialog.setCancelable(false);
            repeatLoginDialog.setCanceledOnTouchOutside(false);
            repeatLoginDialog.findViewById(R.id.repeat_login_confirm)
                    .setOnClickListener(v -> {
                        // Passes null user info to the chat manager, then starts one-key login;
                        // the dialog is dismissed after both calls.
                        ServiceChatManager.getInstance().setUserInfo(this, null);
                        LoginManager.getInstance().startOneKeyLogin(this, null);
                        repeatLoginDialog.dismiss();
                        if (finishOnConfirm) {
                            finish();
                        }
                    });
        }
        // Runs on every call, including when the dialog already exists from an earlier event.
        repeatLoginDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(TextHolder textHolder) {
        LogUtils.info("ABC", "onSessionInvalidEvent");
        // Events that arrive while this screen is not resumed are ignored, so a background
        // activity neither shows the dialog nor starts login.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            // getText() must be non-null, or equals throws. The "0007" branch stores an empty
            // "session" preference and logs out both AuthManager and Unicorn before asking the
            // user to log in again.
            if (textHolder.getText().equals("0007")) {
                // 多地登录
                SpUtils.putPreference(this, "session", "");
                AuthManager.getInstance().logout();
                Unicorn.logout();

                showRepeatLoginAlert();
            } else {
                // 重新登录
                LoginManager.getInstance().startOneKeyLogin(this, null);
            }
        }
    }
}
