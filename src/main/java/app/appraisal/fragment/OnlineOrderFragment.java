/*
 * Shows the online appraisal orders of one order type as a paged list with pull-to-refresh,
 * load-more, a per-row delete and a detail screen. initRecyclerView wires the listeners and sends
 * the first request. AppraisalOrderPresenter answers through onOnlineOrdersLoaded or showError,
 * and string results go to AppraisalOrderDispatcher. The page field is shared by all requests:
 * reloadFirstPage and onRefreshed set it to 1, and handleOnlineOrders advances it only after a
 * page that is not the last.
 */
package app.appraisal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.OnlineOrderBean;
import com.selverex.base.bean.PagerAppraisalOfflineOrderBean;
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.view.activity.MyAppraisalOrderActivity;
import company.knowin.android.view.activity.AppraisalOnlineOrderDetailH5Activity;

import app.api.params.OnlineOrderIdParams;
import app.api.params.OrderListParams;
import app.base.BaseFragment;
import app.adapter.OnlineAppraisalAdapter;
import app.presenter.AppraisalOrderPresenter;
import app.util.ToastUtil;
import app.view.AppraisalOrderDispatcher;
import app.view.AppraisalOrdersView;
import lib.common.account.AuthManager;

import java.util.ArrayList;
import java.util.List;

public class OnlineOrderFragment extends BaseFragment implements AppraisalOrdersView {

    /**
     * Bundle keys that newInstance writes and setArguments reads back.
     */
    public static final String ORDER_TYPE_KEY = "orderType";
    public static final String PARAM2_KEY = "param2";

    public int orderType;
    public String param2;
    public View rootView;
    public LoadLayout loadLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter, which is built on it. handleOnlineOrders edits it in
     * place and then notifies the adapter.
     */
    public List<OnlineOrderBean> orders = new ArrayList<>();
    public AppraisalOrderPresenter presenter = new AppraisalOrderPresenter(this);
    /**
     * One-based number of the next page to request.
     */
    public int page = 1;
    public OnlineAppraisalAdapter adapter;

    /**
     * Holds the id of the last row tapped, for either the detail screen or a delete.
     * requestDeleteOrder sends whatever id it holds.
     */
    public long onlineOrderId;

    public OnlineOrderFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OnlineOrderFragment.
     */
    public static OnlineOrderFragment newInstance(int orderType, String param2) {
        OnlineOrderFragment fragment = new OnlineOrderFragment();
        Bundle args = new Bundle();
        args.putInt(ORDER_TYPE_KEY, orderType);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_online_appraisal_type_order_layout, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.mSmartRefreshLayout);
        loadLayout = rootView.findViewById(R.id.mLoadLayout);
        loadLayout.setEmptyResId(R.string.no_order_data);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeActivity()));
        adapter = new OnlineAppraisalAdapter(orders);
        recyclerView.setAdapter(adapter);

        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                reloadFirstPage();
            }
        });
        // requestDeleteOrder deletes the online order at this position.
        // AppraisalOrderDispatcher handles the result.
        adapter.setDeleteListener(position -> {
            // Reads the row from the orders list directly, the same list the adapter shows.
            onlineOrderId = orders.get(position).getOnlineOrderId();
            requestDeleteOrder();
        });
        adapter.setOnLoadMoreListener(() -> {
            // Load-more requests page as it stands, which handleOnlineOrders has already advanced.
            requestOrders();
        }, recyclerView);

        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            // A tap on any child view stores the order id and opens its detail screen with the
            // online-order request code.
            onlineOrderId = ((OnlineOrderBean) baseAdapter.getData().get(position)).getOnlineOrderId();
            AppraisalOnlineOrderDetailH5Activity.start(getSafeActivity(),onlineOrderId,0,MyAppraisalOrderActivity.REQUEST_ONLINE_ORDER);
        });
        refreshLayout.setOnRefreshListener(layout -> {
            reloadFirstPage();
        });
        // First request, for page 1, sent as soon as the views exist.
        requestOrders();
    }

    private void requestDeleteOrder() {
        OnlineOrderIdParams params = new OnlineOrderIdParams(AuthManager.getInstance().getToken(), onlineOrderId);
        presenter.deleteOnLineAppraisalOrder(params);
    }


    private void requestOrders() {
        // Page size is fixed at 20, and the third argument is an empty string here.
        OrderListParams params = new OrderListParams(AuthManager.getInstance().getToken(), orderType, "", page, 20);
        presenter.getOnLineAppraisalOrderList(params);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // A null bundle leaves orderType at 0 and param2 null.
        if (args != null) {
            orderType = args.getInt(ORDER_TYPE_KEY);
            param2 = args.getString(PARAM2_KEY);
        }
    }

    @Override
    public void onOnlineOrdersLoaded(Response<PagerAppraisalOnlineOrderBean> response) {
        refreshLayout.finishRefresh();
        // Only the code "0000" counts as success.
        if ("0000".equals(response.code)) {
            handleOnlineOrders(response);
        } else {
            // A server error shows status 3, the same status as an empty list, and toasts the
            // server message. A failed later page marks load-more failed and keeps the rows.
            if (page > 1) {
                adapter.loadMoreFail();
            } else {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
            ToastUtil.showMessage(getSafeActivity(), response.message);
        }
    }

    @Override
    public void onOfflineOrdersLoaded(Response<PagerAppraisalOfflineOrderBean> response) {

    }

    @Override
    public void showError(Throwable e) {
        refreshLayout.finishRefresh();
        // A failure shows a fixed load-failure string as a toast rather than the exception
        // message. A failed later page keeps its rows, while a failed first page switches to the
        // error view.
        ToastUtil.showToast(getSafeActivity(), R.string.load_fail);
        if (page > 1) {
            adapter.loadMoreFail();
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        }
    }

    private void handleOnlineOrders(Response<PagerAppraisalOnlineOrderBean> response) {
        // Example with pages 1: page 1 replaces the list, 1 ≥ 1 ends load-more at once, and page
        // stays 1.
        if (page == 1) {
            orders.clear();
        }
        orders.addAll(response.data.getData());
        if (page >= response.data.getPages()) {
            adapter.loadMoreEnd();
        } else {
            page++;
            adapter.loadMoreComplete();
        }
        // The empty view depends on the whole list, not on the rows of this page.
        if (orders.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStringResult(Response<String> response) {
        AppraisalOrderDispatcher.notifyOrderList(this, response);
    }

    @Override
    public void onRefreshed() {
        // Reloads page 1 when this callback of AppraisalOrdersView fires.
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        // Resetting page makes handleOnlineOrders clear the list before it adds the fresh rows.
        page = 1;
        requestOrders();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads from page 1; any other result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            reloadFirstPage();
        }
    }
}
