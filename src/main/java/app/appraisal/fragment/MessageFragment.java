/*
 * Shows the message center with five message rows, each carrying an unread dot, and mirrors badge
 * events held by the hosting MainActivity. On creating the view it finds the dots and registers a
 * user observer. It shows the clasp-order row only for users whose role contains "5", then replays
 * the events stored in MainActivity through onBadgeEvent. Clicking a row opens the matching
 * message screen, hides its dot and clears that event in MainActivity before asking it to refresh
 * its badges. The MainActivity reference is set in onAttach and cleared in onDetach, and the user
 * observer lives from onCreateView until onDestroy.
 */
package app.appraisal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.widget.CustomDot;
import com.xcy.zj.R;

import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.MessageActivity;
import company.knowin.android.view.activity.MessageCommentActivity;

import lib.common.account.AuthManager;
import lib.common.account.UserInfoObserver;
import app.common.holder.CodeHolder;
import app.base.BaseFragment;

/**
 * 我的消息界面
 */

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message type codes, matched against CodeHolder codes in onBadgeEvent; all but TYPE_COMMENT
     * are also passed to MessageActivity.launch.
     */
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_APPRAISAL_ORDER = 2;
    public static final int TYPE_COUPON = 3;
    public static final int TYPE_COMMENT = 4;
    public static final int TYPE_CLASP_ORDER = 5;//合作订单

    public View rootView;
    public CustomDot systemDot;
    public CustomDot appraisalOrderDot;
    public CustomDot couponDot;
    public CustomDot commentDot;
    public CustomDot claspOrderDot;

    /**
     * Host activity, set by a cast in onAttach. onClick and updateDotsVisibility dereference it,
     * so they may only run while the fragment is attached.
     */
    public MainActivity mainActivity;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    /**
     * 监听MainActivity 的消息提示
     */
    private void bindMainActivityDots() {
        // Replays the last event MainActivity holds for each of the five types, so the dots
        // reflect events that arrived before this view existed. It must run after the dots are
        // found, because onBadgeEvent skips null dots.
        if (null != mainActivity) {
            if (null != mainActivity.getSystemEvent()) {
                onBadgeEvent(mainActivity.getSystemEvent());
            }
            if (null != mainActivity.getAppraisalOrderEvent()) {
                onBadgeEvent(mainActivity.getAppraisalOrderEvent());
            }
            if (null != mainActivity.getCouponEvent()) {
                onBadgeEvent(mainActivity.getCouponEvent());
            }
            if (null != mainActivity.getClaspOrderEvent()) {
                onBadgeEvent(mainActivity.getClaspOrderEvent());
            }
            if (null != mainActivity.getCommentEvent()) {
                onBadgeEvent(mainActivity.getCommentEvent());
            }
        }
    }

    public boolean initialized = false;

    /**
     * When events one, two and three are all null, every dot is hidden, including the comment and
     * clasp dots, and setMessageDotVisible is given false; otherwise it is given true.
     */
    public void updateDotsVisibility() {
        if (mainActivity.getSystemEvent() == null && mainActivity.getAppraisalOrderEvent() == null && mainActivity.getCouponEvent() == null) {
            mainActivity.setMessageDotVisible(false);
            systemDot.setVisibility(View.GONE);
            appraisalOrderDot.setVisibility(View.GONE);
            couponDot.setVisibility(View.GONE);
            commentDot.setVisibility(View.GONE);
            claspOrderDot.setVisibility(View.GONE);
        } else {
            mainActivity.setMessageDotVisible(true);
        }
    }

    public UserInfoBean userInfo;
    /**
     * Stays 0 until a user is seen, then is set to 1 and never reset; onBadgeEvent compares event
     * codes against it.
     */
    public int userRoleType;

    public UserInfoObserver userObserver = new UserInfoObserver() {

        @Override
        public void onUserInfoChanged(UserInfoBean userInfoBean) {
            // Called by AuthManager when the user changes. It uses rootView, so it relies on being
            // registered only after the view is inflated, as initDots does.
            userInfo = userInfoBean;
            if (null != userInfo) {
                userRoleType = 1;
                // The clasp-order row is shown only when the role contains "5". A null user hides
                // the row but leaves userRoleType unchanged.
                if (userInfo.getUserRole().contains("5")) {
                    rootView.findViewById(R.id.message_clasp_order_rl).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.message_clasp_order_rl).setVisibility(View.GONE);
                }
            } else {
                rootView.findViewById(R.id.message_clasp_order_rl).setVisibility(View.GONE);
            }
        }
    };

    private void initDots() {
        // Paired with deleteObserver in onDestroy.
        AuthManager.getInstance().addObserver(userObserver);
        systemDot = rootView.findViewById(R.id.message_system_dot);
        appraisalOrderDot = rootView.findViewById(R.id.message_appraisal_order_dot);
        claspOrderDot = rootView.findViewById(R.id.message_clasp_order_dot);
        couponDot = rootView.findViewById(R.id.message_coupon_dot);
        commentDot = rootView.findViewById(R.id.message_comment_dot);

        // Applies the current user once, with the same rule as userObserver, so the row is correct
        // before any change is reported.
        userInfo = AuthManager.getInstance().getUserInfo();
        if (null != userInfo) {
            userRoleType = 1;
            if (userInfo.getUserRole().contains("5")) {
                rootView.findViewById(R.id.message_clasp_order_rl).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.message_clasp_order_rl).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.message_clasp_order_rl).setVisibility(View.GONE);
        }

        bindMainActivityDots();

        // Listeners attach to the row containers, not the dots, and all five share onClick.
        bindClickListeners();
    }

    private void bindClickListeners() {
        rootView.findViewById(R.id.message_system_rl).setOnClickListener(this);
        rootView.findViewById(R.id.message_appraisal_order_rl).setOnClickListener(this);
        rootView.findViewById(R.id.message_clasp_order_rl).setOnClickListener(this);
        rootView.findViewById(R.id.message_comment_rl).setOnClickListener(this);
        rootView.findViewById(R.id.message_coupon_rl).setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    /**
     * Opening a section hides its dot and clears the matching event in MainActivity, so the dot is
     * not replayed later. mainActivity.refreshBadges is called for every click, including unknown
     * ids.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_system_rl:
                MessageActivity.launch(getSafeActivity(), TYPE_SYSTEM, getString(R.string.message_system), null);
                systemDot.setVisibility(View.GONE);
                mainActivity.setSystemEvent(null);
                break;
            case R.id.message_appraisal_order_rl:
                MessageActivity.launch(getSafeActivity(), TYPE_APPRAISAL_ORDER, getString(R.string.message_order), null);
                appraisalOrderDot.setVisibility(View.GONE);
                mainActivity.setAppraisalOrderEvent(null);
                break;
            case R.id.message_coupon_rl:
                MessageActivity.launch(getSafeActivity(), TYPE_COUPON, getString(R.string.message_coupon), null);
                couponDot.setVisibility(View.GONE);
                mainActivity.setCouponEvent(null);
                break;
            case R.id.message_comment_rl:
                // Comments open their own screen rather than MessageActivity, so TYPE_COMMENT is
                // never passed to launch.
                MessageCommentActivity.start(getSafeActivity(), null);
                commentDot.setVisibility(View.GONE);
                mainActivity.setCommentEvent(null);
                break;
            case R.id.message_clasp_order_rl:
                MessageActivity.launch(getSafeActivity(), TYPE_CLASP_ORDER, getString(R.string.message_clasp_order), null);
                claspOrderDot.setVisibility(View.GONE);
                mainActivity.setClaspOrderEvent(null);
                break;
            default:break;
        }
        mainActivity.refreshBadges();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        initDots();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances addObserver in initDots. Between the view's destruction and this call, the
        // observer still refers to rootView.
        AuthManager.getInstance().deleteObserver(userObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment does not keep a detached activity.
        mainActivity = null;
    }

    public void onBadgeEvent(CodeHolder event) {

        // Each case shows its dot only when the dot exists and the code differs from userRoleType.
        // With a user present userRoleType is 1, so a TYPE_SYSTEM event (code 1) leaves systemDot
        // as it is, while codes 2 to 5 show their dots. Before any user is seen userRoleType is 0,
        // and all five codes show. Events never hide a dot; hiding happens in onClick and
        // updateDotsVisibility.
        switch (event.getCode()) {
            case TYPE_SYSTEM:
                if (null != systemDot) {
                    if (event.getCode() != userRoleType) {
                        systemDot.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_APPRAISAL_ORDER:
                if (null != appraisalOrderDot) {
                    if (event.getCode() != userRoleType) {
                        appraisalOrderDot.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_COUPON:
                if (null != couponDot) {
                    if (event.getCode() != userRoleType) {
                        couponDot.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_COMMENT:
                if (null != commentDot) {
                    if (event.getCode() != userRoleType) {
                        commentDot.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_CLASP_ORDER:
                if (null != claspOrderDot) {
                    if (event.getCode() != userRoleType) {
                        claspOrderDot.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:break;
        }
    }

}
