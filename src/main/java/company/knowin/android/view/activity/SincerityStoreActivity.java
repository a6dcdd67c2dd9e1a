/*
 * Paged three-column grid of trusted merchants. requestData sends the keyword and pageSize through
 * the presenter, which answers with onSincerityStoreLoaded on a server reply or showError on a
 * thrown failure. The loadingMore flag is set by the pull-to-refresh listener (false) or the
 * load-more listener (true) just before each request. It decides whether a reply replaces or
 * extends stores and whether a failure covers the screen with the error layout. Tapping a store
 * opens its shop URL in an external viewer, but only when the URL is http or https.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.SincerityStoreBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import app.api.params.KeywordCountParams;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;
import app.adapter.SincerityStoreAdapter;
import app.web.BaseActivity;
import app.presenter.AppraisalTrustedMerchantPresenter;
import app.view.SincerityStoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 诚信商家列表页面
 */

public class SincerityStoreActivity extends BaseActivity implements SincerityStoreView, View.OnClickListener {

    public CustomTitleView titleView;
    public LoadLayout loadLayout;
    public LinearLayout searchArea;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Built with this activity as its view, so replies come back through onSincerityStoreLoaded
     * and showError.
     */
    public AppraisalTrustedMerchantPresenter presenter = new AppraisalTrustedMerchantPresenter(this);
    /**
     * Used both as the requested page size and as the end-of-list test: a page with fewer than 30
     * items is treated as the last one.
     */
    public int pageSize = 30;
    public String keyword;
    /**
     * The adapter holds this same list, so it is changed only in place with clear and addAll, and
     * never reassigned, for notifyDataSetChanged to show the changes.
     */
    public List<SincerityStoreBean> stores = new ArrayList<>();
    /**
     * True for a load-more request and false for the first load or a refresh; set by the listeners
     * in initListeners before requestData runs.
     */
    public boolean loadingMore = false;
    public SincerityStoreAdapter adapter;

    /**
     * Built on first tap of the title's operate button, then reused.
     */
    public ConfirmDialog tipsDialog;

    /**
     * 启动入口
     *
     * @param activity    活动
     * @param requestCode 是否需要结果 返回
     */
    public static void start(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, SincerityStoreActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 界面布局资源文件id
     *
     * @return 页面的资源文件id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_sincerity_store;
    }

    /**
     * 界面初始化
     */
    @Override
    public void initView() {
        // 自定义头部
        titleView = findViewById(R.id.sincerity_store_titleView);
        searchArea = findViewById(R.id.sincerity_store_input_hint_area);

        // 数据加载中.... 布局
        loadLayout = findViewById(R.id.mLoadLayout);
        // Message shown when the layout is set to STATUS_EMPTY, meaning no store has loaded.
        loadLayout.setEmptyResId(R.string.appraisal_sincerity_store_search_no_data);
        // 刷新控件
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        // 列表控件
        recyclerView = findViewById(R.id.mRecyclerView);

        // 初始化适配器
        initAdapter();
        // 初始化监听
        initListeners();

        // 加载数据
        requestData();
    }

