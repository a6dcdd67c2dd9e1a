/*
 * Shows a two-column grid of goods fetched page by page through the presenter and filtered by
 * brand, series and keyword. Each request is built from the shared fields brandId, seriesId,
 * keyword and pageNum. The presenter answers through onScreenGoodsLoaded or showError, and
 * renderGoodsList merges the page and advances pageNum. Pull-to-refresh, the load layout's operate
 * action and a brand picked in DiscoveryScreenBrandsActivity each reset pageNum to 1 before
 * requesting, so the next result replaces the list instead of appending. Tapping a cell opens the
 * goods detail screen, and the search bar opens the picture search with the current brand and
 * series.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selverex.base.bean.DiscoveryDetailImgBean;
import com.selverex.base.bean.DiscoveryScreenGoodsBean;
import com.selverex.base.bean.DiscoveryScreenGoodsListBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import lib.common.account.AuthManager;
import app.api.params.ItemSearchParams;
import app.util.ToastUtil;
import app.ui.widgets.LoadLayoutHelper;

import app.adapter.GenuinePictureAdapter;
import app.web.BaseActivity;
import app.presenter.DiscoveryGenuinePictureGalleryPresenter;
import app.view.DiscoveryScreenView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryGenuinePictureGalleryActivity extends BaseActivity implements DiscoveryScreenView {

    /**
     * Request code passed to the brand picker; onActivityResult matches on it to recognise the
     * brand and series selection coming back.
     */
    public static final int BRAND_REQUEST_CODE = 11111;

    public CustomTitleView titleView;
    public LinearLayout searchLayout;

    public LoadLayout loadLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Page to request next, starting at 1; renderGoodsList increments it only after a page that is
     * not the last, and every reload resets it to 1.
     */
    public int pageNum = 1;
    public String keyword;
    public List<DiscoveryScreenGoodsBean> goodsList = new ArrayList<>();
    public GenuinePictureAdapter adapter;
    public DiscoveryGenuinePictureGalleryPresenter presenter = new DiscoveryGenuinePictureGalleryPresenter(this);

    /**
     * -1 is the value before any brand is picked and the fallback when the picker's result lacks
     * the extra.
     */
    public long brandId = -1L;
    public long seriesId = -1L;

    /**
     * Merges one successful page: page 1 replaces goodsList and later pages append. With pages =
     * 3, the first response leaves pageNum at 2 and calls loadMoreComplete. The response for page
     * 3 meets pageNum >= pages, so it calls loadMoreEnd and leaves pageNum at 3. An empty list
     * after merging shows the empty state instead.
     */
    private void renderGoodsList(Response<DiscoveryScreenGoodsListBean> response) {
        if (pageNum == 1) {
            goodsList.clear();
        }
        goodsList.addAll(response.data.getData());
        if (goodsList.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            if (pageNum >= response.data.getPages()) {
                adapter.loadMoreEnd();
            } else {
                pageNum++;
                adapter.loadMoreComplete();
            }
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        adapter.notifyDataSetChanged();
    }

    private void requestGoodsList() {
        // Page size is fixed at 20, and the auth token is read again for every request.
        ItemSearchParams params = new ItemSearchParams(AuthManager.getInstance().getToken(), brandId, seriesId, keyword, pageNum, 20);
        presenter.getDiscoveryScreenGoodsList(params);
    }

    private void setupList() {
        adapter = new GenuinePictureAdapter(goodsList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // Hidden at start; the first response sets the state again through renderGoodsList,
        // onScreenGoodsLoaded or showError.
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                // A retry from the load layout starts over at page 1, so the result replaces the
                // list.
                pageNum = 1;
                requestGoodsList();
            }

            @Override
            public void onReloadClick() {
                LoadLayoutHelper.applyLoadState(this);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Reads the bean from the adapter's data at the tapped position; the null request
                // code starts the detail screen without awaiting a result.
                DiscoveryScreenGoodsBean bean = (DiscoveryScreenGoodsBean) baseQuickAdapter.getData().get(i);
                DiscoveryGoodsDetailActivity.launch(DiscoveryGenuinePictureGalleryActivity.this,
                        bean.getItemId(), null);
            }
        });

        adapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Requests pageNum as already advanced by the previous renderGoodsList, so
                        // this fetches the following page.
                        requestGoodsList();
                    }
                },
                recyclerView
        );
    }

    private void openSearch() {
        // Passes an empty keyword together with the current brand and series filters.
        DiscoverySearchPictureActivity.Companion.start(DiscoveryGenuinePictureGalleryActivity.this,
                "", brandId, seriesId, null);
    }

    private void bindListeners() {
        titleView.setOnCustomTitleClickListener(new CustomTitleView.OnCustomTitleClickListener() {
            @Override
            public void onBackClick(View v) {
                DiscoveryGenuinePictureGalleryActivity.this.finish();
            }

            @Override
            public void onOperateClick(View v) {
                // Started for result; the choice arrives in onActivityResult under
                // BRAND_REQUEST_CODE.
                DiscoveryScreenBrandsActivity.start(DiscoveryGenuinePictureGalleryActivity.this, BRAND_REQUEST_CODE);
            }

            @Override
            public void onOperateLeftClick(View v) {

            }
        });
        searchLayout.setOnClickListener(v -> {
            DiscoveryGenuinePictureGalleryActivity.this.openSearch();
        });
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout1) -> {
            // Resetting to page 1 makes renderGoodsList clear the list before adding the refreshed
            // page.
            DiscoveryGenuinePictureGalleryActivity.this.pageNum = 1;
            DiscoveryGenuinePictureGalleryActivity.this.requestGoodsList();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the brand request changes the filters; reloading from page 1
        // replaces pages fetched under the old filters.
        if (requestCode == BRAND_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                brandId = data.getLongExtra("brandId", -1L);
                seriesId = data.getLongExtra("seriesId", -1L);
                pageNum = 1;
                requestGoodsList();
            }
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discovery_genuine_picture_gallery;
    }

    @Override
    public void onScreenGoodsLoaded(Response<DiscoveryScreenGoodsListBean> response) {
        // Stops the refresh spinner whether or not the response succeeded.
        refreshLayout.finishRefresh();
        // "0000" is the success code. Any other code keeps the current list. On a later page the
        // adapter shows a load-more failure and pageNum is unchanged, so a retry asks for the same
        // page; on page 1 the empty state is shown.
        if ("0000".equals(response.code)) {
            renderGoodsList(response);
        } else {
            if (pageNum > 1) {
                adapter.loadMoreFail();
            } else {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
            ToastUtil.showMessage(DiscoveryGenuinePictureGalleryActivity.this, response.message);
        }
    }

    /**
     * Detail image callback of the shared view interface; this screen does nothing with it.
     */
    @Override
    public void onDetailImgsLoaded(Response<List<DiscoveryDetailImgBean>> response) {
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.genuine_picture_titleView);
        searchLayout = findViewById(R.id.series_search_content_ll);
        loadLayout = findViewById(R.id.mLoadLayout);
        loadLayout.setEmptyResId(R.string.no_search_data);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);

        // setupList needs the views found above, and it creates the adapter before the first
        // request can deliver a response into it.
        setupList();
        bindListeners();
        requestGoodsList();
    }

    @Override
    public void showError(Throwable th) {
        // A failure on any page replaces the list with the error state.
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        ToastUtil.showToast(DiscoveryGenuinePictureGalleryActivity.this, DiscoveryGenuinePictureGalleryActivity.this.getString(R.string.load_fail));
    }

    /**
     * A null requestCode starts the screen plainly; otherwise it is started for result with that
     * code.
     */
    public static void launch(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, DiscoveryGenuinePictureGalleryActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
