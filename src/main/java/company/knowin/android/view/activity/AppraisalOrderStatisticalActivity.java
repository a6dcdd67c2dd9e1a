/*
 * Tabbed screen of appraisal order statistics, with one OrderStatisticsFragment per title in the
 * appraisal_order_count_times string array. titles and fragments are filled in parallel, so tab i
 * shows fragments.get(i), and currentTab records the selected position. Both a tab selection and
 * any result returned to this activity call onActivityResult(0, 0, null) on the fragment at
 * currentTab. That call is the same whatever request or result actually came back.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xcy.zj.R;

import app.adapter.TabPagerAdapter;
import app.appraisal.fragment.OrderStatisticsFragment;
import app.web.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppraisalOrderStatisticalActivity extends BaseActivity {
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Starts at 0 to match setCurrentItem(0) and changes only in onTabSelected.
     */
    public int currentTab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraisal_order_statistical;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.mViewPager);
        initTabs();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();

        StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The incoming codes and data are dropped, and the current fragment always receives 0, 0
        // and null.
        fragments.get(currentTab).onActivityResult(0, 0, null);
    }

    private void initTabs() {
        String[] tabTiles = getResources().getStringArray(R.array.appraisal_order_count_times);
        titles.addAll(Arrays.asList(tabTiles));

        for (int i = 0; i < titles.size(); i++) {
            // Each fragment gets its 1-based tab number, so the first tab passes 1 and the third
            // passes 3, along with an empty string.
            fragments.add(OrderStatisticsFragment.newInstance(i + 1, ""));
        }

        // On the first call the adapter is null, so it is created and attached. The notify branch
        // runs only if initTabs is called again.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be attached before this line and the listener added after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
                currentTab  = tab.getPosition();
                fragments.get(tab.getPosition()).onActivityResult(0, 0, null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Keeps one page on each side of the current tab alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
    }

    public static void start(Activity activity,
                             Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalOrderStatisticalActivity.class);
        if(requestCode  == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
