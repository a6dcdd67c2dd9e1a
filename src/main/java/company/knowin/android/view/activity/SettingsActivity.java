/*
 * Settings screen that sends each row tap to account management, web pages, the about page, a
 * logout confirmation or cache clearing. initView gathers three app directories into cacheFiles
 * and sums their sizes on an io thread, updating the size label after each directory. Clearing
 * empties the same directories and the Unicorn customer-service cache, then shows a zero total
 * without measuring again. The logout dialog is built on first use, reused after that, and
 * dismissed and dropped in onDestroy.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.xcy.zj.R;

import app.ui.widgets.ConfirmDialog;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.SpUtils;
import app.web.BaseActivity;
import lib.common.account.AuthManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设置
 */

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled once in initView; calculateCacheSize measures this list and clearCache empties it, so
     * both always act on the same directories.
     */
    public List<File> cacheFiles = new ArrayList<>();

    public TextView cacheSizeText;
    /**
     * Running sum of the values returned by FileUtils.getFolderSize; onNext adds to it on the main
     * thread and clearCache sets it back to zero.
     */
    public long cacheSize;
    /**
     * Null until the first logout tap, so showLogoutDialog builds it and attaches its listeners
     * only once.
     */
    public ConfirmDialog logoutDialog;

    /**
     * 启动入口
     *
     * @param activity    活动
     * @param requestCode 是否需要结果 返回
     */
    public static void start(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        // A null requestCode starts the screen plainly; any other value starts it for a result
        // with that code.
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
        return R.layout.activity_settings;
    }

    /**
     * 界面初始化
     */
    @Override
    public void initView() {
        // 账号管理,点击事件
        findViewById(R.id.settings_account_manager_rl).setOnClickListener(this);
        // 清除缓存,点击事件
        findViewById(R.id.settings_clean_cache_rl).setOnClickListener(this);
        // 用户协议,点击事件
        findViewById(R.id.settings_user_agreement_rl).setOnClickListener(this);
        // 隐私声明,点击事件
        findViewById(R.id.settings_conceal_clause_rl).setOnClickListener(this);
        // 关于,点击事件
        findViewById(R.id.settings_about_app_rl).setOnClickListener(this);
        // 登出,点击事件
        findViewById(R.id.settings_login_out_tv).setOnClickListener(this);
        // 平台须知,点击事件
        findViewById(R.id.settings_platform_notes_tv).setOnClickListener(this);

        // Must be found before calculateCacheSize runs, because onNext writes to it.
        cacheSizeText = findViewById(R.id.settings_cache_size);
        // 获取磁盘缓存路径
        cacheFiles.add(FileUtils.getCacheDirectory(this));
        // 获取媒体文件目录路径
        cacheFiles.add(FileUtils.getPicturesDirectory(this));
        // 获取文档目录路径
        cacheFiles.add(FileUtils.getDocumentsDirectory(this));

        // 计算目录文件大小
        calculateCacheSize();
    }

    /**
     * 界面点击监听器
     * @param view 被点击的子View
     */
    @Override
    public void onClick(View view) {
        // Only the seven views registered in initView use this listener, so the default case is
        // never reached in practice.
        switch (view.getId()) {
            case R.id.settings_account_manager_rl: // 账号管理
                AccountManagementActivity.start(this, null);
                break;
            case R.id.settings_clean_cache_rl: // 清除缓存
                // 删除所有缓存文件
                clearCache();
                break;
            case R.id.settings_user_agreement_rl:// 用户协议
                CommWebActivity.start(this, getString(R.string.user_agreement), 1, null);
                break;
            case R.id.settings_conceal_clause_rl:// 隐私条款
                CommWebActivity.start(this, getString(R.string.user_conceal_clause), 2, null);
                break;
            case R.id.settings_about_app_rl: // 关于
                AboutKnowinActivity.Companion.start(this, null);
                break;
            case R.id.settings_login_out_tv: // 退出登录
                // 显示退出提示
                showLogoutDialog();
                break;
            case R.id.settings_platform_notes_tv:// 平台须知
                CommWebActivity.start(this, getString(R.string.appraisal_platform_notice), 3, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog that is still showing from outliving the destroyed
        // activity's window.
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    /**
     * 显示退出提示
     */
    private void showLogoutDialog() {
        // A later tap shows the same dialog again without building it or adding listeners a second
        // time.
        if (logoutDialog == null) {
            logoutDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            // The title is hidden, so only the message and the two buttons are shown.
            logoutDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            TextView cancelView = logoutDialog.findViewById(R.id.confirm_dialog_cancel);
            TextView confirmView = logoutDialog.findViewById(R.id.confirm_dialog_confirm);
            TextView contentView = logoutDialog.findViewById(R.id.confirm_dialog_content);
            contentView.setText(R.string.setting_logout);
            cancelView.setText(R.string.publish_real_appraisal_is_new_no);
            confirmView.setText(R.string.publish_real_appraisal_is_new_yes);

            // Cancel only closes the dialog; confirm runs logout, which dismisses it itself.
            cancelView.setOnClickListener(v -> logoutDialog.dismiss());
            confirmView.setOnClickListener(v -> logout());
            // Touching outside does not close it, so the user has to choose one of the buttons.
            logoutDialog.setCanceledOnTouchOutside(false);
        }

        logoutDialog.show();
    }

    /**
     * 退出登录,点击方法
     */
    private void logout() {
        // Closed before leaving the screen so the dialog does not stay attached to an activity
        // that is going away.
        logoutDialog.dismiss();
        // 清空用户身份的session
        SpUtils.putPreference(this, "session", "");
        // 清除用户身份信息
        AuthManager.getInstance().clearUserInfo();
        // 退出登录,重新回到首页
        MainActivity.launch(this, null);
        // 退出七鱼客服
        Unicorn.logout();
    }

    /**
     * 清除缓存,点击方法
     */
    private void clearCache() {
        // Only the contents of each directory are cleared; the list keeps the same three
        // directories for any later use.
        for (int i = 0; i < cacheFiles.size(); i++) {
            FileUtils.clearDirectory(cacheFiles.get(i));
        }

        // 清除七鱼客服缓存文件
        Unicorn.clearCache();
        // 重置缓存文件大小
        cacheSize = 0L;
        // 刷新界面缓存文件大小
        cacheSizeText.setText(FileUtils.formatSize(cacheSize));
    }

    /**
     * 计算缓存大小,比较耗时放到子线程中执行
     */
    private void calculateCacheSize() {
        // Reset before summing so that a second call does not add onto the old total.
        cacheSize = 0L;
        // Emits each directory in list order; map calls getFolderSize for each one on the io
        // thread given to subscribeOn.
        Observable.from(cacheFiles)
                .map(new Func1<File, Long>() {
                    @Override
                    public Long call(File file) {
                        // 计算文件夹大小
                        return FileUtils.getFolderSize(file);
                    }
                })
                .subscribeOn(Schedulers.io()) // 将耗时操作放在子线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程中执行
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Completion only logs; the label already shows the final sum from the
                        // last onNext.
                        LogUtils.info("ABC", "cache-->onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the label keeps whatever partial total was shown last, and no
                        // retry is made.
                        LogUtils.info("ABC", "cache-->" + e.getMessage());
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Null sizes are skipped. With directory sizes 10, 20 and 5, the label
                        // shows the formatted values 10, then 30, then 35.
                        if (aLong != null) {
                            cacheSize += aLong;
                        }
                        // 刷新界面缓存文件大小
                        cacheSizeText.setText(FileUtils.formatSize(cacheSize));
                    }
                });
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // White status bar, with light mode making its icons dark so they stay visible.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }
}
