/*
 * Lists the sneaker series of one brand, page by page, for offline or online appraisal. initView
 * reads the extras (mode, type, brand, appraiser and, online only, the anti-theft state), builds
 * the list and footer, binds the listeners and requests page 1. The presenter answers in
 * onSeriesLoaded or showError. pageIndex is shared by refresh, load-more and the retry overlay,
 * and showSeriesPage advances it only while the server reports more pages. Tapping a series opens
 * the offline product list or the online publish screen, depending on the mode.
 */
package company.knowin.android.view.activity;

import com.jaeger.library.StatusBarUtil;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.AntiTheftStateBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.BrandBean;
import com.selverex.base.bean.PagerSneakerSeriesBean;
import com.selverex.base.bean.SeriesBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import app.api.params.AppraiserSearchParams;
import app.util.KeyboardUtils;
import app.util.ToastUtil;
import lib.common.account.AuthManager;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.adapter.SneakerSeriesAdapter;
import app.web.BaseActivity;
import app.presenter.AppraisalSneakerSeriesPresenter;
import app.view.SneakerSeriesView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own title-bar listener, so the back, left-operate and operate handlers are methods
 * of this class.
 */
public class AppraisalSneakerSeriesActivity extends BaseActivity implements SneakerSeriesView, CustomTitleView.OnCustomTitleClickListener {

    public static final String APPRAISER_BEAN_KEY = "appraiserBean";

    public static final String ANTI_THEFT_STATE_KEY = "AntiTheftStateBean";

    public static final String APPRAISAL_MODE_KEY = "appraisalMode";

    public static final String APPRAISAL_TYPE_KEY = "appraisalType";

    public static final String BRAND_BEAN_KEY = "brandBean";

    public CustomTitleView titleView;

    public LinearLayout searchContentLayout;

    public LoadLayout loadLayout;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public AppraiserBean appraiserBean;

    public AntiTheftStateBean antiTheftState;

    public View footView;

    public AppraisalSneakerSeriesPresenter presenter = new AppraisalSneakerSeriesPresenter(this);

    public SneakerSeriesAdapter seriesAdapter;

    public List<SeriesBean> seriesList = new ArrayList<>();

    public AppraisalMode appraisalMode;

    public AppraisalType appraisalType;

    public BrandBean brandBean;

    public int pageIndex = 1;

    /**
     * Set in readIntentExtras. Any mode other than APPRAISAL_MODE_OFFLINE counts as online; it
     * stays false only when no extras arrive.
     */
    public boolean isOnline;

    /**
     * Taken from the appraiser bean. It is null when no appraiser extra was passed and is sent as
     * is.
     */
    public String userId;

    public String keyword;

