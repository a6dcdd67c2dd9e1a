/*
 * Confirms that the goods info was sent and gives two ways back to the main screen. The title back
 * button launches MainActivity but leaves this screen open, while the back-home button launches it
 * and finishes this one.
 */
package company.knowin.android.view.activity;

import com.jaeger.library.StatusBarUtil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selverex.base.widget.CustomTitleView;
import com.xcy.zj.R;

import app.web.BaseActivity;
import app.ui.widgets.TitleViewHelper;

public class AddGoodsInfoCommitSuccessActivity extends BaseActivity {
    public CustomTitleView titleView;

    /**
     * A null requestCode starts the screen without expecting a result.
     */
    public static void start(Activity context, Integer requestCode) {
        Intent intent = new Intent(context, AddGoodsInfoCommitSuccessActivity.class);
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_goods_info_commit_success;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.goods_info_commit_success_titleView);
        titleView.setOnCustomTitleClickListener(new CustomTitleView.OnCustomTitleClickListener() {
            @Override
            public void onBackClick(View v) {
                // No finish() follows, so this activity stays under MainActivity in the back
                // stack.
                MainActivity.launch(AddGoodsInfoCommitSuccessActivity.this, null);
            }

            @Override
            public void onOperateClick(View v) {

            }

            @Override
            public void onOperateLeftClick(View v) {
                // Inside this anonymous class, this is the listener, not the activity.
                TitleViewHelper.applyTitleStyle(this, v);
            }
        });

        findViewById(R.id.goods_info_commit_success_back_home).setOnClickListener(view -> {
            // In a lambda this is the activity itself, and finishing it keeps it out of the back
            // stack.
            MainActivity.launch(this, null);
            finish();
        });
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }
}
