/*
 * Drives an appraiser's workbench screen: the profile header, queue counts, brand logos and a
 * paged, filterable list of past orders. initView reads the appraiser id from the launching Intent
 * and sets isSelf when it matches the logged-in user. It then wires views and listeners and asks
 * the presenter for the profile and the first history page. Results come back through the
 * AppraiserView callbacks, which fill the views and shared lists. The fields page and filterType
 * shape every history request. The appraiser field, set once the profile arrives, gates the
 * dialogs and the start-work flow. Pull-to-refresh, the error retry and returning from the working
 * or pending screens all reset page to 1 and reload both the profile and the history.
 */
package company.knowin.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selverex.base.bean.AppraisalOrderStatisticsBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.AppraiserLabelBean;
import com.selverex.base.bean.OnlineOrderBean;
import com.selverex.base.bean.PagerAppraisalHistoryOrderBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.db.DataBaseManager;
import com.selverex.base.db.dao.AppraiserLabelBeanDao;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomDot;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import lib.common.account.AuthManager;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.api.params.AppraiserOrderListParams;
import app.api.params.AppraiserParams;
import app.api.params.AttentionParams;
import app.api.params.TypeFilterParams;
import app.util.LogUtils;
import app.util.ToastUtil;
import app.ui.widgets.BottomDialog;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.LoadLayoutHelper;

import app.adapter.BrandListAdapter;
import app.adapter.AppraisalHistoryAdapter;
import app.web.BaseActivity;
import app.view.AppraiserDispatcher;
import app.view.AppraiserView;
import app.ui.popup.AppraisalOrderTypePopup;
import app.presenter.AppraisalWorkbenchPresenter;
import app.login.ImageParamsUtil;
import app.login.LoginManager;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 真实鉴定-工作台
 */
