/*
 * Shows a three-page image guide with a row of page dots and a skip button, then hands off to
 * either an advertisement screen or the main screen. startGuide packs an optional banner into the
 * intent, and initView reads it back. initView then fills the pager and builds one dot per image.
 * The page listener keeps the dots and the skip control in step with the current page. Skipping,
 * or tapping any guide image, calls enterNextActivity, which picks the next screen by whether a
 * banner arrived and then closes the guide.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.GuidePagerAdapter;
import app.util.ToastUtil;
import app.web.BaseActivity;

import com.selverex.base.bean.BannerBean;
import com.xcy.zj.R;

import java.util.ArrayList;
import java.util.List;

import manager.ActivityStack;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private TextView skipTv;
    private ViewPager viewPager;
    private LinearLayout dotLayout;

    public static final String EXTRA_BANNER_BEAN = "bannerBean";

    private ImageView[] dots;
    private List<Integer> guideImages = new ArrayList<>();
    private BannerBean bannerBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_layout;
    }

    @Override
    public void initView() {
        ActivityStack.getInstance().add(this);
        // This only reads the banner extra; with no extras at all it shows an
        // error and finishes, but the rest of initView still runs on the finishing activity.
        readIntentExtras();
        skipTv = findViewById(R.id.guide_skip_tv);
        viewPager = findViewById(R.id.mViewPager);
        dotLayout = findViewById(R.id.dot_layout);
        // initPager must run before initDots because the dot array is sized from guideImages,
        // which initPager fills; in the reverse order the loop would see an empty list and create
        // zero dots.
        initPager();
        initDots();
        skipTv.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            bannerBean = (BannerBean) extras.getSerializable(EXTRA_BANNER_BEAN);
        } else {
            ToastUtil.show(this, R.string.common_str_system_error);
            finish();
        }
    }


    private void initDots() {
        // 动态添加View
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
        params.setMargins(5, 0, 5, 0);
        // Builds one dot per image, so three here. Only dot 0 starts selected, matching the
        // pager's initial page 0, and every dot shares the same 20x20 params with 5-pixel side
        // margins.
        dots = new ImageView[guideImages.size()];
        for (int i = 0; i < guideImages.size(); i++) {
            ImageView mImageView = new ImageView(this);
            mImageView.setLayoutParams(params);
            mImageView.setImageResource(R.drawable.selector_guide_circle);
            mImageView.setSelected(i == 0);
            dots[i] = mImageView;
            dotLayout.addView(mImageView);
        }
    }


    private void initPager() {
        guideImages.add(R.mipmap.img_guide_one);
        guideImages.add(R.mipmap.img_guide_two);
        guideImages.add(R.mipmap.img_guide_three);

        GuidePagerAdapter adapter = new GuidePagerAdapter(GuideActivity.this, guideImages);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the last page (index 2 of the three images) the skip control and the dots are
                // hidden; swiping back to any earlier page shows them again.
                if (position == guideImages.size() - 1) {
                    skipTv.setVisibility(View.GONE);
                    dotLayout.setVisibility(View.GONE);
                } else {
                    skipTv.setVisibility(View.VISIBLE);
                    dotLayout.setVisibility(View.VISIBLE);
                }

                // Exactly one dot ends up selected, the one whose index equals the newly selected
                // page, e.g. page 1 selects dots[1] and clears dots[0] and dots[2].
                for (int i = 0; i < dots.length; i++) {
                    dots[i].setSelected(position == i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap on a guide image continues on any page, and the index the adapter passes in is not
        // used.
        adapter.setListener(new GuidePagerAdapter.OnGuideClickListener() {

            @Override
            public void onGuideClick(int index) {
                enterNextActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_skip_tv:
                enterNextActivity();
                break;
        }
    }

    /**
     * 引导页结束后跳转
     */
    private void enterNextActivity() {
        // A banner from the launching intent routes to the advertisement screen, and without one
        // the guide goes straight to the main screen; finish() then removes the guide so Back does
        // not return to it.
        if (bannerBean != null) {
            AdvertisementActivity.start(this, bannerBean, null);
        } else {
            MainActivity.launch(this, null);
        }
        finish();
    }

    public static void startGuide(Activity activity, BannerBean bannerBean, Integer requestCode) {
        Intent intent = new Intent(activity, GuideActivity.class);
        intent.putExtra(EXTRA_BANNER_BEAN, bannerBean);
        // A null requestCode starts the guide without expecting a result; otherwise the caller
        // receives onActivityResult with that code.
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
