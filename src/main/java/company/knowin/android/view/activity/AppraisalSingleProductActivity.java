/*
 * Lists the products of one brand for the appraisal flow: either the sneakers of one series or the
 * clothes matching one attribute and category type, as chosen by the appraisalType extra. initView
 * reads the launch extras, binds the views, builds the adapter for that type and requests page 1.
 * The presenter answers in onSneakersLoaded or onClothesLoaded. pageIndex is shared state:
 * load-more, pull-to-refresh, search and the load overlay all go through requestPage, and the
 * callbacks advance pageIndex only while more pages remain. Tapping an item opens the offline
 * publish screen with that bean, and the footer and the empty state lead to the add-goods form.
 */
package company.knowin.android.view.activity;

import com.jaeger.library.StatusBarUtil;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.BrandBean;
import com.selverex.base.bean.ClothesAttributeBean;
import com.selverex.base.bean.ClothesBean;
import com.selverex.base.bean.ClothesCategoryTypeBean;
import com.selverex.base.bean.PagerClothesBean;
import com.selverex.base.bean.PagerSneakerBean;
import com.selverex.base.bean.SeriesBean;
import com.selverex.base.bean.SneakerBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import app.api.params.AttributeSearchRequest;
import app.api.params.SeriesSearchParams;
import app.util.KeyboardUtils;
import app.util.ToastUtil;
import lib.common.account.AuthManager;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.adapter.ClothesProductAdapter;
import app.adapter.SneakerProductAdapter;
import app.web.BaseActivity;
import app.presenter.AppraisalSingleProductPresenter;
import app.view.SneakerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SneakerView so the presenter can deliver both sneaker and clothes pages to one
 * screen. The search placeholder and the search button share the OnClickListener below.
 */
public class AppraisalSingleProductActivity extends BaseActivity implements SneakerView, View.OnClickListener {
    public static final String APPRAISAL_MODE_KEY = "appraisalMode";

    public static final String APPRAISAL_TYPE_KEY = "appraisalType";

    public static final String BRAND_BEAN_KEY = "brandBean";

    /**
     * Carries a whole serialized SeriesBean. ATTRIBUTE_ID_KEY and TYPE_ID_KEY likewise carry whole
     * beans.
     */
    public static final String SERIES_ID_KEY = "seriesId";

    public static final String ATTRIBUTE_ID_KEY = "attributeId";

    public static final String TYPE_ID_KEY = "typeId";

    public CustomTitleView titleView;
    public TextView searchButton;
    public LinearLayout searchContentLayout, searchInputLayout;
    public EditText searchEditText;
    public LoadLayout loadLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AppraisalMode appraisalMode;
    public AppraisalType appraisalType;
    public BrandBean brandBean;
    public SeriesBean seriesBean;
    public ClothesAttributeBean attributeBean;
    public ClothesCategoryTypeBean categoryTypeBean;
    public View footView;
    /**
     * Built at field initialisation with this screen as its view, so it exists before initView
     * issues the first request.
     */
    public AppraisalSingleProductPresenter presenter = new AppraisalSingleProductPresenter(this);
    public SneakerProductAdapter sneakerAdapter;
    public ClothesProductAdapter clothesAdapter;
    /**
     * Stays null until the search button is tapped. It then holds the edit text's content,
     * possibly "", and is sent with every later page request.
     */
    public String keyword;
    /**
     * The 1-based page that the next request asks for. A callback increments it after a successful
     * page that is not the last, so load-more always asks for the following page.
     */
    public int pageIndex = 1;
    /**
     * The adapter is handed these same list objects, so the callbacks mutate them in place and
     * then notify the adapter.
     */
    public List<SneakerBean> sneakerList = new ArrayList<>();
    public List<ClothesBean> clothesList = new ArrayList<>();

