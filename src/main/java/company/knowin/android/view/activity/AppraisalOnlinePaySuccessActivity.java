// Paid page of an online appraisal, written for the missing class from its callers (the cashier, the free-order path of
// the publish screen) and BuyAntiTheftClaspSuccessActivity beside it: back, or on to the order's detail.
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.xcy.zj.R;

import app.appraisal.AppraisalMode;
import app.web.BaseActivity;

/**
 * Shows the paid page of an online appraisal: back just finishes, while the detail button opens
 * the online order's H5 detail for the id packed by start and then finishes, so returning from the
 * detail skips this page. A null requestCode in start launches plainly; a number launches for a
 * result under that code.
 */
public class AppraisalOnlinePaySuccessActivity extends BaseActivity {
    public static final String EXTRA_APPRAISAL_MODE = "appraisalMode";
    public static final String EXTRA_ORDER_ID = "orderId";

    public static void start(Activity activity, AppraisalMode appraisalMode, long onlineOrderId, Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalOnlinePaySuccessActivity.class);
        intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        intent.putExtra(EXTRA_ORDER_ID, onlineOrderId);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraisal_pay_success;
    }

    @Override
    public void initView() {
        // Without a packed id the detail is opened for order 0.
        long orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        findViewById(R.id.pay_success_back_home_tv).setOnClickListener(v -> finish());
        findViewById(R.id.pay_success_to_order_detail_tv).setOnClickListener(v -> {
            AppraisalOnlineOrderDetailH5Activity.start(this, orderId, 0, null);
            finish();
        });
    }
}
