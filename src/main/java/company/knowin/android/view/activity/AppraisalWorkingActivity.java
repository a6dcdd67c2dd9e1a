/*
 * Runs an appraiser's working screen. It keeps a short queue of online orders and shows the head
 * order's photos and details in a RecyclerView with a header. It sends the chosen verdict,
 * transfer or blacklist change through AppraisalWorkingPresenter. The intent's mode decides
 * whether the queue starts from one passed order or is filled from the server via
 * requestNextOrders, holding up to three orders. Presenter callbacks check for the "0000" success
 * code; after a verdict or transfer succeeds they drop the head order and call loadNextOrder,
 * which renders the next order and tops the queue up again. Label lists for the abnormal-result
 * dialog are read from the local label table in initView, before the first order is rendered.
 */
package company.knowin.android.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.AppraiserLabelBean;
import com.selverex.base.bean.BlackListIdBean;
import com.selverex.base.bean.ImperfectInfoTagBean;
import com.selverex.base.bean.OnlineOrderDetailBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.db.DataBaseManager;
import com.selverex.base.db.dao.AppraiserLabelBeanDao;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import lib.common.account.AuthManager;
import app.ui.widgets.BottomDialog;
import app.ui.widgets.ConfirmDialog;
import app.api.params.ContentTypeParams;
import app.api.params.ImperfectTagsParams;
import app.api.params.MaintainProcessParams;
import app.api.params.OnlineOrderActionParams;
import app.api.params.OrderSearchParams;
import app.api.params.OrderedUserRequest;
import app.api.params.ReceiveAppraiserParams;
import app.util.LogUtils;
import app.util.ScreenUtil;
import app.util.ToastUtil;
import com.appcore.widget.photo.viewer.listener.ImagePreviewListener;

import app.adapter.SuspendAppraiserAdapter;
import app.adapter.WorkingImageAdapter;
import app.web.BaseActivity;
import app.view.AppraiserOrderView;
import app.presenter.AppraisalWorkingPresenter;
import app.login.ChineseNumerals;
import app.login.ClipboardUtil;
import app.login.ImageParamsUtil;
import app.login.ImagePickerLauncher;
import app.login.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.AbstractDao;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's view, as the click and checked-change listener for its own widgets,
 * and as the preview listener handed to ImagePickerLauncher when a photo is opened.
 */
public class AppraisalWorkingActivity extends BaseActivity implements AppraiserOrderView, View.OnClickListener, CompoundButton.OnCheckedChangeListener, ImagePreviewListener {

    /**
     * Verdict codes sent as resultType in ImperfectTagsParams. Codes 1, 3 and 4 go through the
     * label dialog in showAbnormalDialog; codes 2 and 5 are sent without tags or remarks.
     */
    public static final int RESULT_INCOMPLETE = 1;
    public static final int RESULT_TRUE = 2;
    public static final int RESULT_FAKE = 3;
    public static final int RESULT_UNABLE = 4;
    public static final int RESULT_SUSPEND_PENDING = 5;

    /**
     * MODE_SINGLE_ORDER shows only the order passed in EXTRA_SINGLE_ORDER and never asks the
     * server for more. The two queue modes fetch orders; MODE_QUEUE_FROM_START passes isFromStart
     * true and the optional start id.
     */
    public static final int MODE_SINGLE_ORDER = 100;
    public static final int MODE_QUEUE = 101;
    public static final int MODE_QUEUE_FROM_START = 102;

    /**
     * Intent keys written by start and read back by readIntentExtras.
     */
    public static final String EXTRA_WORKING_MODE = "working_mode";
    public static final String EXTRA_SINGLE_ORDER = "single_order";
    public static final String EXTRA_START_ID = "start_id";

    /**
     * Created with this activity as its view, so every server reply comes back through the
     * AppraiserOrderView callbacks below.
     */
    private AppraisalWorkingPresenter presenter = new AppraisalWorkingPresenter(this);

    /**
     * Overwritten by readIntentExtras whenever the intent carries extras.
     */
    private int workingMode = MODE_SINGLE_ORDER;
    /**
     * Start id for the MODE_QUEUE_FROM_START request. It is cleared after the first successful
     * queue reply, so later top-up requests pass null.
     */
    private Long startId;

    private WorkingImageAdapter picAdapter;
    /**
     * The header widgets below live in the inflated header layout. bindHeaderView finds them, and
     * showCurrentOrder refreshes them for each order.
     */
    private SimpleDraweeView productLogo;
    private ImageView claspIcon;
    private TextView productName;
    private TextView productNumber;
    private SimpleDraweeView customerPortrait;
    private TextView customerName;
    private TextView orderNumberText;
    private TextView remarkHintText;
    private TextView remarkText;
    private TextView orderDateText;
    private TextView blackListButton;

    /**
     * Shows the header view followed by the entries of picUrls.
     */
    private RecyclerView picRecyclerView;

    /**
     * Each dialog is built lazily on its first show and reused; onDestroy dismisses it and clears
     * the field.
     */
    private BottomDialog transferDialog;
    private ConfirmDialog removeBlackListDialog;
    private ConfirmDialog joinBlackListDialog;
    private BottomDialog abnormalDialog;

    /**
     * Adapter over the shared appraisers list. It is created together with the transfer dialog,
     * which is always before onAppraisersLoaded can refresh it.
     */
    private SuspendAppraiserAdapter appraiserAdapter;

    /**
     * Widgets inside abnormalDialog. They stay null until showAbnormalDialog first builds the
     * dialog, which is why updateResultLabels is only called from there.
     */
    private LabelsView labelsView;
    private EditText remarkEdit;
    private TextView resultText;
    private TextView remarkCountText;

    /**
     * Collapsible list of per-remark rows in the header, opened and closed through
     * remarkOpenCheckBox.
     */
    private LinearLayout remarkListLayout;
    private RelativeLayout remarkOpenLayout;
    private CheckBox remarkOpenCheckBox;

