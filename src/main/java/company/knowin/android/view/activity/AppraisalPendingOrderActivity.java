/*
 * Paged list of pending appraisal orders, fetched 20 at a time through
 * AppraisalPendingOrderPresenter and shown in a RecyclerView inside a pull-to-refresh layout.
 * pageIndex is the shared cursor: each load sends it, and pull-to-refresh or a return from the
 * detail screen resets it to 1. renderOrders advances it after a page when more pages remain. Page
 * 1 replaces orderList and later pages append to it, while LoadLayout switches between hidden,
 * empty and error states. Tapping an order opens AppraisalWorkingActivity for a result, so the
 * list reloads from page 1 when that screen returns.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.OnlineOrderBean;
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;

import app.adapter.OnlineOrderAdapter;
import app.presenter.AppraisalPendingOrderPresenter;
import app.view.AppraisalOnlineOrderView;
import app.web.BaseActivity;
import lib.common.account.AuthManager;
import app.api.params.PageParams;
import app.util.ToastUtil;
import app.ui.widgets.LoadLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class AppraisalPendingOrderActivity extends BaseActivity implements AppraisalOnlineOrderView {
    public static final int REQUEST_DETAIL = 44444;
    public RecyclerView recyclerView;
    public OnlineOrderAdapter orderAdapter;
    public List<OnlineOrderBean> orderList = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    /**
     * The 1-based number of the next page to request.
     */
    public int pageIndex = 1;
    public LoadLayout loadLayout;
    public AppraisalPendingOrderPresenter presenter = new AppraisalPendingOrderPresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraisal_pending_order;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        loadLayout = findViewById(R.id.mLoadLayout);
        loadLayout.setEmptyResId(R.string.appraisal_pending_order_no_data);

        initRecyclerView();
        initListeners();
        loadOrders();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();

        StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given orderList itself, so clearing or appending to the list and then
        // calling notifyDataSetChanged redraws it.
        orderAdapter = new OnlineOrderAdapter(orderList);
        recyclerView.setAdapter(orderAdapter);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadOrders();
            }
        });

        // Load-more sends the current pageIndex, which renderOrders has already moved on to the
        // next page.
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadOrders();
            }
        }, recyclerView);

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineOrderBean orderBean = (OnlineOrderBean) adapter.getData().get(position);
                // 102 and null are passed as they stand. REQUEST_DETAIL routes the return into
                // onActivityResult below.
                AppraisalWorkingActivity.start(
                        AppraisalPendingOrderActivity.this,
                        102,
                        null,
                        orderBean.getOnlineOrderId(),
                        REQUEST_DETAIL
                );
            }
        });

        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onReloadClick() {
                LoadLayoutHelper.applyLoadState(this);
            }

            @Override
            public void onOperateClick() {
                // The retry reuses the current pageIndex, so it repeats the page that failed.
                loadOrders();
            }
        });
    }

    private void loadOrders() {
        PageParams params = new PageParams(AuthManager.getInstance().getToken(),
                pageIndex,
                20);
        presenter.getPendingOrderList(params);
    }

    @Override
    public void onOnlineOrdersLoaded(Response<PagerAppraisalOnlineOrderBean> response) {
        // The refresh spinner is stopped whatever the reply code, so a failed refresh does not
        // keep spinning.
        refreshLayout.finishRefresh();
        if("0000".equals(response.code)) {
            renderOrders(response.data);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        }
    }


    private void renderOrders(PagerAppraisalOnlineOrderBean orderBean) {
        List<OnlineOrderBean> data = orderBean.getData();

        if(pageIndex == 1) {
            // Only a first-page load discards old rows. Later pages are appended.
            orderList.clear();
        }

        orderList.addAll(data);
        if(orderList.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            // Example: with getPages() = 3, page 1 moves pageIndex to 2 and calls
            // loadMoreComplete. Once page 3 arrives, 3 >= 3 calls loadMoreEnd, which stops further
            // load-more calls.
            if(pageIndex >= orderBean.getPages()) {
                orderAdapter.loadMoreEnd();
            } else {
                pageIndex++;
                orderAdapter.loadMoreComplete();
            }
        } else {
            // The empty state appears only when the whole list is empty, for example when page 1
            // returns no rows.
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);

        }
        orderAdapter.notifyDataSetChanged();
    }


    @Override
    public void showError(Throwable error) {
        // A thrown error is handled like a failed reply code, and a toast is shown as well.
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        ToastUtil.showToast(this, getString(R.string.load_fail));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DETAIL:
                // Any return from the detail screen reloads from the first page, whatever result
                // code it sent.
                pageIndex = 1;
                loadOrders();
                break;
            default:
                break;
        }
    }

    /**
     * 进入 未完成 订单
     */
    public static void start(Activity activity,
                             Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalPendingOrderActivity.class);
        // A null request code starts the screen without expecting a result back.
        if(requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