public class AppraisalWorkbenchActivity extends BaseActivity implements AppraiserView,
        View.OnClickListener,
        AppraisalOrderTypePopup.OnTypeSelectListener {

    /**
     * Request codes used with startActivityForResult; onActivityResult reloads the profile and the
     * history from page 1 when either of them comes back.
     */
    public static final int REQUEST_CODE_WORKING = 44444;
    public static final int REQUEST_CODE_PENDING = 55555;

    public static final int FILTER_TRUE_ORDER = 1;
    public static final int FILTER_FAKE_ORDER = 2;
    public static final int FILTER_UNABLE_ORDER = 3;
    public static final int FILTER_WAIT_PIC_ORDER = 4;

    /**
     * Intent extra key: start writes the appraiser id under it and loadIntentExtras reads it back.
     */
    public static final String APPRAISER_ID_KEY = "appraiserId";

    public ImageView sneakersIv;
    public ImageView clothesIv;
    public SimpleDraweeView avatarIv;
    public CustomDot statusDot;
    public TextView titleTv;
    public TextView historyTv;
    public TextView introTv;
    public ImageView toTopIv;

    /**
     * Both adapters wrap the activity's own lists, brandLogos and onlineOrders, so views refresh
     * by changing those lists in place and then calling notify.
     */
    public BrandListAdapter brandAdapter;
    public AppraisalHistoryAdapter historyAdapter;

    /**
     * 待鉴定订单数量
     */
    public TextView pendingCountTv;

    public TextView requirementTv;

    public TextView appraiserNameTv;

    public TextView beginWorkTv;

    public TextView fastQueueTv;
    public TextView onlineQueueTv;

    public RecyclerView brandListRv;
    public RecyclerView historyRv;

    /**
     * 筛选当前的鉴定工单
     */
    public CheckBox pendingTypeCheckBox;
    public AppraisalOrderTypePopup filterPopup;

    /**
     * 当前所有的品牌图标
     */
    public List<String> brandLogos = new ArrayList<>();

    /**
     * 鉴定工单列表
     */
    public List<OnlineOrderBean> onlineOrders = new ArrayList<>();

    /**
     * With a null request code the workbench is started plainly. Otherwise it is started for a
     * result, so onActivityResult in the caller can react when it closes.
     */
    public static void start(Activity context, @NonNull String appraiserId, Integer requestCodeWorking) {
        Intent intent = new Intent(context, AppraisalWorkbenchActivity.class);
        intent.putExtra(APPRAISER_ID_KEY, appraiserId);
        if (requestCodeWorking == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCodeWorking);
        }
    }


    public LoadLayout loadLayout;

    /**
     * 当前的鉴定者
     */
    public AppraiserBean appraiser;

    /**
     * Created with this activity as its view, so every request it makes answers through the
     * onXxxLoaded, onStringResult or showError callbacks below.
     */
    public AppraisalWorkbenchPresenter presenter = new AppraisalWorkbenchPresenter(this);

    public ConfirmDialog requireDialog;
    public EditText requireEdit;

    public BottomDialog modeDialog;
    public AppraisalMode appraisalMode;
    public BottomDialog typeDialog;
    public ConfirmDialog confirmDialog;
    /**
     * 历史订单筛选类型
     */
    public int filterType = -1;
    /**
     * 历史订单当前页码
     */
    public int page = 1;
    /**
     * One-shot flag: the pending-order confirmation pops up automatically only on the first
     * profile load that reports a maintain count above zero.
     */
    public boolean autoShowConfirm = true;
    public UserInfoBean currentUser;
    public SmartRefreshLayout refreshLayout;
    /**
     * 当前的 鉴定师ID
     */
    public String appraiserId;
    /**
     * True when the logged-in user opened their own workbench. It controls which buttons are shown
     * and whether labels are loaded.
     */
    public boolean isSelf;
    /**
     * Latest AppBarLayout offset: 0 when fully expanded, growing negative as the header collapses.
     */
    public int verticalOffset;
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;

    /**
     * When there are no extras the screen shows a system-error toast and finishes. Otherwise
     * appraiserId comes from the APPRAISER_ID_KEY extra, which initView compares with the current
     * user.
     */
    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            appraiserId = (String) bundle.get(APPRAISER_ID_KEY);
        } else {
            ToastUtil.showToast(this, R.string.common_str_system_error);
            finish();
        }
    }

    /**
     * 初始化下方的品牌图标列表
     */
    private void initBrandList() {
        // Seven brand logos per row. The adapter holds the brandLogos list itself, which
        // showAppraiserInfo clears and refills.
        brandListRv.setLayoutManager(new GridLayoutManager(this, 7));
        brandAdapter = new BrandListAdapter(brandLogos);
        brandListRv.setAdapter(brandAdapter);
    }

    /**
     * 初始化鉴定历史订单列表
     */
    private void initHistoryList() {
        // The adapter displays onlineOrders directly. showHistoryOrders appends to or clears that
        // list and then notifies the adapter.
        historyAdapter = new AppraisalHistoryAdapter(onlineOrders);

        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page stored in the field page. After each loaded page,
                // showHistoryOrders has already advanced it, so this fetches the next page.
                loadHistoryOrders();
            }
        }, historyRv);

        historyRv.setLayoutManager(new LinearLayoutManager(this));
        historyRv.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Raises the row's view count locally before opening the detail page, and
                // notifyItemChanged redraws that one row so the new count shows without a reload.
                onlineOrders.get(position).setViewNum(onlineOrders.get(position).getViewNum() + 1);
                AppraisalOnlineOrderDetailH5Activity.start(AppraisalWorkbenchActivity.this,
                        onlineOrders.get(position).getOnlineOrderId(), 0, null);
                historyAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 初始化工单筛选弹窗
     */
    private void initFilterPopup() {
        // isSelf is passed to the popup. The dismiss listener unchecks the checkbox, so its
        // checked state follows whether the popup is open.
        filterPopup = new AppraisalOrderTypePopup(this, this, isSelf);
        filterPopup.setOnDismissListener(() -> pendingTypeCheckBox.setChecked(false));
    }

    /**
     * 开始鉴定
     */
    private void startWorking() {
        // Only allowed after the profile has loaded with at least one pending appraisal; otherwise
        // a toast explains that nothing is waiting. REQUEST_CODE_WORKING makes this screen reload
        // when the working screen returns.
        if (appraiser != null && appraiser.getPendingAppraise() > 0) {
            AppraisalWorkingActivity.start(this, 101, null,null,REQUEST_CODE_WORKING);
        } else {
            ToastUtil.showToast(this, R.string.appraisal_working_empty);
        }
    }

    /**
     * 打开黑名单
     */
    private void openBlacklist() {
        BlacklistActivity.start(this, null);
    }

    /**
     * 打开标签管理页面
     */
    private void openLabelManagement() {
        // The label screen needs the appraiser's classes, so this does nothing until the profile
        // has arrived.
        if (appraiser == null) {
            return;
        }
        AppraisalLabelManagementActivity.startActivityWithClasses(this, appraiser.getAppraiseClass(), null);
    }

    /**
     * 打开待鉴定页面
     */
    private void openPendingOrders() {
        AppraisalPendingOrderActivity.start(this, REQUEST_CODE_PENDING);
    }

    /**
     * 重置类型选择弹窗
     */
    private void resetTypeDialog() {
        // Disables and greys out both type rows. showTypeDialog then re-enables only the classes
        // the appraiser holds.
        typeDialog.findViewById(R.id.dialog_appraisal_type_shoes_rl).setEnabled(false);
        typeDialog.findViewById(R.id.dialog_appraisal_type_clothes_rl).setEnabled(false);
        ((TextView) typeDialog.findViewById(R.id.sneakers_type_tv)).setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        ((ImageView) typeDialog.findViewById(R.id.sneakers_type_next_iv)).setImageResource(R.mipmap.icon_next_unchecked);
        ((ImageView) typeDialog.findViewById(R.id.sneakers_type_iv)).setImageResource(R.mipmap.icon_shoes_dialog_unchecked);
        ((TextView) typeDialog.findViewById(R.id.clothes_type_tv)).setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        ((ImageView) typeDialog.findViewById(R.id.clothes_type_next_iv)).setImageResource(R.mipmap.icon_next_unchecked);
        ((ImageView) typeDialog.findViewById(R.id.clothes_type_iv)).setImageResource(R.mipmap.icon_clothes_dialog_unchecked);
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        //黑名单
        findViewById(R.id.workbench_blacklist).setOnClickListener(this);
        //标签管理
        findViewById(R.id.workbench_label_management).setOnClickListener(this);
        //开始我的鉴定
        findViewById(R.id.workbench_begin_to_work).setOnClickListener(this);
        //页面返回
        findViewById(R.id.workbench_back).setOnClickListener(this);
        //我的鉴定
        findViewById(R.id.need_appraiser_appraisal).setOnClickListener(this);
        //鉴定要求编辑
        findViewById(R.id.workbench_requirement_edit).setOnClickListener(this);
        // Opens the order statistics screen.
        findViewById(R.id.workbench_count).setOnClickListener(this);

        // Refresh reloads the profile and restarts history at page 1. finishRefresh is called in
        // onHistoryLoaded and showError.
        refreshLayout.setOnRefreshListener (new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadAppraiserDetail();
                page = 1;
                loadHistoryOrders();
            }
        });

        toTopIv.setOnClickListener(this);
        //查看待鉴定订单
        pendingCountTv.setOnClickListener(this);
        //类型订单筛选
        pendingTypeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking the box opens the popup anchored to it. Unchecking it, including through
            // the popup's dismiss listener, closes the popup.
            if (isChecked) {
                filterPopup.show(pendingTypeCheckBox);
            } else {
                filterPopup.dismiss();
            }
        });

        // Pull-to-refresh is enabled only while the header is fully expanded (offset 0), so a
        // downward drag expands the header first. Worked example with a scroll range of 400: at
        // offset -150 refresh is off and the to-top button is hidden. At offset -400 the absolute
        // value reaches the range, so the to-top button shows and the title bar is hidden. At
        // offset 0 the title returns.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            LogUtils.info("verticalOffset",verticalOffset + "");
            LogUtils.info("verticalOffset",appBarLayout.getTotalScrollRange() + "");
            if(verticalOffset >= 0){
                refreshLayout.setEnabled(true);
                findViewById(R.id.title_parent).setVisibility(View.VISIBLE);
            }else {
                refreshLayout.setEnabled(false);
            }

            this.verticalOffset = verticalOffset;

            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                toTopIv.setVisibility(View.VISIBLE);
                findViewById(R.id.title_parent).setVisibility(View.GONE);
            } else {
                toTopIv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示开始鉴定的鉴定模式
     */
    private void showModeDialog() {
        // Built on first use only. Each option records appraisalMode before opening the type
        // dialog, because the brand screen launched from there reads that field.
        if (modeDialog == null) {
            modeDialog = new BottomDialog(this, R.layout.layout_appraisal_mode_dialog);
            modeDialog.findViewById(R.id.appraisal_fast_mode_rl).setOnClickListener(v -> {
                appraisalMode = AppraisalMode.APPRAISAL_MODE_RAPIDLY;
                showTypeDialog();
                modeDialog.hide();
            });
            modeDialog.findViewById(R.id.appraisal_normal_mode_rl).setOnClickListener(v -> {
                appraisalMode = AppraisalMode.APPRAISAL_MODE_STANDARD;
                showTypeDialog();
                modeDialog.hide();
            });
        }
        modeDialog.show();
    }

    /**
     * 显示鉴定类型选择弹窗
     */
    private void showTypeDialog() {
        // Needs the loaded appraiser to know which classes to offer.
        if (appraiser == null) {
            return;
        }
        // The dialog and its enabled rows are set up once, from appraiseClass at the moment it is
        // first shown; later profile reloads do not rebuild it.
        if (typeDialog == null) {
            typeDialog = new BottomDialog(this, R.layout.layout_appraisal_type_dialog);
            typeDialog.findViewById(R.id.dialog_appraisal_type_shoes_rl).setOnClickListener(v -> {
                AppraisalBrandsActivity.startWithMode(this, appraisalMode,
                        AppraisalType.APPRAISAL_TYPE_SNEAKER, appraiser, false, null);
                typeDialog.hide();
            });
            typeDialog.findViewById(R.id.dialog_appraisal_type_clothes_rl).setOnClickListener(v -> {
                AppraisalBrandsActivity.startWithMode(this, appraisalMode,
                        AppraisalType.APPRAISAL_TYPE_CLOTHES, appraiser, false, null);
                typeDialog.hide();
            });
            resetTypeDialog();
            // Class 1 unlocks the sneaker row and class 2 the clothes row. The colors and icons
            // switch from the grey reset state to the active ones.
            if (appraiser.getAppraiseClass().contains(1)) {
                typeDialog.findViewById(R.id.dialog_appraisal_type_shoes_rl).setEnabled(true);
                ((TextView) typeDialog.findViewById(R.id.sneakers_type_tv)).setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                ((ImageView) typeDialog.findViewById(R.id.sneakers_type_next_iv)).setImageResource(R.mipmap.icon_next);
                ((ImageView) typeDialog.findViewById(R.id.sneakers_type_iv)).setImageResource(R.mipmap.icon_shoes_dialog);
            }

            if (appraiser.getAppraiseClass().contains(2)) {
                typeDialog.findViewById(R.id.dialog_appraisal_type_clothes_rl).setEnabled(true);
                ((TextView) typeDialog.findViewById(R.id.clothes_type_tv)).setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                ((ImageView) typeDialog.findViewById(R.id.clothes_type_next_iv)).setImageResource(R.mipmap.icon_next);
                ((ImageView) typeDialog.findViewById(R.id.clothes_type_iv)).setImageResource(R.mipmap.icon_clothes_dialog);
            }
        }
        typeDialog.show();
    }

    /**
     * 编辑鉴定要求
     */
    private void showRequireDialog() {
        // The requirement can only be edited once the profile is loaded.
        if (appraiser == null) {
            return;
        }
        // Built once. The edit box is prefilled with the appraiser's current attention text only
        // at that point.
        if (requireDialog == null) {
            requireDialog = new ConfirmDialog(this, R.layout.layout_workbrench_edit_require_dialog);
            requireEdit = requireDialog.findViewById(R.id.dialog_edit_require_edt);

            if (!TextUtils.isEmpty(appraiser.getAttention())) {
                requireEdit.setText(appraiser.getAttention());
            }

            TextView countView = requireDialog.findViewById(R.id.dialog_edit_require_length_count_tv);
            requireEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the typed length against 30; for example, 12 characters display as
                    // "12/30".
                    countView.setText(s.length() + "/30");
                }
            });
            // Cancel also empties the edit box, so reopening the dialog starts blank.
            requireDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> {
                requireDialog.dismiss();
                requireEdit.setText("");
            });

            requireDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
                // Text that is blank after trimming is refused with a toast. Otherwise the text is
                // submitted and the dialog closes. The edit box keeps its text so onStringResult
                // can copy it into the requirement view.
                if (TextUtils.isEmpty(requireEdit.getText().toString().trim())) {
                    ToastUtil.showToast(this, getString(R.string.work_bench_edit_require));
                    return;
                }
                submitRequirement(requireEdit);
                requireDialog.dismiss();
            });
        }
        requireDialog.setCanceledOnTouchOutside(false);
        requireDialog.show();
    }

    /**
     * 待鉴定订单二次确认弹窗
     */
    private void showConfirmDialog() {
        // Built once, with the title hidden and the tip text and button labels set. The click
        // listeners below are attached again on every call.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            TextView leftTv = confirmDialog.findViewById(R.id.confirm_dialog_cancel);
            TextView rightTv = confirmDialog.findViewById(R.id.confirm_dialog_confirm);

            TextView contentTv = confirmDialog.findViewById(R.id.confirm_dialog_content);
            contentTv.setText(R.string.my_workbench_appraisal_tips);

            leftTv.setText(R.string.publish_real_appraisal_is_new_no);

            rightTv.setText(R.string.publish_real_appraisal_is_new_yes);
        }
        confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> confirmDialog.hide());

        confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
            openPendingOrders();
            confirmDialog.hide();
        });

        confirmDialog.setCanceledOnTouchOutside(false);

        // The dialog appears only when an auth token is present.
        if (AuthManager.getInstance().getToken() != null) {
            confirmDialog.show();
        }
    }

    /**
     * 加载鉴定者信息数据
     */
    private void loadAppraiserDetail() {
        AppraiserParams appraiserParams;
        // On the own workbench appraiserId has been emptied, so only the token is sent. For
        // another appraiser, their id is sent as well.
        if (TextUtils.isEmpty(appraiserId)) {
            appraiserParams = new AppraiserParams(AuthManager.getInstance().getToken());
        } else {
            appraiserParams = new AppraiserParams(AuthManager.getInstance().getToken(), appraiserId);
        }
        presenter.getAppraiserDetail(appraiserParams);
    }

    /**
     * 加载鉴定者鉴定历史订单
     */
    private void loadHistoryOrders() {
        // Fetches 10 orders for the current filterType and page. On the own workbench appraiserId
        // is empty here.
        AppraiserOrderListParams listParams = new AppraiserOrderListParams(AuthManager.getInstance().getToken(),
                appraiserId, filterType, page, 10);
        presenter.getAppraiserHistoryOrderList(listParams);
    }

    /**
     * 鉴定标签列表数据
     */
    private void loadLabels() {
        // Called only from the own-workbench branch of initView; on success the result goes to
        // saveLabels.
        TypeFilterParams filterParams = new TypeFilterParams(AuthManager.getInstance().getToken());
        presenter.getAppraiserLabelList(filterParams);
    }

    @Override
    @SuppressLint("NewApi")
    public void onStringResult(Response<String> response) {
        // "0000" marks success. The requirement view then takes the text still held in
        // requireEdit, and requireEdit is cleared only after that copy.
        if ("0000".equals(response.code)) {
            ToastUtil.showMessage(this, response.message);
            requirementTv.setText(requireEdit.getText());
            requireEdit.setText("");
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onLabelsLoaded(Response<List<AppraiserLabelBean>> response) {
        if ("0000".equals(response.code)) {
            saveLabels(response.data);
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onHistoryLoaded(Response<PagerAppraisalHistoryOrderBean> response) {
        // Stopped first so the pull spinner ends whether or not the response succeeded.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            showHistoryOrders(response.data);
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onTypeSelected(int type) {
        // Maps the popup choice to the server filter value: all -1, true 2, fake 3, unable to
        // appraise 4, waiting for pictures 1. An unknown type keeps the previous filter.
        switch (type) {
            case AppraisalOrderTypePopup.TYPE_ALL:
                filterType = -1;
                pendingTypeCheckBox.setText(getString(R.string.all));
                page = 1;
                break;
            case AppraisalOrderTypePopup.TYPE_IDENTIFICATION_TRUE:
                filterType = 2;
                pendingTypeCheckBox.setText(getString(R.string.appraisal_order_true));
                page = 1;
                break;
            case AppraisalOrderTypePopup.TYPE_IDENTIFICATION_FALSE:
                filterType = 3;
                pendingTypeCheckBox.setText(getString(R.string.appraisal_order_fake));
                page = 1;
                break;
            case AppraisalOrderTypePopup.TYPE_UNABLE_IDENTIFY:
                filterType = 4;
                pendingTypeCheckBox.setText(getString(R.string.appraisal_order_unable_appraisal));
                page = 1;
                break;
            case AppraisalOrderTypePopup.TYPE_WAIT_ADD_PIC:
                filterType = 1;
                pendingTypeCheckBox.setText(getString(R.string.appraisal_order_wait_add_pic));
                page = 1;
                break;
        }
        filterPopup.dismiss();
        // Page 1 makes showHistoryOrders clear the list before adding the filtered results.
        page = 1;
        loadHistoryOrders();
    }

    @Override
    public void onAppraiserLoaded(Response<AppraiserBean> response) {
        if ("0000".equals(response.code)) {
            showAppraiserInfo(response.data);
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void initView() {
        // Must run first, because the isSelf check below compares the current user with
        // appraiserId.
        loadIntentExtras();
        coordinatorLayout = findViewById(R.id.mCoordinatorLayout);
        avatarIv = findViewById(R.id.workbench_head_iv);
        appBarLayout = findViewById(R.id.app_bar);
        titleTv = findViewById(R.id.tv_title_title);
        introTv = findViewById(R.id.workbench_intro_tv);
        brandListRv = findViewById(R.id.workbench_brand_list_rv);
        historyTv = findViewById(R.id.workbench_history_tv);
        historyRv = findViewById(R.id.appraisal_workbench_history_container);
        pendingTypeCheckBox = findViewById(R.id.workbench_pending_type_selector);
        loadLayout = findViewById(R.id.appraisal_workbench_load_layout);
        pendingCountTv = findViewById(R.id.workbench_pending_order_count);
        requirementTv = findViewById(R.id.workbench_requirement_tv);
        appraiserNameTv = findViewById(R.id.workbench_appraiser_name);
        sneakersIv = findViewById(R.id.workbench_appraiser_sneakers);
        clothesIv = findViewById(R.id.workbench_appraiser_clothes);
        statusDot = findViewById(R.id.workbench_status);
        beginWorkTv = findViewById(R.id.workbench_begin_to_work_tv);
        fastQueueTv = findViewById(R.id.fast_waite_person_number_tv);
        onlineQueueTv = findViewById(R.id.online_waite_person_number_tv);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        toTopIv = findViewById(R.id.toTopIv);

        currentUser = AuthManager.getInstance().getCurrentUser();

        loadLayout.setEmptyResId(R.string.not_appraisal_list);
        loadLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // Own workbench: the service area is shown, appraiserId is cleared so later requests are
        // sent for the token's user, and labels are fetched. For anyone else the owner-only
        // controls are hidden, the "appraise for me" button is shown and the title changes.
        if (currentUser != null && currentUser.getUserId().equals(appraiserId)) {
            findViewById(R.id.workbench_appraiser_service_rl).setVisibility(View.VISIBLE);
            appraiserId = "";
            isSelf = true;
            loadLabels();
        } else {
            //非我的工作台
            isSelf = false;
            findViewById(R.id.workbench_begin_to_work).setVisibility(View.GONE);
            findViewById(R.id.workbench_blacklist).setVisibility(View.GONE);
            findViewById(R.id.workbench_label_management).setVisibility(View.GONE);
            findViewById(R.id.workbench_pending_order_count).setVisibility(View.GONE);
            findViewById(R.id.workbench_appraiser_service_rl).setVisibility(View.GONE);
            //显示我的鉴定按钮
            findViewById(R.id.need_appraiser_appraisal).setVisibility(View.VISIBLE);

            findViewById(R.id.workbench_requirement_edit).setVisibility(View.GONE);
            findViewById(R.id.workbench_appraiser_service_rl).setVisibility(View.GONE);
            titleTv.setText(getString(R.string.appraiser_detail_title));
            pendingTypeCheckBox.setVisibility(View.GONE);
        }
        // Adapters and the popup are created before the listeners and the first requests, so the
        // callbacks find lists and views ready to fill.
        initBrandList();
        initHistoryList();
        initFilterPopup();
        bindListeners();
        //加载鉴定师个人信息
        loadAppraiserDetail();
        loadHistoryOrders();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbench_new_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either returning screen may have changed the counts and orders, so both the profile and
        // the history are reloaded from page 1.
        if (requestCode == REQUEST_CODE_WORKING || requestCode == REQUEST_CODE_PENDING) {
            loadAppraiserDetail();
            page = 1;
            loadHistoryOrders();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes straight away without the base class's back handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the clicks registered in bindListeners by view id.
        switch (v.getId()) {
            case R.id.workbench_pending_order_count:
                openPendingOrders();
                break;
            case R.id.workbench_begin_to_work:
                startWorking();
                break;
            case R.id.workbench_label_management:
                openLabelManagement();
                break;
            case R.id.workbench_blacklist:
                openBlacklist();
                break;
            case R.id.workbench_requirement_edit:
                showRequireDialog();
                break;
            case R.id.workbench_back:
                onBackPressed();
                break;
            case R.id.need_appraiser_appraisal:
                //登录校验
                currentUser = AuthManager.getInstance().getCurrentUser();
                if (currentUser == null) {
                    LoginManager.getInstance().startOneKeyLogin(this, null);
                    return;
                }

                showModeDialog();
                break;

            case R.id.workbench_count:
                AppraisalOrderStatisticalActivity.start(this, null);
                break;
            case R.id.toTopIv:
                scrollToTop();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        if (typeDialog != null) {
            typeDialog.cancel();
            typeDialog = null;
        }
        if (modeDialog != null) {
            modeDialog.cancel();
            modeDialog = null;
        }
        if (requireDialog != null) {
            requireDialog.cancel();
            requireDialog = null;
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void showError(Throwable e) {
        // Stops the refresh spinner and shows the error state. Its operate action reloads the
        // profile and the history from page 1.
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onReloadClick() {
                // Inside this anonymous class, this refers to the listener object, not the
                // activity.
                LoadLayoutHelper.applyLoadState(this);
            }

            @Override
            public void onOperateClick() {
                loadAppraiserDetail();
                page = 1;
                loadHistoryOrders();
            }
        });

    }

    /**
     * 保存标签列表到数据库
     *
     * @param labels 标签列表
     */
    private void saveLabels(List<AppraiserLabelBean> labels) {
        // Runs on the io scheduler. The label at index i is matched by id against the stored row.
        // A stored row takes the new name, enabled flag and example picture, and gets rank i, or
        // rank 0 if the label is custom. A label with no stored row is saved as given with rank i.
        // Example: for [A, B, C] where only B is stored and B is custom, the ranks become 0, 0 and
        // 2. Each emitted item is written with insertOrReplace.
        AppraiserLabelBeanDao labelDao = DataBaseManager.getInstance(this).getLabelDao();
        Observable.create(new Observable.OnSubscribe<AppraiserLabelBean>() {
            @Override
            public void call(Subscriber<? super AppraiserLabelBean> subscriber) {
                for (int i = 0; i < labels.size(); i++) {
                    //根据ID 比对
                    AppraiserLabelBean temp = labels.get(i);
                    AppraiserLabelBean oldTemp = labelDao.queryBuilder()
                            .where(AppraiserLabelBeanDao.Properties.Id.eq(temp.getId())).build().unique();
                    // A reference comparison; it passes whenever the query returns a different
                    // object from the one in the response.
                    if (oldTemp != null && oldTemp != temp) {
                        //存在 修改
                        oldTemp.setName(temp.getName());
                        oldTemp.setEnabled(temp.getEnabled());
                        oldTemp.setExamplePic(temp.getExamplePic());
                        if (!temp.isCustom()) {
                            oldTemp.setDefaultRank(i);
                        } else {
                            oldTemp.setDefaultRank(0);
                        }
                        subscriber.onNext(oldTemp);
                    } else {
                        temp.setDefaultRank(i);
                        subscriber.onNext(temp);
                    }

                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<AppraiserLabelBean>() {
                    @Override
                    public void onCompleted() {
                        // Ends the subscription once every label has been emitted and written.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AppraiserLabelBean item) {
                        labelDao.insertOrReplace(item);
                    }
                });
    }

    /**
     * 显示历史订单列表
     *
     * @param data 数据
     */
    private void showHistoryOrders(PagerAppraisalHistoryOrderBean data) {
        // Page 1 replaces the list and later pages append to it. While more pages exist, page
        // moves forward for the next load-more. Example with 3 pages: loading 1 sets page to 2,
        // loading 2 sets it to 3, and loading 3 leaves it at 3 and calls loadMoreEnd. An empty
        // combined list shows the empty state.
        List<OnlineOrderBean> orderBeans = data.getData();
        if (page == 1) {
            onlineOrders.clear();
        }
        onlineOrders.addAll(orderBeans);
        if (onlineOrders.size() > 0) {
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            if (page >= data.getPages()) {
                historyAdapter.loadMoreEnd();
            } else {
                page++;
                historyAdapter.loadMoreComplete();
            }
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 显示鉴定者信息
     */
    @SuppressLint({"StringFormatInvalid", "NewApi", "StringFormatMatches"})
    private void showAppraiserInfo(AppraiserBean appraiser) {
        // Kept for startWorking, the dialogs and the label screen, which all wait until this is
        // set.
        this.appraiser = appraiser;
        introTv.setText(appraiser.getSignature());
        avatarIv.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(this, appraiser.getAvatar(), 256));
        pendingCountTv.setText(getString(R.string.workbench_pending_count, appraiser.getMaintainCount()));

        // The owner sees the history count. Other viewers see a plain history label, and the
        // "appraise for me" button shows only while the appraiser is online.
        if (currentUser != null && isSelf) {
            historyTv.setText(getString(R.string.workbench_history_count, appraiser.getHistoryCount()));
        } else {
            historyTv.setText(getString(R.string.workbench_history));
            if (appraiser.isOnlineStatus()) {
                findViewById(R.id.need_appraiser_appraisal).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.need_appraiser_appraisal).setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(appraiser.getAttention())) {
            requirementTv.setText(R.string.workbench_requirement_empty);
        } else {
            requirementTv.setText(appraiser.getAttention());
        }
        // Queues of 50 or more turn red. Above 999 the count goes through the work_bench_more_add
        // string. For example, 75 shows "75" in red, 30 shows "30" in grey, and 1200 is formatted
        // through the "more" string.
        if (appraiser.getFastQueueCount() >= 50) {
            fastQueueTv.setTextColor(ContextCompat.getColor(this, R.color.color_FA5454));
        } else {
            fastQueueTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
        if (appraiser.getStandardQueueCount() >= 50) {
            onlineQueueTv.setTextColor(ContextCompat.getColor(this, R.color.color_FA5454));
        } else {
            onlineQueueTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
        if (appraiser.getFastQueueCount() > 999) {
            fastQueueTv.setText(getString(R.string.work_bench_more_add, appraiser.getFastQueueCount()));
        } else {
            fastQueueTv.setText(String.valueOf(appraiser.getFastQueueCount()));
        }

        if (appraiser.getStandardQueueCount() > 999) {
            onlineQueueTv.setText(getString(R.string.work_bench_more_add, appraiser.getStandardQueueCount()));
        } else {
            onlineQueueTv.setText(String.valueOf(appraiser.getStandardQueueCount()));
        }

        appraiserNameTv.setText(appraiser.getUsername());
        // The status dot receives 1 when online and 2 when offline.
        statusDot.setStatus(appraiser.isOnlineStatus() ? 1 : 2);
        LogUtils.info("ABC", "status -->" + (appraiser.isOnlineStatus() ? 1 : 2));
        // The class icons are only made visible here; a later reload never hides them again.
        if (appraiser.getAppraiseClass().contains(1)) {
            sneakersIv.setVisibility(View.VISIBLE);
        }
        if (appraiser.getAppraiseClass().contains(2)) {
            clothesIv.setVisibility(View.VISIBLE);
        }
        // The same list object the adapter holds is refilled, and then the adapter is notified.
        brandLogos.clear();
        brandLogos.addAll(appraiser.getBrandLogo());
        brandAdapter.notifyDataSetChanged();

        beginWorkTv.setText(getString(R.string.begin_appraisal, appraiser.getPendingAppraise()));

        // On the owner's first profile load with orders to maintain, the confirmation is posted
        // 300 ms later on the main looper. The flag stops it from appearing on later reloads.
        if (appraiser.getMaintainCount() > 0 && autoShowConfirm && currentUser != null && isSelf) {
            new Handler(getMainLooper()).postDelayed(this::showConfirmDialog, 300);
            autoShowConfirm = false;
        }

        // Runs after the online check, so a blacklist entry hides the "appraise for me" button
        // even when the appraiser is online.
        if (!isSelf && (appraiser.isExistBlacklist())) {
            findViewById(R.id.need_appraiser_appraisal).setVisibility(View.GONE);
        }
    }

    /**
     * 提交鉴定要求
     *
     * @param editText 鉴定要求文本对象
     */
    private void submitRequirement(EditText editText) {
        // Sends the raw text; only the emptiness check in the confirm handler trims it.
        AttentionParams attentionParams = new AttentionParams(AuthManager.getInstance().getToken(), editText.getText().toString());
        presenter.editAppraiserAttention(attentionParams);
    }

    @Override
    public void onStatisticsLoaded(Response<AppraisalOrderStatisticsBean> response) {
        // Statistics responses are passed to AppraiserDispatcher together with this activity.
        AppraiserDispatcher.notifyAppraiser(this, response);
    }

    /**
     * Jumps the list to its first row. When the header's behavior offset is not already 0, it
     * resets the offset to 0 and animates the AppBarLayout back to expanded.
     */
    public void scrollToTop() {
        historyRv.scrollToPosition(0);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
                appBarLayout.setExpanded(true, true);
            }
        }
    }
}