    //绑定异常标记标签数据
    private ArrayList<String> sneakerIncompleteLabels = new ArrayList<>();
    /**
     * Label names for each order class and result, filled once by loadLabels in initView. The
     * sneaker lists are used when getOrderClass() is 1 and the clothes lists otherwise.
     */
    private ArrayList<String> sneakerUnableLabels = new ArrayList<>();
    private ArrayList<String> sneakerFakeLabels = new ArrayList<>();
    private ArrayList<String> clothesIncompleteLabels = new ArrayList<>();
    private ArrayList<String> clothesUnableLabels = new ArrayList<>();
    private ArrayList<String> clothesFakeLabels = new ArrayList<>();
    /**
     * The same list instance is held by appraiserAdapter, so onAppraisersLoaded clears and refills
     * it instead of replacing it.
     */
    private List<AppraiserBean> appraisers = new ArrayList<>();
    /**
     * Index 0 holds the order shown as currentOrder. It stays queued until a verdict or transfer
     * reply succeeds; then onStringLoaded or onTransferLoaded removes it.
     */
    private List<OnlineOrderDetailBean> orderQueue = new ArrayList<>();

    /**
     * Index in picUrls of the last regular order photo when a "divider" entry follows it, or -1
     * when there are no imperfection photos. Example: three order photos and two imperfection
     * photos give [p0, p1, p2, divider, i0, i1] and dividerIndex 2.
     */
    private int dividerIndex = -1;

    /**
     * picAdapter keeps this exact list, so showCurrentOrder changes it in place and notifies the
     * adapter rather than assigning a new list.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * Passed to WorkingImageAdapter for layout and used as both preload dimensions in
     * preloadImages.
     */
    private int screenWidth;

