/*
 * Builds a discovery screen: a header with an image carousel and a two-column recommendation grid,
 * a paged information list below it with pull-to-refresh and load-more, a dot that marks today's
 * sale reminder, and a share action on each list item. onCreateView inflates rootView, and
 * onActivityCreated then calls initViews, which finds the views, builds the header and adapters,
 * binds listeners and sends the first requests through the presenter. The presenter answers
 * through the DiscoveryView callbacks, which fill the shared lists and update pageNum, bannerList
 * and the adapters. A failed request lands in showError, which offers a full reload.
 */
package app.appraisal.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.DiscoveryInformationBean;
import com.selverex.base.bean.DiscoveryInformationListBean;
import com.selverex.base.bean.DiscoveryInformationRecommentBean;
import com.selverex.base.bean.HaveSaleInfoBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.view.activity.DiscoveryGenuinePictureGalleryActivity;
import company.knowin.android.view.activity.DiscoverySaleCalendarActivity;
import company.knowin.android.view.activity.DiscoverySearchInformationActivity;
import company.knowin.android.view.activity.InformationDetailH5Activity;

import app.base.BaseFragment;
import app.api.params.BaseParams;
import app.api.params.ContentTypeParams;
import app.api.params.KeywordPageParams;
import app.api.params.QuantityParams;
import app.util.DateUtils;
import app.util.ScreenUtil;
import app.util.SpUtils;
import app.util.ToastUtil;
import app.ui.widgets.LoadLayoutHelper;
import lib.common.account.AuthManager;

import app.adapter.DiscoveryHotAdapter;
import app.adapter.DiscoveryInformationAdapter;
import app.presenter.DiscoveryPresenter;
import app.login.ShareDialog;
import app.view.DiscoveryView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页
 */
public class DiscoveryFragment extends BaseFragment implements DiscoveryView {
    /**
     * Bundle keys written by newInstance and read back by the overridden setArguments into param1
     * and param2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;

    public View rootView;
    /**
     * Backing list handed to informationAdapter and changed in place, so adapter notifications
     * show new content; it is cleared only when page 1 arrives.
     */
    public List<DiscoveryInformationBean> informationList = new ArrayList<>();
    /**
     * Backing list of recommendAdapter, replaced with each type 2 recommendation response.
     */
    public List<DiscoveryInformationRecommentBean> recommendList = new ArrayList<>();
    /**
     * Created with this fragment as its view, so every result returns through the on*Loaded
     * methods or showError.
     */
    public DiscoveryPresenter presenter = new DiscoveryPresenter(this);
    /**
     * Next page to request: it starts at 1, rises only after a page loads while more pages remain,
     * and is reset to 1 by reloadAllData.
     */
    public int pageNum = 1;

    // 顶部轮播图
    public BGABanner bannerView;
    public TextView bannerTitleView;
    public TextView bannerDetailView;
    public DiscoveryInformationAdapter informationAdapter;

    public RelativeLayout moreSaleInfoLayout;
    public ImageView completeGalleryImage;
    public RecyclerView recyclerView;
    public RecyclerView hotRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public View headerView;
    public LoadLayout loadLayout;

    public DiscoveryHotAdapter recommendAdapter;
    /**
     * Null until the first type 1 response, then replaced as a whole; click handlers read it at
     * click time.
     */
    public List<DiscoveryInformationRecommentBean> bannerList;
    /**
     * Index of the carousel page currently shown, set by onPageSelected and read by the banner
     * detail click.
     */
    public int bannerPosition;
    /**
     * Item whose share icon was tapped; onShareUrlLoaded takes its title and first cover image for
     * the dialog.
     */
    public DiscoveryInformationBean selectedInformation;

    /**
     * Recommendation type for the grid; type 1, written as a literal, is the carousel.
     */
    public static final int TYPE_RECOMMEND_PAGE = 2;

