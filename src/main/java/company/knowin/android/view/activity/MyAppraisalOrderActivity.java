/*
 * Shows the appraisal workbench's own orders as two switchable tabs, online and offline, hosted in
 * one content container. initFragments creates both fragments once and shows the online one. The
 * two tab labels call switchTab, which records currentTab and asks FragmentSwitcher to put the
 * chosen fragment into the container under its tag. currentTab is passed to the search screen, and
 * results for the two request codes are routed back to the matching fragment.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.web.BaseActivity;
import app.appraisal.fragment.OnlineOrderTabsFragment;
import app.appraisal.fragment.RealOrderFragment;

import com.xcy.zj.R;

import app.util.FragmentSwitcher;

/**
 * description ：鉴定工作台我的订单
 */
public class MyAppraisalOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to pick which fragment receives a result.
     */
    public static final int REQUEST_ONLINE_ORDER = 10001;
    public static final int REQUEST_REAL_ORDER = 10002;

    /**
     * 线上订单
     */
    public static final int TAB_ONLINE = 1;
    /**
     * 线下订单
     */
    public static final int TAB_REAL = 2;
    public OnlineOrderTabsFragment onlineFragment;
    public RealOrderFragment realFragment;
    public FragmentSwitcher fragmentSwitcher;
    public TextView onlineTabTv;
    public TextView realTabTv;
    /**
     * Holds TAB_ONLINE or TAB_REAL, that is 1 or 2, not a zero-based index; the search screen
     * receives this value.
     */
    public int currentTab;

    @Override
    public void initView() {

        onlineTabTv = findViewById(R.id.online_appraisal_order_tv);
        realTabTv = findViewById(R.id.real_appraisal_order_tv);

        findViewById(R.id.workbench_back).setOnClickListener(this);
        findViewById(R.id.search_appraisal_order_iv).setOnClickListener(this);

        bindClickListeners();
        initFragments();
    }

    private void bindClickListeners() {
        onlineTabTv.setOnClickListener(this);
        realTabTv.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_appraisal_order;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two codes are forwarded, online to onlineFragment and real to realFragment;
        // any other code stops at the base class.
        if (requestCode == REQUEST_ONLINE_ORDER) {
            onlineFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_REAL_ORDER) {
            realFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initFragments() {
        // Both fragments must exist before the first switchTab, which passes them to the switcher.
        fragmentSwitcher = new FragmentSwitcher();
        onlineFragment = OnlineOrderTabsFragment.newInstance();
        realFragment = RealOrderFragment.newInstance("", "");
        // 默认加载线上订单
        switchTab(TAB_ONLINE);
        // The selected tab label is marked selected and drawn at size 18, the other at 16; onClick
        // repeats the same pairing for each tab.
        onlineTabTv.setSelected(true);
        realTabTv.setSelected(false);
        onlineTabTv.setTextSize(18);
        realTabTv.setTextSize(16);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.online_appraisal_order_tv:
                switchTab(TAB_ONLINE);
                onlineTabTv.setSelected(true);
                realTabTv.setSelected(false);
                onlineTabTv.setTextSize(18);
                realTabTv.setTextSize(16);
                break;
            case R.id.real_appraisal_order_tv:
                switchTab(TAB_REAL);
                realTabTv.setSelected(true);
                onlineTabTv.setSelected(false);
                onlineTabTv.setTextSize(16);
                realTabTv.setTextSize(18);
                break;
            case R.id.search_appraisal_order_iv:
                // Opens search for whichever tab is showing, for example 2 after the offline tab
                // was tapped.
                AppraisalOrderSearchActivity.Companion.start(this, currentTab, null);
                break;
            case R.id.workbench_back:
                finish();
                break;
        }

    }

    public static void start(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, MyAppraisalOrderActivity.class);

        if (null == requestCode) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode.intValue());
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        com.jaeger.library.StatusBarUtil.setColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.color_FFFFFF));
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    /**
     * 切换Tab
     */
    private void switchTab(final int tab) {
        // Assigned before the switch, so a value other than the two constants still updates
        // currentTab even though no fragment changes.
        currentTab = tab;
        switch (tab) {
            case TAB_ONLINE:
                fragmentSwitcher.switchFragment(this, onlineFragment,
                        R.id.appraisal_order_content_fl, "onlineAppraisalOrder");
                break;
            case TAB_REAL:
                fragmentSwitcher.switchFragment(this, realFragment,
                        R.id.appraisal_order_content_fl, "realAppraisalOrder");
                break;
            default:
                break;
        }
    }
}
