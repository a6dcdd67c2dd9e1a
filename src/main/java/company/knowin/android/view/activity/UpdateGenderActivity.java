package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import app.api.params.ProfileUpdateRequest;
import app.media.util.MediaHelper;
import lib.common.account.AuthManager;
import app.web.BaseActivity;
import app.presenter.PersonalPresenter;
import app.view.UserInfoDispatcher;
import app.view.UserInfoView;

/**
 * 编辑性别
 */

public class UpdateGenderActivity extends BaseActivity implements UserInfoView {

    public PersonalPresenter presenter = new PersonalPresenter(this);
    /**
     * Null until a radio button is checked, either preselected from the stored profile or by the
     * user; submitGender sends this value, and on success it is also saved locally.
     */
    public Integer gender = null;
    public UserInfoBean userInfo;

    /**
     * 启动入口
     *
     * @param activity    活动
     * @param requestCode 是否需要结果 返回
     */
    public static void start(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, UpdateGenderActivity.class);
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
        return R.layout.activity_update_sex_layout;
    }

    /**
     * 界面初始化
     */
    @Override
    public void initView() {
        userInfo = AuthManager.getInstance().getUserInfo();
        RadioGroup radioGroup = findViewById(R.id.update_sex_RadioGroup);

        RadioButton femaleButton = findViewById(R.id.personal_gender_female);
        RadioButton maleButton = findViewById(R.id.update_gender_male);
        // Any stored value other than 1 checks the female button; a null value leaves neither
        // checked.
        if (userInfo.getGender() != null) {
            gender = userInfo.getGender();
            if (userInfo.getGender() == 1) {
                maleButton.setChecked(true);
            } else {
                femaleButton.setChecked(true);
            }
        }

        // 性别选择,监听事件
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Setting the checked state above runs before this listener is attached, so gender
            // keeps the stored value until the user picks one.
            switch (checkedId) {
                case R.id.personal_gender_female:
                    gender = 2;
                    break;

                case R.id.update_gender_male:
                    gender = 1;
                    break;
                default:
                    break;
            }
        });

        // 保存修改,点击事件
        findViewById(R.id.update_sex_save_tv).setOnClickListener(v -> submitGender());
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
        MediaHelper.getInstance().release();
    }

    /**
     * 修改性别,点击事件
     */
    private void submitGender() {
        String token = AuthManager.getInstance().getToken();
        ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest(token, null, null, null, gender);
        presenter.updatePersonalInfo(profileUpdateRequest);
    }

    /**
     * 服务器通知 用户信息修改状态
     *
     * @param response Response<String>网络请求响应
     */
    @Override
    public void onProfileSaved(Response<String> response) {
        // The local copy changes only on code 0000; any other code does nothing, and the screen
        // stays open with no message.
        if ("0000".equals(response.code)) {
            // 性别修改
            userInfo.setGender(gender);
            // 持久化 修改后的信息
            AuthManager.getInstance().saveUserInfo(this, userInfo);
            MediaHelper.getInstance().update(this, "");
            // 退出修改页面
            finish();
        }
    }

    /**
     * 响应服务器用户信息修改
     *
     * @param response Response<UserInfoBean>服务器返回的用户信息
     */
    @Override
    public void onUserInfoLoaded(Response<UserInfoBean> response) {
        UserInfoDispatcher.notifyUserInfo(this, response);
    }

    /**
     * 响应服务器文件上传凭证
     *
     * @param response Response<FileTokenBean>服务器响应
     */
    @Override
    public void onFileTokenLoaded(Response<FileTokenBean> response) {
        UserInfoDispatcher.notifyFileTokenLoaded(this, response);
    }
}