    /**
     * The overridden setArguments copies both values into the fields as soon as the Bundle is
     * attached.
     */
    public static DiscoveryFragment newInstance(String param1, String param2) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 请求资讯分页列表
     */
    private void requestInformationList() {
        // Sends the token, no keyword, the current pageNum and a page size of 10; onInfoListLoaded
        // decides whether pageNum advances.
        KeywordPageParams params = new KeywordPageParams(
                AuthManager.getInstance().getToken(),
                null,
                pageNum,
                10);
        presenter.loadDiscoveryInformationList(params);
    }

    private void requestHaveSaleInfo() {
        // Sends empty parameters; the answer sets the reminder dot in onSaleInfoLoaded.
        BaseParams params = new BaseParams();
        presenter.checkSaleRemind(params);
    }

    private void requestDiscoveryData() {
        // Each call passes its type on to the presenter, and the type returns in
        // onInfoRecommendLoaded to choose carousel or grid.
        requestRecommendList(1);
        requestRecommendList(TYPE_RECOMMEND_PAGE);
        requestHaveSaleInfo();
    }

    /**
     * 轮播图
     **/
    private void initBanner() {
        // Glide shows the placeholder while loading and also on error, so a failed image never
        // leaves the page blank.
        BGABanner.Adapter<ImageView, DiscoveryInformationRecommentBean> bannerAdapter = (banner, view, bean, position) -> {
            Glide.with(getSafeActivity())
                    .load(bean.getRecommendImage())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_appraisal_placeholder)
                            .error(R.mipmap.ic_appraisal_placeholder))
                    .into(view);
            // Looks up the item in bannerList by position at click time rather than using the
            // bound bean.
            view.setOnClickListener(view1 -> InformationDetailH5Activity.openInformationDetail(getSafeActivity(), bannerList.get(position).getContextId(), null));
        };
        // initBanner runs on every non-empty carousel response, so the adapter and page listener
        // are set again on each refresh.
        bannerView.setAdapter(bannerAdapter);

        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bannerPosition = position;
                updateBannerText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With a single item auto play is turned off, and with more it is turned on.
        if (bannerList.size() == 1) {
            bannerView.setAutoPlayAble(false);
        } else {
            bannerView.setAutoPlayAble(true);
        }

        bannerView.setData(bannerList, Arrays.asList("", "", ""));
    }

    /**
     * 初始化列表头
     */
    private void initHeaderView() {
        // Inflated without a parent because informationAdapter adds it as the list header. The
        // carousel is as wide as the screen and two thirds as tall: a 1080 pixel width gives a 720
        // pixel height, and the cast drops any fraction.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_discovery_layout, null);
        bannerView = headerView.findViewById(R.id.discovery_banner);
        bannerTitleView = headerView.findViewById(R.id.banner_tv);
        bannerDetailView = headerView.findViewById(R.id.banner_detail_tv);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        linearLayoutParams.width = ScreenUtil.getScreenWidth(getSafeActivity());
        linearLayoutParams.height = (int) (ScreenUtil.getScreenWidth(getSafeActivity()) / 1.5);
        bannerView.setLayoutParams(linearLayoutParams);

        hotRecyclerView = headerView.findViewById(R.id.hotRecyclerView);
        // recyclerView must already be found by initViews before this method runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeActivity()));

        // 初始化资讯列表
        informationAdapter = new DiscoveryInformationAdapter(informationList);
        recyclerView.setAdapter(informationAdapter);
        // Takes the item from the adapter's own data at the clicked position and opens its detail
        // page.
        informationAdapter.setOnItemClickListener((adapter, view, position) -> {
            InformationDetailH5Activity.openInformationDetail(getSafeActivity(), ((DiscoveryInformationBean) adapter.getData().get(position)).getContextId(), null);
        });
        informationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The share icon first asks for storage read and write permissions; the subscription
            // is registered through addSubscription. Only when both are granted is the item stored
            // and its share URL requested, and a denial does nothing.
            if (view.getId() == R.id.item_share_information_iv) {
                addSubscription(new RxPermissions(getActivity())
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Boolean granted) -> {
                            if (granted) {
                                selectedInformation = informationList.get(position);
                                requestShareUrl(informationList.get(position).getContextId());
                            }
                        }));
            }
        });
        // Requests the current pageNum, which onInfoListLoaded already advanced after the previous
        // page.
        informationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestInformationList();
            }
        }, recyclerView);
        informationAdapter.addHeaderView(headerView);

        // 初始化为你推荐列表
        hotRecyclerView.setLayoutManager(new GridLayoutManager(getSafeActivity(), 2));
        recommendAdapter = new DiscoveryHotAdapter(recommendList);
        hotRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            InformationDetailH5Activity.openInformationDetail(getSafeActivity(), recommendList.get(position).getContextId(), null);
        });
    }

    /**
     * Order matters: initHeaderView needs recyclerView, bindListeners needs headerView and
     * refreshLayout, and requests go out only once the adapters that receive results exist.
     */
    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.mSmartRefreshLayout);
        moreSaleInfoLayout = rootView.findViewById(R.id.moreSaleInfoRl);
        completeGalleryImage = rootView.findViewById(R.id.completeGalleryIv);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        loadLayout = rootView.findViewById(R.id.mLoadLayout);
        initHeaderView();
        bindListeners();
        requestInformationList();
        requestDiscoveryData();
    }

    private void reloadAllData() {
        // Resetting to page 1 makes onInfoListLoaded clear the old items before adding the new
        // ones.
        pageNum = 1;
        requestDiscoveryData();
        requestInformationList();
    }

    private void bindListeners() {
        // 下拉刷新
        refreshLayout.setOnRefreshListener(layout -> {
            // 刷新
            reloadAllData();
        });

        headerView.findViewById(R.id.banner_detail_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap before any carousel data arrives, or when the stored index falls
                // past the end of a shorter new list.
                if (bannerList == null || bannerPosition >= bannerList.size()) {
                    return;
                }
                InformationDetailH5Activity.openInformationDetail(getSafeActivity(), bannerList.get(bannerPosition).getContextId(), null);
            }
        });

        moreSaleInfoLayout.setOnClickListener(view -> {
            // While the dot is visible, a tap saves a one-entry map from today's formatted date to
            // a marker. It replaces any earlier map, so only the latest day is kept, and
            // onSaleInfoLoaded then treats today as read.
            if (view.findViewById(R.id.today_have_sale_info_dot).getVisibility() == View.VISIBLE) {
                Map<String, String> preDataMap = new HashMap<>();
                preDataMap.put(DateUtils.formatDate(System.currentTimeMillis()), "isReadSaleInfo");
                SpUtils.putPreference(getContext(), "isReadSaleInfoData", JSON.toJSONString(preDataMap));
            }
            view.findViewById(R.id.today_have_sale_info_dot).setVisibility(View.GONE);
            DiscoverySaleCalendarActivity.start(getActivity(), null);
        });

        completeGalleryImage.setOnClickListener(view -> {
            DiscoveryGenuinePictureGalleryActivity.launch(getActivity(), null);
        });

        rootView.findViewById(R.id.search_information_tv).setOnClickListener(view -> {
            DiscoverySearchInformationActivity.Companion.start(getSafeActivity(), null);
        });
    }

    @Override
    public void onInfoListLoaded(Response<DiscoveryInformationListBean> response) {
        // Stops the refresh animation for every response, including failure codes.
        refreshLayout.finishRefresh();
        // "0000" counts as success; any other code shows the message and leaves the list and
        // pageNum as they were.
        if ("0000".equals(response.code)) {
            if (pageNum == 1) {
                informationList.clear();
            }
            informationList.addAll(response.data.getData());
            // Compares before incrementing: with 3 pages, page 1 makes pageNum 2 and load-more
            // stays on, while page 3 ends load-more and pageNum stays 3.
            if (pageNum >= response.data.getPages()) {
                informationAdapter.loadMoreEnd();
            } else {
                pageNum++;
                informationAdapter.loadMoreComplete();
            }
            informationAdapter.notifyDataSetChanged();
            // Hides the loading layer first, then shows the empty state if no items were
            // collected.
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            if (informationList.size() == 0) {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
        } else {
            ToastUtil.showText(getSafeActivity(), response.message);
        }
    }

    @Override
    public void onShareUrlLoaded(Response<ShareUrlBean> response) {
        if ("0000".equals(response.code)) {
            // Builds the dialog from the returned URL, the stored item's title, a fixed prompt and
            // its first cover image.
            ShareDialog.getInstance().showShareDialog(getSafeActivity(),
                    response.data.getUrl(),
                    selectedInformation.getContextTitle(),
                    "登录云帆APP了解更多",
                    selectedInformation.getCoverImages()[0]);
        } else {
            ToastUtil.show(getSafeActivity(), response.message);
        }
    }

    @Override
    public void onSaleInfoLoaded(Response<HaveSaleInfoBean> response) {
        if ("0000".equals(response.code)) {
            // When there is no reminder the dot is hidden; when there is one it stays hidden only
            // if the saved map has today's date with the marker, and is shown otherwise.
            if (!response.data.isRemindStatus()) {
                // 没有当日发售信息
                rootView.findViewById(R.id.today_have_sale_info_dot).setVisibility(View.GONE);
            } else {
                // 有当日发售信息
                Object notReadInfoObj = SpUtils.getPreference(getContext(), "isReadSaleInfoData", "");
                String isReadInfoStr = notReadInfoObj.toString();
                if (!TextUtils.isEmpty(isReadInfoStr)) {
                    // Reads back the JSON map written by the sale calendar click handler.
                    Map<String, String> map = (Map<String, String>) JSON.parse(isReadInfoStr);
                    if (map.containsKey(DateUtils.formatDate(System.currentTimeMillis())) &&
                            map.get(DateUtils.formatDate(System.currentTimeMillis())).equals("isReadSaleInfo")) {
                        // 已读
                        rootView.findViewById(R.id.today_have_sale_info_dot).setVisibility(View.GONE);
                    } else {
                        // 未读
                        rootView.findViewById(R.id.today_have_sale_info_dot).setVisibility(View.VISIBLE);
                    }
                } else {
                    // 未读
                    rootView.findViewById(R.id.today_have_sale_info_dot).setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtil.show(getSafeActivity(), response.message);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are set up here because rootView already exists once onCreateView has returned.
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_find, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            param1 = args.getString(ARG_PARAM1);
            param2 = args.getString(ARG_PARAM2);
        }
    }

    private void requestRecommendList(int type) {
        // Passes the type and the fixed value 2, and hands the type to the presenter separately so
        // the callback can route the result.
        QuantityParams params = new QuantityParams(type, 2);
        presenter.loadRecommendList(params, type);
    }

    private void requestShareUrl(long contextId) {
        ContentTypeParams params = new ContentTypeParams(AuthManager.getInstance().getToken(), 2, contextId);
        presenter.getShareUrlBean(params);
    }

    private void updateBannerText(int index) {
        // index must be valid for bannerList; callers pass 0 after a non-empty check or the page
        // the carousel reports.
        bannerTitleView.setText(bannerList.get(index).getContextTitle());
        bannerDetailView.setText(bannerList.get(index).getRecommendAlert());
    }

    @Override
    public void showError(Throwable e) {
        // Any failure stops the refresh, shows the error state, offers a full reload through the
        // operate button and shows a load-failed toast.
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                reloadAllData();
            }

            @Override
            public void onReloadClick() {
                // Passes this listener to LoadLayoutHelper.applyRetryState when the reload button
                // is pressed.
                LoadLayoutHelper.applyRetryState(this);
            }
        });
        ToastUtil.show(getActivity(), getString(R.string.load_fail));
    }

    @Override
    public void onInfoRecommendLoaded(Response<List<DiscoveryInformationRecommentBean>> response, int type) {
        if ("0000".equals(response.code)) {
            // Type 1 fills the carousel and any other type fills the grid. An empty carousel list
            // still replaces bannerList, but the old images and title stay on screen.
            if (type == 1) {
                bannerList = response.data;
                if (bannerList.size() > 0) {
                    updateBannerText(0);
                    initBanner();
                }
            } else {
                recommendList.clear();
                recommendList.addAll(response.data);
                recommendAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(getSafeActivity(), response.message);
        }
    }
}
