/*
 * Lists the appraisers that match an item and returns the one the user taps. Two launchers
 * describe the item in different ways: start() sends a series id and startWithAttribute() sends
 * attribute and type ids, and both send brand, mode and type. requestAppraisers picks the
 * parameter set by appraisal type, and the presenter answers through onAppraisersLoaded or
 * showError. Results fill the appraisers list, which the adapter shows in a two-column grid. A tap
 * returns the chosen AppraiserBean under EXTRA_CHOOSE_APPRAISER with RESULT_OK and finishes.
 */
package company.knowin.android.view.activity;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import com.jaeger.library.StatusBarUtil;

import lib.common.account.AuthManager;
import app.api.params.AppraiseSeriesParams;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.util.ToastUtil;
import app.ui.widgets.LoadLayoutHelper;

import app.adapter.AppraiserAdapter;
import app.web.BaseActivity;
import app.view.AppraiserListView;
import app.presenter.ChooseOtherAppraiserPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChooseOtherAppraiserActivity extends BaseActivity implements AppraiserListView {

    public static final int REQUEST_CODE_CHOOSE_APPRAISER = 10000;

    public static final String EXTRA_APPRAISAL_MODE = "appraisalMode";
    public static final String EXTRA_CHOOSE_APPRAISER = "chooseAppraiser";
    public static final String EXTRA_APPRAISAL_TYPE = "appraisalType";
    public static final String EXTRA_BRAND_ID = "brandId";
    public static final String EXTRA_SERIES_ID = "seriesId";
    public static final String EXTRA_ATTRIBUTE_ID = "attributeId";
    public static final String EXTRA_TYPE_ID = "typeId";

    public ChooseOtherAppraiserPresenter presenter = new ChooseOtherAppraiserPresenter(this);

    public CustomTitleView titleView;
    public SmartRefreshLayout refreshLayout;
    public LoadLayout loadLayout;
    public RecyclerView recyclerView;
    public AppraiserAdapter appraiserAdapter;
    /**
     * Shared with the adapter and refilled in place on each load.
     */
    public List<AppraiserBean> appraisers = new ArrayList<>();

    public AppraisalMode appraisalMode;
    public AppraisalType appraisalType;

    /**
     * Ids missing from the intent fall back to -1 for series, attribute and type and to 0 for
     * brand; each launcher fills only the ids its path needs.
     */
    public long brandId, seriesId,attributeId,typeId;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_other_appraiser;
    }

    @Override
    public void initView() {
        readIntentExtras();
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        titleView = findViewById(R.id.choose_other_appraiser_titleView);
        loadLayout = findViewById(R.id.mLoadLayout);
        loadLayout.setEmptyResId(R.string.empty_appraiser);
        loadLayout.setShowIcon(false);
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                // The load layout's operate action retries the same request.
                requestAppraisers();
            }

            @Override
            public void onReloadClick() {
                LoadLayoutHelper.applyLoadState(this);
            }
        });
        recyclerView = findViewById(R.id.mRecyclerView);
        setupList();
    }

    /**
     * 读取intent参数
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            appraisalMode = (AppraisalMode) b.get(EXTRA_APPRAISAL_MODE);
            appraisalType = (AppraisalType) b.get(EXTRA_APPRAISAL_TYPE);
            brandId = b.getLong(EXTRA_BRAND_ID);
            // -1 marks an id the launcher did not send; for example, startWithAttribute leaves
            // seriesId at -1.
            seriesId = b.getLong(EXTRA_SERIES_ID,-1);
            attributeId = b.getLong(EXTRA_ATTRIBUTE_ID,-1);
            typeId = b.getLong(EXTRA_TYPE_ID,-1);
        } else {
            ToastUtil.showRes(this, R.string.common_str_system_error);
            // finish() does not stop initView, so the view setup after readIntentExtras still
            // runs.
            finish();
        }
    }

    /**
     * 列表配置
     */
    private void setupList() {
        refreshLayout.setOnRefreshListener(layout -> requestAppraisers());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        appraiserAdapter = new AppraiserAdapter(appraisers);
        recyclerView.setAdapter(appraiserAdapter);
        // The empty state is shown before the first request and is replaced once
        // onAppraisersLoaded reports results.
        loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        appraiserAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // Indexes the activity's own list by position, which works because it is the same list
            // the adapter was built with.
            intent.putExtra(EXTRA_CHOOSE_APPRAISER, appraisers.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        requestAppraisers();
    }

    /**
     * 按鉴定类型请求鉴定师列表
     */
    private void requestAppraisers() {
        AppraiseSeriesParams params;
        // Sneaker requests send brand and series; every other type is sent with the clothes code
        // plus brand, attribute and type. For example, a non-sneaker type opened through start()
        // sends attributeId and typeId as -1.
        if (appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER) {
            params = new AppraiseSeriesParams(AuthManager.getInstance().getToken(), AppraisalType.APPRAISAL_TYPE_SNEAKER.getCode(), brandId, seriesId);
        } else {
            params = new AppraiseSeriesParams(AuthManager.getInstance().getToken(), AppraisalType.APPRAISAL_TYPE_CLOTHES.getCode(), brandId, attributeId, typeId);
        }
        presenter.getOtherMatchingAppraiser(params);
    }

    @Override
    public void onAppraisersLoaded(Response<List<AppraiserBean>> response) {
        // The refresh ends before the code check, so a failed reply also stops the spinner.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            appraisers.clear();
            appraisers.addAll(response.data);
            if (appraisers.size() > 0) {
                loadLayout.setStatus(LoadLayout.STATUS_HIDE);
                // loadMoreEnd is called only when rows arrived, since no paging is requested.
                appraiserAdapter.loadMoreEnd();
            } else {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
            appraiserAdapter.notifyDataSetChanged();
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void showError(Throwable e) {
        refreshLayout.finishRefresh();
        // Failures reported as a Throwable use the error state, while a non-success code in
        // onAppraisersLoaded shows the empty state.
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        ToastUtil.show(this, getString(R.string.load_fail));
    }

    /**
     * 页面跳转
     *
     * @param activity      上下文activity
     * @param appraisalMode 验证方式
     * @param seriesId      系列ID
     * @param requestCode   请求码
     */
    public static void start(Activity activity,
                             AppraisalMode appraisalMode,
                             AppraisalType appraisalType,
                             long brandId,
                             long seriesId,
                             Integer requestCode) {
        Intent intent = new Intent(activity, ChooseOtherAppraiserActivity.class);
        intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        intent.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        intent.putExtra(EXTRA_SERIES_ID, seriesId);
        // A null requestCode starts the screen without a result, so the chosen appraiser is not
        // delivered back.
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startWithAttribute(Activity activity,
                             AppraisalMode appraisalMode,
                             AppraisalType appraisalType,
                             long brandId,
                             long attributeId,
                            long typeId,
                             Integer requestCode) {
        Intent intent = new Intent(activity, ChooseOtherAppraiserActivity.class);
        intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        intent.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        // Unlike start(), this launcher sends no series id, so seriesId reads back as -1.
        intent.putExtra(EXTRA_ATTRIBUTE_ID, attributeId);
        intent.putExtra(EXTRA_TYPE_ID, typeId);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }
}