    /**
     * Most handlers read this field without a null check, so they rely on loadNextOrder having
     * shown an order first.
     */
    private OnlineOrderDetailBean currentOrder;
    private RelativeLayout commitAppraisalLayout;
    private RelativeLayout suspendPendingLayout;
    /**
     * The single target chosen in the transfer dialog. It is cleared on confirm, on cancel and on
     * any dismiss.
     */
    private AppraiserBean selectedAppraiser;
    //标签管理
    private List<AppraiserLabelBean> sneakerIncompleteTags;
    /**
     * Full label beans for the type-1 lists, kept by loadLabels so the dialog can look up each
     * selected name's example picture.
     */
    private List<AppraiserLabelBean> clothesIncompleteTags;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraisal_working;
    }

    @Override
    public void initView() {
        readIntentExtras();
        // Must be read before bindHeaderView, because the image adapter is created with this
        // width.
        screenWidth = ScreenUtil.getScreenWidth(this);
        commitAppraisalLayout = findViewById(R.id.appraisal_working_commit_appraisal_true_rl);
        suspendPendingLayout = findViewById(R.id.appraisal_working_suspend_pending_rl);
        // Must be found before bindHeaderView, which sets this view's layout manager and adapter.
        picRecyclerView = findViewById(R.id.appraisal_working_image_container);
        // tagsType 1 feeds the sneaker lists and 2 the clothes lists; type 1, 2 and 3 feed the
        // incomplete, fake and unable lists, as the target lists show.
        loadLabels(1, 1, sneakerIncompleteLabels);
        loadLabels(1, 2, sneakerFakeLabels);
        loadLabels(1, 3, sneakerUnableLabels);
        loadLabels(2, 1, clothesIncompleteLabels);
        loadLabels(2, 2, clothesFakeLabels);
        loadLabels(2, 3, clothesUnableLabels);

        // bindHeaderView runs before bindListeners because bindListeners sets the click listener
        // on picAdapter, which bindHeaderView creates.
        bindHeaderView();
        bindListeners();
        // Labels and views must be bound before the first order renders, because
        // showCurrentOrder and the dialogs read them.
        loadNextOrder();
    }

    /**
     * In single mode the passed order becomes the only queue entry, so loadNextOrder can show it
     * like any queued order. When the intent has no extras, the activity finishes.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            workingMode = extras.getInt(EXTRA_WORKING_MODE);
            if (workingMode == MODE_SINGLE_ORDER) {
                orderQueue.add((OnlineOrderDetailBean) extras.get(EXTRA_SINGLE_ORDER));
            }
            if (extras.containsKey(EXTRA_START_ID)) {
                // Read only when the key is present; otherwise startId stays null and the queue
                // request carries a null start.
                startId = extras.getLong(EXTRA_START_ID);
            }
        } else {
            finish();
        }
    }

    private void bindHeaderView() {
        // Inflated without a parent and added as the adapter's header, so the order details scroll
        // together with the photos.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_appraisal_working_header, null);
        productLogo = headerView.findViewById(R.id.appraisal_product_logo);
        claspIcon = headerView.findViewById(R.id.is_have_clasp_iv);
        productName = headerView.findViewById(R.id.appraisal_product_name);
        productNumber = headerView.findViewById(R.id.appraisal_product_number);
        fastIcon = headerView.findViewById(R.id.appraisal_is_fast_iv);
        customerPortrait = headerView.findViewById(R.id.appraisal_customer_portrait);
        customerName = headerView.findViewById(R.id.appraisal_customer_username);
        orderNumberText = headerView.findViewById(R.id.appraisal_order_id);
        remarkHintText = headerView.findViewById(R.id.appraisal_customer_remark_hint);
        remarkText = headerView.findViewById(R.id.appraisal_customer_remark_tv);
        orderDateText = headerView.findViewById(R.id.appraisal_order_date);
        blackListButton = headerView.findViewById(R.id.headView_join_black_list);
        remarkListLayout = headerView.findViewById(R.id.appraisal_customer_remark_list_ll);
        remarkOpenLayout = headerView.findViewById(R.id.appraisal_customer_remark_open_list_Rl);
        remarkOpenCheckBox = headerView.findViewById(R.id.appraisal_customer_remark_open_ck);
        // The remark checkbox, the copy button and the blacklist button all report to this
        // activity's onCheckedChanged and onClick.
        remarkOpenCheckBox.setOnCheckedChangeListener(this);
        headerView.findViewById(R.id.appraisal_order_number_copy).setOnClickListener(this);
        headerView.findViewById(R.id.headView_join_black_list).setOnClickListener(this);
        picRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        picAdapter = new WorkingImageAdapter(screenWidth, picUrls);
        picAdapter.addHeaderView(headerView);
        picRecyclerView.setAdapter(picAdapter);
    }

    private void bindListeners() {
        findViewById(R.id.appraisal_working_appraisal_true).setOnClickListener(this);
        findViewById(R.id.appraisal_working_appraisal_fake).setOnClickListener(this);
        findViewById(R.id.appraisal_working_unable_appraisal).setOnClickListener(this);
        findViewById(R.id.appraisal_working_info_incomplete).setOnClickListener(this);
        findViewById(R.id.appraisal_working_suspend_pending).setOnClickListener(this);
        findViewById(R.id.appraisal_working_cancel_appraisal_true).setOnClickListener(this);
        TextView commitAppraisal = findViewById(R.id.appraisal_working_commit_appraisal_true);
        findViewById(R.id.appraisal_working_cancel_suspend_pending).setOnClickListener(this);
        TextView suspendPendingTextView = findViewById(R.id.appraisal_working_suspend_pending_tv);
        findViewById(R.id.appraisal_working_back).setOnClickListener(this);
        findViewById(R.id.appraisal_working_transfer).setOnClickListener(this);
        findViewById(R.id.img_title_operator).setOnClickListener(this);
        // Builds the viewer list without the "divider" entry, so every position after the divider
        // shifts down by one. Example with dividerIndex 2: tapping i0 at position 4 becomes index
        // 3 of [p0, p1, p2, i0, i1], which is i0. Positions up to the divider pass through
        // unchanged.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<String> newList = new ArrayList<>();
            newList.addAll(adapter.getData());
            newList.remove("divider");
            //Manage the image display key position in case of the exception. The divider case should be taken
            // into consideration
            if (dividerIndex != -1 && position > dividerIndex) {
                position -= 1;
            }
            // Opens the viewer at the adjusted index with a watermark string, passing this
            // activity as the preview listener.
            ImagePickerLauncher.showPickerWithCallback(this, newList, position,
                    getString(R.string.download_watermark_top_right), this);
        });
        // throttleFirst drops further taps within one second of the first, so one tap sends one
        // RESULT_TRUE commit. Registering the subscription through addSubscription ties it to the
        // activity's managed subscriptions.
        addSubscription(RxView.clicks(commitAppraisal).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> {
            submitAppraisal(RESULT_TRUE, null, null);
            // The confirm layout is hidden right away, before the server answers.
            commitAppraisalLayout.setVisibility(View.GONE);
        }));
        // Same one-second throttle for the suspend-pending confirm button, which sends code 5.
        addSubscription(RxView.clicks(suspendPendingTextView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> submitSuspendPending()));
    }

    /**
     * Shows the queue head when there is one. An empty queue in single mode ends the activity
     * through finishIfEmpty. In both queue modes it then asks for more orders, even right after
     * showing one, and requestNextOrders decides how many are missing.
     */
    private void loadNextOrder() {
        if (orderQueue.size() > 0) {
            currentOrder = orderQueue.get(0);
            showCurrentOrder();
        } else {
            if (workingMode == MODE_SINGLE_ORDER) {
                finishIfEmpty();
            }
        }
        if (workingMode == MODE_QUEUE) {
            requestNextOrders(false, null);
        } else if (workingMode == MODE_QUEUE_FROM_START) {
            requestNextOrders(true, startId);
        }
    }

    /**
     * The toast tells the two cases apart: the completed message in single mode, and the
     * empty-queue message otherwise. Both then finish.
     */
    private void finishIfEmpty() {
        if (workingMode == MODE_SINGLE_ORDER) {
            ToastUtil.show(this, R.string.appraisal_working_completed);
        } else {
            ToastUtil.show(this, R.string.appraisal_working_empty);
        }
        finish();
    }

    @SuppressLint("StringFormatMatches")
    private void showCurrentOrder() {
        // The photo list is rebuilt from scratch for every order; dividerIndex is reset to -1
        // until imperfection photos are found.
        picUrls.clear();
        dividerIndex = -1;
        picUrls.addAll(currentOrder.getOrderPics());
        List<String> imperfectPics = currentOrder.getOrderImperfectPics();
        // Imperfection photos are appended after a "divider" marker entry, and dividerIndex is set
        // to the index just before that marker.
        if (imperfectPics != null && imperfectPics.size() > 0) {
            dividerIndex = picUrls.size() - 1;
            picUrls.add("divider");
            picUrls.addAll(imperfectPics);
        }
        // Appraise channel 2 shows the clasp icon; any other channel hides it.
        if (currentOrder.getAppraiseChannel() == 2) {
            claspIcon.setVisibility(View.VISIBLE);
        } else {
            claspIcon.setVisibility(View.GONE);
        }
        productLogo.setImageURI(ImageParamsUtil.getDefaultThumbnailParams(this,
                currentOrder.getLogo()));
        // When the extra name contains the brand, the brand text is cut out of it before
        // formatting. Example: brand "Brand" and extra "Brand Model" format with "Brand" and "
        // Model", while extra "Model" is used unchanged. A null extra name uses the brand-only
        // format.
        if (currentOrder.getExtraName() != null) {
            if (currentOrder.getExtraName().contains(currentOrder.getBrandName())) {
                productName.setText(getString(R.string.common_str_product_name_double_parts,
                        currentOrder.getBrandName(), currentOrder.getExtraName().replace(currentOrder.getBrandName(), "")));
            } else {
                productName.setText(getString(R.string.common_str_product_name_double_parts,
                        currentOrder.getBrandName(), currentOrder.getExtraName()));
            }
        } else {
            productName.setText(getString(R.string.common_str_product_name_double_parts_without_extras,
                    currentOrder.getBrandName()));
        }
        // A null goods number shows the empty-number string instead of the formatted number.
        String goodsNumber = currentOrder.getGoodsNumber();
        productNumber.setText(goodsNumber == null ? getString
                (R.string.appraisal_working_product_number_empty) :
                getString(R.string.appraisal_working_product_number,
                        goodsNumber));
        orderNumberText.setText(getString(R.string.appraisal_working_order_number, currentOrder.getOrderNumber()));
        // Appraise type 1 shows the fast icon; any other type hides it.
        if (currentOrder.getOrderAppraiseType() == 1) {
            fastIcon.setVisibility(View.VISIBLE);
        } else {
            fastIcon.setVisibility(View.GONE);
        }
        // Cleared first because the branch without a remark list never sets remarkText, so the
        // previous order's remark would otherwise stay on screen.
        remarkText.setText("");
        // With imperfection remarks, the extra intro goes into remarkText and the rows are built
        // into a collapsed list. Resetting the checkbox to unchecked also fires onCheckedChanged
        // if it was checked, which restores the open-list caption.
        if (currentOrder.getImperfectRemarkIntro().size() > 0) {
            remarkOpenLayout.setVisibility(View.VISIBLE);
            remarkOpenCheckBox.setChecked(false);
            remarkListLayout.setVisibility(View.GONE);
            remarkHintText.setText(getString(R.string.appraisal_working_user_remark_new));
            if (TextUtils.isEmpty(currentOrder.getExtraIntro())) {
                remarkText.setText(getString(R.string.publish_real_appraisal_have_tag_no));
            } else {
                remarkText.setText(currentOrder.getExtraIntro());
            }
            //瑕疵说明
            remarkListLayout.removeAllViews();
            // Row 0 and row 1 get fixed captions. Each row i from 2 on passes i through
            // ChineseNumerals.toChinese into the numbered caption. An empty entry shows the no-tag
            // string instead of blank text.
            for (int i = 0; i < currentOrder.getImperfectRemarkIntro().size(); i++) {
                View remarkView = LayoutInflater.from(this).inflate(R.layout.item_user_remark_list_layout, null);
                TextView orderedUserName = remarkView.findViewById(R.id.item_appraisal_customer_remark_hint);
                TextView orderedUserRemark = remarkView.findViewById(R.id.item_appraisal_customer_remark);
                switch (i) {
                    case 0:
                        orderedUserName.setText(getString(R.string.appraisal_working_user_remark_length));
                        break;
                    case 1:
                        orderedUserName.setText(getString(R.string.appraisal_working_user_remark_first));
                        break;
                    default:
                        orderedUserName.setText(getString(R.string.appraisal_working_user_remark_curr, ChineseNumerals.toChinese(String.valueOf(i))));
                        break;
                }
                if (TextUtils.isEmpty(currentOrder.getImperfectRemarkIntro().get(i))) {
                    orderedUserRemark.setText(getString(R.string.publish_real_appraisal_have_tag_no));
                } else {
                    orderedUserRemark.setText(currentOrder.getImperfectRemarkIntro().get(i));
                }
                remarkListLayout.addView(remarkView);
            }
        } else {
            // Without a remark list, the open control is hidden and the remark is shown inline in
            // remarkHintText with coloured parts.
            remarkHintText.setVisibility(View.VISIBLE);
            remarkOpenLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(currentOrder.getExtraIntro())) {
                showOrderedUserRemark(getString(R.string.publish_real_appraisal_have_tag_no));
            } else {
                showOrderedUserRemark(currentOrder.getExtraIntro());
            }
        }

        customerName.setText(currentOrder.getOrderedUser());
        // A null avatar falls back to the local person placeholder instead of a thumbnail URL.
        if (currentOrder.getOrderedUserAvatar() == null) {
            customerPortrait.setImageResource(R.mipmap.icon_logo_person);
        } else {
            customerPortrait.setImageURI(ImageParamsUtil.getDefaultThumbnailParams(this,
                    currentOrder.getOrderedUserAvatar()));
        }
        orderDateText.setText(currentOrder.getCreateTimeInterval());
        // The adapter is notified only after picUrls is rebuilt, and the list scrolls back to the
        // top so the new order's header is visible.
        picAdapter.notifyDataSetChanged();
        picRecyclerView.scrollToPosition(0);
        // The blacklist button follows the current order's isExistBlacklist flag.
        updateBlackListButton();
    }

    /**
     * Formats the remark into the caption string and colours two ranges. Dark runs from 0 to four
     * characters short of the length of appraisal_working_user_remark_length; gray runs from that
     * full length to the end. Both offsets come from that string's length, not from the formatted
     * text.
     */
    private void showOrderedUserRemark(String customerRemark) {
        SpannableString sStr = new SpannableString(getString(R.string.appraisal_working_user_remark, customerRemark));
        sStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
                getString(R.string.appraisal_working_user_remark_length).length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                getString(R.string.appraisal_working_user_remark_length).length(), sStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        remarkHintText.setText(sStr);
    }

    /**
     * Sets the commit button's colour and text and the label set for the order's class.
     * RESULT_TRUE and RESULT_SUSPEND_PENDING fall to the default case and change nothing.
     */
    private void updateResultLabels(int resultType) {
        switch (resultType) {
            case RESULT_FAKE:
                resultText.setBackgroundResource(R.drawable.shape_fa5454_rad5);
                resultText.setText(getString(R.string.appraisal_working_result_fake));
                if (currentOrder.getOrderClass() == 1) {
                    labelsView.setLabels(sneakerFakeLabels);
                } else {
                    labelsView.setLabels(clothesFakeLabels);
                }
                break;
            case RESULT_INCOMPLETE:
                resultText.setBackgroundResource(R.drawable.shape_252525_rad5);
                resultText.setText(getString(R.string.appraisal_working_result_incomplete));
                if (currentOrder.getOrderClass() == 1) {
                    labelsView.setLabels(sneakerIncompleteLabels);
                } else {
                    labelsView.setLabels(clothesIncompleteLabels);
                }
                break;
            case RESULT_UNABLE:
                resultText.setBackgroundResource(R.drawable.shape_252525_rad5);
                resultText.setText(getString(R.string.appraisal_working_result_unable));
                if (currentOrder.getOrderClass() == 1) {
                    labelsView.setLabels(sneakerUnableLabels);
                } else {
                    labelsView.setLabels(clothesUnableLabels);
                }
                break;
            default:
                break;
        }
    }

    //异常标记弹窗
    private void showAbnormalDialog(final int resultCode) {
        // The dialog and its widgets are created once and then reused. Each call clears the
        // remark, attaches a commit handler for this resultCode and a remark watcher, loads the
        // matching labels, and then shows the dialog.
        if (abnormalDialog == null) {
            abnormalDialog = new BottomDialog(this, R.layout.layout_appraisal_working_abnormal_appraisal_dialog);
            labelsView = abnormalDialog.findViewById(R.id.dialog_appraisal_labelsView);
            remarkEdit = abnormalDialog.findViewById(R.id.dialog_appraisal_remark_edt);
            resultText = abnormalDialog.findViewById(R.id.dialog_appraisal_commit);
            remarkCountText = abnormalDialog.findViewById(R.id.dialog_appraisal_remark_count_tv);
        }
        remarkEdit.setText("");
        // With no label selected, a toast is shown and nothing is sent. Otherwise each selected
        // name is matched against the type-1 tag beans of the order's class, and each match adds
        // an ImperfectInfoTagBean with the tag's name and example picture. A name with no match
        // adds nothing. The names, the remark and the beans are then sent, and the dialog is
        // hidden.
        addSubscription(RxView.clicks(resultText).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(
                aVoid -> {
                    String remark = remarkEdit.getText().toString();
                    if (labelsView.getSelectLabelDatas().size() <= 0) {
                        ToastUtil.show(this, getString(R.string.appraisal_working_commit_tips));
                    } else {
                        List<String> list = labelsView.getSelectLabelDatas();
                        List<ImperfectInfoTagBean> infoList = new ArrayList<>();
                        if (currentOrder.getOrderClass() == 1) {
                            for (int j = 0; j < list.size(); j++) {
                                for (int i = 0; i < sneakerIncompleteTags.size(); i++) {
                                    if (list.get(j).equals(sneakerIncompleteTags.get(i).getName())) {
                                        ImperfectInfoTagBean infoTagBean = new ImperfectInfoTagBean();
                                        infoTagBean.setTagName(sneakerIncompleteTags.get(i).getName());
                                        infoTagBean.setExamplePic(sneakerIncompleteTags.get(i).getExamplePic());
                                        infoList.add(infoTagBean);
                                    }
                                }
                            }
                        } else {
                            for (int j = 0; j < list.size(); j++) {
                                for (int i = 0; i < clothesIncompleteTags.size(); i++) {
                                    if (list.get(j).equals(clothesIncompleteTags.get(i).getName())) {
                                        ImperfectInfoTagBean infoTagBean = new ImperfectInfoTagBean();
                                        infoTagBean.setTagName(clothesIncompleteTags.get(i).getName());
                                        infoTagBean.setExamplePic(clothesIncompleteTags.get(i).getExamplePic());
                                        infoList.add(infoTagBean);
                                    }
                                }
                            }
                        }
                        submitAppraisalWithTags(resultCode, labelsView.getSelectLabelDatas(), remark, infoList);
                        abnormalDialog.hide();
                    }
                }
        ));
        // After every edit, the counter text is refreshed with the current remark length through
        // the max_length format.
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                remarkCountText.setText(getString(R.string.max_length, s.length()));
            }
        });
        // Labels are set before show, so the dialog opens with the set that belongs to this result
        // code and order class.
        updateResultLabels(resultCode);
        abnormalDialog.show();
    }

    private void showTransferDialog() {
        if (transferDialog == null) {
            // Built once: the list, the single-choice handler, the throttled confirm, the cancel
            // button and the dismiss listener are all wired on first use.
            transferDialog = new BottomDialog(this, R.layout.layout_appraisal_working_suspend_dialog);
            RecyclerView recyclerView = transferDialog.findViewById(R.id.dialog_appraisal_working_suspend_appraiser_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            appraiserAdapter = new SuspendAppraiserAdapter(appraisers);
            recyclerView.setAdapter(appraiserAdapter);
            // Single choice: the earlier pick is unflagged, the tapped bean is flagged and
            // remembered, and then the whole list is redrawn.
            appraiserAdapter.setOnItemClickListener((adapter, view, position) -> {
                AppraiserBean appraiserBean = (AppraiserBean) adapter.getData().get(position);
                if (null != selectedAppraiser && selectedAppraiser != appraiserBean) {
                    selectedAppraiser.setSelect(false);
                }
                appraiserBean.setSelect(true);
                selectedAppraiser = appraiserBean;
                appraiserAdapter.notifyDataSetChanged();
            });
            addSubscription(RxView.clicks(transferDialog.findViewById(R.id.dialog_appraisal_working_suspend_confirm)).
                    throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> {
                        // Without a selection, only a toast is shown and the dialog stays open.
                        // With one, the transfer request is sent, and the selection is cleared
                        // before dismissing.
                        if (selectedAppraiser != null) {
                            requestTransferOrder(selectedAppraiser.getUserId());
                            selectedAppraiser = null;
                            transferDialog.dismiss();
                        } else {
                            ToastUtil.show(this, R.string.appraisal_working_transfer_target_null);
                        }
                    }));
            transferDialog.findViewById(R.id.dialog_appraisal_working_suspend_cancel).setOnClickListener(v -> {
                selectedAppraiser = null;
                transferDialog.dismiss();
            });
            // Clearing on dismiss means a reopened dialog starts without a remembered target,
            // however it was closed.
            transferDialog.setOnDismissListener(dialogInterface -> selectedAppraiser = null);
        }
        transferDialog.show();
        // Every opening asks again for the transfer targets of the current order; the reply
        // refills the list in onAppraisersLoaded.
        requestReleaseOrder();
    }

    private void showJoinBlackListDialog() {
        // Built once with the title hidden. Only the confirm button sends the join request; cancel
        // just hides the dialog.
        if (joinBlackListDialog == null) {
            joinBlackListDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            joinBlackListDialog.findViewById(R.id.confirm_dialog_title)
                    .setVisibility(View.GONE);
            ((TextView) joinBlackListDialog.findViewById(R.id.confirm_dialog_content))
                    .setText(R.string.appraisal_order_detail_join_black_list_dialog);
            joinBlackListDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> {
                joinBlackListDialog.hide();
            });
            joinBlackListDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
                joinBlackListDialog.hide();
                requestJoinBlackList();
            });
        }
        joinBlackListDialog.show();
    }

    private void showRemoveBlackListDialog() {
        // Same pattern as the join dialog, but confirm calls removeFromBlackList.
        if (removeBlackListDialog == null) {
            removeBlackListDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            removeBlackListDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) removeBlackListDialog.findViewById(R.id.confirm_dialog_content))
                    .setText(R.string.black_list_item_remove_black_list_tips);
            removeBlackListDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> {
                removeBlackListDialog.hide();
            });
            removeBlackListDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
                removeBlackListDialog.hide();
                removeFromBlackList();
            });
        }
        removeBlackListDialog.show();
    }

    /**
     * Switches the button between the already-blacklisted style and the join style, based on the
     * current order's flag.
     */
    private void updateBlackListButton() {
        if (currentOrder.isExistBlacklist()) {
            blackListButton.setText(getString(R.string.appraisal_order_detail_join_already_black_list));
            blackListButton.setTextColor(ContextCompat.getColor(AppraisalWorkingActivity.this, R.color.color_FFFFFF));
            blackListButton.setBackground(getDrawable(R.drawable.shape_dddddd_rad5));
        } else {
            blackListButton.setText(getString(R.string.appraisal_order_detail_join_black_list));
            blackListButton.setTextColor(ContextCompat.getColor(AppraisalWorkingActivity.this, R.color.color_333333));
            blackListButton.setBackground(getDrawable(R.drawable.shape_252525_line_rad5));
        }
    }

    /**
     * Sends the signed-in user's id and the current order id; the list of possible transfer
     * targets arrives in onAppraisersLoaded.
     */
    private void requestReleaseOrder() {
        OnlineOrderActionParams actionParams = new OnlineOrderActionParams(AuthManager.getInstance().getUserId(), currentOrder.getOnlineOrderId());
        presenter.getTransferAppraiserList(actionParams);
    }

    /**
     * Asks only for the number of orders missing from the queue. The update timestamp of the last
     * queued order is sent as the point to continue from; an empty queue sends null. Example: with
     * one order queued, count is 2 and that order's timestamp is passed.
     */
    private void requestNextOrders(boolean isFromStart, Long startId) {
        //队列中最多保留3个订单，只请求缺少的数量
        int count = 3 - orderQueue.size();
        // A full queue sends nothing. This is what ends the cycle between loadNextOrder and
        // onOrderListLoaded.
        if (count == 0) {
            return;
        }
        Long startUpdateTimestamp = null;
        if (orderQueue.size() > 0) {
            startUpdateTimestamp = orderQueue.get(orderQueue.size() - 1).getUpdateTimestamp();
        }
        String userId = AuthManager.getInstance().getUserId();
        MaintainProcessParams params = new MaintainProcessParams(userId,
                isFromStart, startId, startUpdateTimestamp, count);
        presenter.getAppraisalOnlineQueue(params);
    }

    /**
     * Transfers the current order from the signed-in user to the chosen appraiser's user id.
     */
    private void requestTransferOrder(String userId) {
        presenter.doTransferAppraisalOrder(new ReceiveAppraiserParams(AuthManager.getInstance().getUserId(), userId,
                currentOrder.getOnlineOrderId()));
    }

    private void requestJoinBlackList() {
        // Blacklists the customer of the current order by their ordered-user id.
        OrderedUserRequest orderedUserRequest = new OrderedUserRequest(AuthManager.getInstance().getUserId(), currentOrder.getOrderedUserId());
        presenter.appraiserJoinUserBlackList(orderedUserRequest);
    }

    private void removeFromBlackList() {
        // Removal uses the blacklist id stored on currentOrder, which onBlackListLoaded sets after
        // a successful join.
        OrderSearchParams requestParams = new OrderSearchParams(AuthManager.getInstance().getUserId(), currentOrder.getBlackListId());
        presenter.appraiserCancelBlackList(requestParams);
    }

    /**
     * Sends a labelled verdict from the abnormal dialog, with the matched tag beans as the last
     * argument.
     */
    private void submitAppraisalWithTags(int resultType, List<String> tags, String otherInfo, List<ImperfectInfoTagBean>
            list) {
        String userId = AuthManager.getInstance().getUserId();
        ImperfectTagsParams tagsParams = new ImperfectTagsParams(userId,
                currentOrder.getOnlineOrderId(), resultType, tags, otherInfo, list);
        presenter.commitAppraisalResult(tagsParams);
    }

    /**
     * Sends a verdict without tag beans; tags and remark are null for both callers in this class.
     */
    private void submitAppraisal(int resultType, List<String> tags, String otherInfo) {
        String userId = AuthManager.getInstance().getUserId();
        ImperfectTagsParams tagsParams = new ImperfectTagsParams(userId,
                currentOrder.getOnlineOrderId(), resultType, tags, otherInfo, null);
        presenter.commitAppraisalResult(tagsParams);
    }

    /**
     * Sends the suspend-pending code and hides its confirm layout without waiting for the reply.
     */
    private void submitSuspendPending() {
        submitAppraisal(RESULT_SUSPEND_PENDING, null, null);
        suspendPendingLayout.setVisibility(View.GONE);
    }

    /**
     * Flattens each order's photos and imperfection photos into one stream and maps every URL
     * through ImageParamsUtil.getImageSlimLabel on the io scheduler. Each result is then handed to
     * Glide on the main thread. Errors are dropped without feedback.
     */
    private void preloadImages(List<OnlineOrderDetailBean> list) {
        Observable.from(list).flatMap(orderDetailBean -> {
            List<String> allPics = new ArrayList<>();
            allPics.addAll(orderDetailBean.getOrderPics());
            if (orderDetailBean.getOrderImperfectPics() != null) {
                allPics.addAll(orderDetailBean.getOrderImperfectPics());
            }
            return Observable.from(allPics);
        }).map(url -> ImageParamsUtil.getImageSlimLabel(this, url)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // Unsubscribes once every URL has been emitted.
                this.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                // Preloads each image at screenWidth by screenWidth with disk caching for all
                // data, so the photos of later queued orders are already cached when they are
                // shown.
                Glide.with(AppraisalWorkingActivity.this).load(s)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .skipMemoryCache(false)
                        .preload(screenWidth, screenWidth);
            }
        });
    }

    private void copyOrderNumber() {
        // Copies the bare order number, not the formatted header text.
        ClipboardUtil.copyToClipboard(this, currentOrder.getOrderNumber());
    }


    //获取标签
    private void loadLabels(int tagsType, int type, List<String> list) {
        // Custom enabled labels of the given kind come first, ordered by rank. Only when there are
        // none does the query fall back to every enabled label of that kind, ordered by rank and
        // then by default rank. Names are appended to the given list. For type 1, the bean list is
        // also kept for the tag lookup in showAbnormalDialog.
        AbstractDao labelDao = DataBaseManager.getInstance(this).getLabelDao();
        List<AppraiserLabelBean> daoLabels = labelDao.queryBuilder().where(AppraiserLabelBeanDao.Properties.Type.eq(type),
                AppraiserLabelBeanDao.Properties.TagsType.eq(tagsType),
                AppraiserLabelBeanDao.Properties.IsCustom.eq(true),
                AppraiserLabelBeanDao.Properties.Enabled.eq(true))
                .orderAsc(AppraiserLabelBeanDao.Properties.Rank).build().list();
        //默认标签
        if (daoLabels.size() <= 0) {
            daoLabels = labelDao.queryBuilder().where(AppraiserLabelBeanDao.Properties.Type.eq(type),
                    AppraiserLabelBeanDao.Properties.TagsType.eq(tagsType),
                    AppraiserLabelBeanDao.Properties.Enabled.eq(true))
                    .orderAsc(AppraiserLabelBeanDao.Properties.Rank).orderAsc(AppraiserLabelBeanDao.Properties.DefaultRank).build().list();
        }
        for (AppraiserLabelBean labelBean : daoLabels) {
            list.add(labelBean.getName());
        }
        if (tagsType == 1 && type == 1) {
            sneakerIncompleteTags = daoLabels;
        }
        if (tagsType == 2 && type == 1) {
            clothesIncompleteTags = daoLabels;
        }
    }

    /**
     * Found in bindHeaderView and shown only for orders whose appraise type is 1.
     */
    private ImageView fastIcon;

    /**
     * Asks for a share link for the current order with content type 1; the reply arrives in
     * onShareUrlLoaded.
     */
    private void requestOrderLock() {
        ContentTypeParams contentTypeParams = new ContentTypeParams(AuthManager.getInstance().getUserId(), 1,
                currentOrder.getOnlineOrderId());
        presenter.getShareUrlBean(contentTypeParams);
    }

    //获取分享链接
    @Override
    public void onShareUrlLoaded(Response<ShareUrlBean> response) {
        // Success needs code "0000" and non-null data; other codes show the server message. The
        // share title combines the order-class word with the brand and extra name. An empty extra
        // name is replaced on currentOrder itself by a placeholder string.
        if ("0000".equals(response.code)) {
            if (response.data != null) {
                String orderClass = "";
                if (currentOrder.getOrderClass() == 1) {
                    orderClass = getString(R.string.appraisal_type_sneaker);
                } else {
                    orderClass = getString(R.string.appraisal_type_clothes);
                }
                if (TextUtils.isEmpty(currentOrder.getExtraName())) {
                    currentOrder.setExtraName(getString(R.string.appraisal_extraName_null));
                }
                ShareDialog.getInstance().showShareDialog(this, response.data.getUrl(), orderClass,
                        getString(R.string.common_str_product_name_double_parts,
                                currentOrder.getBrandName(), currentOrder.getExtraName()), "");
            }
        } else {
            ToastUtil.showText(this, response.message);
        }
    }


    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showMessage(String str) {

    }

    /**
     * Replies whose code is not "0000" are ignored. New orders are appended and preloaded, and
     * loadNextOrder runs again: it re-renders the head order and asks for any gap still left. So
     * the queue refills until it holds three orders or an empty reply arrives. An empty reply ends
     * the activity only when nothing is queued; with orders still queued, it just stops asking.
     */
    @Override
    public void onOrderListLoaded(Response<List<OnlineOrderDetailBean>> response) {
        if ("0000".equals(response.code)) {
            List<OnlineOrderDetailBean> list = response.data;
            if (orderQueue.size() == 0) {
                if (list != null && list.size() > 0) {
                    orderQueue.addAll(list);
                    preloadImages(list);
                    loadNextOrder();
                } else {
                    finishIfEmpty();
                }
            } else {
                if (list != null && list.size() > 0) {
                    orderQueue.addAll(list);
                    preloadImages(list);
                    loadNextOrder();
                } else if (list != null) {
                    preloadImages(list);
                }
            }
            LogUtils.info("ABC", "onGetAppraisalOnlineQueueCallback-->" +
                    orderQueue.size());
            // Cleared after the first successful reply, so the start id shapes only the first
            // MODE_QUEUE_FROM_START request.
            if (startId != null) {
                startId = null;
            }
        }
    }

    /**
     * Replaces the contents of the list shared with appraiserAdapter and redraws it. A failure
     * shows the server message and keeps the old list.
     */
    @Override
    public void onAppraisersLoaded(Response<List<AppraiserBean>> response) {
        if ("0000".equals(response.code)) {
            appraisers.clear();
            appraisers.addAll(response.data);
            appraiserAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * On success the head order is dropped and the next one is shown. On failure the order stays
     * queued and on screen.
     */
    @Override
    public void onTransferLoaded(Response<Void> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.show(this, R.string.appraisal_working_transfer_success);
            orderQueue.remove(0);
            loadNextOrder();
        } else {
            ToastUtil.show(this, R.string.appraisal_working_transfer_failure);
        }
    }

    /**
     * On success, currentOrder is marked as blacklisted and keeps the returned id for a later
     * removal, and then the button is restyled.
     */
    @Override
    public void onBlackListLoaded(Response<BlackListIdBean> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showText(this, getString(R.string.appraisal_order_detail_join_black_list_success));
            currentOrder.setExistBlacklist(true);
            currentOrder.setBlackListId(response.data.getId());
            updateBlackListButton();
        } else {
            ToastUtil.showText(this, response.message);
        }
    }

    /**
     * On success the head order is dropped and the next one is shown; in single mode this empties
     * the queue and finishes the activity. On failure the server message is shown and the order
     * stays for another try.
     */
    @Override
    public void onStringLoaded(Response<String> response) {
        if ("0000".equals(response.code)) {
            orderQueue.remove(0);
            loadNextOrder();
        } else {
            ToastUtil.show(this, response.message);
        }
    }

    /**
     * Clears the blacklist flag and resets the stored id to 0 before restyling the button.
     */
    @Override
    public void onTextUpdated(Response<String> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showText(this, getString(R.string.appraisal_order_detail_cancel_join_black_list_success));
            currentOrder.setExistBlacklist(false);
            currentOrder.setBlackListId(0L);
            updateBlackListButton();
        } else {
            ToastUtil.showText(this, response.message);
        }
    }


    /**
     * True and suspend-pending only open their confirm layouts; the actual sends come from the
     * throttled handlers in bindListeners. Fake, unable and incomplete each open the label dialog
     * with their own result code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appraisal_working_appraisal_true:
                commitAppraisalLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.appraisal_working_appraisal_fake:
                showAbnormalDialog(RESULT_FAKE);
                break;
            case R.id.appraisal_working_unable_appraisal:
                showAbnormalDialog(RESULT_UNABLE);
                break;
            case R.id.appraisal_working_info_incomplete:
                showAbnormalDialog(RESULT_INCOMPLETE);
                break;
            case R.id.appraisal_working_suspend_pending:
                suspendPendingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.appraisal_working_cancel_appraisal_true:
                commitAppraisalLayout.setVisibility(View.GONE);
                break;
            case R.id.appraisal_working_cancel_suspend_pending:
                suspendPendingLayout.setVisibility(View.GONE);
                break;
            case R.id.appraisal_working_transfer:
                showTransferDialog();
                break;
            case R.id.appraisal_working_back:
                onBackPressed();
                break;
            case R.id.headView_join_black_list:
                // The same button toggles: a blacklisted customer gets the removal dialog, any
                // other customer gets the join dialog.
                if (currentOrder.isExistBlacklist()) {
                    showRemoveBlackListDialog();
                } else {
                    showJoinBlackListDialog();
                }
                break;
            case R.id.appraisal_order_number_copy:
                copyOrderNumber();
                break;
            case R.id.img_title_operator:
                // The share link is requested only after both storage permissions are granted; a
                // denial does nothing.
                addSubscription(new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                        .permission
                        .WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        requestOrderLock();
                    }
                }));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses each dialog that was built and clears its field, drops the adapter, and
        // dismisses the shared ShareDialog instance.
        if (transferDialog != null) {
            transferDialog.dismiss();
            transferDialog = null;
        }
        if (joinBlackListDialog != null) {
            joinBlackListDialog.dismiss();
            joinBlackListDialog = null;
        }
        if (transferDialog != null) {
            transferDialog.dismiss();
            transferDialog = null;
        }
        if (removeBlackListDialog != null) {
            removeBlackListDialog.dismiss();
            removeBlackListDialog = null;
        }
        if (abnormalDialog != null) {
            abnormalDialog.dismiss();
            abnormalDialog = null;
        }
        if (picAdapter != null) {
            picAdapter = null;
        }
        ShareDialog.getInstance().dismiss();
    }

    @Override
    public void setStatusBarColor() {
        // White status bar with light mode set, so the status icons stay visible on the white
        // background.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked box shows the remark list and switches its text to the close label; an
        // unchecked box hides the list and switches to the open label.
        if (isChecked) {
            remarkListLayout.setVisibility(View.VISIBLE);
            remarkOpenCheckBox.setText(getString(R.string.appraisal_remark_list_off));
        } else {
            remarkListLayout.setVisibility(View.GONE);
            remarkOpenCheckBox.setText(getString(R.string.appraisal_remark_list_open));
        }
    }

    /**
     * Builds the intent for any mode. The order is attached only in single mode, and the start id
     * only when it is non-null, matching what readIntentExtras reads back. A null requestCode uses
     * startActivity; otherwise startActivityForResult is used with that code.
     */
    public static void start(Activity activity, int mode, OnlineOrderDetailBean orderDetail, Long startId,
                             Integer requestCode) {
        Intent intent = new Intent(activity, AppraisalWorkingActivity.class);
        intent.putExtra(EXTRA_WORKING_MODE, mode);
        if (mode == MODE_SINGLE_ORDER) {
            intent.putExtra(EXTRA_SINGLE_ORDER, orderDetail);
        }
        if (startId != null) {
            intent.putExtra(EXTRA_START_ID, startId);
        }
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