    /**
     * Sneaker entry point. It puts no attribute or type extras, so those fields read back as null.
     * A null requestCode starts the screen normally; any other value starts it for a result.
     */
    public static void startWithSeries(Activity activity, AppraisalMode appraisalMode,
                                       AppraisalType appraisalType,
                                       BrandBean brandBean, SeriesBean seriesBean, Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalSingleProductActivity.class);
        intent.putExtra(APPRAISAL_MODE_KEY, appraisalMode);
        intent.putExtra(APPRAISAL_TYPE_KEY, appraisalType);
        intent.putExtra(BRAND_BEAN_KEY, brandBean);
        intent.putExtra(SERIES_ID_KEY, seriesBean);
        if (null == requestCode){
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Clothes entry point. It puts no series extra, so seriesBean reads back as null.
     */
    public static void startWithAttribute(Activity activity, AppraisalMode appraisalMode,
                                          AppraisalType appraisalType,
                                          BrandBean brandBean,
                                          ClothesAttributeBean attributeBean,
                                          ClothesCategoryTypeBean typeBean,
                                          Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalSingleProductActivity.class);
        intent.putExtra(APPRAISAL_MODE_KEY, appraisalMode);
        intent.putExtra(APPRAISAL_TYPE_KEY, appraisalType);
        intent.putExtra(BRAND_BEAN_KEY, brandBean);
        intent.putExtra(ATTRIBUTE_ID_KEY, attributeBean);
        intent.putExtra(TYPE_ID_KEY, typeBean);
        if (null == requestCode){
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Shows the loading overlay and restarts at page 1. The callback then clears the list because
     * pageIndex is 1.
     */
    private void reloadFirstPage() {
        loadLayout.setStatus(LoadLayout.STATUS_LOADING);
        pageIndex = 1;
        requestPage();
    }

    private void bindListeners() {
        titleView.setOnCustomTitleClickListener(new CustomTitleView.OnCustomTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onOperateLeftClick(View view) {
                // Passes the clothes filter beans whatever appraisalType is. In the sneaker flow
                // those beans are null.
                AppraisalSearchOfflineClothesActivity.Companion.launch(
                AppraisalSingleProductActivity.this,
                appraisalMode, appraisalType, brandBean,
                attributeBean, categoryTypeBean,
                null
                );
            }

            // The right-hand operate button does nothing on this screen.
            @Override
            public void onOperateClick(View view) {
            }
        });
        searchContentLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The callbacks call finishRefresh, which stops the pull-to-refresh spinner for both
        // success and server-error responses.
        refreshLayout.setOnRefreshListener(refresh -> reloadFirstPage());
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {

            @Override
            public void onOperateClick() {
                // The overlay's operate button restarts from page 1.
                reloadFirstPage();
            }

            @Override
            public void onReloadClick() {
                // The overlay's reload button opens the add-goods form.
                openAddGoods();
            }
        });
    }

