/*
 * Collects what is needed to place an online appraisal order for a sneaker or a clothing item,
 * prices it, uploads the photos and hands the created order on to payment. Startup is
 * asynchronous: initView reads the launch extras and asks the presenter for user info.
 * onUserInfoLoaded then runs refreshUserRole, which binds the goods header and fires the
 * default-appraiser, image-template and coupon-tip requests, each answered through an
 * AppraisalDefaultView callback. The pricing fields originalCost, appraiseCost, couponDiscount and
 * userCouponId are shared by refreshAppraiserInfo, refreshCouponCost, onActivityResult and
 * showMoneyDetail. Publishing runs submitPublish, a file-token request, a delayed image upload,
 * order creation and, when money is owed, the cashier screen.
 */
package company.knowin.android.view.activity;

import com.jakewharton.rxbinding2.view.RxView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.jaeger.library.StatusBarUtil;


import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.AntiTheftStateBean;
import com.selverex.base.bean.AppraisalDefaultBean;
import com.selverex.base.bean.AppraisalImageTemplateBean;
import com.selverex.base.bean.AppraisalPublishBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.BrandBean;
import com.selverex.base.bean.ClothesAttributeBean;
import com.selverex.base.bean.ClothesCategoryTypeBean;
import com.selverex.base.bean.CouponBean;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.bean.HaveUsedCouponBean;
import com.selverex.base.bean.SeriesBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.xcy.zj.R;

import lib.common.account.AuthManager;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.api.params.AppraiseSeriesFilterParams;
import app.api.params.CreateAppraiseOrderParams;
import app.api.params.SessionParams;
import app.api.params.SessionRequest;
import app.api.params.TemplateParams;
import app.api.params.UploadTypeParams;
import app.util.ImageLoader;
import app.util.KeyboardUtils;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.ToastUtil;
import app.ui.widgets.BottomDialog;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.LoadingDialog;
import app.adapter.AppraisalImageAdapter;
import app.web.BaseActivity;
import app.presenter.AppraisalOnlinePublishPresenter;
import app.upload.UploadCallback;
import app.upload.UploadFactory;
import app.login.PriceFormatter;
import app.view.AppraisalDefaultView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 鉴定发布界面
 */
