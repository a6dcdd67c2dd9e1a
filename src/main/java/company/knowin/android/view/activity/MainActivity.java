/*
 * Hosts the app's four bottom tabs by swapping fragments into one container. It also handles
 * session restore, version checking with an in-app APK download, badge dots and a one-time
 * agreement dialog. initView wires the radio buttons and shows the first tab, then restores the
 * stored session and asks the presenter for user info and a version check; the answers return
 * through onUserInfoLoaded and onVersionChecked. The userInfo field, written only by the
 * AuthManager observer, gates the message and personal tabs and decides whether the network
 * receiver retries. EventBus CodeHolder events light the badge dots and are stored per type, and
 * fragments read them back through the getters.
 */
package company.knowin.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import lib.common.account.AuthManager;
import lib.common.account.UserInfoObserver;
import app.common.holder.CodeHolder;
import app.api.params.SessionRequest;
import app.api.params.VersionCheckRequest;
import app.util.FragmentSwitcher;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;
import app.web.BaseActivity;
import app.download.callback.DownloadController;
import app.download.callback.DownloadListener;
import app.login.LoginManager;
import main.app.core.manager.NotificationHelper;
import app.login.ServiceChatManager;
import app.presenter.MainPresenter;
import app.appraisal.fragment.AppraisalFragmentTwo;
import app.appraisal.fragment.DiscoveryFragment2;
import app.appraisal.fragment.MessageFragment;
import app.appraisal.fragment.PersonalFragment;
import app.view.UserInfoVersionView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selverex.base.bean.CheckVersionBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;
import com.jaeger.library.StatusBarUtil;
import com.selverex.base.widget.CustomDot;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xcy.zj.R;

