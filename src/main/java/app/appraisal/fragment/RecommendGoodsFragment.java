/*
 * Shows a two-column grid of recommended goods for the target id passed as argument, and opens a
 * goods detail screen when one is tapped. onCreateView inflates the layout, builds the grid and
 * asks DiscoveryPresenter for the goods using the current token and targetId. The presenter
 * reports back through onRecommendGoodsLoaded, which replaces the list on a "0000" code and toasts
 * the server message otherwise. The goods are fetched again whenever an activity result comes
 * back. The other DiscoveryView callbacks each pass this fragment and the response on to a
 * DiscoveryDispatcher method.
 */
package app.appraisal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.base.bean.BannerBean;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.DiscoveryBrandBean;
import com.selverex.base.bean.DiscoveryInformationDetailBean;
import com.selverex.base.bean.DiscoveryInformationListBean;
import com.selverex.base.bean.DiscoveryInformationRecommentBean;
import com.selverex.base.bean.DiscoveryMonthBean;
import com.selverex.base.bean.DiscoveryRecommendGoodsBean;
import com.selverex.base.bean.DiscoverySaleBean;
import com.selverex.base.bean.DiscoverySaleRecommendBean;
import com.selverex.base.bean.HaveSaleInfoBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import company.knowin.android.view.activity.DiscoveryGoodsDetailActivity;

import app.adapter.GenuineGalleryAdapter;
import app.presenter.DiscoveryPresenter;
import app.view.DiscoveryDispatcher;
import app.view.DiscoveryView;
import lib.common.account.AuthManager;
import app.api.params.BrandParams;
import app.base.BaseFragment;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典案例 Fragment
 */
public class RecommendGoodsFragment extends BaseFragment implements DiscoveryView {

    /**
     * Bundle keys: the first carries the long target id, the second a string kept in extraText.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Sent with the token in every goods request; it stays 0 when no argument supplies it.
     */
    public long targetId;
    public String extraText;

    public View rootView;

    public RecyclerView recyclerView;

    public GenuineGalleryAdapter adapter;

    /**
     * Created with this fragment as its view, so the DiscoveryView callbacks below are invoked on
     * this instance.
     */
    public DiscoveryPresenter presenter = new DiscoveryPresenter(this);
    public List<DiscoveryRecommendGoodsBean> goods = new ArrayList<>();

