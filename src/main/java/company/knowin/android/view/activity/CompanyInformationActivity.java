/*
 * Shows a company-information screen from a fixed layout that binds no views, paints the status
 * bar white with dark icons after the base setup, and offers a launch helper that starts it
 * plainly when the request code is null and for a result otherwise.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.xcy.zj.R;

import app.web.BaseActivity;

public class CompanyInformationActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_company_information;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    public static void launch(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, CompanyInformationActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