import company.knowin.android.service.DownloadService;
import company.knowin.android.widget.CustomSeekBar;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements UserInfoVersionView, CompoundButton.OnCheckedChangeListener {

    /**
     * Built with this activity as its view, so presenter results come back through the
     * UserInfoVersionView callbacks below.
     */
    public MainPresenter presenter = new MainPresenter(this);
    /**
     * View id of the radio button whose fragment is currently shown. selectTab rechecks it when a
     * login-gated tab is refused, and initFragments sets it before any tap can happen.
     */
    public int selectedTabId;

    /**
     * Retries restoreSession on any connectivity broadcast that reports an available active
     * network while no user info is held. A launch without network therefore recovers the session
     * once connectivity returns, and after userInfo is set these broadcasts do nothing.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, so the null check
            // comes before isAvailable.
            if (networkInfo != null && networkInfo.isAvailable() && userInfo == null) {
                restoreSession();
            }
        }
    }

    public RadioButton appraisalRadio, discoveryRadio, messageRadio, personalRadio;
    /**
     * Latest event of each message type, stored by onMessageEvent and read back by fragments
     * through the getters. Each stays null until a first event of that type arrives, and a newer
     * event of the same type replaces the older one.
     */
    public CodeHolder systemEvent, appraisalOrderEvent, couponEvent, commentEvent, claspOrderEvent;
    public AppraisalFragmentTwo appraisalFragment;
    public DiscoveryFragment2 discoveryFragment;
    public MessageFragment messageFragment;
    public PersonalFragment personalFragment;
    public FragmentSwitcher fragmentSwitcher;
    public CustomDot messageDot, personalDot;
    /**
     * Registered in initView and unregistered in onDestroy; the two must stay paired.
     */
    public NetworkChangeReceiver networkReceiver;

    /**
     * Current user, written only by userObserver. Null means logged out or not yet loaded, and in
     * that state the message and personal tabs are refused.
     */
    public UserInfoBean userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // When the activity is launched with the notification extra checked here, the service chat
        // screen opens first. Replacing the intent with an empty one stops the same extra from
        // triggering this again if the intent is read later.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            ServiceChatManager.getInstance().openServiceActivity(this, "notification");
            setIntent(new Intent());
        }
        // userObserver is the only writer of userInfo. It is added here and removed in onDestroy.
        AuthManager.getInstance().addObserver(userObserver);
        appraisalRadio = findViewById(R.id.main_appraisal_rbtn);
        discoveryRadio = findViewById(R.id.main_discovery_rbtn);
        messageRadio = findViewById(R.id.main_message_rbtn);
        personalRadio = findViewById(R.id.main_personal_rbtn);
        messageDot = findViewById(R.id.main_message_dot);
        personalDot = findViewById(R.id.main_personal_dot);
        appraisalRadio.setOnCheckedChangeListener(this);
        discoveryRadio.setOnCheckedChangeListener(this);
        messageRadio.setOnCheckedChangeListener(this);
        personalRadio.setOnCheckedChangeListener(this);
        initFragments();
        // This runs on every launch, so while notifications stay disabled the settings screen is
        // opened each time.
        if (!NotificationHelper.isNotificationEnabled(this)) NotificationHelper.openNotificationSettings(this);
        restoreSession();
        requestVersionCheck();
        registerNetworkReceiver();
        showAgreementDialog();
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    public long lastBackPressTime;

    //双击退出
    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the previous one shows the toast and records the time,
        // and a press within 2000 ms finishes. For example, presses at t=0 and t=1500 exit, while
        // presses at t=0 and t=2500 show the toast twice.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            ToastUtil.showToast(getApplicationContext(), R.string.double_to_finish);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    //点击切换不同界面
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener also fires when a button is unchecked, and only a button becoming checked
        // acts. The setChecked(false) calls below re-enter here with isChecked false and return at
        // once, which makes the four buttons behave as one exclusive group.
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.main_appraisal_rbtn:
                discoveryRadio.setChecked(false);
                messageRadio.setChecked(false);
                personalRadio.setChecked(false);
                break;
            case R.id.main_discovery_rbtn:
                appraisalRadio.setChecked(false);
                messageRadio.setChecked(false);
                personalRadio.setChecked(false);
                break;
            case R.id.main_message_rbtn:
                appraisalRadio.setChecked(false);
                discoveryRadio.setChecked(false);
                personalRadio.setChecked(false);
                break;
            case R.id.main_personal_rbtn:
                appraisalRadio.setChecked(false);
                discoveryRadio.setChecked(false);
                messageRadio.setChecked(false);
                break;
            default:
                break;
        }
        // selectTab may refuse a login-gated tab and move the check back to the previous one.
        selectTab(buttonView.getId());
    }

    private void selectTab(int id) {
        String session = AuthManager.getInstance().getSession();
        switch (id) {
            case R.id.main_appraisal_rbtn:
                switchFragment(appraisalFragment, id, "Appraisal");
                break;
            case R.id.main_discovery_rbtn:
                switchFragment(discoveryFragment, id, "Discovery");
                break;
            case R.id.main_message_rbtn:
                // With a missing or empty session, or no loaded user, the tab is refused.
                // Rechecking the previous tab re-enters onCheckedChanged, which unchecks this
                // button and shows that tab's fragment again, and then one-key login starts. For
                // example, tapping Message from Discovery while userInfo is null puts the check
                // back on Discovery.
                if (session == null || session.isEmpty() || userInfo == null) {
                    ((RadioButton)findViewById(selectedTabId)).setChecked(true);
                    LoginManager.getInstance().startOneKeyLogin(this, null);
                    return;
                }
                switchFragment(messageFragment, id, "Message");
                break;
            case R.id.main_personal_rbtn:
                if (session == null || session.isEmpty() || userInfo == null) {
                    ((RadioButton)findViewById(selectedTabId)).setChecked(true);
                    LoginManager.getInstance().startOneKeyLogin(this, null);
                    return;
                }
                switchFragment(personalFragment, id, "Personal");
                break;
        }
    }

    /**
     * selectedTabId is updated only after the switch, so it always names the tab whose fragment
     * was last shown.
     */
    private void switchFragment(Fragment fragment, int id, String tag) {
        fragmentSwitcher.switchFragment(this, fragment, R.id.main_content_fl, tag);
        selectedTabId = id;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initView. unregisterReceiver relies on networkReceiver
        // having been registered there.
        AuthManager.getInstance().deleteObserver(userObserver);
        unregisterReceiver(networkReceiver);
        // Dismissing and dropping the update dialog keeps it from staying attached to a destroyed
        // activity.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * On logout (null user), the observer jumps back to the appraisal tab, which needs no login,
     * and hides both dots. Otherwise it passes the user on to the chat manager.
     */
    public UserInfoObserver userObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(UserInfoBean userInfo) {
            MainActivity.this.userInfo = userInfo;
            if (MainActivity.this.userInfo == null) {
                appraisalRadio.setChecked(true);
                setMessageDotVisible(false);
                setPersonalDotVisible(false);
            } else {
                ServiceChatManager.getInstance().setUserInfo(MainActivity.this, MainActivity.this.userInfo);
            }
        }
    };

    private void initFragments() {
        fragmentSwitcher = new FragmentSwitcher();
        // The four fragments are created once here and reused by every later tab switch.
        appraisalFragment = AppraisalFragmentTwo.newInstance("", "");
        discoveryFragment = DiscoveryFragment2.newInstance("", "");
        messageFragment = MessageFragment.newInstance();
        personalFragment = PersonalFragment.newInstance("", "");
        // Shows the appraisal fragment directly, without checking its radio button, and sets
        // selectedTabId to it.
        switchFragment(appraisalFragment, R.id.main_appraisal_rbtn, "Appraisal");
    }

    public void setMessageDotVisible(boolean visible) {
        // Null checks keep these calls harmless before initView has looked the dots up. GONE also
        // removes the dot from layout, not only from view.
        if (messageDot != null) {
            if (visible) {
                messageDot.setVisibility(View.VISIBLE);
            } else {
                messageDot.setVisibility(View.GONE);
            }
        }
    }

    public void setPersonalDotVisible(boolean b) {
        if (personalDot != null) {
            if (b) {
                personalDot.setVisibility(View.VISIBLE);
            } else {
                personalDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks each fragment that exists to recompute its own badge state.
     */
    public void refreshBadges() {
        if (messageFragment != null) messageFragment.updateDotsVisibility();
        if (personalFragment != null) personalFragment.refreshMainBadge();
    }

    public void setSystemEvent(CodeHolder codeHolder) {
        systemEvent = codeHolder;
    }

    public void setAppraisalOrderEvent(CodeHolder codeHolder) {
        appraisalOrderEvent = codeHolder;
    }

    public void setCouponEvent(CodeHolder codeHolder) {
        couponEvent = codeHolder;
    }

    public void setCommentEvent(CodeHolder codeHolder) {
        commentEvent = codeHolder;
    }

    public void setClaspOrderEvent(CodeHolder codeHolder) {
        claspOrderEvent = codeHolder;
    }

    public CodeHolder getClaspOrderEvent() {
        return claspOrderEvent;
    }

    public CodeHolder getCommentEvent() {
        return commentEvent;
    }

    public CodeHolder getCouponEvent() {
        return couponEvent;
    }

    public CodeHolder getAppraisalOrderEvent() {
        return appraisalOrderEvent;
    }

    public CodeHolder getSystemEvent() {
        return systemEvent;
    }

    /**
     * Delivered on the main thread by EventBus. The latest holder of each type is stored, and
     * appraisal order, coupon and clasp order events also light the personal dot and are forwarded
     * to the personal fragment. Every event, including one whose code matches no case, lights the
     * message dot and reaches the message fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeHolder holder) {
        switch (holder.getCode()) {
            case MessageFragment.TYPE_SYSTEM:
                setSystemEvent(holder);
                break;
            case MessageFragment.TYPE_APPRAISAL_ORDER:
                setAppraisalOrderEvent(holder);
                setPersonalDotVisible(true);
                if (personalFragment != null) personalFragment.handleDotEvent(holder);
                break;
            case MessageFragment.TYPE_COUPON:
                setCouponEvent(holder);
                setPersonalDotVisible(true);
                if (personalFragment != null) personalFragment.handleDotEvent(holder);
                break;
            case MessageFragment.TYPE_COMMENT:
                setCommentEvent(holder);
                break;
            case MessageFragment.TYPE_CLASP_ORDER:
                setClaspOrderEvent(holder);
                setPersonalDotVisible(true);
                if (personalFragment != null) personalFragment.handleDotEvent(holder);
                break;
        }
        setMessageDotVisible(true);
        if (messageFragment != null) messageFragment.onBadgeEvent(holder);
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // White status bar; setLightMode switches the bar icons to their dark variant so they stay
        // visible on it.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onUserInfoLoaded(Response<UserInfoBean> response) {
        // Only a response code of "0000" saves the data through AuthManager. Any other code shows
        // the server message and leaves userInfo unchanged.
        if ("0000".equals(response.code)) {
            AuthManager.getInstance().saveUserInfo(this, response.data);
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onVersionChecked(Response<CheckVersionBean> versionBean) {
        // The dialog is shown only for code "0000" with non-null data, and every other response is
        // silently ignored.
        if ("0000".equals(versionBean.code)) {
            if (versionBean.data != null) {
                showUpdateDialog(versionBean.data);
            }
        }
    }

    /**
     * The update dialog and its views are built once in showUpdateDialog and reused by the
     * download callbacks in runDownload.
     */
    public ConfirmDialog updateDialog;
    public Button   updateNowButton;
    public CustomSeekBar updateProgressBar;
    public TextView updateProgressText;
    public TextView updateTitleText;
    public WebView  updateTipsWebView;

    //显示版本检测对话框
    private void showUpdateDialog(CheckVersionBean versionBean) {
        // The dialog is built only on the first call. Later calls reuse it, so the click handler
        // and the cancelable mode keep the versionBean from that first call, while the title and
        // tips are refreshed on every call.
        if (updateDialog == null) {
            updateDialog = new ConfirmDialog(this, R.layout.layout_update_dialog);
            updateNowButton = updateDialog.findViewById(R.id.version_update_now);
            updateNowButton.setOnClickListener(v -> {
                // The tag holds the file stored by onSuccess. If that file still exists the tap
                // installs it; otherwise the tap starts a download.
                File apkFile = (File) updateNowButton.getTag();
                if (apkFile != null && apkFile.exists()) {
                    installApk(apkFile);
                } else {
                    requestDownload(versionBean.getUpdateUrl());
                }
            });
            ImageView nextTimeView = updateDialog.findViewById(R.id.version_update_next_time);
            updateProgressBar = updateDialog.findViewById(R.id.version_update_progress_view);
            updateProgressText = updateDialog.findViewById(R.id.version_update_progress);
            updateTipsWebView = updateDialog.findViewById(R.id.version_update_tips);
            updateTitleText = updateDialog.findViewById(R.id.version_update_title);
            nextTimeView.setOnClickListener(v -> updateDialog.dismiss());
            // A forced update makes the dialog non-cancelable and hides the close icon, so it can
            // only be left by updating.
            if (versionBean.isCompelUpdate()) {
                updateDialog.setCancelable(false);
                nextTimeView.setVisibility(View.GONE);
            } else {
                updateDialog.setCancelable(true);
                nextTimeView.setVisibility(View.VISIBLE);
            }
        }
        updateTitleText.setText(getString(R.string.version_update_title, versionBean.getClientVersion()));
        updateTipsWebView.loadDataWithBaseURL(null, versionBean.getContent(), "text/html", "utf-8", null);
        // The dialog is shown from onPageFinished, so it appears only after the HTML tips have
        // rendered.
        updateTipsWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateDialog.show();
            }
        });
    }

    private void showAgreementDialog() {
        // Once the agreement is confirmed the flag is stored and the dialog never appears again.
        // Until then it shows on every launch.
        boolean isAgree = (boolean) SpUtils.getPreference(this, "agreement_confirm", false);
        if (isAgree) return;
        ConfirmDialog agreementDialog = new ConfirmDialog(this, R.layout.layout_agreement_dialog);
        agreementDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog; only the confirm view dismisses it
        // and records agreement.
        agreementDialog.setCancelable(false);
        TextView contentText = agreementDialog.findViewById(R.id.agreement_dialog_content);
        showAgreementText(contentText);
        View confirmText = agreementDialog.findViewById(R.id.agreement_dialog_confirm);
        confirmText.setOnClickListener(v -> {
            SpUtils.putPreference(this, "agreement_confirm", true);
            agreementDialog.dismiss();
        });
        agreementDialog.show();
    }

    private void showAgreementText(TextView contentText) {
        String agreementContent = getString(R.string.agreement_dialog_content);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(agreementContent);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@org.jetbrains.annotations.NotNull View widget) {
                CommWebActivity.start(MainActivity.this, getString(R.string.user_agreement), 1, null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(MainActivity.this, R.color.app_main_color));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clauseSpan = new ClickableSpan() {
            @Override
            public void onClick(@org.jetbrains.annotations.NotNull View widget) {
                CommWebActivity.start(MainActivity.this, getString(R.string.user_conceal_clause), 2, null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(MainActivity.this, R.color.app_main_color));
                ds.setUnderlineText(false);
            }
        };
        // These are fixed character ranges into the string resource: [16,22) opens the
        // user_agreement page with type 1 and [23,31) the user_conceal_clause page with type 2. If
        // agreement_dialog_content is edited or translated, these offsets must change with it. A
        // text shorter than 31 characters makes setSpan throw.
        spannableBuilder.setSpan(agreementSpan, 16, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(clauseSpan, 23, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableBuilder);
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would never receive
        // taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void restoreSession() {
        // The session is set on AuthManager even when it is empty. Only a non-empty session
        // triggers a user-info request, whose answer arrives in onUserInfoLoaded.
        String session = (String) SpUtils.getPreference(this, "session", "");
        AuthManager.getInstance().setSession(session);
        if (session != null && !session.isEmpty()) {
            SessionRequest req = new SessionRequest(session);
            presenter.getUserInfo(req);
        }
    }

    private void requestVersionCheck() {
        VersionCheckRequest req = new VersionCheckRequest(28, "3.2.6");
        // The answer arrives in onVersionChecked.
        presenter.checkVersion(req);
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, filter);
    }

    /**
     * downloadBinder stays null until the service connects. pendingDownloadUrl holds a URL whose
     * permission grant arrived before the binder did.
     */
    public DownloadController         downloadBinder;
    private String pendingDownloadUrl;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadController) service;
            // The pending URL is cleared before use, so it is downloaded only once.
            if (pendingDownloadUrl != null) {
                String url = pendingDownloadUrl;
                pendingDownloadUrl = null;
                runDownload(url);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * Starts and binds the download service, then requests the two storage permissions. On a grant
     * it waits 500 ms, then downloads at once if the binder is there, or else parks the URL for
     * onServiceConnected. A denial does nothing more.
     */
    private void requestDownload(String url) {
        //启动后台服务
        Intent intent = new Intent(this, DownloadService.class);
        // A started service keeps running on its own, independent of this activity's binding.
        startService(intent);
        bindService(intent, serviceConnection, BIND_ABOVE_CLIENT);
        RxPermissions rxPermissions = new RxPermissions(this);
        addSubscription(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
               .subscribe(granted -> {
                    if (granted) {
                        new Handler().postDelayed(() -> {
                            if (downloadBinder != null) {
                                runDownload(url);
                            } else {
                                pendingDownloadUrl = url;
                            }
                        }, 500);
                    }
                }));
    }

    private void runDownload(String url) {
        // Each call replaces the listener, so progress always goes to the current dialog views.
        downloadBinder.setListener(new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                updateProgressText.setText(progress + "%");
                updateProgressBar.setProgress(progress);
            }

            @Override
            public void onPrepare() {
                updateNowButton.setVisibility(View.GONE);
                updateProgressBar.setVisibility(View.VISIBLE);
                updateProgressText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(File apkFile) {
                // Installation is launched at once. The button then switches to install mode with
                // the file as its tag, so a later tap reinstalls without downloading again.
                installApk(apkFile);//安装APK
                updateNowButton.setVisibility(View.VISIBLE);
                updateNowButton.setText(R.string.version_install_right_now);
                updateNowButton.setTag(apkFile);
                updateProgressText.setVisibility(View.GONE);
                updateProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String error) {
                LogUtils.info("ABC", "onFailed" + error);
                // Failures are reported from the download's background thread.
                runOnUiThread(() -> {
                    // Bringing the button back lets the user retry. Its tag still holds no file
                    // unless an earlier download succeeded.
                    updateNowButton.setVisibility(View.VISIBLE);
                    updateProgressBar.setVisibility(View.GONE);
                    updateProgressText.setVisibility(View.GONE);
                    ToastUtil.showMessage(MainActivity.this, error);
                });
            }
        });
        downloadBinder.start(url);
    }

    private void installApk(File apkFile) {
        if (apkFile == null) return;
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N on, a file URI cannot be handed to another app. The APK is shared through
        // a FileProvider authority built from the package name with a temporary read grant, and
        // older versions pass the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(install);
    }

    /**
     * A null requestCode starts the activity normally; any other value starts it for a result with
     * that code.
     */
    public static void launch(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Intentionally empty: no loading indicator is shown for presenter calls here.
     */
    @Override
    public void showLoading(boolean show) {}
}
