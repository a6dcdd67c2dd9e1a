/*
 * Lists information entries page by page, filtered by a keyword typed into an inline search box.
 * The search bar first shows a tap target; tapping it swaps in an input field and opens the
 * keyboard. The search button copies the text into keyword and reloads from page 1. Requests go
 * through the presenter using the shared keyword and pageNum, and onInfoListLoaded hands
 * successful pages to renderInformation, which replaces or appends entries and advances pageNum.
 * Tapping an entry opens its detail page by context id.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selverex.base.bean.DiscoveryInformationBean;
import com.selverex.base.bean.DiscoveryInformationListBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import lib.common.account.AuthManager;
import app.api.params.KeywordPageParams;
import app.util.KeyboardUtils;
import app.util.ToastUtil;
import app.ui.widgets.LoadLayoutHelper;

import app.adapter.InformationAdapter;
import app.web.BaseActivity;
import app.presenter.DiscoveryPresenter;
import app.view.DiscoveryView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryInformationListActivity extends BaseActivity implements DiscoveryView {

    public CustomTitleView titleView;
    public LoadLayout loadLayout;
    public TextView searchButton;
    public LinearLayout searchEntry;
    public LinearLayout searchInputLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EditText searchInput;

    /**
     * Page to request next; resetAndLoad sets it to 1, and renderInformation advances it after
     * each page that is not the last.
     */
    public int pageNum = 1;
    /**
     * Null until the first search; the search button sets it to the input text, which may be
     * empty.
     */
    public String keyword;

    public List<DiscoveryInformationBean> infoList = new ArrayList<>();
    public InformationAdapter adapter;
    public DiscoveryPresenter presenter = new DiscoveryPresenter(this);

    /**
     * Page 1 replaces infoList and later pages append. With pages = 2, page 1 leaves pageNum at 2
     * and calls loadMoreComplete; page 2 meets pageNum >= pages and calls loadMoreEnd, leaving
     * pageNum at 2. An empty list after merging shows the empty state.
     */
    private void renderInformation(Response<DiscoveryInformationListBean> response) {
        if (pageNum == 1) {
            infoList.clear();
        }
        infoList.addAll(response.data.getData());
        if (infoList.size() > 0) {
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

    private void requestInformationList() {
        // Page size is fixed at 20, and the token is read again for each request.
        KeywordPageParams params = new KeywordPageParams(AuthManager.getInstance().getToken(), keyword, pageNum, 20);
        presenter.loadDiscoveryInformationList(params);
    }

    private void setupRecycler() {
        adapter = new InformationAdapter(infoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Hidden until the first response sets a state through renderInformation or showError.
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
    }

    private void showSearchInput() {
        // Hides the tap target and shows the input field in its place.
        searchEntry.setVisibility(View.GONE);
        searchInputLayout.setVisibility(View.VISIBLE);

        // The field is made focusable before focus is requested, so the keyboard opened below has
        // a target.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();

        KeyboardUtils.showKeyboard(this);
    }

    /**
     * Shared by search, pull-to-refresh and the load layout retry, so each of them restarts at
     * page 1 and the next result replaces the list.
     */
    private void resetAndLoad() {
        pageNum = 1;
        requestInformationList();
    }

    private void bindListeners() {
        searchEntry.setOnClickListener(v -> {
            showSearchInput();
        });
        searchButton.setOnClickListener(v -> {
            // The keyword is captured when the button is tapped; later load-more requests reuse it
            // until the next search.
            keyword = searchInput.getText().toString();
            resetAndLoad();
            KeyboardUtils.hideKeyboard(this);
        });
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout1) -> {
            resetAndLoad();
        });
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            DiscoveryInformationBean bean = (DiscoveryInformationBean) baseQuickAdapter.getData().get(position);
            // The detail page is opened by context id; the null request code means no result is
            // awaited.
            long contextId = bean.getContextId();
            InformationDetailH5Activity.openInformationDetail(DiscoveryInformationListActivity.this, contextId, null);
        });
        adapter.setOnLoadMoreListener(() -> {
            // Requests pageNum as already advanced by renderInformation, so this fetches the
            // following page.
            requestInformationList();
        }, recyclerView);

        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                resetAndLoad();
            }

            @Override
            public void onReloadClick() {
                LoadLayoutHelper.applyLoadState(this);
            }
        });
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_list;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.information_titleView);
        searchButton = findViewById(R.id.series_search_tv);
        searchEntry = findViewById(R.id.series_search_content_ll);
        searchInputLayout = findViewById(R.id.series_search_input_content_ll);
        searchInput = findViewById(R.id.series_search_content_edt);

        loadLayout = findViewById(R.id.mLoadLayout);
        loadLayout.setEmptyResId(R.string.no_information_list_title);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);

        // setupRecycler must run before bindListeners, which attaches item-click and load-more
        // listeners to the adapter that setupRecycler creates.
        setupRecycler();
        bindListeners();

        requestInformationList();
    }

    @Override
    public void showError(Throwable t) {
        // A failure on any page, first or later, replaces the list with the error state.
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        ToastUtil.showToast(this, getString(R.string.load_fail));
    }

    /**
     * A null requestCode starts the screen plainly; otherwise it is started for result with that
     * code.
     */
    public static void launch(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, DiscoveryInformationListActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onInfoListLoaded(Response<DiscoveryInformationListBean> response) {
        refreshLayout.finishRefresh();
        // On a code other than "0000" only a toast is shown; the list, the load layout state and
        // pageNum stay as they were.
        if ("0000".equals(response.code)) {
            renderInformation(response);
        } else {
            ToastUtil.showToast(DiscoveryInformationListActivity.this, response.message);
        }
    }
}
