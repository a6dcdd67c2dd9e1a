/*
 * Shows the offline appraisal orders of one order type as a paged list with pull-to-refresh,
 * load-more, a per-row delete and a detail screen. initRecyclerView wires every listener and sends
 * the first request. AppraisalOrderPresenter answers through onOfflineOrdersLoaded, showError or
 * onStringResult. The page field is shared by all requests: reloadFirstPage sets it to 1, and
 * handleOfflineOrders advances it only after a page that is not the last.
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
import com.selverex.base.bean.OfflineOrderBean;
import com.selverex.base.bean.PagerAppraisalOfflineOrderBean;
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.view.activity.MyAppraisalOrderActivity;
import company.knowin.android.view.activity.AppraisalOfflineOrderDetailH5Activity;

import app.api.params.OfflineOrderParams;
import app.api.params.OrderListRequest;
import app.base.BaseFragment;
import app.adapter.RealAppraisalAdapter;
import app.presenter.AppraisalOrderPresenter;
import app.util.ToastUtil;
import app.view.AppraisalOrdersView;
import lib.common.account.AuthManager;

import java.util.ArrayList;
import java.util.List;

public class OfflineOrderFragment extends BaseFragment implements AppraisalOrdersView {

    /**
     * Bundle keys that newInstance writes and setArguments reads back.
     */
    public static final String ORDER_TYPE_KEY = "orderType";
    public static final String PARAM2_KEY = "param2";

    /**
     * Sent as the type filter with every list request.
     */
    public int orderType;
    public String param2;
    public View rootView;
    public LoadLayout loadLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter, which is built on it. handleOfflineOrders edits it in
     * place and then notifies the adapter.
     */
    public List<OfflineOrderBean> orders = new ArrayList<>();
    public AppraisalOrderPresenter presenter = new AppraisalOrderPresenter(this);
    /**
     * One-based number of the next page to request.
     */
    public int page = 1;
    public RealAppraisalAdapter adapter;

    /**
     * Set from the tapped row just before requestDeleteOrder uses it.
     */
    public long offlineOrderId;

    public OfflineOrderFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param orderType order type
     * @return A new instance of fragment OfflineOrderFragment.
     */
    public static OfflineOrderFragment newInstance(int orderType, String param2) {
        OfflineOrderFragment fragment = new OfflineOrderFragment();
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
        adapter = new RealAppraisalAdapter(orders);
        recyclerView.setAdapter(adapter);

        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                reloadFirstPage();
            }
        });
        // requestDeleteOrder deletes the tapped offline order. A success reloads
        // page 1 through onOperateResult.
        adapter.setDeleteListener(position -> {
            OfflineOrderBean orderBean = adapter.getItem(position);
            offlineOrderId = orderBean.getOfflineOrderId();
            requestDeleteOrder();
        });
        adapter.setOnLoadMoreListener(() -> {
            // Load-more requests page as it stands, which handleOfflineOrders has already
            // advanced.
            requestOrders();
        }, recyclerView);

        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            // A tap on any child view opens that order's detail screen for a result, tagged with
            // the real-order request code.
            OfflineOrderBean orderBean = (OfflineOrderBean) baseAdapter.getItem(position);
            long id =  orderBean.getOfflineOrderId();
            AppraisalOfflineOrderDetailH5Activity.startForResult(getSafeActivity(),id,MyAppraisalOrderActivity.REQUEST_REAL_ORDER);
        });
        refreshLayout.setOnRefreshListener(layout -> {
            reloadFirstPage();
        });
        // First request, for page 1, sent as soon as the views exist.
        requestOrders();
    }

    private void requestDeleteOrder() {
        OfflineOrderParams params = new OfflineOrderParams(AuthManager.getInstance().getToken(), offlineOrderId);
        presenter.deleteOffLineAppraisalOrder(params);
    }


    private void requestOrders() {
        // Page size is fixed at 20, and the third argument is null here.
        OrderListRequest params = new OrderListRequest(AuthManager.getInstance().getToken(), orderType, null, page, 20);
        presenter.getOfflineOrderList(params);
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

    /**
     * Left empty; this fragment fills its list only from onOfflineOrdersLoaded.
     */
    @Override
    public void onOnlineOrdersLoaded(Response<PagerAppraisalOnlineOrderBean> response) {

    }

    @Override
    public void onOfflineOrdersLoaded(Response<PagerAppraisalOfflineOrderBean> response) {
        refreshLayout.finishRefresh();
        // Only the code "0000" counts as success.
        if ("0000".equals(response.code)) {
            handleOfflineOrders(response);
        } else {
            // A server error shows status 3, the same status as an empty list, plus the server's
            // message. A failed later page marks load-more failed and keeps the rows.
            if (page > 1) {
                adapter.loadMoreFail();
            } else {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
            ToastUtil.showMessage(getSafeActivity(), response.message);
        }
    }

    @Override
    public void showError(Throwable e) {
        refreshLayout.finishRefresh();
        // A network or parse failure shows the exception message as a toast. A failed later page
        // keeps its rows, while a failed first page switches to the error view.
        ToastUtil.showMessage(getSafeActivity(), e.getMessage());
        if (page > 1) {
            adapter.loadMoreFail();
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        }
    }

    private void handleOfflineOrders(Response<PagerAppraisalOfflineOrderBean> response) {
        // Example with pages 2: page 1 replaces the list and page becomes 2. Page 2 appends, 2 ≥ 2
        // ends load-more, and page stays 2.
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
        // A success reloads page 1. Any other code keeps the list and shows the server's message
        // as a toast.
        if ("0000".equals(response.code)) {
            reloadFirstPage();
        } else {
            ToastUtil.showMessage(getSafeActivity(), response.message);
        }
    }

    @Override
    public void onRefreshed() {

    }

    private void reloadFirstPage() {
        // Resetting page makes handleOfflineOrders clear the list before it adds the fresh rows.
        page = 1;
        requestOrders();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            // Reloads from page 1 so the new results replace the list.
            reloadFirstPage();
        }
    }
}