    /**
     * The start without anti-theft state. In online mode antiTheftState then reads back as null.
     */
    public static void start(Activity activity,
                             AppraisalMode appraisalMode,
                             AppraisalType appraisalType,
                             BrandBean brandBean,
                             AppraiserBean appraiserBean,
                             Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalSneakerSeriesActivity.class);
        intent.putExtra(APPRAISAL_MODE_KEY, appraisalMode);
        intent.putExtra(APPRAISAL_TYPE_KEY, appraisalType);
        intent.putExtra(BRAND_BEAN_KEY, brandBean);
        intent.putExtra(APPRAISER_BEAN_KEY, appraiserBean);
        if (null == requestCode){
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same extras as start plus the anti-theft state, which readIntentExtras keeps only in online
     * mode.
     */
    public static void startWithAntiTheft(Activity activity,
                                          AntiTheftStateBean antiTheftState,
                                          AppraisalMode appraisalMode,
                                          AppraisalType appraisalType,
                                          BrandBean brandBean,
                                          AppraiserBean appraiserBean,
                                          Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalSneakerSeriesActivity.class);
        intent.putExtra(ANTI_THEFT_STATE_KEY, antiTheftState);
        intent.putExtra(APPRAISAL_MODE_KEY, appraisalMode);
        intent.putExtra(APPRAISAL_TYPE_KEY, appraisalType);
        intent.putExtra(BRAND_BEAN_KEY, brandBean);
        intent.putExtra(APPRAISER_BEAN_KEY, appraiserBean);
        if (null == requestCode){
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private void reloadFirstPage (){
        loadLayout.setStatus(LoadLayout.STATUS_LOADING);
        pageIndex = 1;
        requestSeries();
    }

    /**
     * Opens the same search screen with the same arguments as the title's left-operate button.
     */
    private void openSearchScreen() {
        AppraisalSearchScreenSeriesActivity.InstanceLauncher.launch(this,
                antiTheftState,
                appraisalMode,
                appraisalType,
                brandBean,
                appraiserBean,
                null
        );
    }

    private void bindListeners() {
        titleView.setOnCustomTitleClickListener(this);
        searchContentLayout.setOnClickListener((view) -> openSearchScreen());
        // Unlike reloadFirstPage, this leaves the overlay status alone because the refresh header
        // already shows progress.
        refreshLayout.setOnRefreshListener(refresh -> {
            pageIndex = 1;
            requestSeries();
        });
        seriesAdapter.setOnItemClickListener((adapter, view, position) -> {
            SeriesBean item = (SeriesBean)adapter.getData().get(position);
            this.onSeriesClick(item);
        });
        // Load-more calls requestSeries with the pageIndex that showSeriesPage advanced.
        seriesAdapter.setOnLoadMoreListener(this::requestSeries, recyclerView);
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {

            @Override
            public void onOperateClick() {
                reloadFirstPage();
            }

            @Override
            public void onReloadClick() {
                openAddGoods();
            }
        });
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    /**
     * Page 1 replaces the list and later pages append to the same list that the adapter was given.
     */
    private void showSeriesPage(Response<PagerSneakerSeriesBean> info) {
        if (pageIndex == 1) {
            seriesList.clear();
        }
        seriesList.addAll(info.data.getData());
        if (pageIndex == 1) {
            seriesAdapter.setNewData(seriesList);
        }
        // Page 1 clears the list, so it can be empty only when page 1 returns nothing. That case
        // shows the retry overlay with the add-goods text.
        if (seriesList.size() > 0) {
            seriesAdapter.removeFooterView(footView);
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            // Compares the server's current page with its page count rather than using pageIndex.
            // Example: currentPage 2 of 3 sets pageIndex to 3, and page 3 of 3 ends load-more and
            // adds the footer.
            if (info.data.getCurrentPage() == info.data.getPages()) {
                seriesAdapter.loadMoreEnd();
                seriesAdapter.loadMoreEnd(true);
                seriesAdapter.addFooterView(footView);
            } else {
                pageIndex++;
                seriesAdapter.loadMoreComplete();
            }
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_RETRY);
            loadLayout.setTipsContent(R.string.brand_series_search_not_goods_tips);
            loadLayout.setOperateText(R.string.add_goods_info_title);
        }
        seriesAdapter.notifyDataSetChanged();
    }

    private void onSeriesClick(SeriesBean seriesBean) {
        // Offline mode opens the single-product list for the series. Every other mode goes
        // straight to online publishing with the anti-theft state and the appraiser.
        if ( appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE ){
            AppraisalSingleProductActivity.startWithSeries(
                    AppraisalSneakerSeriesActivity.this,
                    appraisalMode, appraisalType, brandBean, seriesBean, null);
        } else {
            AppraisalOnlinePublishActivity.startWithSeries(this, antiTheftState, appraisalMode,
                    appraisalType, brandBean, seriesBean, appraiserBean, null);
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            appraisalMode = (AppraisalMode) bundle.get(APPRAISAL_MODE_KEY);
            appraisalType = (AppraisalType) bundle.get(APPRAISAL_TYPE_KEY);
            brandBean     = (BrandBean) bundle.getSerializable(BRAND_BEAN_KEY);
            appraiserBean = (AppraiserBean)bundle.getSerializable(APPRAISER_BEAN_KEY);
            // userId is set only when an appraiser was passed.
            if ( null != appraiserBean ){
                userId    = appraiserBean.getUserId();
            }
            if ( appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE ) {
                isOnline = false;
            } else {
                isOnline = true;
                // The anti-theft state is read only outside offline mode. In offline mode it stays
                // null even if an extra was passed.
                antiTheftState = (AntiTheftStateBean)bundle.get(ANTI_THEFT_STATE_KEY);
            }
        }else{
            ToastUtil.showShort(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void requestSeries() {
        // Besides the brand id, keyword and page, the request carries userId and isOnline, both
        // derived from the extras.
        AppraiserSearchParams params = new AppraiserSearchParams(
                AuthManager.getInstance().getToken(), userId, brandBean.getId(), keyword,
                pageIndex, 20, isOnline);
        presenter.getShoesSeriesList(params);
    }

    private void initFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.layout_foot_add_more_goods_info, null);
        footView.findViewById(R.id.foot_add_goods_info_tv).setOnClickListener(view -> openAddGoods());
    }

    private void initRecyclerView() {
        // The footer is created before the adapter, so footView exists when the first callback
        // arrives.
        initFootView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        seriesAdapter = new SneakerSeriesAdapter(seriesList);
        recyclerView.setAdapter(seriesAdapter);
    }

    private void openAddGoods() {
        AddGoodsInfoActivity.startWithBrand(this, appraisalMode, appraisalType, brandBean, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_brand_series;
    }

    @Override
    public void initView() {
        readIntentExtras();
        titleView = findViewById(R.id.choose_brand_series_titleView);
        searchContentLayout = findViewById(R.id.series_search_content_ll);
        loadLayout = findViewById(R.id.mLoadLayout);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        if ( appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE ){
            // The operate button is shown only outside offline mode. It publishes without a chosen
            // series.
            titleView.hideOperate();
        } else {
            titleView.showOperate();
        }
        initRecyclerView();
        bindListeners();
        requestSeries();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onOperateClick(View view) {
        // Passes null for the series, unlike onSeriesClick.
        AppraisalOnlinePublishActivity.startWithSeries(this, antiTheftState, appraisalMode,
                appraisalType, brandBean, null, appraiserBean, null);
    }

    @Override
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onOperateLeftClick(View view) {
        AppraisalSearchScreenSeriesActivity.InstanceLauncher.launch(this,
                antiTheftState,
                appraisalMode,
                appraisalType,
                brandBean,
                appraiserBean,
                null
        );
    }

    @Override
    public void onSeriesLoaded(Response<PagerSneakerSeriesBean> info) {
        refreshLayout.finishRefresh();
        if ("0000".equals(info.code)) {
            showSeriesPage(info);
        } else {
            // A non-"0000" code shows the message without touching the list or pageIndex; a
            // failed later page marks load-more failed.
            if (pageIndex > 1) {
                seriesAdapter.loadMoreFail();
            }
            ToastUtil.showLong(this, info.message);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        ToastUtil.showShort(this, getString(R.string.load_fail));
    }
}
