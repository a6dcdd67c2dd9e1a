/*
 * Drives the personal tab of the main screen: it shows the signed-in user's avatar, name,
 * signature and role badges, and sends taps on each service entry to its screen. User data comes
 * from AuthManager when the view is created and from userInfoObserver afterwards, and both paths
 * end in refreshUserInfo. Red dots on the appraisal, coupon, anti-theft clasp and customer-service
 * entries mirror pending events held on the hosting MainActivity. handleDotEvent turns these dots
 * on, tapping an entry clears its dot and event, and refreshMainBadge decides whether the
 * bottom-bar personal dot stays lit. Buying a clasp first asks the presenter, whose answer comes
 * back through onHaveBuyClaspLoaded.
 */
package app.appraisal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.selverex.base.bean.HaveBuyClaspBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomDot;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;
import app.login.LoginManager;
import app.login.ServiceChatManager;
import app.presenter.PersonalFragmentPresenter;
import app.view.HaveBuyClaspView;

import company.knowin.android.view.activity.AddressManagerActivity;
import company.knowin.android.view.activity.BuyAntiTheftClaspActivity;
import company.knowin.android.view.activity.BuyAntiTheftClaspOrderActivity;
import company.knowin.android.view.activity.CouponManagerActivity;
import company.knowin.android.view.activity.FeedbackActivity;
import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.MyAppraisalOrderActivity;
import company.knowin.android.view.activity.PersonalInformationActivity;
import company.knowin.android.view.activity.SettingsActivity;

import lib.common.account.AuthManager;
import lib.common.account.UserInfoObserver;
import app.common.holder.CodeHolder;
import app.base.BaseFragment;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;

import java.util.Objects;

