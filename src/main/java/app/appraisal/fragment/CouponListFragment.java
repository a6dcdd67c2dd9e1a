/*
 * Shows the user's coupons of one type in a paged, pull-to-refresh list. couponType comes from the
 * arguments and is read in the setArguments override, so it is set before onCreateView.
 * onCreateView calls initViews, which wires the listeners, builds the adapter with couponType and
 * requests page 1. Replies reach onCouponListLoaded, and showCoupons appends rows and advances
 * pageIndex. Pull-to-refresh and the reload action reset to page 1.
 */
package app.appraisal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selverex.base.bean.CouponBean;
import com.selverex.base.bean.CouponListBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import lib.common.account.AuthManager;
import app.api.params.CouponListParams;
import app.base.BaseFragment;
import app.util.ToastUtil;
import app.ui.widgets.LoadLayoutHelper;

import app.adapter.CouponListAdapter;
import app.presenter.CouponManagerPresenter;
import app.view.CouponDispatcher;
import app.view.CouponView;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment implements CouponView {
    public static final String ARG_COUPON_TYPE = "couponType";
    public static final String ARG_PARAM2 = "param2";
    public static final int COUPON_STATUS_0 = 0;
    public static final int COUPON_STATUS_1 = 1;
    public static final int COUPON_STATUS_2 = 2;
    public static final int COUPON_STATUS_3 = 3;

    /**
     * Set in setArguments and used both to build the adapter and in every list request.
     */
    public int couponType;
    public String param2;
    public View rootView;
    public SmartRefreshLayout refreshLayout;

    public CouponListAdapter adapter;
    public RecyclerView recyclerView;
    public LoadLayout loadLayout;
    public CouponManagerPresenter presenter;
    /**
     * Next page to request; it starts at 1 and showCoupons raises it while pages remain.
     */
    public int pageIndex = 1;
    /**
     * The same list instance is handed to the adapter, so showCoupons edits it in place and then
     * notifies.
     */
    public List<CouponBean> couponList = new ArrayList<>();

    public CouponListFragment() {
        this.presenter = new CouponManagerPresenter(this);
    }

    public static CouponListFragment newInstance(int couponType, String param2) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COUPON_TYPE, couponType);
        args.putString(ARG_PARAM2, param2);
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
        rootView = inflater.inflate(R.layout.fragment_coupon_list_layout, container, false);
        initViews();
        return rootView;
    }

    /**
     * Reading arguments here, not in onCreate, fills couponType whenever arguments are set,
     * including through newInstance.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            couponType = args.getInt(ARG_COUPON_TYPE);
            param2 = args.getString(ARG_PARAM2);
        }
    }


    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.mSmartRefreshLayout);
        loadLayout = rootView.findViewById(R.id.mLoadLayout);
        loadLayout.setEmptyResId(R.string.no_coupon_title);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        initListeners();
        loadCoupons();
    }

    /**
     * The adapter is created here, so couponType must already be set. Load-more requests the page
     * that showCoupons already advanced.
     */
    private void initListeners() {
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onReloadClick() {
                resetAndLoad();
            }

            @Override
            public void onOperateClick() {
                LoadLayoutHelper.handleOperateClick(this);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
        adapter = new CouponListAdapter(couponList, couponType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> loadCoupons(), recyclerView);
    }

    private void resetAndLoad() {
        pageIndex = 1;
        loadCoupons();
    }

    private void loadCoupons() {
        CouponListParams params = new CouponListParams(AuthManager.getInstance().getUserId(),
                couponType, pageIndex, 20);
        presenter.getMyCouponList(params);
    }

    @Override
    public void onCouponsLoaded(Response<List<CouponBean>> response) {
        // The response goes to CouponDispatcher; the list itself changes only in
        // onCouponListLoaded.
        CouponDispatcher.notifyCouponItems(this, response);
    }


    @Override
    public void onCouponListLoaded(Response<CouponListBean> response) {
        refreshLayout.finishRefresh();
        // A code other than "0000" shows the empty view plus the server message, even on a
        // load-more page.
        if ("0000".equals(response.code)) {
            showCoupons(response);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            ToastUtil.showToast(getSafeActivity(), response.message);
        }
    }

    private void showCoupons(Response<CouponListBean> response) {
        // Page 1 replaces the list, and later pages append to it.
        if (pageIndex == 1) {
            couponList.clear();
        }
        couponList.addAll(response.data.getData());
        // Example: with getPages() of 2, page 1 moves pageIndex to 2 and page 2 ends load-more. A
        // reply with 0 pages ends load-more at once, and an empty list shows the empty view.
        if (pageIndex >= response.data.getPages()) {
            adapter.loadMoreEnd();
        } else {
            pageIndex++;
            adapter.loadMoreComplete();
        }
        if (couponList.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable throwable) {
        // Shows the error view whatever page failed, and its reload action starts again from page
        // 1.
        refreshLayout.finishRefresh();
        ToastUtil.showToast(getSafeActivity(), throwable.getMessage());
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
    }
}