public class AppraisalOnlinePublishActivity extends BaseActivity implements AppraisalDefaultView, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * These are the keys of the launch Bundle read by readIntentExtras. Despite their names,
     * EXTRA_SERIES_ID, EXTRA_ATTRIBUTE_ID and EXTRA_TYPE_ID carry whole serializable beans rather
     * than ids.
     */
    public static final String EXTRA_APPRAISAL_MODE = "appraisalMode";//鉴定模式
    public static final String EXTRA_APPRAISAL_TYPE = "appraisalType";//鉴定类型
    public static final String EXTRA_BRAND_BEAN = "brandBean";//品牌
    public static final String EXTRA_SERIES_ID = "seriesId";//系列
    public static final String EXTRA_ATTRIBUTE_ID = "attributeId";//属性
    public static final String EXTRA_TYPE_ID = "typeId";//类目
    public static final String EXTRA_APPRAISER_BEAN = "appraiserBean";//鉴定师
    public static final String EXTRA_TEMPLATE_ID = "templateId";//模板id
    /**
     * REQUEST_CODE_IMAGE and REQUEST_CODE_PAY are matched in onActivityResult, while the appraiser
     * and coupon pickers are started with the literal codes 10000 and 10003 and matched by those
     * same literals. MAX_IMAGE_COUNT is the number of free photos allowed after the template
     * slots.
     */
    public static final int REQUEST_CODE_IMAGE = 1;//图片
    public static final int MAX_IMAGE_COUNT = 4;//最大图片限制
    public static final int REQUEST_CODE_PAY = 33333;//付款
    public static final String EXTRA_ANTI_THEFT_STATE = "AntiTheftStateBean";//防伪抗识码信息
    public CustomTitleView titleView;
    public SimpleDraweeView appraiserHeadImg;
    public TextView appraiserNameTv, dayAppraisalCountTv, waitPersonCountTv;
    public ImageView goodsImg;
    public TextView goodsTitleTv, goodsNumberEdt;
    public TextView chooseOtherAppraiserTv, otherContentLengthTv;
    public RecyclerView recyclerView;
    public EditText otherContentEdt;
    public CheckBox appraisalModeCheckBox, moneyDetailCheckBox, publicCheckBox;
    public TextView publishTv, chooseCouponDetailTv, chooseCouponTv;
    public CheckBox agreeCheckBox;
    public TextView appraiseCostTv;
    public TextView noMatchingAppraiserTv;//没有合适的鉴定师
    public TextView claspInfoTv;//防伪抗识码信息
    public RelativeLayout haveClaspCouponRl;//是否有防伪码优惠
    public TextView haveClaspCouponTv;//防伪码优惠金额
    public RelativeLayout haveCouponTipsRl;//提示优惠券
    /**
     * The presenter is bound to this activity as its view, so every request made through it comes
     * back on one of the on...Loaded or showError callbacks below.
     */
    public AppraisalOnlinePublishPresenter presenter = new AppraisalOnlinePublishPresenter(this);
    public AppraisalImageAdapter goodsAdapter;
    /**
     * This is the backing list of the photo grid and is handed to goodsAdapter by reference, so
     * every change must be followed by notifyDataSetChanged. It holds the template slots first,
     * then any extra photos, and usually a trailing add tile.
     */
    public ArrayList<AppraisalImageTemplateBean> imageTemplates = new ArrayList<>();
    /**
     * templateImageCount is the number of slots the server template supplied and is used to count
     * how many extra photos were added on top. maxImageCount is only changed in the image branch
     * of onActivityResult.
     */
    public int maxImageCount = 1000, templateImageCount = 0;//任意数量图片判断
    public TextView waitAppraiseCostTv, originalCostTv, couponTv, discountMoneyTv, appraiseCostDetailTv;//金额明细弹窗控件
    public AppraisalMode appraisalMode;//所选定的鉴定模式
    /**
     * All three amounts are kept in hundredths and are divided by 100 only when formatted for
     * display. appraiseCost, the amount charged, is re-derived by refreshAppraiserInfo,
     * refreshCouponCost and the coupon result, and submitOrderAsync rounds it to a whole
     * hundredth.
     */
    public double originalCost, appraiseCost, couponDiscount;//原价,鉴定费,优惠金额
    /**
     * The value -1 means no coupon is applied, and it is sent in the order as it stands.
     */
    public long userCouponId = -1;//用户优惠券id
    public AppraisalType appraisalType;//鉴定类型
    public LoadingDialog tipsDialog;//提示框
    /**
     * The upload's recorder lambda polls this flag. It becomes true on an upload error or when the
     * progress dialog is dismissed, and startUpload resets it before each new upload.
     */
    public boolean uploadCancelled = false;//上传取消
    public BrandBean brand;//品牌
    public SeriesBean series;//系列
    public ClothesAttributeBean clothesAttribute;//属性
    public CouponBean coupon;//优惠券
    public ClothesCategoryTypeBean clothesCategoryType;//类目
    public AppraiserBean appraiser;//鉴定师
    public UserInfoBean userInfo;//用户信息
    public AppraisalDefaultBean appraisalDefault;//默认鉴定信息
    public ConfirmDialog checkProblemDialog;//输入款号提示框
    public BottomDialog moneyDetailDialog;//金额明细
    public AntiTheftStateBean antiTheftState;//防伪抗识码信息
    /**
     * stItemId and traceCode are filled only by refreshUserRole when antiTheftState is present.
     * Otherwise they stay -1 and null and are put into the order like that.
     */
    public long stItemId = -1;//宝贝ID
    public String traceCode;//防伪码
    /**
     * submitPublish sets seriesId, to -1 when no series was chosen. templateId is read from the
     * extras, but bindGoodsInfo always overwrites it from the brand, series or category before
     * requestTemplate uses it.
     */
    public long seriesId,templateId;//系列id,图片模板id
    /**
     * Both are copied from their edit fields in submitPublish and read later by submitOrderAsync,
     * after the upload has finished.
     */
    public String otherContent, goodsNumber;//其他内容
    /**
     * This stays null until onUsedCouponLoaded succeeds. refreshCouponVisibility dereferences it,
     * which is why onCheckedChanged checks it first.
     */
    public HaveUsedCouponBean haveUsedCoupon;//用户有效，未使用的优惠券


    @Override
    public void initView() {
        // readIntentExtras has to run first, because bindGoodsInfo, refreshAppraiserInfo and the
        // click handlers all read brand, series, appraisalMode and appraisalType.
        readIntentExtras();
        titleView = findViewById(R.id.publish_appraisal_titleView);
        appraiserHeadImg = findViewById(R.id.publish_appraiser_head_img);
        appraiserNameTv = findViewById(R.id.publish_appraiser_name_tv);
        dayAppraisalCountTv = findViewById(R.id.publish_appraisal_day_appraisal_count_tv);
        waitPersonCountTv = findViewById(R.id.current_waite_person_count_tv);
        goodsImg = findViewById(R.id.publish_offonline_appraisal_goods_img_iv);
        goodsTitleTv = findViewById(R.id.publish_offline_appraisal_goods_title_tv);
        goodsNumberEdt = findViewById(R.id.publish_appraisal_goods_number_edt);
        chooseOtherAppraiserTv = findViewById(R.id.choose_other_appraiser_tv);
        recyclerView = findViewById(R.id.publish_appraisal_recyclerView);
        otherContentEdt = findViewById(R.id.publish_appraisal_other_content_edt);
        otherContentLengthTv = findViewById(R.id.publish_appraisal_other_content_length_tv);
        appraisalModeCheckBox = findViewById(R.id.publish_appraisal_choose_appraisal_mode_ck);
        moneyDetailCheckBox = findViewById(R.id.isShow_money_detail_ck);
        publishTv = findViewById(R.id.publish_appraisal_tv);
        chooseCouponDetailTv = findViewById(R.id.publish_appraisal_choose_coupon_detail_tv);
        chooseCouponTv = findViewById(R.id.publish_appraisal_choose_coupon_tv);
        publicCheckBox = findViewById(R.id.publish_appraisal_is_public_ck);
        agreeCheckBox = findViewById(R.id.publish_appraisal_isAgree_knowin_appraisal_agreement);
        appraiseCostTv = findViewById(R.id.publish_appraisal_appraiseCost_tv);
        noMatchingAppraiserTv = findViewById(R.id.not_have_matching_appraiser_tv);
        claspInfoTv = findViewById(R.id.clasp_info_tv);
        haveClaspCouponRl = findViewById(R.id.have_clasp_coupon_rl);
        haveClaspCouponTv = findViewById(R.id.have_clasp_coupon_tv);
        haveCouponTipsRl = findViewById(R.id.publish_appraisal_have_coupon_tips_rl);
        // mutate gives this view its own copy of the background drawable, so the faint alpha of 10
        // out of 255 does not change other views that share the same drawable resource.
        haveCouponTipsRl.getBackground().mutate().setAlpha(10);
        // This starts the asynchronous chain. The user-info reply leads to refreshUserRole, which
        // loads the goods header, the default appraiser and the image template. Without a stored
        // session nothing further is requested.
        requestUserSession();
        bindListeners();
        initImageGrid();
    }

    private void initImageGrid() {
        // The grid has four columns. Tapping any tile, a template slot or the add tile, requests
        // storage and camera permissions together. CameraActivity opens only when the combined
        // result is true. It receives the whole list, the tapped position, the template count and
        // MAX_IMAGE_COUNT, and its result returns under REQUEST_CODE_IMAGE. A refusal does
        // nothing.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        goodsAdapter = new AppraisalImageAdapter(imageTemplates);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> addSubscription(new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe((Consumer<Boolean>) hasPermission -> {
                    if (hasPermission) {//已授权
                        KeyboardUtils.hideKeyboard(AppraisalOnlinePublishActivity.this);//隐藏软键盘
                        CameraActivity.launch(AppraisalOnlinePublishActivity.this, imageTemplates, position, templateImageCount, MAX_IMAGE_COUNT, REQUEST_CODE_IMAGE);
                    }
                })));
    }

    private void bindListeners() {
        appraisalModeCheckBox.setOnCheckedChangeListener(this);
        moneyDetailCheckBox.setOnCheckedChangeListener(this);
        publicCheckBox.setOnCheckedChangeListener(this);
        chooseOtherAppraiserTv.setOnClickListener(this);
        findViewById(R.id.publish_appraisal_novice_tutorial_tv).setOnClickListener(this);
        findViewById(R.id.publish_appraisal_choose_coupon_rl).setOnClickListener(this);
        findViewById(R.id.publish_appraisal_knowin_appraisal_agreement_tv).setOnClickListener(this);
        findViewById(R.id.publish_appraisal_input_tips_iv).setOnClickListener(this);
        findViewById(R.id.publish_appraisal_have_coupon_tips_delete_iv).setOnClickListener(this);
        otherContentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit the counter below the note field is redrawn with the current
                // character count.
                otherContentLengthTv.setText(getString(R.string.max_length, s.length()));
            }
        });
        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap cannot call submitPublish twice and start two uploads.
        addSubscription(RxView.clicks(publishTv).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                submitPublish();
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_appraisal;
    }

    @Override
    public void onClick(View v) {
        // The agreement and tutorial pages open through CommWebActivity with the numeric page
        // codes passed as they stand. The clothing tutorial also passes the category id. The
        // coupon picker receives the current coupon, and its reply is matched under 10003.
        switch (v.getId()) {
            case R.id.choose_other_appraiser_tv://选择其他鉴定师
                chooseOtherAppraiser();
                break;
            case R.id.publish_appraisal_input_tips_iv://输入款号提示
                showGoodsNumberTips();
                break;
            case R.id.publish_appraisal_knowin_appraisal_agreement_tv://鉴定协议
                CommWebActivity.start(this, getString(R.string.publish_appraisal_online_know_tips), 4, null);
                break;
            case R.id.publish_appraisal_novice_tutorial_tv://新手教程
                if (appraisalType == AppraisalType.APPRAISAL_TYPE_CLOTHES) {
                    CommWebActivity.startWithClothesType(this, getString(R.string.publish_appraisal_novice_tutorial), 7, clothesCategoryType.getId(), null);
                } else
                    CommWebActivity.start(this, getString(R.string.publish_appraisal_novice_tutorial), 6, null);
                break;
            case R.id.publish_appraisal_choose_coupon_rl://选择优惠券
                ChooseCouponActivity.start(this, appraisalMode, coupon, 10003);
                break;
            case R.id.publish_appraisal_have_coupon_tips_delete_iv://关闭优惠券提示
                haveCouponTipsRl.setVisibility(View.GONE);
                break;
        }
    }

    private void readIntentExtras() {//取出从上级界面传进来的参数
        // Enums are read with get and a cast, and beans with getSerializable. A key the caller did
        // not set yields null, or 0 for templateId.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            antiTheftState = (AntiTheftStateBean) extras.get(EXTRA_ANTI_THEFT_STATE);
            appraisalMode = (AppraisalMode) extras.get(EXTRA_APPRAISAL_MODE);
            appraisalType = (AppraisalType) extras.get(EXTRA_APPRAISAL_TYPE);
            brand = (BrandBean) extras.getSerializable(EXTRA_BRAND_BEAN);
            series = (SeriesBean) extras.getSerializable(EXTRA_SERIES_ID);
            clothesAttribute = (ClothesAttributeBean) extras.getSerializable(EXTRA_ATTRIBUTE_ID);
            clothesCategoryType = (ClothesCategoryTypeBean) extras.getSerializable(EXTRA_TYPE_ID);
            appraiser = (AppraiserBean) extras.getSerializable(EXTRA_APPRAISER_BEAN);
            templateId = extras.getLong(EXTRA_TEMPLATE_ID);
        } else {
            // With no Bundle at all, the screen shows a system-error toast and closes.
            ToastUtil.showToastRes(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void bindGoodsInfo() {
        AppraiseSeriesFilterParams params = null;
        // Fills the goods header and builds the filter the presenter uses to pick a default
        // appraiser. It also settles templateId, so the two calls at the end must stay after these
        // branches. brand must be non-null for every type, and clothing also needs
        // clothesCategoryType and clothesAttribute. Any type other than sneaker takes the clothing
        // branch.
        if (appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER) {
            if (series == null) {//是否选择系列
                ImageLoader.loadImage(this, brand.getBrandLogo(), goodsImg, R.mipmap.ic_appraisal_placeholder);
                goodsTitleTv.setText(getString(R.string.common_str_product_name_double_parts_without_extras, brand.getBrandName()));
                // A series id of -1 asks for appraisers matching the whole brand when no series
                // was picked.
                params = new AppraiseSeriesFilterParams(AuthManager.getInstance().getSession(), AppraisalType.APPRAISAL_TYPE_SNEAKER.getCode(), brand.getId(), -1);
                templateId = brand.getTemplateId();//未选系列,使用品牌的模板id
            } else {//选择了系列
                ImageLoader.loadImage(this, series.getSeriesLogo(), goodsImg, R.mipmap.ic_appraisal_placeholder);
                // If the series name already contains the brand name, the brand part is removed so
                // it does not appear twice. For brand "Alpha" and series "Alpha One", the second
                // part becomes " One", and the leading space stays because replace does not trim.
                if (series.getSeriesName().contains(brand.getBrandName())) {//系列名包含品牌名
                    goodsTitleTv.setText(getString(R.string.common_str_product_name_double_parts, brand.getBrandName(), series.getSeriesName().replace(brand.getBrandName(), "")));
                } else {
                    goodsTitleTv.setText(getString(R.string.common_str_product_name_double_parts, brand.getBrandName(), series.getSeriesName()));
                }
                params = new AppraiseSeriesFilterParams(AuthManager.getInstance().getSession(), AppraisalType.APPRAISAL_TYPE_SNEAKER.getCode(), brand.getId(), series.getId());
                templateId = series.getTemplateId();
                // A series template id of 0 is treated as none, so the brand's template is used.
                if (templateId == 0) {//如果系列没有模板id,就使用品牌的模板id
                    templateId = brand.getTemplateId();
                }
            }
        } else {//宝贝为服饰
            ImageLoader.loadImage(this, clothesCategoryType.getTypeLogo(), goodsImg, R.mipmap.ic_appraisal_placeholder);
            goodsTitleTv.setText(getString(R.string.common_str_product_name_double_parts, brand.getBrandName(), clothesCategoryType.getTypeName()));
            // The clothing filter uses the longer constructor that adds the attribute id and the
            // category id.
            params = new AppraiseSeriesFilterParams(AuthManager.getInstance().getSession(), AppraisalType.APPRAISAL_TYPE_CLOTHES.getCode(), brand.getId(), clothesAttribute.getId(), clothesCategoryType.getId());
            templateId = clothesCategoryType.getTemplateId();
        }
        presenter.getDefaultAppraisalData(params);
        requestTemplate();
    }

    @SuppressLint("StringFormatMatches")
    private void refreshAppraiserInfo() {
        // Redraws the appraiser card and recomputes originalCost and appraiseCost from the
        // appraiser's price list, so it must rerun whenever appraiser, appraisalMode or coupon
        // changes. It returns at once, with nothing changed, while no appraiser is known.
        if (appraiser == null) return;
        noMatchingAppraiserTv.setVisibility(View.GONE);
        appraiserHeadImg.setImageURI(appraiser.getAvatar());//更新头像
        appraiserNameTv.setText(appraiser.getUsername());
        dayAppraisalCountTv.setText(getString(R.string.publish_appraisal_day_appraisal_count, appraiser.getAverage()));
        // A queue of 50 or more waiting orders is drawn in red, and a shorter queue in grey.
        if (appraiser.getQueueCount() >= 50) {
            waitPersonCountTv.setTextColor(ContextCompat.getColor(this, R.color.color_FA5454));
        } else {
            waitPersonCountTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
        waitPersonCountTv.setText(String.valueOf(appraiser.getQueueCount()));
        // The price is chosen on two axes, type and mode. Any type other than sneaker uses the
        // clothing prices, and any mode other than standard uses the fast price.
        if (appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER) {
            if (appraisalMode == AppraisalMode.APPRAISAL_MODE_STANDARD) {//休闲鞋/标准
                originalCost = appraiser.getSneakerStandardCost();
            } else {//休闲鞋/fast
                originalCost = appraiser.getSneakerFastCost();
            }
        } else {//服饰
            if (appraisalMode == AppraisalMode.APPRAISAL_MODE_STANDARD) {//服饰/标准
                originalCost = appraiser.getClothesStandardCost();
            } else {//服饰/fast
                originalCost = appraiser.getClothesFastCost();
            }
        }
        // When userInfo is still null, none of the branches below run, and appraiseCost keeps
        // whatever value it had before it is drawn at the end.
        if (userInfo != null) {
            if (userInfo.getUserRole().contains("3")) {//门店用户
                if (appraisalMode == AppraisalMode.APPRAISAL_MODE_STANDARD) {//标准模式的优惠折数
                    // The store ratio is a percentage of the original price. For example, 3000 at
                    // ratio 80 gives 2400. The clamp below makes a result of zero or less free and
                    // raises any positive result under 1 to 1, so 50 at ratio 1 gives 0.5 and
                    // becomes 1.
                    appraiseCost = originalCost * (userInfo.getStandardDiscountRatio() / 100.0);
                } else {//fast
                    appraiseCost = originalCost * (userInfo.getFastDiscountRatio() / 100.0);
                }
                if (appraiseCost <= 0) {//免费
                    appraiseCost = 0.00;
                } else if (appraiseCost < 1) {//最低1分
                    appraiseCost = 1.00;
                }
            } else {//普通会员
                if (coupon == null) {//未选优惠券金额
                    appraiseCost = originalCost;
                    // With a scanned tag, the member pays originalCost times the scan ratio over
                    // 100. couponDiscount is then measured against the rounded price as displayed,
                    // so the shown discount and the shown price add up to the original. For
                    // example, 3000 at ratio 85 gives 2550 and a discount of 450.
                    if (antiTheftState != null) {//显示防伪码优惠信息
                        appraiseCost = originalCost * userInfo.getStDiscountRatio() / 100;
                        couponDiscount = originalCost - Double.parseDouble(PriceFormatter.formatRoundedNumber(appraiseCost / 100)) * 100;
                        //当扫码给与的优惠折扣等于了100,取消优惠文本提示显示
                        if (userInfo.getStDiscountRatio() == 100) {
                            haveClaspCouponTv.setText(getString(R.string.publish_real_appraisal_have_tag_no));
                        } else if (userInfo.getStDiscountRatio() == 0) {
                            haveClaspCouponTv.setText(getString(R.string.anti_theft_to_appraisal_discount_free));
                        } else {
                            haveClaspCouponTv.setText(getString(R.string.anti_theft_to_appraisal_discount, userInfo.getStDiscountContext()));
                        }
                        appraiseCostTv.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(appraiseCost / 100)));
                    }
                } else {//已选优惠券金额
                    // A chosen coupon applies only when its couponLimits is 4 or equals the mode's
                    // code plus one. Otherwise it is dropped, and refreshCouponCost returns to the
                    // undiscounted price. A coupon of type 1 discounts the whole original price.
                    // Other coupons subtract their parsed deductCost, clamped at zero, so 3000
                    // with a deductCost of "5000" gives 0.
                    if (coupon.getCouponLimits() == 4 || coupon.getCouponLimits() == (appraisalMode.getCode() + 1)) {
                        userCouponId = coupon.getUserCouponId();
                        couponDiscount = coupon.getCouponType() == 1 ? originalCost : Double.parseDouble(coupon.getDeductCost());
                        appraiseCost = originalCost - couponDiscount;
                        if (appraiseCost < 0) appraiseCost = 0;
                        refreshCouponCost();
                    } else {
                        coupon = null;
                        refreshCouponCost();
                    }
                }
            }
        }
        // This final draw always shows the latest appraiseCost, whichever branch set it, including
        // the case where no user info was available.
        appraiseCostTv.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(appraiseCost / 100)));
    }

    @SuppressLint("StringFormatMatches")
    private void refreshCouponCost() {
        if (coupon == null) {//未使用优惠券时候
            userCouponId = -1;
            couponDiscount = 0;
            chooseCouponDetailTv.setVisibility(View.GONE);
            chooseCouponTv.setText(getString(R.string.publish_appraisal_no_choose));
            appraiseCost = originalCost - couponDiscount;
            appraiseCostTv.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(appraiseCost / 100)));
            if (antiTheftState != null) {//显示防伪码优惠信息
                // This branch dereferences userInfo, so it must only be reached after
                // onUserInfoLoaded has stored the user. The arithmetic matches
                // refreshAppraiserInfo: 3000 at ratio 85 gives 2550 and a discount of 450.
                appraiseCost = originalCost * userInfo.getStDiscountRatio() / 100;
                couponDiscount = originalCost - Double.parseDouble(PriceFormatter.formatRoundedNumber(appraiseCost / 100)) * 100;
                //当扫码给与的优惠折扣等于了100,取消优惠文本提示显示
                if (userInfo.getStDiscountRatio() == 100) {
                    haveClaspCouponTv.setText(getString(R.string.publish_real_appraisal_have_tag_no));
                } else if (userInfo.getStDiscountRatio() == 0) {
                    haveClaspCouponTv.setText(getString(R.string.anti_theft_to_appraisal_discount_free));
                } else {
                    haveClaspCouponTv.setText(getString(R.string.anti_theft_to_appraisal_discount, userInfo.getStDiscountContext()));
                }
                appraiseCostTv.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(appraiseCost / 100)));
            }
        } else {//选优惠券金额后
            appraiseCostTv.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(appraiseCost / 100)));
            chooseCouponDetailTv.setText(coupon.getCouponName());
            chooseCouponDetailTv.setVisibility(View.VISIBLE);
            chooseCouponTv.setText(getString(R.string.discount_money, PriceFormatter.formatRoundedNumber(couponDiscount / 100)));
            // Here appraiseCost reflects the coupon alone, so the scan-discount row is switched to
            // the no_have_discount_money text.
            if (antiTheftState != null) {//显示防伪码优惠信息
                haveClaspCouponTv.setText(getString(R.string.no_have_discount_money));
            }
        }
    }

    private void refreshUserRole() {
        // Checked means fast mode and unchecked means standard. setChecked calls onCheckedChanged
        // only when the state actually changes, and that call reprices through
        // refreshAppraiserInfo. bindGoodsInfo runs before userInfo is reassigned on the next line.
        if (appraisalMode == AppraisalMode.APPRAISAL_MODE_STANDARD) {
            appraisalModeCheckBox.setChecked(false);
        } else {
            appraisalModeCheckBox.setChecked(true);
        }
        bindGoodsInfo();
        // onUserInfoLoaded saved the user into AuthManager just before this method was called, so
        // this read picks up that reply.
        userInfo = AuthManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getUserRole() != null) {
            // Store users never see coupon selection, and the mode switch is enabled for them
            // straight away. For normal members, only onUsedCouponLoaded enables or disables it.
            if (userInfo.getUserRole().contains("3")) {//门店用户
                findViewById(R.id.publish_appraisal_choose_coupon_rl).setVisibility(View.GONE);
                findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.GONE);
                haveCouponTipsRl.setVisibility(View.GONE);
                appraisalModeCheckBox.setEnabled(true);
                if (antiTheftState != null) {//显示防伪码优惠信息
                    claspInfoTv.setVisibility(View.VISIBLE);
                    claspInfoTv.setText(getString(R.string.anti_theft_scan_trace_code, antiTheftState.getStCode()));
                    stItemId = antiTheftState.getStItemId();
                    traceCode = antiTheftState.getStCode();
                }
            } else {//普通会员
                if (antiTheftState != null) {//显示防伪码优惠信息
                    claspInfoTv.setVisibility(View.VISIBLE);
                    haveClaspCouponRl.setVisibility(View.VISIBLE);
                    //当扫码给与的优惠折扣等于了100,取消优惠文本提示显示
                    if (userInfo.getStDiscountRatio() == 100) {
                        haveClaspCouponTv.setText(getString(R.string.publish_real_appraisal_have_tag_no));
                    } else if (userInfo.getStDiscountRatio() == 0) {
                        haveClaspCouponTv.setText(getString(R.string.anti_theft_to_appraisal_discount_free));
                    } else {
                        haveClaspCouponTv.setText(getString(R.string.anti_theft_to_appraisal_discount, userInfo.getStDiscountContext()));
                    }
                    claspInfoTv.setText(getString(R.string.anti_theft_scan_trace_code, antiTheftState.getStCode()));
                    stItemId = antiTheftState.getStItemId();
                    traceCode = antiTheftState.getStCode();
                } else {
                    claspInfoTv.setVisibility(View.GONE);
                    haveClaspCouponRl.setVisibility(View.GONE);
                }
                // Only normal members request coupon tips. The reply lands in onUsedCouponLoaded.
                requestUsedCouponTips();
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    private void showMoneyDetail() {
        // The dialog and its text views are built once and cached in fields. Dismissing it
        // unchecks moneyDetailCheckBox, so the checkbox follows the dialog, and that uncheck runs
        // the dismiss branch of onCheckedChanged once more.
        if (moneyDetailDialog == null) {
            moneyDetailDialog = new BottomDialog(this, R.layout.layout_publish_appraisal_money_detail_dialog);
            moneyDetailDialog.setOnDismissListener(dialog -> {
                moneyDetailCheckBox.setChecked(false);
            });
            waitAppraiseCostTv = moneyDetailDialog.findViewById(R.id.dialog_isShow_money_detail_wait_appraiseCost_tv);
            originalCostTv = moneyDetailDialog.findViewById(R.id.dialog_isShow_money_detail_originalCost_tv);
            couponTv = moneyDetailDialog.findViewById(R.id.dialog_isShow_money_detail_coupon_tv);
            discountMoneyTv = moneyDetailDialog.findViewById(R.id.dialog_isShow_money_detail_discount_money_tv);
            appraiseCostDetailTv = moneyDetailDialog.findViewById(R.id.dialog_isShow_money_detail_appraiseCost_tv);
        }
        if (userInfo != null && userInfo.getUserRole() != null) {
            // The store discount is shown as the ratio divided by ten, so 85 shows 8.5. A ratio of
            // 0 shows the free text and 100 shows the no-discount text.
            if (userInfo.getUserRole().contains("3")) {//门店用户
                if (appraisalMode == AppraisalMode.APPRAISAL_MODE_STANDARD) {
                    if (userInfo.getStandardDiscountRatio() == 0) {
                        discountMoneyTv.setText(R.string.store_money_discount_free);
                    } else if (userInfo.getStandardDiscountRatio() == 100) {
                        discountMoneyTv.setText(R.string.store_money_discount_no);
                    } else if (userInfo.getStandardDiscountRatio() % 10 == 0) {
                        discountMoneyTv.setText(getString(R.string.store_money_discount, PriceFormatter.formatRoundedNumber(userInfo.getStandardDiscountRatio() / 10.0)));
                    } else {
                        discountMoneyTv.setText(getString(R.string.store_money_discount, PriceFormatter.formatRoundedNumber(userInfo.getStandardDiscountRatio() / 10.0)));
                    }
                } else {
                    if (userInfo.getFastDiscountRatio() == 0) {
                        discountMoneyTv.setText(R.string.store_money_discount_free);
                    } else if (userInfo.getFastDiscountRatio() == 100) {
                        discountMoneyTv.setText(R.string.store_money_discount_no);
                    } else if (userInfo.getFastDiscountRatio() % 10 == 0) {
                        discountMoneyTv.setText(getString(R.string.store_money_discount, PriceFormatter.formatRoundedNumber(userInfo.getFastDiscountRatio() / 10.0)));
                    } else {
                        discountMoneyTv.setText(getString(R.string.store_money_discount, PriceFormatter.formatRoundedNumber(userInfo.getFastDiscountRatio() / 10.0)));
                    }
                }
                couponTv.setVisibility(View.GONE);
            } else {//普通会员
                // A userCouponId of -1 means no coupon is applied. In that case the scan discount
                // is shown if there is a tag, and otherwise the "none chosen" text. With a coupon,
                // the name is copied from chooseCouponDetailTv, which refreshCouponCost filled
                // when the coupon was applied.
                if (userCouponId == -1) {//无优惠券,使用防伪抗识码优惠券
                    if (antiTheftState == null) {//无防伪码信息
                        couponTv.setVisibility(View.GONE);
                        discountMoneyTv.setText(getString(R.string.publish_appraisal_no_have_choose));
                    } else {
                        couponTv.setVisibility(View.VISIBLE);
                        discountMoneyTv.setText(getString(R.string.discount_money, PriceFormatter.formatRoundedNumber(couponDiscount / 100)));
                        //不同的优惠显示
                        if (userInfo.getStDiscountRatio() == 100) {
                            couponTv.setText(getString(R.string.publish_real_appraisal_have_tag_no));
                        } else if (userInfo.getStDiscountRatio() == 0) {
                            couponTv.setText(getString(R.string.anti_theft_to_appraisal_discount_free));
                        } else {
                            couponTv.setText(getString(R.string.anti_theft_to_appraisal_discount, userInfo.getStDiscountContext()));
                        }
                    }
                } else {
                    couponTv.setVisibility(View.VISIBLE);
                    discountMoneyTv.setText(getString(R.string.discount_money, PriceFormatter.formatRoundedNumber(couponDiscount / 100)));
                    couponTv.setText(chooseCouponDetailTv.getText().toString());
                }
            }
        }
        // The pending line and the final line both show appraiseCost, and the original line shows
        // originalCost, all divided by 100 for display.
        waitAppraiseCostTv.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(appraiseCost / 100)));
        originalCostTv.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(originalCost / 100)));
        appraiseCostDetailTv.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(appraiseCost / 100)));
        // The dialog's own publish button goes through the same one-second throttle and the same
        // submitPublish checks as the main button.
        addSubscription(RxView.clicks(moneyDetailDialog.findViewById(R.id.dialog_publish_appraisal_tv)).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                submitPublish();
            }
        }));
        moneyDetailDialog.show();
    }

    private void requestUsedCouponTips() {
        // The coupon-tip request carries only the session. Its reply drives
        // refreshCouponVisibility.
        SessionParams params = new SessionParams(AuthManager.getInstance().getSession());
        presenter.getHaveUsedCouponTips(params);
    }

    private void requestTemplate(){
        // A templateId of 0 means there is no template. Then no request is sent, and the grid
        // keeps whatever it already held.
        if(templateId!=0){
            TemplateParams params = new TemplateParams(AuthManager.getInstance().getSession(),templateId);
            presenter.getTemplateData(params);
        }
    }

    /**
     * Swaps between the highlighted "have coupon" label plus tip banner and the plain "choose"
     * label, using the availability flag for the current mode. A mode that is neither standard nor
     * rapid falls back to the plain label. haveUsedCoupon must already be non-null.
     */
    private void refreshCouponVisibility() {
        if (appraisalMode == AppraisalMode.APPRAISAL_MODE_STANDARD) {//标准
            if (haveUsedCoupon.isStandardCoupon()) {//存在可使用的优惠券,在选择优惠券处给予样式显示
                findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.publish_appraisal_choose_coupon_tv).setVisibility(View.GONE);
                haveCouponTipsRl.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.publish_appraisal_choose_coupon_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.GONE);
                haveCouponTipsRl.setVisibility(View.GONE);
            }
        } else if (appraisalMode == AppraisalMode.APPRAISAL_MODE_RAPIDLY) {//fast
            if (haveUsedCoupon.isFastCoupon()) {//存在可使用的优惠券,在选择优惠券处给予样式显示
                findViewById(R.id.publish_appraisal_choose_coupon_tv).setVisibility(View.GONE);
                findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.VISIBLE);
                haveCouponTipsRl.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.publish_appraisal_choose_coupon_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.GONE);
                haveCouponTipsRl.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.publish_appraisal_choose_coupon_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.GONE);
            haveCouponTipsRl.setVisibility(View.GONE);
        }
    }

    /**
     * 当期该片数量的情况下是否达成了可以上传标准
     *
     * @return 是否达成标准
     */
    private boolean validateImages() {
        // An empty grid fails, and so does any slot marked as needed that has no image path.
        // Optional slots may stay empty. Only the first missing slot produces a toast before the
        // method returns false.
        if (imageTemplates.size() > 0) {
            for (AppraisalImageTemplateBean bean : imageTemplates) {
                if (bean.isNeededStatus() && bean.getImagePath() == null) {//是否有些必要照片未选择
                    ToastUtil.showToast(this, getString(R.string.publish_appraisal_not_fill_img_tips));
                    return false;
                }
            }
        } else {
            ToastUtil.showToast(this, getString(R.string.publish_appraisal_not_fill_img_tips));
            return false;
        }
        return true;
    }

    private void requestPublish() {
        // Uploading needs a token first. The reply arrives in onFileTokenLoaded, which passes the
        // token and target directory on to startUpload.
        UploadTypeParams params = new UploadTypeParams(AuthManager.getInstance().getSession(), appraisalType); // 上传图片先请求文件上传token
        presenter.getFileToken(params);
    }

    private void startUpload(String token, String fileDirectory) {
        // The flag is cleared so that a cancel from an earlier attempt cannot abort this one. Only
        // slots with a path are collected, in grid order, which skips the add tile and unfilled
        // optional slots. new Handler() binds to the calling thread's looper, and the upload
        // starts 500 ms later.
        uploadCancelled = false;
        List<String> images = new ArrayList<>();
        for (AppraisalImageTemplateBean bean : imageTemplates) {
            if (bean.getImagePath() != null) {
                images.add(bean.getImagePath());
                LogUtils.info("ABC", "path-->" + bean.getImagePath());
            }
        }
        LogUtils.info("ABC", "upload size-->" + images.size());
        new Handler().postDelayed(() -> uploadImages(images, token, fileDirectory), 500);
    }
    /**
     * 上传图片
     */
    private void uploadImages(List<String> paths, String token, String fileDirectory) {
        // Each onSuccess adds the path argument it received to uploadedFiles and updates the "n of
        // total" progress text. The recorder lambda exposes uploadCancelled so the uploader can
        // stop. onComplete passes whatever was collected on to submitOrderAsync.
        List<String> uploadedFiles = new ArrayList<>();
        final int total = paths.size();
        UploadFactory.create(this)
                .setFilePaths(paths)
                .setToken(token)
                .setKeyPrefix(fileDirectory)
                .setResumable(true)
                .setChunkSize(2048)
                .setCallback(new UploadCallback() {
                    @Override
                    public void onPrepare() {
                        LogUtils.info("ABC", "onPrepare");
                        showProgressTip(getString(R.string.publish_appraisal_progress_tips, uploadedFiles.size(), total));
                    }

                    @Override
                    public void onProgress(String path, double progress) {
                        LogUtils.info("ABC", "onProgress-->" + path);
                    }

                    @Override
                    public void onError(String path) {//取消 或者上传错误的情况下隐藏进度条
                        LogUtils.info("ABC", "onError-->" + path);
                        // hide, used by dismissTipsDialog, does not fire the dialog's dismiss
                        // listener, so the cancel flag is set here explicitly.
                        dismissTipsDialog();
                        uploadCancelled = true;
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.info("ABC", "onSuccess");
                        dismissTipsDialog();
                        // The order is created only after the uploader reports completion, so it
                        // always carries the collected file list.
                        submitOrderAsync(uploadedFiles);
                    }

                    @Override
                    public void onSuccess(String path, String httpPath) {
                        LogUtils.info("ABC", "onNext-->" + path);
                        uploadedFiles.add(path);
                        showProgressTip(getString(R.string.publish_appraisal_progress_tips, uploadedFiles.size(), total));
                    }
                })
                .setRecorder(() -> uploadCancelled)
                .start();
    }

    private void submitOrderAsync(List<String> uploadedFiles) {
        String session = AuthManager.getInstance().getSession();//client_session
        // appraiseCost is turned into its formatted display value and multiplied back by 100 with
        // BigDecimal, so the amount sent matches what the user saw. A clean value such as 2550
        // passes through unchanged.
        appraiseCost = (new BigDecimal(PriceFormatter.formatRoundedNumber(appraiseCost / 100)).multiply(new BigDecimal(100))).doubleValue();//按分取整
        LogUtils.info("ABC", "originalCost-->" + originalCost + " appraiseCost-->" + appraiseCost);
        CreateAppraiseOrderParams params = null;
        // Sneakers send the resolved seriesId, and clothing sends the attribute and category ids
        // instead. A type that is neither leaves params null for the presenter.
        switch (appraisalType) {
            case APPRAISAL_TYPE_SNEAKER://发布鞋
                params = new CreateAppraiseOrderParams(session, stItemId, traceCode,
                        brand.getId(), seriesId, goodsNumber, uploadedFiles, appraisalMode.getCode(), publicCheckBox.isChecked(), appraiser.getUserId(), userCouponId, originalCost, appraiseCost, otherContent);
                break;
            case APPRAISAL_TYPE_CLOTHES://发布服饰下单时候使用
                params = new CreateAppraiseOrderParams(session, stItemId, traceCode, brand.getId(),
                        clothesAttribute.getId(), clothesCategoryType.getId(), goodsNumber, uploadedFiles, appraisalMode.getCode(), publicCheckBox.isChecked(), appraiser.getUserId(), userCouponId, originalCost, appraiseCost, otherContent);
                break;
        }
        presenter.publishOnLineAppraisal(params);
    }

    private void showProgressTip(String message) {
        // The loading dialog is built once and then only its text is updated. Dismissing it, for
        // example by the user, sets uploadCancelled, which the recorder passes to the running
        // upload. The isFinishing check keeps it from being shown on an activity that is closing.
        if (tipsDialog == null) {
            tipsDialog = new LoadingDialog(this);
            tipsDialog.showLoading();
            tipsDialog.setOnDismissListener(dialog -> uploadCancelled = true);
        }
        tipsDialog.setLoadingText(message);
        if (!this.isFinishing()) tipsDialog.show();
    }

    private void dismissTipsDialog() {
        // hide keeps the dialog for reuse by the next upload and does not trigger its dismiss
        // listener.
        if (tipsDialog != null) tipsDialog.hide();
    }

    @Override
    public void showError(Throwable e) {
        Log.e("ABC", "Throwable-->" + e.getMessage());
        e.printStackTrace();
        ToastUtil.showToast(this, getString(R.string.load_fail));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are cancelled and released so that neither outlives the destroyed
        // activity's window.
        if (tipsDialog != null) {
            tipsDialog.cancel();
            tipsDialog = null;
        }
        if (moneyDetailDialog != null) {
            moneyDetailDialog.cancel();
            moneyDetailDialog = null;
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // The status bar is set to white, and light mode switches its icons to a dark colour so
        // they stay visible.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera screen returns the full slot list as a JSON string, which replaces the grid's
        // contents. An add tile is appended only while fewer than MAX_IMAGE_COUNT extra photos
        // exist and the last item is filled. With 3 template slots and 5 returned items, there are
        // 2 extras, maxImageCount grows by 7 − 5 = 2 and the grid shows 6 tiles. With 7 returned,
        // no tile is added.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {//图片选择回调
            List<AppraisalImageTemplateBean> images = JSON.parseArray(data.getStringExtra("INTENT_RESULT_DATA")).toJavaList(AppraisalImageTemplateBean.class);
            imageTemplates.clear();
            imageTemplates.addAll(images);
            if ((imageTemplates.size() - templateImageCount) < MAX_IMAGE_COUNT && imageTemplates.get(imageTemplates.size() - 1).getImagePath() != null) {
                maxImageCount += (templateImageCount + MAX_IMAGE_COUNT) - imageTemplates.size();
                imageTemplates.add(new AppraisalImageTemplateBean(getString(R.string.publish_appraisal_image_more), R.mipmap.ic_add));
            }
            goodsAdapter.notifyDataSetChanged();
        } else if (requestCode == 10000 && resultCode == RESULT_OK) {//选择鉴定师回调
            // The picked appraiser replaces the current one, and refreshAppraiserInfo reprices the
            // order with that appraiser's rates.
            appraiser = (AppraiserBean) data.getSerializableExtra("chooseAppraiser");
            refreshAppraiserInfo();
        } else if (requestCode == 10003 && resultCode == RESULT_OK) {//选择优惠券回调
            // This repeats the coupon arithmetic of refreshAppraiserInfo but without the
            // couponLimits check. A null coupon means the selection was cleared. Either way, the
            // plain "choose" label replaces the availability highlight afterwards.
            coupon = (CouponBean) data.getSerializableExtra("CouponBean");
            if (coupon != null) {
                userCouponId = coupon.getUserCouponId();
                if (coupon.getCouponType() == 1) {
                    couponDiscount = originalCost;
                } else {
                    couponDiscount = Double.parseDouble(coupon.getDeductCost());
                }
                appraiseCost = originalCost - couponDiscount;
                if (appraiseCost < 0) appraiseCost = 0;
                refreshCouponCost();
            } else {
                userCouponId = -1;
                couponDiscount = 0;
                refreshCouponCost();
            }
            findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.GONE);
            findViewById(R.id.publish_appraisal_choose_coupon_tv).setVisibility(View.VISIBLE);
        } else if (requestCode == REQUEST_CODE_PAY) {//支付界面跳回后
            if (userInfo.getUserRole() != null && !userInfo.getUserRole().contains("3")) {//普通会员
                coupon = null;
                refreshCouponCost();
            }
        }
    }

    private void chooseOtherAppraiser() {
        // The types are compared by their codes rather than as enum constants. Without a series,
        // -1 is passed as the series id, and clothing uses the variant that takes the attribute
        // and category ids. The reply is matched under 10000.
        if (appraisalType.getCode() == AppraisalType.APPRAISAL_TYPE_SNEAKER.getCode()) {
            if (series != null) {//选择系列了,使用系列获取鉴定师
                ChooseOtherAppraiserActivity.start(AppraisalOnlinePublishActivity.this, appraisalMode, appraisalType, brand.getId(), series.getId(), 10000);
            } else {//使用品牌获取鉴定师
                ChooseOtherAppraiserActivity.start(AppraisalOnlinePublishActivity.this, appraisalMode, appraisalType, brand.getId(), -1, 10000);
            }
        } else {
            ChooseOtherAppraiserActivity.startWithAttribute(AppraisalOnlinePublishActivity.this, appraisalMode, appraisalType, brand.getId(), clothesAttribute.getId(), clothesCategoryType.getId(), 10000);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The money-detail box opens and closes the dialog. The mode box switches between rapid
        // and standard and reprices. It also redraws the coupon highlight, because coupon
        // availability is tracked separately for each mode.
        switch (buttonView.getId()) {
            case R.id.isShow_money_detail_ck://显示金额明细
                if (isChecked) {
                    showMoneyDetail();
                } else {
                    if (moneyDetailDialog != null) {
                        moneyDetailDialog.dismiss();
                    }
                }
                break;
            case R.id.publish_appraisal_choose_appraisal_mode_ck://选择鉴定模式
                if (isChecked) {
                    appraisalMode = AppraisalMode.APPRAISAL_MODE_RAPIDLY;
                    refreshAppraiserInfo();
                } else {
                    appraisalMode = AppraisalMode.APPRAISAL_MODE_STANDARD;
                    refreshAppraiserInfo();
                }
                if (haveUsedCoupon != null) {
                    refreshCouponVisibility();
                }
                break;
        }
    }

    private void showGoodsNumberTips() {
        // The dialog is built once, and its confirm button only closes it.
        if (checkProblemDialog == null) {
            checkProblemDialog = new ConfirmDialog(this, R.layout.layout_check_problem_dialog);
            TextView titleTv = checkProblemDialog.findViewById(R.id.check_problem_title);
            TextView contentTv = checkProblemDialog.findViewById(R.id.check_problem_content);
            titleTv.setText(getString(R.string.publish_appraisal_input_goodsNumber_tips_title));
            contentTv.setText(getString(R.string.publish_appraisal_input_goodsNumber_tips_content));
            checkProblemDialog.findViewById(R.id.check_problem_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkProblemDialog.dismiss();
                }
            });
        }
        checkProblemDialog.show();
    }

    private void submitPublish() {
        // Checks run in order: an appraiser, then the agreement, then the images. goodsNumber,
        // seriesId and otherContent are captured into fields before the agreement check, so a
        // later publish reads the values current at the time of that tap.
        if (appraiser == null) {//是否有鉴定师
            ToastUtil.showToast(this, getString(R.string.publish_appraisal_not_have_appraiser));
            return;
        }
        goodsNumber = goodsNumberEdt.getText().toString();
        if (series == null) {
            seriesId = -1;
        } else {
            seriesId = series.getId();
        }
        otherContent = otherContentEdt.getText().toString();
        if (!agreeCheckBox.isChecked()) {//是否同意鉴定协议
            ToastUtil.showToast(this, getString(R.string.publish_appraisal_not_agree_agreement_tips2));
            return;
        }
        if (validateImages()) {//判断当前选择的图片是否达到标准
            requestPublish();
        }
    }

    @Override
    public void onDefaultLoaded(Response<AppraisalDefaultBean> response) {
        // "0000" is the success code in every callback. An appraiser passed in at launch or picked
        // by the user wins, and the default only fills the slot when none is set. With no usable
        // data and no appraiser, the "no matching appraiser" label is shown.
        if ("0000".equals(response.code)) {
            if (response.data != null && response.data.getClass().isAssignableFrom(AppraisalDefaultBean.class)) {
                appraisalDefault = response.data;
                if (appraiser == null)
                    appraiser = appraisalDefault.getAppraiser();
                refreshAppraiserInfo();
            } else if (appraiser == null) {
                noMatchingAppraiserTv.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onPublishResult(Response<AppraisalPublishBean> response) {
        if ("0000".equals(response.code)) {
            // After rounding, a cost of exactly zero skips payment: the success page opens and
            // RESULT_OK is returned to the caller. Otherwise the cashier opens with the coupon and
            // both amounts, and its return is handled under REQUEST_CODE_PAY.
            if (appraiseCost == 0) {//无需支付,进入支付成功页
                AppraisalOnlinePaySuccessActivity.start(this, appraisalMode, response.data.onlineOrderId, null);
                setResult(RESULT_OK);
            } else {//去支付界面
                CashierActivity.startCashier(this, antiTheftState, appraisalMode, response.data.onlineOrderId + "", coupon, appraiseCost, originalCost, false, REQUEST_CODE_PAY);
            }
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onImageTemplatesLoaded(Response<List<AppraisalImageTemplateBean>> response) {
        // The grid is rebuilt as the template slots plus one add tile. Empty data leaves the grid
        // empty, and templateImageCount keeps its previous value.
        if ("0000".equals(response.code)) {
            imageTemplates.clear();
            if (response.data != null && response.data.size() > 0) {
                templateImageCount = response.data.size();
                imageTemplates.addAll(response.data);
                imageTemplates.add(new AppraisalImageTemplateBean(getString(R.string.publish_appraisal_image_more), R.mipmap.ic_add));
            }
            goodsAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onUserInfoLoaded(Response<UserInfoBean> response) {
        if ("0000".equals(response.code)) {
            // The user is saved before refreshUserRole runs, because that method reads the user
            // back from AuthManager.
            AuthManager.getInstance().saveUserInfo(this, response.data);
            refreshUserRole();
        } else {
            ToastUtil.showToast(this, response.message);
        }
    }

    @Override
    public void showEmpty(boolean b) {

    }

    @Override
    public void onUsedCouponLoaded(Response<HaveUsedCouponBean> response) {
        if ("0000".equals(response.code)) {
            haveUsedCoupon = response.data;
            // Success enables the mode switch and failure disables it, so for normal members the
            // switch depends on this reply.
            appraisalModeCheckBox.setEnabled(true);
            refreshCouponVisibility();
        } else {
            ToastUtil.showToast(this, response.message);
            appraisalModeCheckBox.setEnabled(false);
        }
    }

    @Override
    public void onFileTokenLoaded(Response<FileTokenBean> response) {
        if ("0000".equals(response.code)) {
            // The token and directory from the reply go to startUpload.
            startUpload(response.data.token, response.data.fileDirectory);
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    private void requestUserSession() {
        // The session is read from preferences with "" as the default and pushed into AuthManager
        // so that later getSession calls use it. An empty session sends no request, so
        // refreshUserRole never runs and no goods data is loaded.
        String session = (String) SpUtils.getPreference(this, "session", "");
        AuthManager.getInstance().setSession(session);
        if (session != null && !session.isEmpty()) {
            SessionRequest params = new SessionRequest(session);
            presenter.getUserInfo(params);
        }
    }

    /**
     * 跳转鉴定发布界面(发布鞋)
     */
    public static void startWithSeries(Activity context, AntiTheftStateBean antiTheftState, AppraisalMode appraisalMode, AppraisalType appraisalType, BrandBean brand, SeriesBean series, AppraiserBean appraiser, Integer requestCode) {
        // Used for sneakers. series may be null, which selects brand-level appraisers and the
        // brand template. With a null requestCode the screen is started without expecting a
        // result, so the setResult in onPublishResult reaches no one.
        Intent it = new Intent(context, AppraisalOnlinePublishActivity.class);
        it.putExtra(EXTRA_ANTI_THEFT_STATE, antiTheftState);
        it.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        it.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        it.putExtra(EXTRA_BRAND_BEAN, brand);
        it.putExtra(EXTRA_SERIES_ID, series);
        it.putExtra(EXTRA_APPRAISER_BEAN, appraiser);
        if (requestCode == null) context.startActivity(it);
        else context.startActivityForResult(it, requestCode);
    }

    /**
     * 鉴定发布界面(发布服饰)
     */
    public static void startWithClothes(Activity context, AntiTheftStateBean antiTheftState, AppraisalMode appraisalMode, AppraisalType appraisalType, BrandBean brand, ClothesAttributeBean attribute, AppraiserBean appraiser, ClothesCategoryTypeBean clothesCategoryType, Integer requestCode) {
        // Used for clothing, and no series is passed. Neither starter puts EXTRA_TEMPLATE_ID, so
        // templateId starts at 0 until bindGoodsInfo sets it.
        Intent it = new Intent(context, AppraisalOnlinePublishActivity.class);
        it.putExtra(EXTRA_ANTI_THEFT_STATE, antiTheftState);
        it.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode);
        it.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        it.putExtra(EXTRA_BRAND_BEAN, brand);
        it.putExtra(EXTRA_ATTRIBUTE_ID, attribute);
        it.putExtra(EXTRA_TYPE_ID, clothesCategoryType);
        it.putExtra(EXTRA_APPRAISER_BEAN, appraiser);
        if (requestCode == null) context.startActivity(it);
        else context.startActivityForResult(it, requestCode);
    }

}
