/*
 * Shows the signed-in user's avatar, masked phone and name, and lets the user bind or unbind QQ,
 * WeChat and Weibo accounts. initView finds the views, draws the three local bind states, shows
 * the user and asks the presenter for the linked accounts; the presenter answers through
 * onThirdAccountsLoaded and onThirdAccountBound. Binding goes through the Umeng SDK:
 * authorizeThirdAccount gets the platform uid, then sendBindStatusRequest asks the server to link
 * it with status 1, while unbinding is confirmed in a dialog and sent with status 0. The three
 * bind-info fields hold the current state per platform, updateBindState replaces them, and onClick
 * reads them to choose between binding and unbinding.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selverex.base.bean.ThirdAccountInfoBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import lib.common.account.AuthManager;
import lib.common.account.UserInfoObserver;
import app.api.params.SessionRequest;
import app.api.params.ThirdAccountBindParams;
import app.util.PhoneUtils;
import lib.base.common.util.ThirdPartyAppUtil;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;

import app.login.ImageParamsUtil;
import app.presenter.AccountManagementPresenter;
import app.view.ThirdAccountView;
import app.web.BaseActivity;

import java.util.List;
import java.util.Map;

public class AccountManagementActivity extends BaseActivity implements ThirdAccountView, View.OnClickListener {
    /**
     * Account type codes: updateBindState routes a bean to its button by these values, and the
     * same values are sent to the server as the bind type.
     */
    public static final int BIND_TYPE_QQ = 1;
    public static final int BIND_TYPE_WECHAT = 2;
    public static final int BIND_TYPE_WEIBO = 3;
    /**
     * Replaced by the observer whenever the auth manager reports a change, so it can become null
     * when the observer fires with no user.
     */
    public UserInfoBean userInfo;
    public SimpleDraweeView avatarView;
    public TextView nicknameView;
    public TextView phoneView;
    public TextView changeMajorAccountView;
    public TextView wechatBindView;
    public TextView qqBindView;
    public TextView weiboBindView;
    /**
     * Built lazily on the first unbind request and then reused; confirmDialogContentView points
     * into this dialog.
     */
    public ConfirmDialog confirmDialog;
    public TextView confirmDialogContentView;

    public AccountManagementPresenter presenter = new AccountManagementPresenter(this);
    /**
     * Local bind state per platform, seeded with only the type so that updateBindState in initView
     * can route each one before the server answers; updates replace these beans rather than
     * editing them.
     */
    public ThirdAccountInfoBean qqBindInfo = new ThirdAccountInfoBean(BIND_TYPE_QQ);
    public ThirdAccountInfoBean wechatBindInfo = new ThirdAccountInfoBean(BIND_TYPE_WECHAT);
    public ThirdAccountInfoBean weiboBindInfo = new ThirdAccountInfoBean(BIND_TYPE_WEIBO);
    /**
     * Registered in initView and removed in onDestroy; a null user is stored but leaves the
     * previously shown info on screen.
     */
    public UserInfoObserver userInfoObserver = new UserInfoObserver() {

        @Override
        public void onUserInfoChanged(UserInfoBean userInfoBean) {
            userInfo = userInfoBean;
            if (userInfo != null) {
                showUserInfo();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_management;
    }

    /**
     * Status 1 means bound, so the button offers unbind and is selected; any other value,
     * including 0, shows the bind label unselected. The WeChat and Weibo updaters follow the same
     * rule.
     */
    private void updateQqBindState(int status) {
        if (status == 1) {
            qqBindView.setText(getText(R.string.unbind));
            qqBindView.setSelected(true);
        } else {
            qqBindView.setText(getText(R.string.bind));
            qqBindView.setSelected(false);
        }
    }

    private void updateWechatBindState(int status) {
        if (status == 1) {
            wechatBindView.setText(getText(R.string.unbind));
            wechatBindView.setSelected(true);
        } else {
            wechatBindView.setSelected(false);
            wechatBindView.setText(getText(R.string.bind));
        }
    }

    private void updateWeiboBindState(int status) {
        if (status == 1) {
            weiboBindView.setText(getText(R.string.unbind));
            weiboBindView.setSelected(true);
        } else {
            weiboBindView.setSelected(false);
            weiboBindView.setText(getText(R.string.bind));
        }
    }

    /**
     * The result arrives later through onThirdAccountsLoaded.
     */
    private void requestThirdAccounts() {
        String sessionId = AuthManager.getInstance().getSessionId();
        SessionRequest params = new SessionRequest(sessionId);
        presenter.getThirdAccountInfo(params);
    }

    private void openVerifyMajorAccount() {
        // A null request code makes start launch the screen without waiting for a result.
        VerifyMajorAccountActivity.start(this, null);
    }

    private void showUserInfo() {
        avatarView.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(this, userInfo.getAvatar(), 64));
        // The mobile number is masked before it is formatted into the major-account tip string.
        String phone = PhoneUtils.maskPhoneNumber(userInfo.getMobile());
        phoneView.setText(getString(R.string.account_major_tips, phone));
        nicknameView.setText(String.valueOf(userInfo.getUsername()));
    }

    @Override
    public void initView() {
        // Paired with deleteObserver in onDestroy, so the activity stops receiving user updates
        // once it is destroyed.
        AuthManager.getInstance().addObserver(userInfoObserver);
        userInfo = AuthManager.getInstance().getUserInfo();
        avatarView = findViewById(R.id.account_management_user_portrait);
        nicknameView = findViewById(R.id.account_management_user_nickname);
        phoneView = findViewById(R.id.account_management_user_phone);
        changeMajorAccountView = findViewById(R.id.account_management_change_major_account);
        wechatBindView = findViewById(R.id.account_management_wechat_bind);
        qqBindView = findViewById(R.id.account_management_qq_bind);
        weiboBindView = findViewById(R.id.account_management_weibo_bind);
        // The views must be found first, because these calls set text and selection on the
        // buttons; the local default states stay visible until requestThirdAccounts returns.
        updateBindState(qqBindInfo);
        updateBindState(wechatBindInfo);
        updateBindState(weiboBindInfo);
        bindClickListeners();
        showUserInfo();
        requestThirdAccounts();
    }

    private void bindClickListeners() {
        findViewById(R.id.account_management_change_major_account).setOnClickListener(this);
        wechatBindView.setOnClickListener(this);
        qqBindView.setOnClickListener(this);
        weiboBindView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Umeng SDK can finish the authorization started in
        // authorizeThirdAccount and call its UMAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // All four click targets arrive here. For each platform, a missing app shows a toast and
        // returns; bind status 0 starts authorization; any other status opens the unbind
        // confirmation.
        int id = v.getId();
        switch (id) {
            case R.id.account_management_qq_bind:
                if (!ThirdPartyAppUtil.isQQInstalled(this)) {
                    ToastUtil.showToast(this, getString(R.string.not_installed));
                    return;
                } else {
                    if (qqBindInfo.getBindStatus() == 0) {
                        authorizeThirdAccount(SHARE_MEDIA.QQ);
                    } else {
                        showUnbindDialog(getString(R.string.qq), qqBindInfo, BIND_TYPE_QQ);
                    }
                    break;
                }
            case R.id.account_management_wechat_bind:
                if (!ThirdPartyAppUtil.isWeChatInstalled(this)) {
                    ToastUtil.showToast(this, getString(R.string.not_installed));
                    return;
                } else {
                    if (wechatBindInfo.getBindStatus() == 0) {
                        authorizeThirdAccount(SHARE_MEDIA.WEIXIN);
                    } else {
                        showUnbindDialog(getString(R.string.WeChat), wechatBindInfo, BIND_TYPE_WECHAT);
                    }
                    break;
                }
            case R.id.account_management_weibo_bind:
                if (!ThirdPartyAppUtil.isWeiboInstalled(this)) {
                    ToastUtil.showToast(this, getString(R.string.not_installed));
                    return;
                } else {
                    if (weiboBindInfo.getBindStatus() == 0) {
                        authorizeThirdAccount(SHARE_MEDIA.SINA);
                    } else {
                        showUnbindDialog(getString(R.string.weibo), weiboBindInfo, BIND_TYPE_WEIBO);
                    }
                    break;
                }
            case R.id.account_management_change_major_account:
                openVerifyMajorAccount();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AuthManager.getInstance().deleteObserver(userInfoObserver);
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onThirdAccountsLoaded(Response<List<ThirdAccountInfoBean>> result) {
        // "0000" is handled as success; any other code shows the server's message and leaves the
        // buttons unchanged.
        if ("0000".equals(result.code)) {
            // Every account in the returned list is marked as bound
            for (ThirdAccountInfoBean infoBean : result.data) {
                infoBean.setBindStatus(1);
                // Platforms absent from the list keep whatever state their field already held, so
                // this loop never switches a platform back to unbound.
                updateBindState(infoBean);
            }
        } else {
            ToastUtil.showToast(this, result.message);
        }
    }

    @Override
    public void onThirdAccountBound(Response<Void> result, String thirdAccountId, int type, int status) {
        // On success a new bean replaces the platform's field. The account id is stored only when
        // binding, so after an unbind the id stays unset. Example: unbinding WeChat builds a bean
        // with type 2 and status 0, which turns the WeChat button back to bind and shows the
        // unbind-success toast.
        if ("0000".equals(result.code)) {
            ThirdAccountInfoBean infoBean = new ThirdAccountInfoBean();
            infoBean.setAccountType(type);
            infoBean.setBindStatus(status);
            if (status == 1) {
                infoBean.setThirdAccount(thirdAccountId);
            }
            updateBindState(infoBean);
            if (status == 0) {
                ToastUtil.showToast(this, R.string.account_management_unbind_third_account_success);
            } else {
                ToastUtil.showToast(this, R.string.account_management_bind_third_account_success);
            }
        } else {
            ToastUtil.showToast(this, result.message);
        }
    }

    /**
     * Types other than the three constants fall to default and are ignored, leaving all three
     * fields unchanged.
     */
    private void updateBindState(ThirdAccountInfoBean infoBean) {
        int accountType = infoBean.getAccountType();
        switch (accountType) {
            case BIND_TYPE_QQ:
                qqBindInfo = infoBean;
                updateQqBindState(infoBean.getBindStatus());
                break;
            case BIND_TYPE_WECHAT:
                wechatBindInfo = infoBean;
                updateWechatBindState(infoBean.getBindStatus());
                break;
            case BIND_TYPE_WEIBO:
                weiboBindInfo = infoBean;
                updateWeiboBindState(infoBean.getBindStatus());
                break;
            default:
                break;
        }
    }

    /**
     * Status 1 asks to bind and 0 to unbind. The id, type and status go into the request params
     * and are also passed to the presenter directly, matching the arguments that
     * onThirdAccountBound receives.
     */
    private void sendBindStatusRequest(String thirdAccountId, int type, int status) {
        String sessionId = AuthManager.getInstance().getSessionId();
        ThirdAccountBindParams params = new ThirdAccountBindParams(sessionId, thirdAccountId, type, status);
        presenter.operateThirdAccount(params, thirdAccountId, type, status);
    }

    private void sendUnbindRequest(ThirdAccountInfoBean infoBean, int bindType) {
        // The id comes from whichever bean currently represents the platform, as last set by
        // updateBindState.
        String thirdAccountId = infoBean.getThirdAccount();
        sendBindStatusRequest(thirdAccountId, bindType, 0);
    }

    private void showUnbindDialog(String accountType, ThirdAccountInfoBean infoBean, int bindType) {
        // The first call builds the dialog, hides its title and makes cancel dismiss it; these
        // parts are the same for every platform, so they are set only once.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            confirmDialogContentView = confirmDialog.findViewById(R.id.confirm_dialog_content);
            confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialogContentView.setText(getString(R.string.account_management_unbind_third_account_dialog, accountType));
        // The confirm listener is replaced on every call because it captures this call's bean and
        // type; keeping the first listener would unbind the platform from the first dialog shown.
        confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                sendUnbindRequest(infoBean, bindType);
            }
        });
        confirmDialog.show();
    }

    private void authorizeThirdAccount(SHARE_MEDIA share_media) {
        // Loading is shown before authorization starts; the error and cancel callbacks hide it.
        showDefaultLoading();
        UMShareConfig config = new UMShareConfig();
        // Makes the SDK run authorization each time user info is requested, so the returned map
        // comes from a fresh login on the chosen platform.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The "uid" entry becomes the third-party account id, and the platform that
                // completed picks which bind type is sent with status 1.
                String thirdAccountId = map.get("uid");
                switch (share_media) {
                    case WEIXIN:
                        sendBindStatusRequest(thirdAccountId, BIND_TYPE_WECHAT, 1);
                        break;
                    case QQ:
                        sendBindStatusRequest(thirdAccountId, BIND_TYPE_QQ, 1);
                        break;
                    case SINA:
                        sendBindStatusRequest(thirdAccountId, BIND_TYPE_WEIBO, 1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideLoading();
                // The SDK error message is matched by substring in this order; a message
                // containing neither code gets the generic authorization-failure toast.
                if (throwable.getMessage().contains("2008")) {
                    ToastUtil.showToast(AccountManagementActivity.this, getString(R.string.not_installed));
                } else if (throwable.getMessage().contains("2004")) {
                    ToastUtil.showToast(AccountManagementActivity.this, getString(R.string.get_user_info_fail));
                } else {
                    ToastUtil.showToast(AccountManagementActivity.this, getString(R.string.authorization_fail));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideLoading();
                // A cancel shows a fixed message and sends no request, so the bind state is
                // unchanged.
                ToastUtil.showToast(AccountManagementActivity.this, "取消授权");
            }
        });
    }

    /**
     * A null reqCode starts the screen plainly; any other value starts it for a result under that
     * request code.
     */
    public static void start(Activity from, Integer reqCode) {
        Intent intent = new Intent(from, AccountManagementActivity.class);
        if (reqCode == null) {
            from.startActivity(intent);
        } else {
            from.startActivityForResult(intent, reqCode);
        }
    }
}
