/*
 * Shows a paged list of series for the brand id passed in the launching intent and returns the one
 * the user picks to the caller as EXTRA_SERIES_ID with RESULT_OK. initView reads the brand id,
 * wires the list and listeners, then asks the presenter for page 1. The presenter answers through
 * onSeriesListLoaded, which merges rows into seriesList and moves pageNo forward, and pageNo is
 * shared by the first load, load-more and pull-to-refresh. A separate search screen can be opened
 * with REQUEST_SEARCH_SERIES, and the series id it returns is passed straight on to this screen's
 * caller.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.DiscoveryBrandListBean;
import com.selverex.base.bean.DiscoverySeriesBean;
import com.selverex.base.bean.DiscoverySeriesListBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import app.adapter.SeriesAdapter;
import app.api.params.ItemSearchParams;
import lib.common.account.AuthManager;
import app.presenter.DiscoveryScreenPresenter;
import app.util.ToastUtil;
import app.view.DiscoveryBrandSeriesCallback;
import app.web.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Series selection screen, returns the chosen series id
 */
public class DiscoveryScreenSeriesActivity extends BaseActivity implements DiscoveryBrandSeriesCallback {

    public static final String EXTRA_BRAND_ID = "brandId";
    public static final String EXTRA_SERIES_ID = "seriesId";
    public static final int REQUEST_SEARCH_SERIES = 0x2B67;

    /**
     * A null requestCode starts the screen without expecting a result; otherwise the caller
     * receives EXTRA_SERIES_ID in its own onActivityResult under that code.
     */
    public static void start(Activity context, long brandId, Integer requestCode) {
        Intent intent = new Intent(context, DiscoveryScreenSeriesActivity.class);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    private SeriesAdapter adapter;

    private String keyword;
    private long brandId;

    /**
     * One-based number of the next page to request; refresh resets it to 1, and handleSeriesList
     * raises it only after a page that is not the last.
     */
    private int pageNo = 1;
    /**
     * Handed to SeriesAdapter when the adapter is built; handleSeriesList clears or appends to it
     * and then calls notifyDataSetChanged.
     */
    private List<DiscoverySeriesBean> seriesList = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadLayout loadLayout;
    private CustomTitleView titleView;
    private LinearLayout searchContentLayout;
    private DiscoveryScreenPresenter presenter = new DiscoveryScreenPresenter(this);

    /**
     * -1 means nothing has been chosen yet, and it is also the fallback when the search screen's
     * result lacks the extra.
     */
    private long selectedSeriesId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_brand_series;
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initView() {
        // Runs first because loadSeriesPage at the end of initView builds its request from
        // brandId.
        readExtras();
        titleView = findViewById(R.id.choose_brand_series_titleView);
        titleView.hideOperate();
        searchContentLayout = findViewById(R.id.series_search_content_ll);
        loadLayout = findViewById(R.id.mLoadLayout);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);

        setupRecyclerView();
        bindListeners();
        loadSeriesPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return under the search request code is handled, so backing out of
        // search leaves this list open.
        if (requestCode == REQUEST_SEARCH_SERIES && resultCode == RESULT_OK) {
            // Forwards the search screen's pick as this screen's own result, so the caller only
            // ever sees a single result.
            selectedSeriesId = data.getLongExtra(EXTRA_SERIES_ID, -1L);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SERIES_ID, selectedSeriesId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            brandId = bundle.getLong(EXTRA_BRAND_ID);
        } else {
            // Without extras there is no brand to query, so an error tip is shown and the screen
            // closes.
            ToastUtil.showTip(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void loadSeriesPage() {
        // The page size is fixed at 20, and pageNo selects which page is fetched.
        ItemSearchParams params = new ItemSearchParams(AuthManager.getInstance().getToken(), brandId, keyword, pageNo, 20);
        presenter.getDiscoveryScreenSeries(params);
    }
    private void setupRecyclerView() {
        adapter = new SeriesAdapter(seriesList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is read from the adapter's data at the tapped position and returned at
                // once, closing the screen.
                selectedSeriesId = ((DiscoverySeriesBean) adapter.getData().get(position)).getSeriesId();
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SERIES_ID, selectedSeriesId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses pageNo as already advanced by the previous successful response, so this
                // fetches the next unseen page.
                loadSeriesPage();
            }
        }, recyclerView);
        // Hides the loading overlay so the empty list is visible while the first request runs.
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
    }
    private void openSearch() {
        // Opens search with an empty initial keyword; the request code routes its result back to
        // onActivityResult.
        DiscoverySearchScreenSeriesActivity.Companion.start(this, "", brandId, REQUEST_SEARCH_SERIES);
    }

    private void bindListeners() {
        titleView.setOnCustomTitleClickListener(new CustomTitleView.OnCustomTitleClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onOperateClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SERIES_ID, selectedSeriesId);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onOperateLeftClick(View v) {

            }
        });
        searchContentLayout.setOnClickListener(v -> {
            openSearch();
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Starting again from page 1 makes handleSeriesList clear the old rows before adding
            // the fresh ones.
            pageNo = 1;
            loadSeriesPage();
        });
    }

    @Override
    public void onSeriesListLoaded(Response<DiscoverySeriesListBean> response) {
        // The refresh spinner is stopped on every response, whether or not it succeeded.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            handleSeriesList(response);
        } else {
            // A page above 1 means a load-more failed, so only the footer shows the failure and
            // the loaded rows stay. pageNo is unchanged, so the next load-more asks for the same
            // page again; a failed first page shows the empty state instead.
            if (pageNo > 1) {
                adapter.loadMoreFail();
            } else {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
            ToastUtil.showMessage(this, response.message);
        }
    }

    private void handleSeriesList(Response<DiscoverySeriesListBean> response) {
        // Page 1 replaces the list (first load or refresh), while later pages are appended.
        if (pageNo == 1) {
            seriesList.clear();
        }
        seriesList.addAll(response.data.getData());
        if (seriesList.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            // 是否是最后一页，是则结束加载更多，否则页码加一
            if (pageNo >= response.data.getPages()) {
                // Example with getPages() of 3: the responses for pages 1 and 2 raise pageNo to 2
                // and then 3, and the page-3 response lands here and stops load-more.
                adapter.loadMoreEnd();
            } else {
                pageNo++;
                adapter.loadMoreComplete();
            }
        } else {
            // The empty state appears only when the merged list has no rows at all, for example
            // when page 1 comes back empty.
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        // Runs in both branches so the list redraws after any change to seriesList.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBrandListLoaded(Response<DiscoveryBrandListBean> response) {

    }
}
