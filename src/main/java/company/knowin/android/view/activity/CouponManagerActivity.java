/*
 * Shows the user's coupons as three CouponListFragment pages in a ViewPager, built with arguments
 * 1, 2 and 3. A three-button RadioGroup drives the pages. Checking a button moves the pager to the
 * matching index, and selecting a page checks the matching button, so both controls stay in step.
 * Two static helpers start the screen, one from any Context with fixed flags and one from an
 * Activity.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xcy.zj.R;

import app.adapter.TabPagerAdapter;
import app.appraisal.fragment.CouponListFragment;
import app.web.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券管理界面
 *
 */
public class CouponManagerActivity extends BaseActivity {

    public ViewPager pager;
    /**
     * Parallel lists filled in initViewPager. Index 0 to 2 must match the order of the three radio
     * buttons.
     */
    public List<Fragment> fragments=new ArrayList<>();
    public List<String> titles=new ArrayList<>();
    public RadioGroup filterGroup;
    public RadioButton notUsedButton, usedButton, expiredButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_manager_layout;
    }

    @Override
    public void initView() {
        filterGroup=findViewById(R.id.coupon_manager_radioGroup);
        pager=findViewById(R.id.mViewPager);

        notUsedButton=findViewById(R.id.coupon_manager_not_used_rbn);
        usedButton=findViewById(R.id.coupon_manager_used_rbn);
        expiredButton= findViewById(R.id.coupon_manager_expired_rbn);

        // The back view closes the screen directly, without confirmation.
        findViewById(R.id.coupon_manager_back).setOnClickListener(v -> finish());

        initViewPager();

        filterGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps each button to a page index: not used goes to 0, used to 1 and expired to 2.
            // Any other id is ignored.
            switch (checkedId) {
                case R.id.coupon_manager_not_used_rbn:
                    pager.setCurrentItem(0);
                    break;
                case R.id.coupon_manager_used_rbn:
                    pager.setCurrentItem(1);
                    break;
                case R.id.coupon_manager_expired_rbn:
                    pager.setCurrentItem(2);
                    break;

                default:
                    break;
            }
        });
    }


    /**
     * Accepts any Context. setFlags replaces the intent's flags with this fixed value, and no
     * result can come back to the caller.
     */
    public static void launchNewTask(Context context) {
        Intent intent = new Intent(context, CouponManagerActivity.class);
        intent.setFlags(404750336);
        context.startActivity(intent);
    }

    /**
     * When requestCode is null, the screen starts plainly, and otherwise it starts for a result.
     */
    public static void launch(Activity activity , Integer requestCode) {
        Intent intent = new Intent(activity, CouponManagerActivity.class);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private void initViewPager() {
        // Page i is created with newInstance(i + 1, ""). Every tab title is empty, since the radio
        // buttons serve as the tab labels.
        fragments.add(CouponListFragment.newInstance(1, ""));
        fragments.add(CouponListFragment.newInstance(2, ""));
        fragments.add(CouponListFragment.newInstance(3, ""));
        titles.add("");
        titles.add("");
        titles.add("");

        TabPagerAdapter adapter=new TabPagerAdapter(getSupportFragmentManager(),fragments,titles);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the button listener in the other direction, so swiping the pager checks
                // the button for the new page.
                switch (position) {
                    case 0:
                        notUsedButton.setChecked(true);
                        break;
                    case 1:
                        usedButton.setChecked(true);
                        break;
                    case 2:
                        expiredButton.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
