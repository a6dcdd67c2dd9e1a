package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.xcy.zj.R;

import app.main.core.web.BaseActivity;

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
        // Paints the status bar with the white color resource; the call on the next line runs
        // after it on the same activity.
        f.h.a.c_2.g(this, c.l.d.b.a(this, R.color.color_FFFFFF));
        f.h.a.c_2.d(this);
    }

    /**
     * Starts the page plainly when requestCode is null; otherwise the caller gets the result
     * through onActivityResult with that code.
     */
    public static void launch(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, CompanyInformationActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
