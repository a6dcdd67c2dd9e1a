// Paid page of an offline (mail-in) appraisal, written for the missing class from its callers (the cashier, the free-order
// path of the publish screen) and BuyAntiTheftClaspSuccessActivity beside it: back, or on to the order's detail, which is
// already below when the cashier was opened from it.
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.xcy.zj.R;

import app.appraisal.AppraisalMode;
import app.web.BaseActivity;

/**
 * Shows the paid page of an offline appraisal with two ways out: back, which only finishes, or on
 * to the order's detail. start packs the mode, the order id and a flag saying whether the caller
 * came from the detail screen. initView reads the id and the flag once. The detail button opens
 * the H5 detail only when the flag is false, then finishes either way, so this page never stays
 * under the detail.
 */
public class AppraisalOfflinePaySuccessActivity extends BaseActivity {
    public static final String EXTRA_APPRAISAL_MODE = "appraisalMode";
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_IS_OFFLINE_DETAIL = "isOfflineDetail";

    public static void start(Activity activity, AppraisalMode appraisalMode, long offlineOrderId, boolean isOfflineDetail, Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalOfflinePaySuccessActivity.class);
        intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        intent.putExtra(EXTRA_ORDER_ID, offlineOrderId);
        intent.putExtra(EXTRA_IS_OFFLINE_DETAIL, isOfflineDetail);
        // A null requestCode starts the page plainly; any number starts it for a result under that
        // code, so the caller hears back in onActivityResult when it finishes.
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
        long orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        boolean fromDetail = getIntent().getBooleanExtra(EXTRA_IS_OFFLINE_DETAIL, false);
        findViewById(R.id.pay_success_back_home_tv).setOnClickListener(v -> finish());
        findViewById(R.id.pay_success_to_order_detail_tv).setOnClickListener(v -> {
            if (!fromDetail) {
                AppraisalOfflineOrderDetailH5Activity.startForResult(this, orderId, null);
            }
            finish();
        });
    }
}
