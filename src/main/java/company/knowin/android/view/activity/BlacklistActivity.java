/*
 * Shows the appraiser blacklist as a paged, pull-to-refresh list with keyword search, a time
 * filter toggle and a revoke action on each row. Every load builds OrderSearchParams from the auth
 * token, the keyword, timeFilter and pageNo with a page size of 20, and sends it through the
 * presenter, which replies in onBlackListLoaded. pageNo is the shared paging cursor. Refresh,
 * search, the time toggle and a successful revoke reset it to 1, while load-more asks for the next
 * page. Revoking stores the row id in selectedId, confirms in a dialog and, on success, reloads
 * from the first page.
 */
package company.knowin.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.AppraiserBlackListBean;
import com.selverex.base.bean.BlackListBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;

import lib.common.account.AuthManager;
import app.api.params.OrderSearchParams;
import app.util.KeyboardUtils;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;

import app.adapter.BlackListAdapter;
import app.web.BaseActivity;
import app.presenter.BlacklistPresenter;
import app.view.AppraiserBlackListCallback;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseActivity implements AppraiserBlackListCallback, View.OnClickListener, CustomTitleView.OnCustomTitleClickListener {
    public CustomTitleView titleView;
    public LinearLayout searchContentLayout, searchInputContentLayout, addMoreLayout;
    public TextView searchTextView;
    public EditText searchEdit;
    public LoadLayout loadLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BlacklistPresenter presenter = new BlacklistPresenter(this);

    /**
     * Next page to request, starting at 1; it is raised only after a full page arrives.
     */
    public int pageNo = 1;
    public String keyword;
    /**
     * Flipped by the choose-time view and sent with every load.
     */
    public boolean timeFilter;

    /**
     * Backing list shared with the adapter; cleared when page 1 arrives and appended to for later
     * pages.
     */
    public List<BlackListBean> blacklist = new ArrayList<>();
    public BlackListAdapter adapter;
    /**
     * Set when a non-empty keyword search starts. It selects the no-search-data empty message, and
     * it is cleared only when a result comes back empty.
     */
    public boolean searching;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.black_list_titleView);
        searchTextView = findViewById(R.id.black_list_search_tv);
        searchContentLayout = findViewById(R.id.black_list_search_content_ll);
        searchInputContentLayout = findViewById(R.id.black_list_search_input_content_ll);
        searchEdit = findViewById(R.id.black_list_search_content_edt);
        loadLayout = findViewById(R.id.mLoadLayout);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        addMoreLayout = findViewById(R.id.add_more_goods_info_ll);

        titleView.setOnCustomTitleClickListener(this);
        searchContentLayout.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        findViewById(R.id.black_list_choose_time_tv).setOnClickListener(this);
        initAdapter();
    }

    /**
     * Wires the revoke click, pull-to-refresh and load-more callbacks to the list, then requests
     * the first page. The row id is read from the adapter data at the clicked position before the
     * dialog opens.
     */
    private void initAdapter() {
        adapter = new BlackListAdapter(blacklist);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_black_list_revoke_tv) {
                selectedId = ((BlackListBean) adapter.getData().get(position)).getId();
                showRevokeDialog();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadBlacklist();
            }
        }, recyclerView);

        loadBlacklist();
    }

    /**
     * Requests the page at pageNo with the current keyword and time filter; before any search the
     * keyword is still null.
     */
    private void loadBlacklist() {
        OrderSearchParams params = new OrderSearchParams(AuthManager.getInstance().getToken(), keyword, timeFilter, pageNo, 20);
        presenter.appraiserBlackList(params);
    }

    /**
     * Restarts paging; onBlackListLoaded clears the list when it sees pageNo 1.
     */
    private void resetAndLoad() {
        pageNo = 1;
        loadBlacklist();
    }

    /**
     * A null requestCode uses startActivity, otherwise startActivityForResult.
     */
    public static void start(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, BlacklistActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Sends the request to remove selectedId from the blacklist.
     */
    private void removeFromBlackList() {
        OrderSearchParams params = new OrderSearchParams(AuthManager.getInstance().getToken(), selectedId);
        presenter.appraiserCancelBlackList(params);
    }

    public ConfirmDialog revokeDialog;
    /**
     * Id of the row chosen for revoking, written by the item click listener just before the dialog
     * shows.
     */
    public long selectedId;

    /**
     * Builds the confirmation once and reuses it. Only the confirm button sends the removal
     * request, using whatever selectedId holds at that moment.
     */
    private void showRevokeDialog() {
        if (revokeDialog == null) {
            revokeDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            revokeDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            TextView content = revokeDialog.findViewById(R.id.confirm_dialog_content);
            content.setText(R.string.black_list_item_remove_black_list_tips);
            revokeDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> revokeDialog.dismiss());
            revokeDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
                revokeDialog.dismiss();
                removeFromBlackList();
            });
        }
        revokeDialog.show();
    }


    @Override
    public void onOperateClick(View view) {
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onOperateLeftClick(View view) {
        // Opens the separate search screen.
        SearchBlackListActivity.Companion.start(this, null);
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Every reply ends the refresh animation first. On "0000" the title shows the total count;
     * page 1 replaces the list and later pages append. A page of 20 or more rows advances pageNo
     * and allows another load-more, while fewer rows ends paging. For example, with 45 rows, pages
     * of 20 and 20 move pageNo to 3, and the final 5 call loadMoreEnd. An empty list shows the
     * search or no-data message, and any other code shows the empty state and the server message.
     */
    @Override
    @SuppressLint("StringFormatMatches")
    public void onBlackListLoaded(Response<AppraiserBlackListBean> response) {
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            titleView.setmOperateString(getString(R.string.black_list_person_count, response.data.getTotalCount()));
            if (pageNo == 1) {
                blacklist.clear();
            }
            blacklist.addAll(response.data.getBlacklistInfoResults().getData());
            if (blacklist.size() > 0) {
                loadLayout.setStatus(LoadLayout.STATUS_HIDE);
                if (response.data.getBlacklistInfoResults().getData().size() >= 20) {
                    ++pageNo;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                if (searching) {
                    loadLayout.setEmptyResId(R.string.no_search_data);
                    searching = false;
                } else {
                    loadLayout.setEmptyResId(R.string.black_list_no_data);
                }
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
                adapter.loadMoreComplete();
            }

            adapter.notifyDataSetChanged();
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            ToastUtil.showText(this, response.message);
        }
    }

    /**
     * Reply to the revoke request. The server message is shown either way, and only "0000" reloads
     * from page 1 so the removed row and the count update.
     */
    @Override
    public void onStringLoaded(Response<String> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showText(this, response.message);
            resetAndLoad();
        } else {
            ToastUtil.showText(this, response.message);
        }
    }


    /**
     * Tapping the search bar swaps it for the input row and opens the keyboard. Searching with
     * empty text clears the list locally without a request, and the empty keyword is kept for
     * later loads. Non-empty text flags a search and reloads from page 1. The time view flips
     * timeFilter and reloads from page 1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black_list_search_content_ll:
                searchContentLayout.setVisibility(View.GONE);
                searchInputContentLayout.setVisibility(View.VISIBLE);
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                KeyboardUtils.showSoftInput(this);
                break;
            case R.id.black_list_search_tv:
                keyword = searchEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    blacklist.clear();
                    loadLayout.setEmptyResId(R.string.no_search_data);
                    loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
                    adapter.loadMoreComplete();

                    adapter.notifyDataSetChanged();
                } else {
                    searching = true;
                    resetAndLoad();
                    KeyboardUtils.hideSoftInput(this);
                }

                break;
            case R.id.black_list_choose_time_tv:
                timeFilter = !timeFilter;
                resetAndLoad();
                break;
        }
    }
}