/**
 * 个人资料和各种服务入口模块
 * -个人资料展示，包括头像、用户名、签名
 * -设置入口
 * -服务，我的鉴定、优惠券、防盗扣、客服、收货地址、反馈
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, UnreadCountChangeListener, HaveBuyClaspView {


    /**
     * Bundle keys written by newInstance and read back in the setArguments override.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Event codes that handleDotEvent compares with CodeHolder.getCode(): 2 lights the appraisal
     * dot, 3 the coupon dot and 5 the anti-theft clasp dot.
     */
    public static final int ROLE_APPRAISAL = 2;//鉴定
    public static final int ROLE_SHOP = 3;//商家
    public static final int ROLE_SINCERITY = 5;//诚信

    public String argument1;
    public String argument2;
    /**
     * Set in onAttach and cleared in onDetach, so any code that reads it must allow for null once
     * the fragment is detached.
     */
    public MainActivity mainActivity;

    public View rootView;
    public PersonalFragmentPresenter personalPresenter;
    public ImageView settingsButton;//个人模块的设置入口
    public SimpleDraweeView avatarView;//个人头像
    public TextView userNameText;//用户昵称
    public ImageView officialIcon;//官方标签图标
    public ImageView shopIcon;//商家标签图标
    public ImageView appraisalIcon;//鉴定师标签图标
    public ImageView sincerityIcon;//诚信标签图标
    public TextView sincerityStoreText;//诚信商家文字
    public TextView introText;//签名

    public RelativeLayout appraisalLayout;//我的鉴定
    public CustomDot appraisalDot;
    public RelativeLayout couponLayout;//优惠券
    public CustomDot couponDot;
    public RelativeLayout customerServiceLayout;//客服
    public CustomDot customerServiceDot;
    public LinearLayout antiTheftClaspLayout;//防伪扣
    public CustomDot antiTheftClaspDot;
    public RelativeLayout addressLayout;//我的收货地址
    public RelativeLayout feedbackLayout;//反馈
    public TextView personalBuyText;//直接购买入口

    /**
     * Current user; refreshUserInfo and onHaveBuyClaspLoaded treat null as not signed in.
     */
    public UserInfoBean userInfo;
    /**
     * Built lazily on the first show and reused on every later show.
     */
    public ConfirmDialog honestBusinessDialog;//诚信商家弹框

    public PersonalFragment() {

    }

    /**
     * 根据用户信息刷新头像、昵称、签名和身份标签
     */
    private void refreshUserInfo() {
        // With no user, the views keep whatever they showed before.
        if (userInfo != null) {
            userNameText.setText(userInfo.getUsername());
            introText.setText(userInfo.getSignature());
            avatarView.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(getSafeActivity(), userInfo.getAvatar(), 512));
            // Each role check is independent, so a role holding both "2" and "5" shows the
            // appraisal icon together with the sincerity icon, the sincerity text and the clasp
            // section.
            if (userInfo.getUserRole().contains("4")) {//官方
                officialIcon.setVisibility(View.VISIBLE);
            } else {
                officialIcon.setVisibility(View.GONE);
            }
            if (userInfo.getUserRole().contains("3")) {//官商
                shopIcon.setVisibility(View.VISIBLE);
            } else {
                shopIcon.setVisibility(View.GONE);
            }
            if (userInfo.getUserRole().contains("2")) {//官鉴
                appraisalIcon.setVisibility(View.VISIBLE);
            } else {
                appraisalIcon.setVisibility(View.GONE);
            }
            // Role "5" also controls the whole anti-theft clasp section, so users without it never
            // see that entry or its dot.
            if (userInfo.getUserRole().contains("5")) {//官诚
                sincerityStoreText.setVisibility(View.VISIBLE);
                antiTheftClaspLayout.setVisibility(View.VISIBLE);
                sincerityIcon.setVisibility(View.VISIBLE);
            } else {
                sincerityStoreText.setVisibility(View.GONE);
                antiTheftClaspLayout.setVisibility(View.GONE);
                sincerityIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 为各控件设置点击监听
     */
    private void bindClickListeners() {
        settingsButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        appraisalLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        personalBuyText.setOnClickListener(this);//防盗扣直接购买
        // These two views are looked up here instead of being kept in fields; the sincerity view
        // is the same one stored in sincerityStoreText.
        rootView.findViewById(R.id.my_AntiTheftClaspOrder_rl).setOnClickListener(this);//防伪扣
        rootView.findViewById(R.id.sincerityStore_tv).setOnClickListener(this);//诚信
        // Registered with true here; the false call in onDestroy is its pair.
        ServiceChatManager.getInstance().addUnreadCountListener(this, true);//客服新消息监听器

    }

    /**
     * 显示诚信商家的弹框
     */
    private void showHonestBusinessDialog() {
        // The merchant picture and name are read only when the dialog is first built, so later
        // shows display the values from that moment even if userInfo has changed since.
        if (honestBusinessDialog == null) {
            honestBusinessDialog = new ConfirmDialog(getSafeActivity(), R.layout.layout_honest_business_info_dialog);
            SimpleDraweeView headImageView = honestBusinessDialog.findViewById(R.id.store_head_img);
            TextView nameView = honestBusinessDialog.findViewById(R.id.store_head_name_tv);
            headImageView.setImageURI(userInfo.getMerchantPicture());
            nameView.setText(userInfo.getMerchantName());

            // The close button only dismisses the dialog; the same instance is shown again on the
            // next tap.
            honestBusinessDialog.findViewById(R.id.version_update_next_time).setOnClickListener(v -> honestBusinessDialog.dismiss());
        }
        honestBusinessDialog.show();
    }

    /**
     * 个人信息变化的观察者
     */
    public UserInfoObserver userInfoObserver = new UserInfoObserver() {
        /**
         * 用户信息变化时刷新界面
         * @param value 新的用户信息
         */
        @Override
        public void onUserInfoChanged(UserInfoBean value) {
            // Keeping the field in step means later reads, such as the clasp purchase check, see
            // the new user, including null.
            userInfo = value;
            refreshUserInfo();
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment PersonalFragment.
     */
    public static PersonalFragment newInstance(String param1, String param2) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Setting the arguments here also fills argument1 and argument2 through the override
        // below.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // A null bundle leaves the cached values untouched.
        if (args != null) {
            argument1 = args.getString(ARG_PARAM1);
            argument2 = args.getString(ARG_PARAM2);
        }
    }

    /**
     * 根据主界面activity上事件的状态，改变相应红点
     */
    private void syncDotsFromActivity() {
        // mainActivity is null before onAttach and after onDetach; in that case no dot changes.
        if (mainActivity == null) {
            return;
        }

        //非空则调用各事件处理
        if (mainActivity.getAppraisalOrderEvent() != null) {
            // Each non-null event lights its own section dot and also the bottom-bar personal dot
            // through handleDotEvent.
            handleDotEvent(mainActivity.getAppraisalOrderEvent());
        }
        if (mainActivity.getCouponEvent() != null) {
            handleDotEvent(mainActivity.getCouponEvent());
        }
        // The clasp-order event goes through the same code mapping as the other events.
        if (mainActivity.getClaspOrderEvent() != null) {
            handleDotEvent(mainActivity.getClaspOrderEvent());
        }
    }

    /**
     * 初始化界面控件功能
     */
    private void initViews() {
        // Registered each time the view is created and removed in onDestroy.
        AuthManager.getInstance().addObserver(userInfoObserver);

        // These lookups must run before bindClickListeners and refreshUserInfo, which use the
        // fields without null checks.
        settingsButton = rootView.findViewById(R.id.mine_set_iv);//个人模块的设置入口
        avatarView = rootView.findViewById(R.id.personal_portrait_view);//个人头像
        userNameText = rootView.findViewById(R.id.mine_userName_tv);//用户昵称
        officialIcon = rootView.findViewById(R.id.mine_official_iv);//官方标签图标
        shopIcon = rootView.findViewById(R.id.mine_isShops_iv);//商家标签图标
        appraisalIcon = rootView.findViewById(R.id.mine_appraisal_iv);//鉴定师标签图标
        sincerityIcon = rootView.findViewById(R.id.mine_sincerity_iv);//诚信标签图标
        introText = rootView.findViewById(R.id.mine_intro_tv);//签名

        appraisalLayout = rootView.findViewById(R.id.my_appraisal_rl);//我的鉴定
        appraisalDot = rootView.findViewById(R.id.my_appraisalDot_cd);
        couponLayout = rootView.findViewById(R.id.my_coupon_rl);//优惠券
        couponDot = rootView.findViewById(R.id.my_couponDot_cd);
        antiTheftClaspDot = rootView.findViewById(R.id.my_buyClaspDot_cd);//购买防盗扣
        customerServiceLayout = rootView.findViewById(R.id.my_customerService_rl);//客服
        customerServiceDot = rootView.findViewById(R.id.my_customerServiceDot_cd);
        addressLayout = rootView.findViewById(R.id.my_address_rl);//我的收货地址
        feedbackLayout = rootView.findViewById(R.id.my_feedback_rl);//反馈
        sincerityStoreText = rootView.findViewById(R.id.sincerityStore_tv);
        antiTheftClaspLayout = rootView.findViewById(R.id.ll_AntiTheftClasp_layout);
        personalBuyText = rootView.findViewById(R.id.personal_buy_tv);

    }

    /**
     * 打开客服窗口
     */
    private void openCustomerService() {
        String title = getString(R.string.personal_customer_service);
        // The title comes from a string resource and is passed to ServiceChatManager along with
        // the activity.
        ServiceChatManager.getInstance().openServiceActivity(getSafeActivity(), title);
        if (customerServiceDot.getVisibility() == View.VISIBLE) {
            customerServiceDot.setVisibility(View.GONE);
        }
        // refreshMainBadge does not read the customer-service dot, so the bottom-bar dot depends
        // only on the coupon dot and on the appraisal and coupon events.
        refreshMainBadge();
    }

    /**
     * 我的鉴定，红点隐藏
     */
    private void hideAppraisalDot() {
        // Unlike showAppraisalDot, this has no null check, so callers must run after initViews.
        appraisalDot.setVisibility(View.GONE);
    }

    /**
     * 我的鉴定，红点显示
     */
    private void showAppraisalDot() {
        // appraisalDot is null until initViews runs, so an event delivered earlier through
        // handleDotEvent shows nothing here. syncDotsFromActivity replays the stored events once
        // the views exist.
        if (appraisalDot != null) {
            appraisalDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 防盗扣，红点显示
     */
    private void showAntiTheftDot() {
        if (antiTheftClaspDot != null) {
            antiTheftClaspDot.setVisibility(View.VISIBLE);
        }
    }

    private void hideAntiTheftDot() {
        antiTheftClaspDot.setVisibility(View.GONE);
    }

    private void hideCouponDot() {
        couponDot.setVisibility(View.GONE);
    }

    private void showCouponDot() {
        if (couponDot != null) {
            couponDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
    }

    /**
     * 具体的点击事件各跳转方法
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        // Each entry opens its screen first. Entries that have a dot then clear the dot and its
        // event on mainActivity and recompute the bottom-bar badge, but only when the dot was
        // showing.
        switch (v.getId()) {
            case R.id.personal_portrait_view://个人信息
                PersonalInformationActivity.start(getSafeActivity(), null);
                break;
            case R.id.mine_set_iv://设置
                SettingsActivity.start(getActivity(), null);
                break;
            case R.id.my_appraisal_rl://我的鉴定
                MyAppraisalOrderActivity.start(getActivity(), null);
                if (appraisalDot.getVisibility() == View.VISIBLE) {
                    appraisalDot.setVisibility(View.GONE);
                    // Clearing the event on the main activity before refreshMainBadge matters: the
                    // badge check reads getAppraisalOrderEvent, so clearing it afterwards would leave the
                    // bottom-bar dot on.
                    mainActivity.setAppraisalOrderEvent(null);
                    refreshMainBadge();
                }
                break;
            case R.id.my_customerService_rl://客服
                openCustomerService();//打开客服
                break;
            case R.id.my_coupon_rl://优惠券
                CouponManagerActivity.launch(getActivity(), null);
                if (couponDot.getVisibility() == View.VISIBLE) {
                    couponDot.setVisibility(View.GONE);
                    mainActivity.setCouponEvent(null);
                    refreshMainBadge();
                }
                break;
            case R.id.my_address_rl://收货地址
                AddressManagerActivity.start(getActivity(), -1, null, null);
                break;
            case R.id.my_feedback_rl://反馈
                FeedbackActivity.start(getSafeActivity(), null);
                break;
            case R.id.my_AntiTheftClaspOrder_rl://防盗扣
                BuyAntiTheftClaspOrderActivity.Companion.start(getSafeActivity(), null);
                if (antiTheftClaspDot.getVisibility() == View.VISIBLE) {
                    antiTheftClaspDot.setVisibility(View.GONE);
                    mainActivity.setClaspOrderEvent(null);
                    refreshMainBadge();
                }
                break;
            case R.id.personal_buy_tv://购买防伪扣
                // This only asks the presenter; navigation happens in onHaveBuyClaspLoaded when
                // the answer arrives.
                personalPresenter.getCheckHaveBuyAntiTheftClaspInfo();
                break;
            case R.id.sincerityStore_tv://诚信商家
                showHonestBusinessDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Child views are looked up later, in onViewCreated, not here.
        rootView = inflater.inflate(R.layout.fragment_personal, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AuthManager.getInstance().deleteObserver(userInfoObserver);
        // Passing false pairs with the true registration made in bindClickListeners.
        ServiceChatManager.getInstance().addUnreadCountListener(this, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that syncDotsFromActivity and refreshMainBadge skip their work after the
        // fragment detaches.
        mainActivity = null;
    }

    /**
     * 客服中心未读消息数change
     */
    @Override
    public void onUnreadCountChange(int unreadCount) {
        // A count of 3 shows the dot; a count of 0 or below hides it.
        if (unreadCount > 0) {
            customerServiceDot.setVisibility(View.VISIBLE);
        } else {
            customerServiceDot.setVisibility(View.GONE);
        }
    }

    /**
     * 视图创建完成后初始化控件并刷新数据
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userInfo is read before the views are set up so that refreshUserInfo below has data to
        // show. initViews must come before bindClickListeners and refreshUserInfo because both use
        // the views it finds.
        userInfo = AuthManager.getInstance().getUserInfo();
        personalPresenter = new PersonalFragmentPresenter(this);

        initViews();// 初始化界面控件功能
        bindClickListeners();//设置点击监听
        refreshUserInfo();//个人模块数据刷新

        // Runs last so that dot events already stored on MainActivity reach views that now exist.
        syncDotsFromActivity();//根据主界面activity上事件的状态，改变相应红点
    }

    /**
     * 是否购买过防盗扣
     */
    @Override
    public void onHaveBuyClaspLoaded(Response<HaveBuyClaspBean> responses) {
        // Only code "0000" counts as success. Any other code, and a success whose isExist is
        // false, both end in the same toast.
        String claspCodeSuccess = "0000";
        if (claspCodeSuccess.equals(responses.code)) {
            if (responses.data.isExist()) {
                // When the check succeeds, a null user opens one-key login instead of the purchase
                // screen.
                if (userInfo == null) {
                    //未登录时打开快速登录页面
                    LoginManager.getInstance().startOneKeyLogin(getSafeActivity(), (Integer) null);
                } else {
                    //跳转购买防盗扣界面
                    BuyAntiTheftClaspActivity.startBuyAntiTheftClasp(getSafeActivity(), null);
                }
            } else {
                ToastUtil.showToast(getSafeActivity(), getString(R.string.buy_anti_theft_clasp_no_data));
            }
        } else {
            ToastUtil.showToast(getSafeActivity(), getString(R.string.buy_anti_theft_clasp_no_data));
        }
    }

    @Override
    public void showError(Throwable throwable) {
    }

    /**
     * 个人模块内的各项变更，也加入到@MainActivity的底部状态栏红点
     */
    public void refreshMainBadge() {
        //个人模块的事件处理
        if (couponDot == null || mainActivity == null) {
            return;
        }

        // The bottom-bar dot turns off only when the coupon dot is hidden and neither the
        // appraisal nor the coupon event is pending. For example, with the coupon dot gone and the
        // appraisal event null but the coupon event still set, the dot stays on. The off branch
        // also hides all three section dots, and the clasp-order event is not read here.
        if (couponDot.getVisibility() == View.GONE && mainActivity.getAppraisalOrderEvent() == null && mainActivity.getCouponEvent() == null) {
            mainActivity.setPersonalDotVisible(false);
            hideAppraisalDot();
            hideCouponDot();
            hideAntiTheftDot();
        } else {
            mainActivity.setPersonalDotVisible(true);
        }
    }

    public void handleDotEvent(CodeHolder holder) {
        // Codes other than 2, 3 and 5 light no section dot but still light the bottom-bar personal
        // dot. The requireNonNull on getActivity throws if the fragment has no activity.
        int code = holder.getCode();
        switch (code) {
            case ROLE_APPRAISAL:
                showAppraisalDot();
                break;
            case ROLE_SHOP:
                showCouponDot();
                break;
            case ROLE_SINCERITY:
                showAntiTheftDot();
                break;
        }
        //底部状态栏也需要显示
        ((MainActivity) Objects.requireNonNull(this.getActivity())).setPersonalDotVisible(true);
    }
}
