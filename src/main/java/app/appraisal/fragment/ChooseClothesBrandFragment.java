/*
 * Lists clothing category types for one brand and attribute in a three-column grid, then routes a
 * tapped category to the next step of the appraisal. Arguments are parsed in setArguments, so
 * mode, brand, attribute and appraiser are in place before onCreateView builds the list and sends
 * the first request. The presenter answers through onCategoriesLoaded, which refills the category
 * list shared with the adapter. Offline mode sends a tapped category to the single-product screen;
 * any other mode sends it to online publishing, together with the appraiser and anti-theft state.
 */
package app.appraisal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.AntiTheftStateBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.BrandBean;
import com.selverex.base.bean.ClothesAttributeBean;
import com.selverex.base.bean.ClothesCategoryTypeBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.view.activity.AppraisalOnlinePublishActivity;
import company.knowin.android.view.activity.AppraisalSingleProductActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.BaseFragment;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.api.params.AppraiseAttributeRequest;
import app.util.ToastUtil;
import lib.common.account.AuthManager;

import app.adapter.ClothesCategoryAdapter;
import app.presenter.ClothesCategoryTypePresenter;
import app.view.ClothesCategoryView;

import java.util.ArrayList;
import java.util.List;

public class ChooseClothesBrandFragment extends BaseFragment implements ClothesCategoryView {

    private static final String APPRAISAL_MODE_KEY = "appraisalMode";
    private static final String APPRAISAL_TYPE_KEY = "appraisalType";
    private static final String BRAND_ID_KEY = "brandId";

    private static final String ATTRIBUTE_BEAN_KEY = "attributeBean";
    private static final String APPRAISER_BEAN_KEY = "appraiserBean";
    private static final String ANTI_THEFT_STATE_BEAN_KEY = "AntiTheftStateBean";
    private static final String ARG_PARAM1 = "param1";

    private SmartRefreshLayout refreshLayout;
    private LoadLayout loadLayout;
    private RecyclerView recyclerView;

    private ClothesCategoryTypePresenter presenter = new ClothesCategoryTypePresenter(this);
    private List<ClothesCategoryTypeBean> categories = new ArrayList<>();
    private ClothesCategoryAdapter adapter;

    private AppraisalMode appraisalMode;
    private AppraisalType appraisalType;
    private BrandBean brand;
    private ClothesAttributeBean attribute;
    private AppraiserBean appraiser;
    private AntiTheftStateBean antiTheftState;
    /**
     * Stays null when no appraiser was passed, and is sent as-is in the category request.
     */
    private String userId;

    // 是否是线上鉴别
    private boolean isOnline;

    private View rootView;

    public ChooseClothesBrandFragment() {
    }


    public static ChooseClothesBrandFragment newInstance(AntiTheftStateBean antiTheftState, AppraisalMode appraisalMode,
                                                         AppraisalType appraisalType, BrandBean brand,
                                                         AppraiserBean appraiserBean, ClothesAttributeBean attribute) {
        ChooseClothesBrandFragment fragment = new ChooseClothesBrandFragment();
        Bundle args = new Bundle();
        args.putSerializable(ANTI_THEFT_STATE_BEAN_KEY, antiTheftState);
        args.putSerializable(APPRAISAL_MODE_KEY, appraisalMode);
        args.putSerializable(APPRAISAL_TYPE_KEY, appraisalType);
        // The whole BrandBean is stored under BRAND_ID_KEY, not just its id.
        args.putSerializable(BRAND_ID_KEY, brand);
        args.putSerializable(ATTRIBUTE_BEAN_KEY, attribute);
        args.putSerializable(APPRAISER_BEAN_KEY, appraiserBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs brand and attribute from the arguments; the online flag is false only for offline
     * mode.
     */
    private void requestCategories() {
        AppraiseAttributeRequest params = new AppraiseAttributeRequest(
                AuthManager.getInstance().getToken(),
                userId,
                brand.getId(),
                attribute.getId(),
                isOnline);
        presenter.getClothesCategoryType(params);
    }

    //设置列表数据
    private void setupList() {
        recyclerView.setLayoutManager(new GridLayoutManager(getSafeActivity(), 3));
        adapter = new ClothesCategoryAdapter(categories);
        recyclerView.setAdapter(adapter);

        // Starts hidden rather than loading; onCategoriesLoaded sets hide or empty once the data
        // arrives.
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);

        // Pull-to-refresh repeats the same request, and onCategoriesLoaded stops the spinner.
        refreshLayout.setOnRefreshListener(layout -> this.requestCategories());

        // Offline mode opens the single-product screen with brand, attribute and the tapped
        // category. Any other mode opens online publishing, which also receives the anti-theft
        // state and the chosen appraiser.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> {
            if (appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE) {
                AppraisalSingleProductActivity.startWithAttribute(getSafeActivity(), appraisalMode, appraisalType,
                        brand, attribute, (ClothesCategoryTypeBean) adapter1.getData().get(position), null);

            } else {
                AppraisalOnlinePublishActivity.startWithClothes(getSafeActivity(), antiTheftState, appraisalMode, appraisalType,
                        brand, attribute, appraiser, (ClothesCategoryTypeBean) adapter1.getData().get(position), null);
            }
        });
    }

    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.mSmartRefreshLayout);
        loadLayout = rootView.findViewById(R.id.mLoadLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        // The list and adapter are set up before the request, so the adapter exists when the
        // result callback runs.
        setupList();
        requestCategories();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_choose_clothes_brand, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            appraisalMode = (AppraisalMode) args.getSerializable(APPRAISAL_MODE_KEY);
            appraisalType = (AppraisalType) args.getSerializable(APPRAISAL_TYPE_KEY);
            brand = (BrandBean) args.getSerializable(BRAND_ID_KEY);
            attribute = (ClothesAttributeBean) args.getSerializable(ATTRIBUTE_BEAN_KEY);
            appraiser = (AppraiserBean) args.getSerializable(APPRAISER_BEAN_KEY);
            if (appraiser != null) userId = appraiser.getUserId();
            // Only offline mode counts as not online. For any other mode, including a missing one,
            // isOnline is true and the anti-theft state is read, so that state stays null in
            // offline mode.
            if (appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE) {
                isOnline = false;
            } else {
                isOnline = true;
                antiTheftState = (AntiTheftStateBean) args.getSerializable(ANTI_THEFT_STATE_BEAN_KEY);
            }
        }
    }

    @Override
    public void onCategoriesLoaded(Response<List<ClothesCategoryTypeBean>> response) {
        // Stops the spinner first, for every response.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            categories.clear();
            categories.addAll(response.data);
            if (categories.size() > 0) {
                loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            } else {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
            adapter.notifyDataSetChanged();
        } else {
            // A failed response shows the empty state rather than an error state, along with the
            // server message.
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            ToastUtil.showToast(getSafeActivity(), response.message);
        }
    }
}