    /**
     * Reads the launch extras. Without extras it toasts and calls
     * finish, but initView keeps running, so the null beans are then dereferenced in requestPage.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            appraisalMode = (AppraisalMode) bundle.get(APPRAISAL_MODE_KEY);
            appraisalType = (AppraisalType) bundle.get(APPRAISAL_TYPE_KEY);
            brandBean = (BrandBean) bundle.getSerializable(BRAND_BEAN_KEY);
            seriesBean = (SeriesBean) bundle.getSerializable(SERIES_ID_KEY);
            attributeBean = (ClothesAttributeBean) bundle.getSerializable(ATTRIBUTE_ID_KEY);
            categoryTypeBean = (ClothesCategoryTypeBean)bundle.getSerializable(TYPE_ID_KEY);
        }else{
            ToastUtil.showShort(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void requestPage() {
        // The sneaker request filters by the series id only. The clothes request filters by the
        // brand, attribute and category type ids. Both carry the keyword and the current
        // pageIndex.
        if ( appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER ){
            SeriesSearchParams params = new SeriesSearchParams(
                    AuthManager.getInstance().getToken(), seriesBean.getId(), keyword, pageIndex, 20
            );
            presenter.getShoeGoodsList(params);
        }else{
            AttributeSearchRequest request = new AttributeSearchRequest(
                    AuthManager.getInstance().getToken(),
                    brandBean.getId(),
                    attributeBean.getId(),
                    categoryTypeBean.getId(),
                    keyword,
                    pageIndex,
                    20
            );
            presenter.getClothesGoodsList(request);
        }
    }

    private void initFootView() {
        // Inflated without a parent and reused across pages. The callbacks remove it before they
        // decide whether to add it again.
        footView = LayoutInflater.from(this).inflate(R.layout.layout_foot_add_more_goods_info, null);
        footView.findViewById(R.id.foot_add_goods_info_tv).setOnClickListener(view -> openAddGoods());
    }

    /**
     * Only the adapter matching appraisalType is created, so only the matching load callback is
     * expected to arrive.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if ( appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER ){
            sneakerAdapter = new SneakerProductAdapter(sneakerList);
            recyclerView.setAdapter(sneakerAdapter);
            sneakerAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The adapter's data is sneakerList itself after setNewData, so position indexes
                // the accumulated list.
                SneakerBean bean = (SneakerBean)adapter.getData().get(position);
                // Passes the sneaker bean and null for the clothes bean. The clothes branch below
                // does the reverse.
                AppraisalOfflinePublishActivity.start(this, appraisalType, brandBean,
                        seriesBean, attributeBean, categoryTypeBean, bean, null, null);
            });
            // Load-more reuses requestPage, which sends the pageIndex already advanced by the
            // previous callback.
            sneakerAdapter.setOnLoadMoreListener(this::requestPage, recyclerView);
        }else{
            clothesAdapter = new ClothesProductAdapter(clothesList);
            recyclerView.setAdapter(clothesAdapter);
            clothesAdapter.setOnItemClickListener((adapter, view, position) -> {
                ClothesBean bean = (ClothesBean)adapter.getData().get(position);
                AppraisalOfflinePublishActivity.start(this, appraisalType, brandBean,
                        seriesBean, attributeBean, categoryTypeBean, null,
                        bean, null);
            });
            clothesAdapter.setOnLoadMoreListener(this::requestPage, recyclerView);
        }
    }

    private void openAddGoods() {
        AddGoodsInfoActivity.startWithBrand(this, appraisalMode, appraisalType, brandBean, null);
    }

    @Override
    public void onSneakersLoaded(Response<PagerSneakerBean> info) {
        refreshLayout.finishRefresh();
        // Only a code of "0000" is treated as a page of data.
        if ("0000".equals(info.code)) {
            // Page 1 replaces the contents and later pages append. Example: pages = 3 and 20 items
            // per page give 20 items with pageIndex 2, then 40 with pageIndex 3, then 60 on the
            // last page, where load-more ends and the footer appears.
            if (pageIndex == 1) {
                sneakerList.clear();
            }
            sneakerList.addAll(info.data.getData());
            if (pageIndex == 1) {
                // Later pages don't call setNewData. They only grow the shared list and rely on
                // notifyDataSetChanged below.
                sneakerAdapter.setNewData(sneakerList);
            }
            // Because page 1 clears the list and later pages append to a non-empty list, the empty
            // branch is reached only when page 1 returns nothing.
            if (sneakerList.size() > 0) {
                sneakerAdapter.removeFooterView(footView);
                loadLayout.setStatus(LoadLayout.STATUS_HIDE);
                // The >= also covers a page count of 0 or 1, so page 1 then ends load-more at
                // once.
                if (pageIndex >= info.data.getPages()) {
                    sneakerAdapter.loadMoreEnd();
                    sneakerAdapter.loadMoreEnd(true);
                    sneakerAdapter.addFooterView(footView);
                } else {
                    pageIndex++;
                    sneakerAdapter.loadMoreComplete();
                }
            } else {
                // The empty result shows the retry overlay with the add-goods text, whose buttons
                // are wired in bindListeners.
                loadLayout.setStatus(LoadLayout.STATUS_RETRY);
                loadLayout.setTipsContent(R.string.brand_series_search_not_goods_tips);
                loadLayout.setOperateText(R.string.add_goods_info_title);
            }
            sneakerAdapter.notifyDataSetChanged();
        } else {
            // A non-"0000" code only toasts the server message. The list, pageIndex and load-more
            // state stay as they were.
            ToastUtil.showShort(this, info.message);
        }
    }

    @Override
    public void onClothesLoaded(Response<PagerClothesBean> info) {
        refreshLayout.finishRefresh();
        if ("0000".equals(info.code)) {
            if (pageIndex == 1) {
                clothesList.clear();
            }
            clothesList.addAll(info.data.getData());
            if (pageIndex == 1) {
                clothesAdapter.setNewData(clothesList);
            }
            if (clothesList.size() > 0) {
                clothesAdapter.removeFooterView(footView);
                loadLayout.setStatus(LoadLayout.STATUS_HIDE);
                // Same paging rule as the sneaker callback.
                if (pageIndex >= info.data.getPages()) {
                    clothesAdapter.loadMoreEnd();
                    clothesAdapter.loadMoreEnd(true);
                } else {
                    pageIndex++;
                    clothesAdapter.loadMoreComplete();
                }
                // Here the footer is re-added after every non-empty page, whether or not more
                // pages remain. The sneaker callback adds it only on the last page.
                clothesAdapter.addFooterView(footView);
            } else {
                loadLayout.setStatus(LoadLayout.STATUS_RETRY);
                loadLayout.setTipsContent(R.string.brand_series_search_not_goods_tips);
                loadLayout.setOperateText(R.string.add_goods_info_title);
            }
            clothesAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShort(this, info.message);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_real_appraisal_goods;
    }

    @Override
    public void initView() {
        // Must run first, because the title and the adapter type below both read appraisalType.
        readIntentExtras();
        titleView = findViewById(R.id.choose_real_goods_titleView);
        searchButton = findViewById(R.id.goods_search_tv);
        searchContentLayout = findViewById(R.id.goods_search_content_ll);
        searchInputLayout = findViewById(R.id.goods_search_input_content_ll);
        searchEditText = findViewById(R.id.goods_search_content_edt);
        loadLayout = findViewById(R.id.mLoadLayout);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        if ( appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER ){
            titleView.setTitle(getString(R.string.choose_real_appraisal_shoe_title));
        }else{
            titleView.setTitle(getString(R.string.choose_real_appraisal_clothes_title));
        }
        // The adapter and footView must exist before requestPage, because its callback uses both.
        initRecyclerView();
        initFootView();
        bindListeners();
        requestPage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first tap swaps the placeholder for the real input, focuses it and opens the
            // keyboard.
            case R.id.goods_search_content_ll: {
                searchContentLayout.setVisibility(View.GONE);
                searchInputLayout.setVisibility(View.VISIBLE);
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                KeyboardUtils.showKeyboard(this);
                break;
            }
            case R.id.goods_search_tv: {
                // The keyword is read only when the button is tapped. Empty text sends "", which
                // differs from the initial null.
                keyword = searchEditText.getText().toString();
                reloadFirstPage();
                break;
            }
        }
    }

    @Override
    public void setStatusBarColor() {
        // Runs the base setup first, then overrides it with a white status bar and dark status-bar
        // icons.
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }
}
