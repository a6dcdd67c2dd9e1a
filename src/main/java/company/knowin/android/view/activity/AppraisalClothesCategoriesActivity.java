/*
 * Loads the attribute categories of one brand for a clothes appraisal and shows each category as a
 * tab holding its own ChooseClothesBrandFragment. initView reads the launch extras, finds the
 * views and calls loadAttributes, whose result arrives in onAttributesLoaded or showError. For a
 * non-empty list, setupViewPager builds tabTitles and fragments in step, one entry per attribute,
 * and binds them to the pager and tab strip. The appraisal context read from the extras is handed
 * unchanged to every fragment.
 */
package company.knowin.android.view.activity;

import com.jaeger.library.StatusBarUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selverex.base.bean.AntiTheftStateBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.BrandBean;
import com.selverex.base.bean.ClothesAttributeBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import app.adapter.TabPagerAdapter;
import app.web.BaseActivity;
import app.presenter.AppraisalClothesCategoriesPresenter;
import app.appraisal.fragment.ChooseClothesBrandFragment;
import app.view.ClothesAttributeView;

import lib.common.account.AuthManager;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.api.params.AppraiseBrandRequest;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AppraisalClothesCategoriesActivity extends BaseActivity
        implements ClothesAttributeView, ViewPager.OnPageChangeListener {

    public static final String EXTRA_APPRAISAL_MODE = "appraisalMode";
    public static final String EXTRA_APPRAISAL_TYPE = "appraisalType";
    public static final String EXTRA_BRAND_BEAN = "brandBean";
    public static final String EXTRA_APPRAISER_BEAN = "appraiserBean";
    public static final String ANTI_THEFT_STATE = "AntiTheftStateBean";

    public LoadLayout loadLayout;

    public SmartTabLayout tabLayout;

    public ViewPager viewPager;

    public AntiTheftStateBean antiTheftState;
    public AppraisalMode appraisalMode;
    public AppraisalType appraisalType;
    public boolean isOnlineMode;

    public BrandBean brandBean;
    public AppraiserBean appraiserBean;

    public String userId;

    /**
     * Set from the server response. It stays null until a successful response arrives and is the
     * source setupViewPager iterates.
     */
    public List<ClothesAttributeBean> attributes;

    public AppraisalClothesCategoriesPresenter presenter = new AppraisalClothesCategoriesPresenter(this);
    public TabPagerAdapter pagerAdapter;
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();


    /**
     * Passes the anti-theft state along with the brand and appraiser. A null requestCode starts
     * the screen plainly; any other value uses startActivityForResult.
     */
    public static void startWithAntiTheft(Activity activity, AntiTheftStateBean antiTheftState,
                                          AppraisalMode appraisalMode, AppraisalType appraisalType,
                                          BrandBean brandBean, AppraiserBean appraiser, Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalClothesCategoriesActivity.class);
        intent.putExtra(ANTI_THEFT_STATE, antiTheftState);
        intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        intent.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        intent.putExtra(EXTRA_BRAND_BEAN, brandBean);
        intent.putExtra(EXTRA_APPRAISER_BEAN, appraiser);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same as startWithAntiTheft without the anti-theft extra.
     */
    public static void startWithMode(Activity activity,
                                     AppraisalMode appraisalMode, AppraisalType appraisalType,
                                     BrandBean brandBean, AppraiserBean appraiser,
                                     Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalClothesCategoriesActivity.class);
        intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        intent.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        intent.putExtra(EXTRA_BRAND_BEAN, brandBean);
        intent.putExtra(EXTRA_APPRAISER_BEAN, appraiser);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The anti-theft state is read only when the mode is not offline, so in offline mode
     * antiTheftState stays null even if the extra was sent. isOnlineMode is true for any mode
     * other than offline, including a missing one.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appraisalMode = (AppraisalMode) extras.get(EXTRA_APPRAISAL_MODE);
            appraisalType = (AppraisalType) extras.get(EXTRA_APPRAISAL_TYPE);
            brandBean = (BrandBean) extras.getSerializable(EXTRA_BRAND_BEAN);
            appraiserBean = (AppraiserBean) extras.getSerializable(EXTRA_APPRAISER_BEAN);
            if (appraiserBean != null) {
                userId = appraiserBean.getUserId();
            }
            if (appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE) {
                isOnlineMode = false;
            } else {
                isOnlineMode = true;
                antiTheftState = (AntiTheftStateBean) extras.get(ANTI_THEFT_STATE);
            }
        } else {
            // Without extras the screen reports a system error and finishes.
            ToastUtil.show(this, R.string.common_str_system_error);
            finish();
        }
    }

    /**
     * Requires brandBean to be non-null, because its id is part of the request. The token comes
     * from AuthManager at call time, and userId is null when no appraiser was passed.
     */
    private void loadAttributes() {
        AppraiseBrandRequest request = new AppraiseBrandRequest(
                AuthManager.getInstance().getToken(), userId, brandBean.getId(), isOnlineMode
        );
        presenter.getClothesAttributes(request);
    }

    @Override
    public void initView() {
        readIntentExtras();
        loadLayout = findViewById(R.id.appraisal_clothes_categories_load_view);
        tabLayout = findViewById(R.id.appraisal_clothes_categories_tab_layout);
        viewPager = findViewById(R.id.appraisal_clothes_categories_view_pager);
        // Runs after the views are found, because both result callbacks update loadLayout and
        // tabLayout.
        loadAttributes();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clothes_categories;
    }

    @Override
    public void showError(Throwable throwable) {
        // A failed request shows the empty state, the same state an error code from the server
        // produces.
        loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        ToastUtil.showText(this, getString(R.string.load_fail));
    }

    @Override
    public void onAttributesLoaded(Response<List<ClothesAttributeBean>> response) {
        // Only "0000" is success. A null data list leaves the load layout as it was, while an
        // empty list shows the empty state and hides the tab strip.
        if ("0000".equals(response.code)) {
            attributes = response.data;
            if (attributes != null) {
                if (attributes.size() > 0) {
                    loadLayout.setStatus(LoadLayout.STATUS_HIDE);
                    setupViewPager();
                } else {
                    loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
                    tabLayout.setVisibility(View.GONE);
                }
            }
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            ToastUtil.showText(this, response.message);
        }
    }

    /**
     * Appends to tabTitles and fragments in the same loop, so index i of both belongs to
     * attributes.get(i). Each call adds a full set, so a second call would duplicate the tabs.
     * Example: attributes named A and B give titles [A, B] and two fragments, and the pager opens
     * on A.
     */
    public void setupViewPager() {
        for (ClothesAttributeBean attribute : attributes) {
            tabTitles.add(attribute.getAttributeName());
            ChooseClothesBrandFragment fragment = ChooseClothesBrandFragment.newInstance(
                    antiTheftState, appraisalMode, appraisalType,
                    brandBean, appraiserBean, attribute
            );
            fragments.add(fragment);
        }
        // The adapter receives the lists themselves, so later changes to them need
        // notifyDataSetChanged to appear.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void refreshAdapter(List<ClothesAttributeBean> attributes) {
        pagerAdapter.notifyDataSetChanged();
    }

}
