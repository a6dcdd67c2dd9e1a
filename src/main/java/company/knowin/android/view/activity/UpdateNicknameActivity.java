/*
 * Screen for editing the nickname. It fills the field from the stored user info. On save it
 * rejects text shorter than two characters, hides the keyboard and sends an update with the token
 * and nickname. A "0000" reply copies the nickname into the same user info object, persists it,
 * calls MediaHelper.update and closes the screen. Any other reply shows the server message and
 * leaves the screen open. User-info and file-token replies are passed unchanged to
 * UserInfoDispatcher.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import app.api.params.ProfileUpdateRequest;
import app.util.KeyboardUtils;
import app.util.ToastUtil;
import app.media.util.MediaHelper;
import lib.common.account.AuthManager;
import app.web.BaseActivity;
import app.presenter.PersonalPresenter;
import app.view.UserInfoDispatcher;
import app.view.UserInfoView;

/**
 * 编辑昵称
 */

public class UpdateNicknameActivity extends BaseActivity implements UserInfoView {

    public EditText nicknameEdit;
    public UserInfoBean userInfo;
    public PersonalPresenter presenter = new PersonalPresenter(this);
    /**
     * Holds the text that was sent, so onProfileSaved stores exactly that value even if the field
     * is edited while the request is in flight.
     */
    public String nickname;

    /**
     * 启动入口
     *
     * @param activity    活动
     * @param requestCode 是否需要结果 返回
     */
    public static void start(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, UpdateNicknameActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 获取页面布局id
     *
     * @return 页面的资源文件id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_update_nick_name_layout;
    }

    /**
     * 界面初始化
     */
    @Override
    public void initView() {
        userInfo = AuthManager.getInstance().getUserInfo();
        nicknameEdit = findViewById(R.id.update_nickname_edt);
        // Prefilled with the stored username so the user edits the current value.
        nicknameEdit.setText(userInfo.getUsername());

        // 保存修改,点击事件
        findViewById(R.id.update_nickName_save_tv).setOnClickListener(v -> submitNickname());
    }

    /**
     * 修改状态栏样式
     */
    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the MediaHelper instance when the screen is destroyed.
        MediaHelper.getInstance().release();
    }

    /**
     * 修改昵称,点击事件
     */
    private void submitNickname() {
        nickname = nicknameEdit.getText().toString();
        // Length counts characters without trimming, so "A" is rejected while "AB", or even two
        // spaces, passes.
        if (nickname.length() < 2) {
            ToastUtil.show(this, getString(R.string.update_nickname_hint));
            return;
        }

        // 隐藏输入键盘
        KeyboardUtils.hideSoftInput(this);

        String token = AuthManager.getInstance().getToken();
        // Only the token and nickname slots are filled; the other arguments are passed as null.
        ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest(token, null, nickname, null, null);
        presenter.updatePersonalInfo(profileUpdateRequest);
    }

    /**
     * 昵称修改,消息响应
     *
     * @param response Response<String>网络请求响应
     */
    @Override
    public void onProfileSaved(Response<String> response) {
        if ("0000".equals(response.code)) {
            // userInfo is the object read in initView, so it is changed there and then saved
            // through AuthManager.
            userInfo.setUsername(nickname);
            // 持久化 当前用户信息
            AuthManager.getInstance().saveUserInfo(this, userInfo);
            MediaHelper.getInstance().update(this, "");
            // 修改结束
            finish();
        } else {
            // On failure nothing local changes, and the screen stays open so the user can try
            // again.
            ToastUtil.showMessage(this, response.message);
        }
    }

    /**
     * 获取 服务器响应修改后的用户信息
     *
     * @param response Response<UserInfoBean>响应响应
     */
    @Override
    public void onUserInfoLoaded(Response<UserInfoBean> response) {
        // The reply is passed to UserInfoDispatcher with this activity as context.
        UserInfoDispatcher.notifyUserInfo(this, response);
    }

    /**
     * 文件上传,服务器授权凭证的响应
     *
     * @param response Response<FileTokenBean>服务器响应
     */
    @Override
    public void onFileTokenLoaded(Response<FileTokenBean> response) {
        // The file-token reply is also passed to UserInfoDispatcher.
        UserInfoDispatcher.notifyFileTokenLoaded(this, response);
    }

}
