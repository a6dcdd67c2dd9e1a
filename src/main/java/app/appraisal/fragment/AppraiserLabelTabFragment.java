/*
 * Hosts three label pages in a ViewPager under a sliding tab strip, all sharing the tagsType
 * passed as argument. onCreateView inflates the layout. onActivityCreated then finds the tab
 * layout and pager, loads the tab titles from a string array and builds the pages, so rootView
 * must exist before setup. getSelectedFragments lets callers collect only the pages that hold
 * edited labels.
 */
package app.appraisal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.xcy.zj.R;

import app.adapter.TabPagerAdapter;
import app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 鉴定员标签一级页面
 */
public class AppraiserLabelTabFragment extends BaseFragment {
    /**
     * Bundle key for tagsType, read back in setArguments.
     */
    public static final String KEY_LABEL_TAGS_TYPE = "label_tags_type";

    public static AppraiserLabelTabFragment newInstance(int tagsType) {
        Bundle args = new Bundle();
        args.putInt(KEY_LABEL_TAGS_TYPE, tagsType);
        AppraiserLabelTabFragment fragment = new AppraiserLabelTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AppraiserLabelFragment firstTabFragment;
    public AppraiserLabelFragment secondTabFragment;
    public AppraiserLabelFragment thirdTabFragment;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;

    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public View rootView;
    public List<String> titles = new ArrayList<>();
    public int tagsType;



    private void setupTabs() {
        // Page order is label types 2, 1 and then 3, each sharing this fragment's tagsType.
        firstTabFragment = AppraiserLabelFragment.newInstance(tagsType, 2);
        secondTabFragment = AppraiserLabelFragment.newInstance(tagsType, 1);
        thirdTabFragment = AppraiserLabelFragment.newInstance(tagsType, 3);
        fragments.add(firstTabFragment);
        fragments.add(secondTabFragment);
        fragments.add(thirdTabFragment);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so no
        // page is destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager ties the pages' lifecycle to this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private void initViews() {
        tabLayout = rootView.findViewById(R.id.appraisal_label_tab_layout);
        viewPager = rootView.findViewById(R.id.appraisal_label_tab_view_pager);
        titles = Arrays.asList(getResources().getStringArray(R.array.appraisal_label_type));
        setupTabs();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appraisal_label_tab_item, container, false);
        return rootView;
    }

    public List<AppraiserLabelFragment> getSelectedFragments() {
        List<AppraiserLabelFragment> selected = new ArrayList<>();
        // The raw cast holds because setupTabs only ever adds AppraiserLabelFragment instances. A
        // page whose view is not created yet reports no edits.
        for (AppraiserLabelFragment fragment : (ArrayList<AppraiserLabelFragment>) (ArrayList) fragments) {
            if (fragment.hasEditedItems()) {
                selected.add(fragment);
            }
        }
        return selected;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // A missing key reads as 0.
        tagsType = args.getInt(KEY_LABEL_TAGS_TYPE);
    }


}
