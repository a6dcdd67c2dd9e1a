package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.BannerBean;
import com.xcy.zj.R;

import app.web.BaseActivity;
import app.base.callback.BaseView;
import app.util.ToastUtil;

public class AdvertisementActivity extends BaseActivity implements BaseView, View.OnClickListener {
    public static final String BANNER_BEAN_KEY = "bannerBean";
    public SimpleDraweeView bannerImage;
    public TextView skipTv;
    public TextView textView;
    public CountDownTimer countDownTimer;
    public BannerBean banner;

    public static void start(Activity context, BannerBean banner, Integer requestCode) {
        Intent intent = new Intent(context, AdvertisementActivity.class);
        intent.putExtra(BANNER_BEAN_KEY, banner);
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    public void initView() {
        loadIntentExtras();

        bannerImage = findViewById(R.id.bannerIv);
        bannerImage.setOnClickListener(this);

        skipTv = findViewById(R.id.skip_tv);
        textView = findViewById(R.id.text);
        skipTv.setOnClickListener(this);
        // mutate() gives this view its own drawable state, so the alpha of 200 out of 255 does not
        // reach other views that share the background.
        skipTv.getBackground().mutate().setAlpha(200);

        initCountDown();
        showBanner();
    }

    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            banner = (BannerBean) extras.getSerializable(BANNER_BEAN_KEY);
        } else {
            ToastUtil.showToast(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void initCountDown() {
        // Runs 3000 ms in total and ticks about every 1000 ms.
        countDownTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1 makes the label count 3, 2, 1: the first tick sees about 2999 ms left,
                // which is 2 whole seconds plus 1.
                skipTv.setText(getString(R.string.skip_string, String.valueOf((millisUntilFinished / 1000L) + 1L)));
            }

            @Override
            public void onFinish() {
                navigateToMain();
                cancel();
            }
        };
    }

    private void openBannerUrl() {
        if (!TextUtils.isEmpty(banner.getUrl())) {
            if (banner.getUrl().startsWith("http://") || banner.getUrl().startsWith("https://")) {
                Intent intentOpenBrowser = new Intent("android.intent.action.VIEW", Uri.parse(banner.getUrl()));
                startActivity(intentOpenBrowser);
            } else {
                ToastUtil.showToast(this, R.string.common_str_system_error);
            }
        }
    }

    private void showBanner() {
        skipTv.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        // The placeholder shows while the image loads and also if loading fails.
        Glide.with(this).load(banner.getImage()).apply(new RequestOptions()
                .placeholder(R.mipmap.ic_appraisal_placeholder)
                .error(R.mipmap.ic_appraisal_placeholder)).into(bannerImage);
        countDownTimer.start();
    }

    private void navigateToMain() {
        MainActivity.launch(this, null);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bannerIv:
                if (banner != null) {
                    // Calling onFinish directly opens the main screen, finishes this one and
                    // cancels the ticks; the URL opens 500 ms later on the main looper.
                    countDownTimer.onFinish();
                    new Handler(getMainLooper()).postDelayed(() -> openBannerUrl(), 500L);
                }
                break;
            case R.id.skip_tv:
                navigateToMain();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set to null after cancel so no later code uses the stopped timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // Alpha 0 with no offset view lets the ad image run under a fully transparent status bar.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }
}
