/*
 * Shows one label tab per appraisal class id passed in, and on leaving asks whether to save labels
 * selected in any tab. initView finds the views, loads tab titles from a string array, reads the
 * class ids and then builds the tabs. onBackPressed, which the title bar's back button also calls,
 * collects the selected AppraiserLabelFragment items from every tab. It then either finishes at
 * once or shows a reusable confirm dialog whose buttons exit with or without saving.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selverex.base.widget.CustomTitleView;
import com.xcy.zj.R;

import app.adapter.TabPagerAdapter;
import app.web.BaseActivity;
import app.appraisal.fragment.AppraiserLabelFragment;
import app.appraisal.fragment.AppraiserLabelTabFragment;

import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.TitleViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppraisalLabelManagementActivity extends BaseActivity {

    public static final String EXTRA_APPRAISAL_CLASS = "appraise_class";

    public CustomTitleView titleView;

    public TabLayout tabLayout;

    public ViewPager viewPager;

    public ArrayList<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter pagerAdapter;

    public List<String> tabTitles = new ArrayList<>();

    /**
     * Class ids from the launch extra, one tab per entry in order. setupTabs iterates this list,
     * so the extra must be present.
     */
    public List<Integer> classIds;

    public ConfirmDialog confirmDialog;

    /**
     * Selection gathered by the most recent back press, read by the dialog's confirm handler.
     */
    private List<AppraiserLabelFragment> pendingSelectedFragments;

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static void startActivityWithClasses(Activity activity, List<Integer> appraiseClasses,
                                                Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalLabelManagementActivity.class);
        intent.putExtra(EXTRA_APPRAISAL_CLASS, (Serializable) appraiseClasses);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        classIds = (List<Integer>) intent.getSerializableExtra(EXTRA_APPRAISAL_CLASS);
    }

    /**
     * Each id becomes an AppraiserLabelTabFragment, and onBackPressed relies on that when it casts
     * the fragment list.
     */
    private void setupTabs() {
        for (int appraiseClass : classIds) {
            fragments.add(AppraiserLabelTabFragment.newInstance(appraiseClass));
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        titleView.setOnCustomTitleClickListener(new CustomTitleView.OnCustomTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }

            @Override
            public void onOperateClick(View view) {

            }

            @Override
            public void onOperateLeftClick(View view) {
                TitleViewHelper.applyTitleStyle(this, view);
            }
        });
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.mCustomTitleView);
        tabLayout = findViewById(R.id.appraisal_label_tags_tab_layout);
        viewPager = findViewById(R.id.appraisal_label_tags_view_pager);
        // Titles are loaded before setupTabs because the adapter is built with this list.
        // Arrays.asList gives a fixed-size list, so titles cannot be added later.
        tabTitles = Arrays.asList(
                getResources().getStringArray(R.array.appraisal_label_tag_types));
        readIntentExtras();
        setupTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraisal_label_management;
    }

    public static ConfirmDialog getConfirmDialog(AppraisalLabelManagementActivity activity) {
        return activity.confirmDialog;
    }

    /**
     * Example: two tabs with one and zero selected items give a list of one entry, so the exit
     * dialog appears instead of the screen finishing.
     */
    @Override
    public void onBackPressed() {
        List<AppraiserLabelFragment> selectedFragmentList = new ArrayList<>();
        for (AppraiserLabelTabFragment tabFragment : (ArrayList<AppraiserLabelTabFragment>) (ArrayList) fragments) {
            selectedFragmentList.addAll(tabFragment.getSelectedFragments());
        }

        if (selectedFragmentList.size() <= 0) {
            finish();
        } else {
            showExitDialog(selectedFragmentList);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and dropped so it is not left showing after the activity is
        // destroyed.
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    private void showExitDialog(List<AppraiserLabelFragment> selectedFragmentList) {
        // The dialog is built once and reused. Its confirm handler uses the selection list from
        // the latest call.
        pendingSelectedFragments = selectedFragmentList;
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) confirmDialog.findViewById(R.id.confirm_dialog_content))
                    .setText(R.string.appraisal_label_system_label_cancel_tips);
            TextView cancelView = confirmDialog.findViewById(R.id.confirm_dialog_cancel);
            cancelView.setText(R.string.appraisal_label_exit);
            TextView confirmView = confirmDialog.findViewById(R.id.confirm_dialog_confirm);
            confirmView.setText(R.string.appraisal_label_exit_and_save);
            // Cancel closes the dialog and leaves without saving anything.
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getConfirmDialog(AppraisalLabelManagementActivity.this).dismiss();
                    finish();
                }
            });

            // Saving runs over the selection from the latest back press. Each pending fragment
            // saves only if it was edited, and then the screen closes.
            confirmView.setOnClickListener(view -> {
                for (AppraiserLabelFragment fragment : pendingSelectedFragments) {
                    fragment.saveIfEdited();
                }
                confirmDialog.dismiss();
                finish();
            });
        }
        confirmDialog.show();
    }
}