    /**
     * 当前界面监听器
     *
     * @param view 子View
     */
    @Override
    public void onClick(View view) {
        // Only the search area uses this listener.
        switch (view.getId()) {
            case R.id.sincerity_store_input_hint_area:
                // 跳转到搜索页面
                openSearch();
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     *
     * @param response Response<List < SincerityStoreBean>>网络请求响应
     */
    @Override
    public void onSincerityStoreLoaded(Response<List<SincerityStoreBean>> response) {
        // "0000" marks success; any other code takes the failure branch.
        if ("0000".equals(response.code)) {
            refreshLayout.finishRefresh(true);

            // A first load or refresh replaces the list, while a load-more appends to what is
            // already there.
            if (!loadingMore) {
                stores.clear();
            }

            // An empty page stops load-more; status 3 is shown only when stores holds no items.
            if (response.data.size() > 0) {
                stores.addAll(response.data);
                loadLayout.setStatus(LoadLayout.STATUS_HIDE);
                // With pageSize 30, a page of 12 calls loadMoreEnd so no more pages are requested,
                // while a full page of 30 calls loadMoreComplete so the next scroll asks again.
                if (response.data.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                // If an earlier page already loaded, the list stays visible and only load-more
                // stops.
                loadLayout.setStatus(stores.isEmpty() ? LoadLayout.STATUS_EMPTY : LoadLayout.STATUS_HIDE);
                adapter.loadMoreEnd();
            }
            // One full refresh after the list changes, covering both replace and append.
            adapter.notifyDataSetChanged();
        } else {
            // Status 2 replaces the content view unless a load-more failed after earlier pages
            // have loaded.
            refreshLayout.finishRefresh(false);
            if (!loadingMore) {
                loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            }
            // Also called after a failed refresh, not only after a failed load-more.
            adapter.loadMoreFail();
        }
    }

    /**
     * @param throwable 异常
     */
    @Override
    public void showError(Throwable throwable) {
        // A failed load-more only marks the adapter footer as failed and leaves the list visible;
        // any other failure shows the error layout.
        if (loadingMore) {
            adapter.loadMoreFail();
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        }
        refreshLayout.finishRefresh(false);
    }

    /**
     * 服务器信任商家列表
     */
    private void requestData() {
        // Each request carries just the keyword and pageSize from this activity.
        KeywordCountParams params = new KeywordCountParams(keyword, pageSize);
        presenter.fetchTrustedMerchantList(params);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Given stores itself, which the reply handler changes in place.
        adapter = new SincerityStoreAdapter(stores);
        // 网格控件3列
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Attached before initListeners, which registers the load-more listener on this adapter
        // and recyclerView.
        recyclerView.setAdapter(adapter);
        // 设置加载布局状态
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
    }


    /**
     * 搜索店铺,功能中的监听
     */
    private void openSearch() {
        // The search happens on its own screen; this list is not changed by it here.
        SearchSincerityStoreActivity.Companion.start(this, null);
    }

    /**
     * 界面监听器
     */
    private void initListeners() {
        // 搜索控件监听
        searchArea.setOnClickListener(this);

        //自定义头部控件监听
        titleView.setOnCustomTitleClickListener(new CustomTitleView.OnCustomTitleClickListener() {
            @Override
            public void onBackClick(View v) {
                // Back closes the screen.
                finish();
            }

            @Override
            public void onOperateLeftClick(View v) {
            }

            @Override
            public void onOperateClick(View v) {
                // 显示 诚信商家提示
                showTipsDialog();
            }
        });

        // 刷新控件监听
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Cleared first so the reply replaces the list rather than appending to it.
            loadingMore = false;
            // 请求数据
            requestData();
        });

        // 列表加载更多监听
        adapter.setOnLoadMoreListener(() -> {
            // Set before the request so the reply is appended and a failure leaves the list
            // visible.
            loadingMore = true;
            requestData();
        }, recyclerView);

        // 列表项适配器点击监听
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // 店铺网址
            String url = ((SincerityStoreBean) adapter.getData().get(position)).getOnlineShopUrl();
            // The URL is read from the adapter's data at the tapped position, which is the same
            // list as stores.
            openUrl(url);
        });
    }

    /**
     * 打开店铺详情页面
     *
     * @param url 店铺详情网页地址
     */
    private void openUrl(String url) {
        // 打开网页
        if (url != null) {
            // Only http and https URLs are opened; a null URL or one without either scheme, such
            // as a bare host name, shows the error toast instead.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                ToastUtil.show(this, R.string.common_str_system_error);
            } else {
                // ACTION_VIEW lets the system choose an app that can show the page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

        } else {
            ToastUtil.show(this, R.string.common_str_system_error);
        }
    }

    /**
     * 状态栏设置
     */
    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // White status bar with dark icons.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 显示诚信商家提示
     */
    private void showTipsDialog() {
        // The dialog and its confirm listener are built only on the first call.
        if (tipsDialog == null) {
            tipsDialog = new ConfirmDialog(this, R.layout.layout_check_problem_dialog);

            TextView titleView = tipsDialog.findViewById(R.id.check_problem_title);
            TextView contentView = tipsDialog.findViewById(R.id.check_problem_content);
            titleView.setText(getString(R.string.appraisal_sincerity_store_tips));
            contentView.setText(getString(R.string.appraisal_sincerity_store_content));
            // The body text is grey, set in code on top of the dialog layout.
            contentView.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            tipsDialog.findViewById(R.id.check_problem_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm only closes the dialog.
                    tipsDialog.dismiss();
                }
            });
        }

        tipsDialog.show();
    }

}
