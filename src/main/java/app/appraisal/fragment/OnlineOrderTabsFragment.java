/*
 * Hosts the online order lists as six tabs over a ViewPager, one OnlineOrderFragment per status
 * code, with STATUS_ALL first. setupTabs builds the titles and pages and links the TabLayout to
 * the pager. It then rebuilds every tab with a custom view of fixed width. The selected position
 * is tracked so that both tab selection and results delivered to this fragment reach the matching
 * page through its onActivityResult.
 */
package app.appraisal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xcy.zj.R;

import app.adapter.TabPagerAdapter;
import app.base.BaseFragment;
import app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 线上订单fragment
 */

public class OnlineOrderTabsFragment extends BaseFragment {
    /**
     * Status codes handed to each child page. Tab order below follows this order, starting with
     * STATUS_ALL.
     */
    public static final int STATUS_ALL = -1;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public View rootView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter adapter;

    /**
     * These are parallel lists: titles.get(i) labels fragments.get(i), both in TabPagerAdapter and
     * in the custom tabs.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * This starts at 0 to match setCurrentItem(0), so position 0 receives forwarded results until
     * another tab is selected.
     */
    public int selectedPosition;

    public OnlineOrderTabsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment OnlineOrderTabsFragment.
     */
    public static OnlineOrderTabsFragment newInstance() {
        // No arguments are set, and the tab contents come entirely from setupTabs.
        OnlineOrderTabsFragment fragment = new OnlineOrderTabsFragment();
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
        rootView = inflater.inflate(R.layout.fragment_appraisal_online_order_layout, container, false);
        initViews();
        return rootView;
    }

    /**
     * Same tab setup as the offline list, but with OnlineOrderFragment pages. Tab position i maps
     * to fragments.get(i), so the title array should have no more than six entries.
     */
    public void setupTabs() {

        String[] orderTypes = getResources().getStringArray(R.array.appraisal_order_type_onLine);
        // Titles and fragments are appended, never cleared.
        titles.addAll(Arrays.asList(orderTypes));

        // Every page gets the same empty second argument, and only the status differs.
        fragments.add(OnlineOrderFragment.newInstance(STATUS_ALL, ""));
        fragments.add(OnlineOrderFragment.newInstance(STATUS_1, ""));
        fragments.add(OnlineOrderFragment.newInstance(STATUS_2, ""));
        fragments.add(OnlineOrderFragment.newInstance(STATUS_3, ""));
        fragments.add(OnlineOrderFragment.newInstance(STATUS_4, ""));
        fragments.add(OnlineOrderFragment.newInstance(STATUS_5, ""));
        if (adapter == null) {
            // The adapter is created once over the shared lists, and any later setup only notifies
            // it.
            adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // These generated tabs are replaced below by custom-view tabs. The pager link remains.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false turns off the scroll animation when a tab is picked.
                viewPager.setCurrentItem(tab.getPosition(), false);
                selectedPosition = tab.getPosition();
                // Selecting a tab refreshes that page through onActivityResult with zero codes and
                // a null intent.
                fragments.get(tab.getPosition()).onActivityResult(0, 0, null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // One page on each side of the current one is kept alive, so neighbouring pages are not
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        //修改tablayout样式
        tabLayout.removeAllTabs();
        // There is one custom tab per title, and its index matches the pager page, so a selection
        // still maps to fragments.get(position).
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab mTab = tabLayout.getTabAt(i);
            if (mTab != null) {
                //自定义tab布局
                mTab.setCustomView(R.layout.layout_tab_layout_appraisal_order);

                TextView tvTab = mTab.getCustomView().findViewById(R.id.tab_text);
                tvTab.setText(titles.get(i));
                // Zero padding leaves the whole fixed width below to the text.
                tvTab.setPadding(0, 0, 0, 0);
                ViewGroup.LayoutParams vl = tvTab.getLayoutParams();
                // Tab width is a fifth of the screen plus an eighth of that fifth, divided by
                // four. On a 1080 px screen this gives 243.
                vl.width = ScreenUtil.getScreenWidth(getSafeActivity()) / 5 + (ScreenUtil.getScreenWidth(getSafeActivity()) / 5 / 2) / 4;
                tvTab.setLayoutParams(vl);
            }
        }
    }

    private void initViews() {
        tabLayout = rootView.findViewById(R.id.online_order_tab_layout);
        viewPager = rootView.findViewById(R.id.online_order_mViewPager);
        setupTabs();
    }

    /**
     * Only the currently selected page gets the forwarded result, with a null intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        fragments.get(selectedPosition).onActivityResult(requestCode, resultCode, null);
    }
}
