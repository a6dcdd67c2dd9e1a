/*
 * Shows a paged list of brands for an appraisal and either hands the chosen brand back to the
 * caller or moves on to the series or category screen for that brand. initView reads the launch
 * extras, finds the views and calls setupRecyclerView. That method wires pull-to-refresh,
 * load-more and retry to requestBrands, which picks the sneaker or clothes endpoint by
 * appraisalType. Results come back through onBrandsLoaded or showError. handleBrandPage merges
 * each page into the brands list shown by the adapter, and pageIndex tracks the next page to
 * request.
 */
package company.knowin.android.view.activity;

import com.jaeger.library.StatusBarUtil;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.AntiTheftStateBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.BrandBean;
import com.selverex.base.bean.PagerBrandBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import app.adapter.BrandAdapter;
import app.web.BaseActivity;
import app.presenter.AppraisalBrandsPresenter;
import app.view.BrandView;


import lib.common.account.AuthManager;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.api.params.OnlineAppraiserListParams;
import app.util.ToastUtil;
import app.ui.widgets.LoadLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class AppraisalBrandsActivity extends BaseActivity implements BrandView {

    public static final String ANTI_THEFT_STATE = "AntiTheftStateBean";
    public static final String EXTRA_APPRAISAL_MODE = "appraisalMode";
    public static final String EXTRA_APPRAISAL_TYPE = "appraisalType";
    public static final String EXTRA_IS_ADD_GOODS = "isAddGoods";
    public static final String EXTRA_APPRAISER_BEAN = "appraiserBean";
    public static final int CODE_CHOOSE_BRAND = 10000;
    public static final String EXTRA_BRAND_INFO = "brandInfo";


    public SmartRefreshLayout refreshLayout;
    public LoadLayout loadLayout;
    public RecyclerView recyclerView;

    public BrandAdapter brandAdapter;

    public AntiTheftStateBean antiTheftState;
    public AppraisalMode appraisalMode;
    public AppraisalType appraisalType;

    public boolean isAddGoods;

    public AppraiserBean appraiserBean;

    public String userId;

    /**
     * Built during field initialization with this activity as its view, so request results arrive
     * in onBrandsLoaded or showError.
     */
    public AppraisalBrandsPresenter presenter = new AppraisalBrandsPresenter(this);

    /**
     * Set in readIntentExtras: false only for the offline mode, true for every other mode,
     * including a missing one.
     */
    public boolean isOnlineMode;
    /**
     * Handed to brandAdapter by reference and changed in place rather than reassigned, so the
     * adapter shows its current contents after notifyDataSetChanged.
     */
    public List<BrandBean> brands = new ArrayList<>();
    /**
     * Page to request next, starting at 1. handleBrandPage advances it only after a page that is
     * not the last.
     */
    public int pageIndex = 1;

    /**
     * Like startWithMode but also passes the anti-theft state. A null requestCode starts the
     * screen without expecting a result. Any other value uses startActivityForResult, which is how
     * the add-goods path gets EXTRA_BRAND_INFO back.
     */
    public static void startWithAntiTheft(Activity activity, AntiTheftStateBean antiTheftState,
                                          AppraisalMode appraisalMode, AppraisalType appraisalType,
                                          AppraiserBean appraiser, boolean isAddGoods,
                                          Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalBrandsActivity.class);
        intent.putExtra(ANTI_THEFT_STATE, antiTheftState);
        intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        intent.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        intent.putExtra(EXTRA_IS_ADD_GOODS, isAddGoods);
        intent.putExtra(EXTRA_APPRAISER_BEAN, appraiser);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same launch as startWithAntiTheft without the anti-theft extra, so antiTheftState stays null
     * in the launched screen and is passed on as null when a brand is chosen.
     */
    public static void startWithMode(Activity activity,
                                     AppraisalMode appraisalMode, AppraisalType appraisalType,
                                     AppraiserBean appraiser, boolean isAddGoods,
                                     Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalBrandsActivity.class);
        intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        intent.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        intent.putExtra(EXTRA_IS_ADD_GOODS, isAddGoods);
        intent.putExtra(EXTRA_APPRAISER_BEAN, appraiser);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Must run after initView has found the views. The final requestBrands call starts the first
     * fetch, with pageIndex still at 1.
     */
    private void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(refreshLayout -> reloadFirstPage());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        brandAdapter = new BrandAdapter(brands);
        recyclerView.setAdapter(brandAdapter);

        brandAdapter.setOnItemClickListener((adapter, view, position) ->
                onBrandSelected((BrandBean) adapter.getData().get(position)));
        // Load-more calls requestBrands directly, so it fetches whatever pageIndex handleBrandPage
        // left behind.
        brandAdapter.setOnLoadMoreListener(this::requestBrands, recyclerView);
        brandAdapter.disableLoadMoreIfNotFullPage();
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                // The operate button of the error view retries from page 1, showing the loading
                // state first.
                retryFirstPage(AppraisalBrandsActivity.this);
            }

            @Override
            public void onReloadClick() {
                LoadLayoutHelper.applyLoadState(this);
            }
        });
        requestBrands();
    }

    /**
     * Requests 20 brands for the current pageIndex, using the token read at call time and the
     * appraiser's userId, which is null if no appraiser was passed. The sneaker type uses the shoe
     * list; any other type, including null, uses the clothes list.
     */
    private void requestBrands() {
        String accountToken = AuthManager.getInstance().getToken();
        OnlineAppraiserListParams params = new OnlineAppraiserListParams(
                accountToken, userId, pageIndex, 20, isOnlineMode
        );
        if (appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER) {
            presenter.getShoeBrandList(params);
        } else {
            presenter.getClothesBrandList(params);
        }
    }

    /**
     * Static entry point that lets the load layout's anonymous listener reach the private reload.
     */
    public static void retryFirstPage(AppraisalBrandsActivity activity) {
        activity.reloadFirstPage();
    }

    /**
     * Resetting pageIndex to 1 before the request makes handleBrandPage clear the old list when
     * the response arrives, so a refresh replaces the list instead of appending to it.
     */
    private void reloadFirstPage() {
        loadLayout.setStatus(LoadLayout.STATUS_LOADING);
        pageIndex = 1;
        requestBrands();
    }

    @Override
    public void onBrandsLoaded(Response<PagerBrandBean> result) {
        // The refresh spinner is stopped on success and failure alike.
        refreshLayout.finishRefresh();
        // Only the code "0000" counts as success. Any other code shows the empty state and the
        // server's message.
        if ("0000".equals(result.code)) {
            handleBrandPage(result);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            ToastUtil.show(this, result.message);
        }
    }

    /**
     * Expects result.data to be present on success. Example with 3 pages: page 1 clears and fills
     * the list, pageIndex becomes 2 and load-more stays open. After page 3 arrives, pageIndex 3 is
     * not below 3, so loadMoreEnd stops further requests.
     */
    private void handleBrandPage(Response<PagerBrandBean> result) {
        if (pageIndex == 1) {
            brands.clear();
        }
        brands.addAll(result.data.getData());
        // The check covers the whole accumulated list, so an empty later page still leaves the
        // earlier brands shown.
        if (brands.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            if (pageIndex >= result.data.getPages()) {
                brandAdapter.loadMoreEnd();
            } else {
                ++pageIndex;
                brandAdapter.loadMoreComplete();
            }
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * Without extras the screen shows a system error and finishes. isAddGoods is false when its
     * extra is absent.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            antiTheftState = (AntiTheftStateBean) extras.get(ANTI_THEFT_STATE);
            appraisalMode = (AppraisalMode) extras.get(EXTRA_APPRAISAL_MODE);
            appraisalType = (AppraisalType) extras.get(EXTRA_APPRAISAL_TYPE);
            isAddGoods = extras.getBoolean(EXTRA_IS_ADD_GOODS);
            appraiserBean = (AppraiserBean) extras.getSerializable(EXTRA_APPRAISER_BEAN);
            if (appraiserBean != null) {
                userId = appraiserBean.getUserId();
            }
            if (appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE) {
                isOnlineMode = false;
            } else {
                isOnlineMode = true;
            }
        } else {
            ToastUtil.show(this, R.string.common_str_system_error);
            finish();
        }
    }

    @Override
    public void initView() {
        readIntentExtras();
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        loadLayout = findViewById(R.id.mLoadLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        setupRecyclerView();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraisal_brands;
    }

    @Override
    public void showError(Throwable throwable) {
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        ToastUtil.show(this, getString(R.string.load_fail));
    }

    /**
     * In add-goods mode the brand goes back to the caller as the result and this screen closes.
     * Otherwise the next screen opens on top with no request code, leaving this one in the back
     * stack.
     */
    private void onBrandSelected(BrandBean brandBean) {
        if (isAddGoods) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_BRAND_INFO, brandBean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            if (appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER) {
                AppraisalSneakerSeriesActivity.startWithAntiTheft(
                        this, antiTheftState, appraisalMode,
                        appraisalType, brandBean, appraiserBean,
                        null);
            } else {
                AppraisalClothesCategoriesActivity.startWithAntiTheft(
                        this, antiTheftState, appraisalMode,
                        appraisalType, brandBean, appraiserBean,
                        null);
            }
        }
    }
}
