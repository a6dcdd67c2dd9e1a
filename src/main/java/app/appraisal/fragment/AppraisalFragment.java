/*
 * Drives the appraisal home screen: it inflates the layout, sizes the banner and shortcut buttons
 * to the screen width, and on creation sends three presenter requests (banner list, completed
 * order count, appraiser list), whose results come back through the AppraisalHomeView callbacks.
 * Pull-to-refresh and the LoadLayout retry action send the same three requests again. A
 * UserInfoObserver, registered for the fragment's lifetime, updates the cached userInfo. That
 * value decides whether starting an appraisal opens one-key login or the mode and type bottom
 * dialogs, and which role-dependent views show. A floating bottom bar repeats the online-appraisal
 * button, and unread customer-service counts toggle a red dot here and on the host MainActivity.
 */
package app.appraisal.fragment;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.AppraisalOrderCountBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.BannerBean;
import com.selverex.base.bean.HaveBuyClaspBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomDot;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.view.activity.AntiTheftClaspScanActivity;
import company.knowin.android.view.activity.AppraisalBrandsActivity;
import company.knowin.android.view.activity.AppraisalOfflineSneakerActivity;
import company.knowin.android.view.activity.AppraisalWorkbenchActivity;
import company.knowin.android.view.activity.BannerDetailActivity;
import company.knowin.android.view.activity.BuyAntiTheftClaspActivity;
import company.knowin.android.view.activity.CommWebActivity;
import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.SincerityStoreActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;
import app.base.BaseFragment;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.api.params.BaseParams;
import app.api.params.TypeOnlyParams;
import app.util.ToastUtil;
import app.util.ScreenUtil;
import app.ui.widgets.BottomDialog;
import app.adapter.AppraiserAdapter;
import app.presenter.AppraisalFragmentPresenter;
import app.view.AppraisalHomeView;
import app.login.LoginManager;
import app.login.ServiceChatManager;
import lib.common.account.AuthManager;
import lib.common.account.UserInfoObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AppraisalFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AppraisalFragment extends BaseFragment implements AppraisalHomeView, View.OnClickListener, UnreadCountChangeListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    private String paramTwo;
    /**
     * The same list instance is handed to AppraiserAdapter in initViews, and onAppraisersLoaded
     * refills it in place so that notifyDataSetChanged picks up the new rows.
     */
    private List<AppraiserBean> appraisers = new ArrayList<>();
    private AppraiserAdapter appraiserAdapter;
    private AppraisalFragmentPresenter presenter = new AppraisalFragmentPresenter(this);
    private BGABanner banner;

    // 发起鉴别方式选择对话框
    private BottomDialog modeDialog;
    // 模式鉴别类型选择对话框
    private BottomDialog typeDialog;
    // 鉴别方式
    private AppraisalMode appraisalMode;
    // 订单数量view
    private TextView completedCountView;
    // 客服小红点
    private CustomDot serviceDot;
    /**
     * Null while no user is known, and set only by userInfoObserver. Each entry point that starts
     * an appraisal or a clasp purchase checks it and falls back to one-key login.
     */
    private UserInfoBean userInfo;
    private LoadLayout loadLayout;
    private LinearLayout workbenchLayout;
    private RecyclerView appraiserRecycler;

    /**
     * Replaced only by a successful, non-empty banner response, so an empty reply keeps the
     * banners already shown.
     */
    private List<BannerBean> banners;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private TextView buyTextView;
    /**
     * Stays null until the first scroll event creates it; onResume uses that to skip the
     * visibility check before any scrolling.
     */
    private Rect hitRect;
    private BannerBean selectedBanner;
    private View rootView;

    private LinearLayout bottomBar;

    public AppraisalFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AppraisalFragment.
     */
    public static AppraisalFragment newInstance(String param1, String param2) {
        AppraisalFragment fragment = new AppraisalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // setArguments is overridden below, so paramOne and paramTwo are filled as soon as this
        // call runs.
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The count result only updates the completed-count text; it does not end the pull-to-refresh
     * spinner.
     */
    private void requestOrderCount() {
        BaseParams params = new BaseParams();
        presenter.getAllAppraisalOrderCount(params);
    }

    private void requestAppraisers() {
        // Shows the loading state first; onAppraisersLoaded or showError later replaces it with
        // hide, empty or error.
        loadLayout.setStatus(LoadLayout.STATUS_LOADING);
        BaseParams params = new BaseParams();
        presenter.getAllAppraiser(params);
    }

    private void requestBanners() {
        TypeOnlyParams params = new TypeOnlyParams(1);
        presenter.getBannerList(params);
    }

    private void initBanner() {
        // BGABanner calls this for each page. The placeholder image is also the error image, so a
        // failed load still fills the page.
        BGABanner.Adapter<ImageView, BannerBean> bannerAdapter = (banner, itemView, model, position) -> {
            Glide.with(getSafeActivity())
                    .load(model.getImage())
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_appraisal_placeholder)
                            .error(R.mipmap.ic_appraisal_placeholder))
                    .into(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the tapped banner by page position in the current banners list and
                    // keeps it in selectedBanner before opening it.
                    selectedBanner = banners.get(position);
                    openBanner(selectedBanner);
                }
            });
        };

        banner.setAdapter(bannerAdapter);
        // Autoplay is off for exactly one banner and on for any larger count; the list is never
        // empty here because onBannersLoaded only calls this with non-empty data.
        if (banners.size() == 1) {
            banner.setAutoPlayAble(false);
        } else {
            banner.setAutoPlayAble(true);
        }

        banner.setData(banners, Arrays.asList("", "", ""));
    }

    private void openBanner(BannerBean banner) {
        if (TextUtils.isEmpty(banner.getUrl()))
            return;
        if (banner.getUrl().startsWith("http://") ||
                banner.getUrl().startsWith("https://")) {
            // 跳转网页
            BannerDetailActivity.start(getSafeActivity(), banner.getUrl(), null);
        } else {
            ToastUtil.showInfoToast(getSafeActivity(), R.string.common_str_system_error);
        }
    }

    /**
     * Called from onCreateView right after inflation: it looks up views, sets sizes, wires
     * listeners and fires the first three requests.
     */
    private void initViews() {

        refreshLayout = rootView.findViewById(R.id.mSmartRefreshLayout);
        workbenchLayout = rootView.findViewById(R.id.appraisal_workbench);
        bottomBar = rootView.findViewById(R.id.appraisal_suspension_bottom);
        scrollView = rootView.findViewById(R.id.mNestedScrollView);
        bottomBar.setOnClickListener(this);

        // refreshRoles makes this visible only when userInfo is non-null and its role contains
        // "2".
        workbenchLayout.setOnClickListener((view) -> {
            AppraisalWorkbenchActivity.start(getActivity(), userInfo.getUserId(), null);
        });
        completedCountView = rootView.findViewById(R.id.custom_number_view_tv);
        serviceDot = rootView.findViewById(R.id.appraisal_fragment_customer_service_dot);

        banner = rootView.findViewById(R.id.appraisal_banner);
        buyTextView = rootView.findViewById(R.id.buyTv);

        // The banner fills the screen width at a 2:1 ratio, so a 1080 px wide screen gives a 1080
        // x 540 banner. The cast requires the banner's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(getSafeActivity());
        params.height = ScreenUtil.getScreenWidth(getSafeActivity()) / 2;
        banner.setLayoutParams(params);

        loadLayout = rootView.findViewById(R.id.mLoadLayout);
        appraiserRecycler = rootView.findViewById(R.id.appraisal_appraiser_container);

        appraiserRecycler.setLayoutManager(new GridLayoutManager(getSafeActivity(), 2));
        appraiserAdapter = new AppraiserAdapter(appraisers);

        appraiserRecycler.setAdapter(appraiserAdapter);

        // Reads the user id from the adapter's own data at the tapped position and opens that
        // appraiser's workbench.
        appraiserAdapter.setOnItemClickListener((adapter, view, position) -> {
            String uid = ((AppraiserBean) adapter.getData().get(position)).getUserId();
            AppraisalWorkbenchActivity.start(getActivity(), uid, null);
        });

        // Retry from the LoadLayout error or empty state sends all three requests again, the same
        // as pull-to-refresh.
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                requestOrderCount();
                requestAppraisers();
                requestBanners();
            }
        });

        // Sizing depends only on screen width, so it runs before any data arrives.
        adjustButtonWidths();

        requestBanners();
        requestOrderCount();
        requestAppraisers();

        bindListeners();

        // Each scroll step re-checks whether the floating bottom bar should stand in for the
        // online button.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                refreshBottomBarVisibility();
            }
        });
    }

    /**
     * Built lazily once and then reused; onDestroy cancels it and sets it to null. Each option
     * stores its mode in appraisalMode before opening the type dialog, which reads that field when
     * a type is picked.
     */
    private void showModeDialog() {
        if (modeDialog == null) {
            modeDialog = new BottomDialog(getSafeActivity(), R.layout.layout_appraisal_mode_dialog);
            modeDialog.findViewById(R.id.appraisal_fast_mode_rl).setOnClickListener(v -> {
                appraisalMode = AppraisalMode.APPRAISAL_MODE_RAPIDLY;
                showTypeDialog();
                modeDialog.hide();
            });

            modeDialog.findViewById(R.id.appraisal_normal_mode_rl).setOnClickListener(v -> {
                appraisalMode = AppraisalMode.APPRAISAL_MODE_STANDARD;
                showTypeDialog();
                modeDialog.hide();
            });
        }
        modeDialog.show();
    }

    /**
     * Also reused across opens, so its listeners read appraisalMode at click time rather than at
     * creation. Sneakers in offline mode go to the offline sneaker flow; other sneaker modes, and
     * clothes in any mode, go to brand selection.
     */
    private void showTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new BottomDialog(getSafeActivity(), R.layout.layout_appraisal_type_dialog);
            typeDialog.findViewById(R.id.dialog_appraisal_type_shoes_rl).setOnClickListener(v -> {
                // 选择鉴别鞋子类型
                if (appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE) {
                    AppraisalOfflineSneakerActivity.start(getSafeActivity(), appraisalMode,
                            AppraisalType.APPRAISAL_TYPE_SNEAKER, null);
                } else {
                    AppraisalBrandsActivity.startWithMode(getActivity(), appraisalMode,
                            AppraisalType.APPRAISAL_TYPE_SNEAKER, null, false, null);
                }
                typeDialog.hide();
            });

            typeDialog.findViewById(R.id.dialog_appraisal_type_clothes_rl).setOnClickListener(v -> {
                // 选择鉴别衣服类型
                AppraisalBrandsActivity.startWithMode(getActivity(), appraisalMode,
                        AppraisalType.APPRAISAL_TYPE_CLOTHES, null, false, null);
                typeDialog.hide();
            });
        }
        typeDialog.show();
    }


    /**
     * Offline skips the mode dialog: it fixes the mode to offline and goes straight to type
     * selection, or to one-key login when no user is known.
     */
    private void onOfflineClicked() {
        if (userInfo == null) {
            LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), (Integer) null);
        } else {
            appraisalMode = AppraisalMode.APPRAISAL_MODE_OFFLINE;
            showTypeDialog();
        }
    }

    private void onOnlineClicked() {
        if (userInfo == null) {
            LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), (Integer) null);
        } else {
            showModeDialog();
        }
    }

    private void bindListeners() {
        // The spinner is stopped only in onAppraisersLoaded and showError, so the appraiser
        // request decides when a refresh ends.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestOrderCount();
                requestAppraisers();
                requestBanners();
            }
        });
        // Every shortcut view routes through onClick below, which switches on the view id.
        rootView.findViewById(R.id.appraisal_real_goods).setOnClickListener(this);
        rootView.findViewById(R.id.appraisal_online).setOnClickListener(this);
        rootView.findViewById(R.id.appraisal_sincerity_store_tv).setOnClickListener(this);
        rootView.findViewById(R.id.appraisal_platform_notes_tv).setOnClickListener(this);
        rootView.findViewById(R.id.appraisal_customer_service_area).setOnClickListener(this);
        rootView.findViewById(R.id.buyTv).setOnClickListener(this);
        rootView.findViewById(R.id.appraisal_qr_scan_area).setOnClickListener(this);
    }

    /**
     * The workbench is hidden first and shown again only for roles containing "2", which also
     * hides the floating bar. The buy entry shows only for roles containing "5", and both stay
     * hidden when no user is known. Roles are matched by substring, so a role string "25" passes
     * both checks.
     */
    private void refreshRoles() {
        workbenchLayout.setVisibility(View.GONE);
        if (userInfo != null) {
            if (userInfo.getUserRole().contains("2")) {
                workbenchLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
            }
            if (userInfo.getUserRole().contains("5")) {
                buyTextView.setVisibility(View.VISIBLE);
            } else {
                buyTextView.setVisibility(View.GONE);
            }
        } else {
            buyTextView.setVisibility(View.GONE);
        }
    }

    private void refreshBottomBarVisibility() {

        // getHitRect fills in the scroll view's bounds in its parent. getLocalVisibleRect then
        // overwrites hitRect with the online button's visible part and returns false when none of
        // it is on screen.
        hitRect = new Rect();
        scrollView.getHitRect(hitRect);

        View target = rootView.findViewById(R.id.appraisal_online);
        if (target.getLocalVisibleRect(hitRect)) {
            bottomBar.setVisibility(View.GONE);
        } else {
            // While the online button is off screen, the bar is hidden by default and then shown
            // for users with no userInfo or with a role lacking "2", the same users who never see
            // the workbench.
            bottomBar.setVisibility(View.GONE);
            if (userInfo == null) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                if (!userInfo.getUserRole().contains("2")) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The four text shortcuts and the customer-service area each get a quarter of the screen
     * width; on a 1080 px screen that is 270 px each.
     */
    private void adjustButtonWidths() {
        TextView qrScanTextView = rootView.findViewById(R.id.appraisal_qr_scan_area);
        TextView buyTextView = rootView.findViewById(R.id.buyTv);
        TextView sincerityTextView = rootView.findViewById(R.id.appraisal_sincerity_store_tv);
        TextView notesTextView = rootView.findViewById(R.id.appraisal_platform_notes_tv);

        adjustWidth(qrScanTextView);
        adjustWidth(buyTextView);
        adjustWidth(sincerityTextView);
        adjustWidth(notesTextView);

        RelativeLayout serviceLayout = rootView.findViewById(R.id.appraisal_customer_service_area);
        ViewGroup.LayoutParams params = serviceLayout.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(getSafeActivity()) / 4;
        serviceLayout.setLayoutParams(params);
    }

    private void adjustWidth(TextView button) {
        int width = ScreenUtil.getScreenWidth(getSafeActivity()) / 4;
        ViewGroup.LayoutParams params = button.getLayoutParams();
        params.width = width;
        button.setLayoutParams(params);
    }


    @Override
    public void onOrderCountLoaded(Response<AppraisalOrderCountBean> response) {
        // A response counts as successful only when its code equals "0000"; any other code shows
        // the server message.
        if ("0000".equals(response.code)) {
            completedCountView.setText(getString(R.string.appraisal_total_completed_number, response.data.getQuantity()));
        } else {
            ToastUtil.showToast(getActivity(), response.message);
        }
    }

    @Override
    public void onAppraisersLoaded(Response<List<AppraiserBean>> response) {
        // Called before the code check so the refresh spinner stops on success and on failure
        // alike.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            appraisers.clear();
            appraisers.addAll(response.data);
            appraiserAdapter.notifyDataSetChanged();
            // Status is set to hide, then overridden to empty when no appraisers came back.
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            if (appraisers.size() == 0) {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
        } else {
            ToastUtil.showToast(getActivity(), response.message);
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        }
    }

    @Override
    public void onBannersLoaded(Response<List<BannerBean>> response) {
        if ("0000".equals(response.code)) {
            // An empty successful list leaves the previous banners and adapter untouched.
            if (response.data.size() > 0) {
                banners = response.data;
                initBanner();
            }
        } else {
            ToastUtil.showToast(getActivity(), response.message);
        }
    }

    @Override
    public void showError(Throwable e) {
        // Puts the appraiser area into the error state whichever request failed.
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        ToastUtil.showToast(getActivity(), R.string.load_fail);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appraisal_real_goods:
                onOfflineClicked();
                break;
            case R.id.appraisal_online:
            // The floating bottom bar is a second entry into the same online-appraisal flow.
            case R.id.appraisal_suspension_bottom:
                onOnlineClicked();
                break;
            case R.id.appraisal_sincerity_store_tv:
                SincerityStoreActivity.start(getActivity(), null);
                break;
            case R.id.appraisal_platform_notes_tv:
                CommWebActivity.start(getActivity(), getString(R.string.appraisal_platform_notice), 3, null);
                break;
            // Opening the chat also clears the personal red dot on the host, and the cast requires
            // the host to be a MainActivity.
            case R.id.appraisal_customer_service_area:
                // 客服
                ServiceChatManager.getInstance().openServiceActivity(getSafeActivity(), getString(R.string.customer_service_appraisal_index));
                ((MainActivity) getActivity()).setPersonalDotVisible(false);
                break;
            case R.id.buyTv:
                // The result arrives in onHaveBuyClaspLoaded, which chooses between purchase,
                // login and an info toast.
                presenter.checkHaveBuyAntiTheftClaspInfo();
                break;
            case R.id.appraisal_qr_scan_area:
                // RxPermissions emits true only when all three permissions are granted, and a
                // false emission starts nothing. The subscription is passed to addSubscription.
                addSubscription(new RxPermissions(getActivity())
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe((Consumer<Boolean>) grant -> {
                            if (grant) {
                                AntiTheftClaspScanActivity.Companion.start(getSafeActivity(), null);
                            }
                        }));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appraisal, container, false);
        initViews();
        // The true flag here pairs with the false passed in onDestroy.
        ServiceChatManager.getInstance().addUnreadCountListener(this, true);
        return rootView;
    }

    /**
     * Each user change reported by AuthManager replaces userInfo and re-applies the role-dependent
     * visibility.
     */
    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(UserInfoBean userInfoBean) {
            userInfo = userInfoBean;
            refreshRoles();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so it lives as long as the fragment
        // rather than its view.
        AuthManager.getInstance().addObserver(userInfoObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AuthManager.getInstance().deleteObserver(userInfoObserver);
        ServiceChatManager.getInstance().addUnreadCountListener(this, false);
        // Dialogs are cancelled and released; the null checks in showModeDialog and showTypeDialog
        // would build new ones on the next use.
        if (typeDialog != null) {
            typeDialog.cancel();
            typeDialog = null;
        }
        if (modeDialog != null) {
            modeDialog.cancel();
            modeDialog = null;
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            paramOne = args.getString(ARG_PARAM1);
            paramTwo = args.getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until a scroll has created hitRect.
        if (hitRect != null) {
            refreshBottomBarVisibility();
        }
    }

    @Override
    public void onUnreadCountChange(int count) {
        // A positive count shows both this dot and the host's personal dot. Zero hides only this
        // dot and leaves the host's dot unchanged.
        if (count > 0) {
            serviceDot.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).setPersonalDotVisible(true);
        } else {
            serviceDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHaveBuyClaspLoaded(Response<HaveBuyClaspBean> response) {
        if ("0000".equals(response.code)) {
            // Purchase opens only when the server reports an existing record and a user is known.
            // An existing record with no user leads to login, and no record shows an info toast.
            if (response.data.isExist()) {
                if (userInfo == null) {
                    LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), (Integer) null);
                } else {
                    BuyAntiTheftClaspActivity.Companion.startBuyAntiTheftClasp(getSafeActivity(), null);
                }
            } else {
                ToastUtil.showInfoToast(getSafeActivity(), getString(R.string.buy_anti_theft_clasp_no_data));
            }
        } else {
            ToastUtil.showToast(getActivity(), response.message);
        }
    }
}