    public static RecommendGoodsFragment newInstance(long param1, String param2) {
        RecommendGoodsFragment fragment = new RecommendGoodsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void onGoodsLoaded(Response<List<DiscoveryRecommendGoodsBean>> response) {
        // Replaces rather than appends, so the grid shows only the latest response. A null data
        // list makes addAll throw NullPointerException.
        goods.clear();
        goods.addAll(response.data);
        adapter.notifyDataSetChanged();
    }

    private void loadGoods() {
        // The token is read at call time, not cached with the fragment.
        BrandParams params = new BrandParams(AuthManager.getInstance().getToken(), targetId);
        presenter.getDiscoveryRecommendGoods(params);
    }

    private void setupRecycler() {
        // Clearing first means a recreated view starts empty until a new response arrives.
        goods.clear();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Disabling nested scrolling lets the grid scroll together with its parent container.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new GenuineGalleryAdapter(goods);
        // The lambda's adapter parameter shadows the field. The tapped row's bean supplies the
        // item id for the detail screen.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DiscoveryRecommendGoodsBean bean = ((DiscoveryRecommendGoodsBean) adapter.getData().get(position));
            DiscoveryGoodsDetailActivity.launch(getSafeActivity(), bean.getItemId(), null);
        });
        recyclerView.setAdapter(adapter);
    }


    private void initViews() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        // setupRecycler must run before loadGoods so the adapter exists when the response is
        // applied.
        setupRecycler();
        loadGoods();
    }


    @Override
    public void onRecommendGoodsLoaded(Response<List<DiscoveryRecommendGoodsBean>> response) {
        // Only code "0000" counts as success; any other code, including null, shows
        // response.message as a toast.
        if ("0000".equals(response.code)) {
            onGoodsLoaded(response);
        } else {
            ToastUtil.show(getContext(), response.message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code is.
        loadGoods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_genuinegallery_layout, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Missing keys read as 0 and null, and a null bundle leaves both fields unchanged.
            targetId = args.getLong(ARG_PARAM1);
            extraText = args.getString(ARG_PARAM2);
        }
    }

    /**
     * This and the callbacks below do not touch the goods grid. Each forwards this fragment and
     * the response to DiscoveryDispatcher without changing local state.
     */
    @Override
    public void onBannersLoaded(Response<List<BannerBean>> response) {
        DiscoveryDispatcher.dispatchReported(this, response);
    }

    @Override
    public void onSaleInfoLoaded(Response<HaveSaleInfoBean> response) {
        DiscoveryDispatcher.dispatchDetailList(this, response);
    }

    @Override
    public void onSaleRecommendLoaded(Response<DiscoverySaleRecommendBean> response) {
        DiscoveryDispatcher.dispatchSaleInfo(this, response);
    }

    @Override
    public void onBrandsLoaded(Response<List<DiscoveryBrandBean>> response) {
        DiscoveryDispatcher.dispatchBrandList(this, response);
    }

    @Override
    public void onInfoDetailLoaded(Response<DiscoveryInformationDetailBean> response) {
        DiscoveryDispatcher.dispatchRemoved(this, response);
    }

    @Override
    public void onMonthsLoaded(Response<List<DiscoveryMonthBean>> response) {
        DiscoveryDispatcher.dispatchCommentCount(this, response);
    }

    @Override
    public void onSalesLoaded(Response<List<DiscoverySaleBean>> response) {
        DiscoveryDispatcher.dispatchRecommendGoods(this, response);
    }

    @Override
    public void onInfoListLoaded(Response<DiscoveryInformationListBean> response) {
        DiscoveryDispatcher.dispatchMonthList(this, response);
    }

    @Override
    public void onInfoRecommendLoaded(Response<List<DiscoveryInformationRecommentBean>> response, int changed) {
        // Also passes the changed value along with the response.
        DiscoveryDispatcher.notifyDiscoveryPage(this, response, changed);
    }

    @Override
    public void onCommentReported(Response<Void> response) {
        DiscoveryDispatcher.dispatchInfoList(this, response);
    }

    @Override
    public void onCommentsLoaded(Response<PagerCommentBean> response) {
        DiscoveryDispatcher.dispatchDetailImgs(this, response);
    }

    @Override
    public void onLiked(Response<Void> response) {
        DiscoveryDispatcher.notifyDiscoveryLoaded(this, response);
    }

    @Override
    public void onCommentDeleted(Response<Void> response) {
        DiscoveryDispatcher.dispatchLiked(this, response);
    }

    @Override
    public void onReasonsLoaded(Response<List<CancelOrReportReasonList>> response) {
        DiscoveryDispatcher.dispatchShareUrl(this, response);
    }

    @Override
    public void onCommentCreated(Response<Void> response) {
        DiscoveryDispatcher.dispatchSubmitted(this, response);
    }

    @Override
    public void onShareUrlLoaded(Response<ShareUrlBean> response) {
        DiscoveryDispatcher.dispatchSaleList(this, response);
    }

    @Override
    public void onCommentsPageLoaded(Response<PagerCommentBean> response) {
        DiscoveryDispatcher.dispatchConfirmed(this, response);
    }

    @Override
    public void onCommentCountLoaded(Response<CommentCountBean> response) {
        DiscoveryDispatcher.dispatchReasons(this, response);
    }

    @Override
    public void onReplyCreated(Response<Void> response) {
        DiscoveryDispatcher.dispatchCommentsLoaded(this, response);
    }
}
