/*
 * Launch screen that shows a server banner and then moves on to the guide or the main screen. A
 * launcher start on an activity that is not the task root finishes at once. Otherwise it builds a
 * three-second countdown and asks for banners one second later. The stored first-run flag picks
 * the path: on first run it goes straight to the guide with the first banner. On later runs it
 * shows that banner, with skip text, and starts the countdown. Every path ends in navigateNext,
 * which opens the next screen and finishes this one: an error or empty reply, the skip tap, the
 * countdown ending and a banner tap.
 */
package company.knowin.android.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.selverex.base.bean.BannerBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import app.api.params.TypeOnlyParams;
import app.util.SpUtils;
import app.util.ToastUtil;

import app.web.BaseActivity;
import app.presenter.BannerPresenter;
import app.view.BannerView;

import java.util.List;

/**
 * 欢迎界面 ui界面：获取服务器图片展示【引导页面获取】
 */

public class SplashActivity extends BaseActivity implements BannerView, View.OnClickListener {

    public SimpleDraweeView bannerView;
    /**
     * skipView shows the countdown and skips when tapped; hintText is shown with it when a banner
     * is displayed.
     */
    public TextView skipView, hintText;
    public CountDownTimer skipTimer;
    public List<BannerBean> banners;
    /**
     * First banner of a successful, non-empty reply; it stays null otherwise, which turns banner
     * taps into no-ops and sends null to the guide.
     */
    public BannerBean banner;

    public BannerPresenter presenter = new BannerPresenter(this);
    /**
     * Copy of the "saveFirstGuide" preference, which counts as true when not yet stored.
     */
    public boolean firstGuide;

