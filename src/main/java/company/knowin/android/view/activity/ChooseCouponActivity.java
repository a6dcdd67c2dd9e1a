/*
 * Shows the coupons usable for one appraisal mode and returns the user's pick to the caller.
 * start() passes the mode and any coupon already chosen, and readIntentExtras turns the mode into
 * a request code. loadCoupons asks the presenter for the list, and onCouponsLoaded refills the
 * shared couponList that the adapter displays. Tapping a coupon with use status 1 returns it under
 * EXTRA_COUPON_BEAN with RESULT_OK. The bottom bar appears only when a coupon was passed in, and
 * it returns RESULT_OK with no coupon to clear the choice.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.CouponBean;
import com.selverex.base.bean.CouponListBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import lib.common.account.AuthManager;
import app.api.params.AppraiseTypeParams;
import app.appraisal.AppraisalMode;
import app.util.ToastUtil;

import app.adapter.CouponListAdapter;
import app.web.BaseActivity;
import app.view.CouponView;
import app.presenter.CouponManagerPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChooseCouponActivity extends BaseActivity implements CouponView {

    public static final int REQUEST_CODE_CHOOSE_COUPON = 10003;
    public static final String EXTRA_APPRAISAL_MODE = "appraisalMode";
    /**
     * The key is used both ways: for the coupon already selected when the screen opens and for the
     * coupon sent back in the result.
     */
    public static final String EXTRA_COUPON_BEAN = "CouponBean";

    public CouponManagerPresenter presenter = new CouponManagerPresenter(this);

    public SmartRefreshLayout refreshLayout;
    public LoadLayout loadLayout;
    public LinearLayout bottomLayout;
    public RecyclerView recyclerView;
    public CouponListAdapter couponAdapter;

    public AppraisalMode appraisalMode;
    public int appraisalModeCode;
    /**
     * Starts as the coupon passed in and then becomes the tapped coupon; after each load it is
     * used to tick the matching entry.
     */
    public CouponBean selectedCoupon;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled, never
     * replaced.
     */
    public List<CouponBean> couponList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_coupon;
    }

    @Override
    public void initView() {
        readIntentExtras();
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        loadLayout = findViewById(R.id.mLoadLayout);
        loadLayout.setEmptyResId(R.string.no_coupon_title);
        recyclerView = findViewById(R.id.mRecyclerView);
        bottomLayout = findViewById(R.id.bottom_ll);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning RESULT_OK with a null coupon lets the caller drop its current choice.
                selectedCoupon = null;
                Intent intent = new Intent();
                intent.putExtra(EXTRA_COUPON_BEAN, selectedCoupon);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setupAdapter();
        loadCoupons();

        // Runs after readIntentExtras has set selectedCoupon, so the clear-choice bar appears only
        // when the caller passed a coupon.
        if (selectedCoupon != null){
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求优惠券列表
     */
    private void loadCoupons() {
        String token = AuthManager.getInstance().getToken();
        AppraiseTypeParams params = new AppraiseTypeParams(token, appraisalModeCode);
        presenter.getAppraisalCouponList(params);
    }

    /**
     * 读取intent参数
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            appraisalMode = (AppraisalMode) b.get(EXTRA_APPRAISAL_MODE);
            selectedCoupon = (CouponBean) b.get(EXTRA_COUPON_BEAN);
            // The code sent to the server is the mode's code plus one; for example, a mode whose
            // getCode() is 0 is sent as 1.
            appraisalModeCode = appraisalMode.getCode() + 1;
        } else {
            ToastUtil.showRes(this, R.string.common_str_system_error);
            // finish() does not stop initView, which still runs its remaining setup after this.
            finish();
        }
    }

    /**
     * 设置列表适配器
     */
    private void setupAdapter() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Pull-to-refresh repeats the same request, and onCouponsLoaded ends the refresh
                // animation.
                loadCoupons();
            }
        });
        couponAdapter = new CouponListAdapter(couponList, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedCoupon = (CouponBean) adapter.getData().get(position);
            // Only coupons with use status 1 are returned; any other status shows a hint and keeps
            // the screen open.
            if (selectedCoupon.getUseStatus() == 1) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_COUPON_BEAN, selectedCoupon);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.show(this, getString(R.string.choose_coupon_no_used_tips));
            }
        });
    }

    @Override
    public void onCouponListLoaded(Response<CouponListBean> response) {
    }

    @Override
    public void onCouponsLoaded(Response<List<CouponBean>> response) {
        // Stops the refresh indicator on both success and failure.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            showCoupons(response);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            ToastUtil.showMessage(this, response.message);
        }
    }

    /**
     * 显示优惠券列表并勾选已选优惠券
     */
    private void showCoupons(Response<List<CouponBean>> response) {
        // Each load replaces the whole list, since no paging is requested.
        couponList.clear();
        couponList.addAll(response.data);
        if (selectedCoupon != null){
            for (int i = 0; i < couponList.size(); i++){
                // Marks each entry whose userCouponId matches the incoming coupon, so the current
                // choice shows as checked.
                if (selectedCoupon.getUserCouponId() == couponList.get(i).getUserCouponId()){
                    couponList.get(i).setChecked(true);
                }
            }
        }
        if (couponList.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        // loadMoreEnd tells the adapter there are no further pages to fetch.
        couponAdapter.loadMoreEnd();
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 页面跳转
     *
     * @param activity      上下文activity
     * @param appraisalMode 验证方式
     * @param requestCode   请求码
     */
    public static void start(Activity activity,
                             AppraisalMode appraisalMode,
                             CouponBean selectCoupon,
                             Integer requestCode) {
        Intent intent = new Intent(activity, ChooseCouponActivity.class);
        intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        intent.putExtra(EXTRA_COUPON_BEAN, selectCoupon);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