    /**
     * 获取页面布局id
     *
     * @return 页面的资源文件id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * 界面初始化
     */
    @Override
    public void initView() {
        bannerView = findViewById(R.id.bannerIv);
        bannerView.setOnClickListener(this);
        skipView = findViewById(R.id.skip_tv);
        hintText = findViewById(R.id.text);
        skipView.setOnClickListener(this);
        // mutate keeps the alpha change, 200 out of 255, off any other view that shares the same
        // background drawable.
        skipView.getBackground().mutate().setAlpha(200);

        // 不是任务根
        if (!isTaskRoot()) {
            // A launcher MAIN intent reaching a splash that is not at the root of its task means
            // the task already holds earlier activities, so the splash is closed to bring the user
            // back to them.
            Intent intent = getIntent();
            String action = intent.getAction();

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                // Returning here skips both the countdown and the banner request.
                return;
            }
        }
        // The timer is created before the delayed request, because onBannersLoaded and onClick use
        // skipTimer.
        createCountDownTimer();
        // 延迟1s 开始请求 轮播广告图信息
        new Handler(this.getMainLooper()).postDelayed(() -> requestBanners(), 1000);
    }

    /**
     * 启动界面加载广告
     *
     * @param response Response<List < BannerBean>>网络请求响应
     */
    @Override
    public void onBannersLoaded(Response<List<BannerBean>> response) {
        // Any code other than "0000" goes straight to the next screen without a banner.
        if ("0000".equals(response.code)) {
            // 如果是 第一次引导界面
            firstGuide = (Boolean) SpUtils.getPreference(this, "saveFirstGuide", true);

            banners = response.data;
            // An empty list also skips the banner and goes straight on.
            if (banners.size() > 0) {//服务器获取的图片信息
                banner = banners.get(0);
                // 如果是第一次引导界面
                if (firstGuide) {
                    // On first run the banner is not shown with a countdown here; navigateNext
                    // runs right away and hands it to the guide.
                    bannerView.setVisibility(View.GONE);
                    // 加载广告图
                    Glide.with(this)
                            .load(banner.getImage())
                            // 加载占位图
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.ic_appraisal_placeholder)
                                    .error(R.mipmap.ic_appraisal_placeholder))
                            .into(bannerView);
                    // 进入下一页面
                    navigateNext();
                } else {
                    // 显示 跳过文本控件
                    skipView.setVisibility(View.VISIBLE);
                    // Later runs show the banner with the skip text and hint, and the countdown
                    // decides when to leave.
                    hintText.setVisibility(View.VISIBLE);
                    // Loaded through the SimpleDraweeView's own image pipeline, unlike the
                    // first-run branch, which uses Glide.
                    bannerView.setImageURI(banner.getImage());
                    // 启动倒计时 跳过
                    skipTimer.start();
                }
            } else {
                // 进入下一页面
                navigateNext();
            }
        } else {
            // 进入下一页面
            navigateNext();
        }
    }

    /**
     * 广告页加载失败 不显示广告图 直接进入下一页面
     *
     * @param throwable 异常
     */
    @Override
    public void showError(Throwable throwable) {
        // 广告图加载失败 直接进入下一页面
        navigateNext();
    }

    /**
     * 界面监听器
     *
     * @param view 子View
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bannerIv:
                // 点击广告图 到浏览器打开广告链接地址
                if (banner != null) {
                    // Calling onFinish directly runs navigateNext and cancels the timer, and the
                    // URL opens 500 ms later on top of the next screen.
                    skipTimer.onFinish();
                    new Handler(this.getMainLooper()).postDelayed(() -> openBannerUrl(), 500);
                }
                break;
            case R.id.skip_tv:
                // Skip leaves at once, without waiting for the countdown.
                navigateNext();
                break;
            default:
                break;
        }
    }

    /**
     * 加载广告页
     */
    private void requestBanners() {
        // The request is for banner type 3.
        TypeOnlyParams params = new TypeOnlyParams(3);
        presenter.loadBannerList(params);
    }

    /**
     * 页面跳转倒计时
     */
    private void createCountDownTimer() {
        // 3000 ms in total, ticking every 1000 ms. A tick at 2995 ms left shows 2 + 1 = 3, at 1995
        // it shows 2, and at 995 it shows 1.
        skipTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long l) {
                skipView.setText(getString(R.string.skip_string, String.valueOf(l / 1000 + 1)));
            }

            @Override
            public void onFinish() {
                // 跳转到下一个页面
                navigateNext();
                // Cancelling after navigation stops any further ticks once the screen is leaving.
                cancel();
            }
        };
    }

    /**
     * 打开链接
     */
    private void openBannerUrl() {
        // TextUtils.isEmpty also treats null as empty, so a banner without a link is ignored
        // silently.
        if (!TextUtils.isEmpty(banner.getUrl())) {
            // Only http and https links are opened; any other scheme shows the error toast.
            if (!banner.getUrl().startsWith("http://") && !banner.getUrl().startsWith("https://")) {
                ToastUtil.show(this, R.string.common_str_system_error);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl()));
                startActivity(intent);
            }
        }
    }

    /**
     * 进入下一页面 上次使用过APP 进入首页，否则进入引导页面
     */
    private void navigateNext() {
        // Read again rather than trusting the field, because this method can run before
        // onBannersLoaded has set it, for example after an error or a skip tap.
        firstGuide = (Boolean) SpUtils.getPreference(this, "saveFirstGuide", true);
        // First run opens the guide and stores false, so later launches go to the main screen.
        if (firstGuide) {
            // 在进入引导页面
            GuideActivity.startGuide(this, banner, null);
            // 记录 已经进入过引导页面
            SpUtils.putPreference(this, "saveFirstGuide", false);
        } else {
            // 进入首页
            MainActivity.launch(this, null);
        }
        // Finishing in both branches keeps Back from returning to the splash.
        finish();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so that onFinish cannot start navigation after the activity is
        // destroyed.
        super.onDestroy();
        // 取消倒计时器
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    /**
     * 修改状态栏样式
     */
    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // Transparent status bar so the full-screen image shows beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }
}
