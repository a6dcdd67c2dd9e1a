/*
 * Runs the form for placing an offline appraisal order on one item: a sneaker, a clothes item, or
 * an existing order bean being changed. initView reads the extras, fills the product header and
 * its quotation, computes the starting payAmount and sends the size, address and coupon-tip
 * requests. The presenter answers through the on...Loaded callbacks, and the address and coupon
 * pages answer through onActivityResult. quotation, discountAmount and payAmount hold prices in
 * cents and are shared by the coupon, role-discount and detail-dialog code. Submitting always runs
 * validateForm, which copies the form texts into fields, before submitOrder builds the request and
 * onPublishResult routes to the success or cashier screen.
 */
package company.knowin.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selverex.base.bean.AddressBean;
import com.selverex.base.bean.AddressListBean;
import com.selverex.base.bean.AppraisalPublishBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.BrandBean;
import com.selverex.base.bean.ChangeOfflineAppraisalBean;
import com.selverex.base.bean.ClothesAttributeBean;
import com.selverex.base.bean.ClothesBean;
import com.selverex.base.bean.ClothesCategoryTypeBean;
import com.selverex.base.bean.CouponBean;
import com.selverex.base.bean.HaveUsedCouponBean;
import com.selverex.base.bean.SeriesBean;
import com.selverex.base.bean.SizeInfoBean;
import com.selverex.base.bean.SneakerBean;
import com.selverex.base.bean.UserInfoBean;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.BottomDialog;
import app.api.params.AppraiseItemRequest;
import app.api.params.CategoryListParams;
import app.api.params.OrderSubmitRequest;
import app.api.params.SessionParams;
import com.selverex.base.response.Response;
import app.util.ImageLoader;
import app.util.ToastUtil;
import com.selverex.base.widget.CustomTitleView;
import lib.common.account.AuthManager;
import com.xcy.zj.R;

import app.adapter.SizeChooseAdapter;
import app.web.BaseActivity;
import app.presenter.AppraisalOfflinePublishPresenter;
import app.login.PriceFormatter;
import app.view.AppraisalFormView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the form's view callbacks for the presenter. It also serves as the single click and
 * checked-change listener for its own widgets, dispatching on view id.
 */
public class AppraisalOfflinePublishActivity extends BaseActivity implements AppraisalFormView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // 地址页面的请求码
    public static final int REQUEST_CODE_ADD_REAL_ADDRESS = 0;
    /**
     * Each add, select and edit page has its own code for each side, so onActivityResult knows
     * which address block a returned addressBean belongs to. The coupon page uses the literal
     * 10003 instead.
     */
    public static final int REQUEST_CODE_ADD_FAKE_ADDRESS = 1;
    public static final int REQUEST_CODE_SELECT_REAL_ADDRESS = 2;
    public static final int REQUEST_CODE_SELECT_FAKE_ADDRESS = 3;
    public static final int REQUEST_CODE_EDIT_REAL_ADDRESS = 4;
    public static final int REQUEST_CODE_EDIT_FAKE_ADDRESS = 5;
    public CustomTitleView titleView;
    public CheckBox moneyDetailCheck, sizeCheck, isNewProductsCheck, haveTagCheck, agreementCheck;
    public TextView realNameText, realPhoneText, realAddressText, fakeNameText, fakePhoneText, fakeAddressView, appraiseCostText;
    public TextView sizeText, isNewProductsText, haveTagText, goodsNumberText, goodsTitleText;
    public TextView waitAppraiseCostText, originalCostText, couponText, discountMoneyText, detailAppraiseCostText, couponDetailText, discountText;
    public RecyclerView sizeRecyclerView;
    public RelativeLayout editRealAddressLayout, addRealAddressLayout, editFakeAddressLayout, addFakeAddressLayout,couponTipsLayout;
    public LinearLayout isNewProductsLayout, haveTagLayout;
    public ImageView goodsImage;
    /**
     * Extra keys shared by the two static start methods and readIntentExtras, so the strings must
     * match on both sides.
     */
    public static final String EXTRA_APPRAISAL_TYPE = "appraisalType";
    public static final String EXTRA_BRAND_BEAN = "brandBean";
    public static final String EXTRA_SERIES_ID = "seriesId";
    public static final String EXTRA_TYPE_ID = "typeId";
    public static final String EXTRA_ATTRIBUTE_ID = "attributeId";
    public static final String EXTRA_SNEAKER_BEAN = "SneakerBean";
    public static final String EXTRA_CLOTHES_BEAN = "ClothesBean";
    public static final String EXTRA_OFFLINE_APPRAISAL_BEAN = "offlineAppraisalBean";
    public AppraisalType appraisalType;
    /**
     * Starts in offline mode; it is passed to the success and cashier screens and read by
     * refreshCouponVisibility.
     */
    public AppraisalMode appraisalMode = AppraisalMode.APPRAISAL_MODE_OFFLINE;
    /**
     * Created with this activity as its view, so every network result arrives through the
     * on...Loaded and onPublishResult callbacks below.
     */
    public AppraisalOfflinePublishPresenter presenter = new AppraisalOfflinePublishPresenter(this);
    /**
     * Each dialog is built on first opening and reused, so its views and the listeners set at
     * creation persist across openings.
     */
    public BottomDialog sizeDialog, moneyDetailDialog, isNewProductsDialog, haveTagDialog;
    public ConfirmDialog addressTipsDialog;
    public SizeChooseAdapter sizeAdapter;
    public CouponBean couponBean;
    public BrandBean brandBean;
    public SeriesBean seriesBean;
    public ClothesAttributeBean clothesAttributeBean;
    public ClothesCategoryTypeBean clothesCategoryTypeBean;
    public SneakerBean sneakerBean;
    public ClothesBean clothesBean;
    /**
     * Set only inside handleAddressList while the held addresses are matched against a freshly
     * loaded list.
     */
    public boolean realAddressMatched, fakeAddressMatched;
    /**
     * realAddress holds the default address from the server, selectedRealAddress the address shown
     * in the real block, and fakeAddress the one shown in the fake block. The values actually
     * submitted are read from the text views, not from these beans.
     */
    public AddressBean realAddress, fakeAddress, selectedRealAddress;
    public ChangeOfflineAppraisalBean offlineAppraisalBean;
    public HaveUsedCouponBean haveUsedCoupon;
    /**
     * Filled by validateForm from the address text views just before submitOrder sends them.
     */
    public String contacts;
    public String phone;
    public String address;
    public String fakeContacts;
    public String fakePhone;
    public String fakeAddressText;
    /**
     * goodsNumber and goodsId come from whichever bean bindGoodsInfo used. For catalog items with
     * an empty item number, goodsNumber stays null.
     */
    public String goodsNumber;
    public String sizeValue;
    public long goodsId;
    /**
     * -1 marks that no coupon is applied. refreshCoupon sets it from the chosen coupon or back to
     * -1, and showMoneyDetailDialog tests it to decide whether to show the coupon line.
     */
    public long userCouponId = -1;
    public AppraiserBean appraiser;
    public boolean isNewProduct;
    public boolean hasTag;
    /**
     * These amounts are in cents, and every display divides by 100 before formatting; for example,
     * a quotation of 12800 is shown as 128. payAmount is what the user will pay after any coupon
     * or role discount.
     */
    public double discountAmount;
    public double payAmount;
    public double quotation;
    public UserInfoBean userInfo;
    /**
     * The same list instance is handed to SizeChooseAdapter, so onSizeInfoLoaded refills it in
     * place with clear and addAll instead of reassigning it. A new list would not reach the
     * adapter.
     */
    public List<SizeInfoBean> sizeList = new ArrayList<>();


    /**
     * Looks up the views, then runs the setup steps in a fixed order. bindGoodsInfo sets goodsId
     * and quotation, which refreshUserDiscount needs for the price and requestSizeList needs for
     * its request. The address request and the listener binding come last.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    @Override
    public void initView() {
        // Extras must be read first: bindGoodsInfo and requestSizeList use appraisalType and
        // the beans read here.
        readIntentExtras();
        titleView = findViewById(R.id.publish_real_appraisal_real_titleView);
        goodsImage = findViewById(R.id.publish_offline_appraisal_goods_img_iv);
        goodsTitleText = findViewById(R.id.publish_offline_appraisal_goods_title_tv);
        editRealAddressLayout = findViewById(R.id.publish_real_appraisal_edit_real_address_rl);
        addRealAddressLayout = findViewById(R.id.publish_real_appraisal_real_add_address_rl);
        editFakeAddressLayout = findViewById(R.id.publish_real_appraisal_edit_fake_address_rl);
        addFakeAddressLayout = findViewById(R.id.publish_real_appraisal_fake_add_address_rl);
        isNewProductsText = findViewById(R.id.publish_real_appraisal_real_is_new_products_tv);
        haveTagText = findViewById(R.id.publish_real_appraisal_real_have_tag_tv);
        isNewProductsLayout = findViewById(R.id.publish_real_appraisal_real_is_new_products_ll);
        haveTagLayout = findViewById(R.id.publish_real_appraisal_real_have_tag_ll);
        sizeCheck = findViewById(R.id.publish_real_appraisal_real_choose_size_cb);
        sizeText = findViewById(R.id.publish_real_appraisal_real_choose_size_tv);
        isNewProductsCheck = findViewById(R.id.publish_real_appraisal_real_is_new_products_ck);
        haveTagCheck = findViewById(R.id.publish_real_appraisal_real_have_tag_ck);
        goodsNumberText = findViewById(R.id.publish_appraisal_goods_number_tv);
        moneyDetailCheck = findViewById(R.id.isShow_money_detail_ck);
        realNameText = findViewById(R.id.publish_real_appraisal_real_name_tv);
        realPhoneText = findViewById(R.id.publish_real_appraisal_real_phone_tv);
        realAddressText = findViewById(R.id.publish_real_appraisal_real_address_tv);
        fakeNameText = findViewById(R.id.publish_real_appraisal_fake_name_tv);
        fakePhoneText = findViewById(R.id.publish_real_appraisal_fake_phone_tv);
        fakeAddressView = findViewById(R.id.publish_real_appraisal_fake_address_tv);
        agreementCheck = findViewById(R.id.publish_real_appraisal_agreement_ck);
        appraiseCostText = findViewById(R.id.publish_real_appraisal_appraiseCost_tv);
        couponDetailText = findViewById(R.id.publish_real_appraisal_choose_coupon_detail_tv);
        discountText = findViewById(R.id.publish_real_appraisal_choose_coupon_tv);
        couponTipsLayout = findViewById(R.id.publish_appraisal_have_coupon_tips_rl);
        // mutate gives this view its own copy of the background drawable state, so lowering its
        // alpha to 10 out of 255 does not fade other views that share the same drawable.
        couponTipsLayout.getBackground().mutate().setAlpha(10);
        bindGoodsInfo();
        refreshUserDiscount();
        requestSizeList();
        requestDefaultAddress();
        bindClickListeners();
    }

    /**
     * Fills the product header and sets goodsId, goodsNumber and quotation from one of three
     * sources, tested in order: the offlineAppraisalBean passed by startForChange, a sneaker bean,
     * or else a clothes bean. Sneakers show the is-new row and other types the tag row, which
     * matches the row validateForm later requires.
     */
    private void bindGoodsInfo() {
        if (offlineAppraisalBean != null) {
            if (appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER) {
                isNewProductsLayout.setVisibility(View.VISIBLE);
                haveTagLayout.setVisibility(View.GONE);
            } else {
                haveTagLayout.setVisibility(View.VISIBLE);
                isNewProductsLayout.setVisibility(View.GONE);
            }
            // The title has three parts. When the item name already contains the brand, the brand
            // text is removed from the third part so it is not shown twice. For example, brand "B"
            // and item "B 01" give the parts B, extra name and " 01".
            if (offlineAppraisalBean.getItemName().contains(offlineAppraisalBean.getBrandName())) {
                goodsTitleText.setText(getString(R.string.common_str_product_name_triple_parts, offlineAppraisalBean.getBrandName(), offlineAppraisalBean.getExtraName(), offlineAppraisalBean.getItemName().replace(offlineAppraisalBean.getBrandName(), "")));
            } else {
                goodsTitleText.setText(getString(R.string.common_str_product_name_triple_parts, offlineAppraisalBean.getBrandName(), offlineAppraisalBean.getExtraName(), offlineAppraisalBean.getItemName()));
            }
            ImageLoader.loadImage(this, offlineAppraisalBean.getLogo(), goodsImage, R.mipmap.ic_appraisal_placeholder);
            if (!TextUtils.isEmpty(offlineAppraisalBean.getGoodsNumber())) {
                goodsNumberText.setText(getString(R.string.publish_real_appraisal_goods_number, offlineAppraisalBean.getGoodsNumber()));
            }
            goodsId = offlineAppraisalBean.getId();
            goodsNumber = offlineAppraisalBean.getGoodsNumber();
            quotation = offlineAppraisalBean.getAppraiseQuotation();
        } else if (appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER) {
            isNewProductsLayout.setVisibility(View.VISIBLE);
            haveTagLayout.setVisibility(View.GONE);
            // With a brand bean from the catalog flow, the brand and series names come from the
            // brand and series beans. Otherwise both come from the sneaker bean itself, and brand
            // and series are each stripped from the sneaker name when present. For example, brand
            // "B", series "S" and name "B S 1" give the third part "  1".
            if (brandBean != null) {
                if (sneakerBean.getSneakerName().contains(brandBean.getBrandName())) {
                    goodsTitleText.setText(getString(R.string.common_str_product_name_triple_parts, brandBean.getBrandName(), seriesBean.getSeriesName(), sneakerBean.getSneakerName().replace(brandBean.getBrandName(), "")));
                } else {
                    goodsTitleText.setText(getString(R.string.common_str_product_name_triple_parts, brandBean.getBrandName(), seriesBean.getSeriesName(), sneakerBean.getSneakerName()));
                }
            } else {
                if (sneakerBean.getSneakerName().contains(sneakerBean.getBrandName())) {
                    if (sneakerBean.getSneakerName().contains(sneakerBean.getSeriesName())) {
                        goodsTitleText.setText(getString(R.string.common_str_product_name_triple_parts, sneakerBean.getBrandName(), sneakerBean.getSeriesName(), sneakerBean.getSneakerName().replace(sneakerBean.getBrandName(), "").replace(sneakerBean.getSeriesName(), "")));
                    } else {
                        goodsTitleText.setText(getString(R.string.common_str_product_name_triple_parts, sneakerBean.getBrandName(), sneakerBean.getSeriesName(), sneakerBean.getSneakerName().replace(sneakerBean.getBrandName(), "")));
                    }
                } else {
                    if (sneakerBean.getSneakerName().contains(sneakerBean.getSeriesName())) {
                        goodsTitleText.setText(getString(R.string.common_str_product_name_triple_parts, sneakerBean.getBrandName(), sneakerBean.getSeriesName(), sneakerBean.getSneakerName().replace(sneakerBean.getSeriesName(), "")));
                    } else {
                        goodsTitleText.setText(getString(R.string.common_str_product_name_triple_parts, sneakerBean.getBrandName(), sneakerBean.getSeriesName(), sneakerBean.getSneakerName()));
                    }
                }
            }
            ImageLoader.loadImage(this, sneakerBean.getCoverImage(), goodsImage, R.mipmap.ic_appraisal_placeholder);
            if (!TextUtils.isEmpty(sneakerBean.getItemNumber())) {
                goodsNumberText.setText(getString(R.string.publish_real_appraisal_goods_number, sneakerBean.getItemNumber()));
                goodsNumber = sneakerBean.getItemNumber();
            }
            goodsId = sneakerBean.getId();
            quotation = sneakerBean.getAppraiseQuotation();
        } else {
            if (clothesBean.getClothesName().contains(brandBean.getBrandName())) {
                goodsTitleText.setText(getString(R.string.common_str_product_name_triple_parts, brandBean.getBrandName(), clothesCategoryTypeBean.getTypeName(), clothesBean.getClothesName().replace(brandBean.getBrandName(), "")));
            } else {
                goodsTitleText.setText(getString(R.string.common_str_product_name_triple_parts, brandBean.getBrandName(), clothesCategoryTypeBean.getTypeName(), clothesBean.getClothesName()));
            }

            ImageLoader.loadImage(this, clothesBean.getCoverImage(), goodsImage, R.mipmap.ic_appraisal_placeholder);
            haveTagLayout.setVisibility(View.VISIBLE);
            isNewProductsLayout.setVisibility(View.GONE);
            goodsId = clothesBean.getId();
            if (!TextUtils.isEmpty(clothesBean.getItemNumber())) {
                goodsNumberText.setText(getString(R.string.publish_real_appraisal_goods_number, clothesBean.getItemNumber()));
                goodsNumber = clothesBean.getItemNumber();
            }
            quotation = clothesBean.getAppraiseQuotation();
        }
    }

    /**
     * Binds every tappable row to onClick. The submit button instead goes through RxView with
     * throttleFirst, so only the first tap in each 1000 ms window passes. submitOrder then runs
     * only when validateForm accepts the form.
     */
    private void bindClickListeners() {
        findViewById(R.id.publish_real_appraisal_real_choose_size_ll).setOnClickListener(this);
        findViewById(R.id.publish_real_appraisal_real_choose_coupon_rl).setOnClickListener(this);
        findViewById(R.id.publish_real_appraisal_agreement_tv).setOnClickListener(this);
        findViewById(R.id.publish_real_appraisal_real_add_address_tv).setOnClickListener(this);
        findViewById(R.id.publish_real_appraisal_edit_real_address_rl).setOnClickListener(this);
        findViewById(R.id.publish_real_appraisal_real_select_address_tv).setOnClickListener(this);
        findViewById(R.id.publish_real_appraisal_fake_select_address_tv).setOnClickListener(this);
        findViewById(R.id.publish_real_appraisal_select_real_address_tv).setOnClickListener(this);
        findViewById(R.id.publish_real_appraisal_edit_fake_address_rl).setOnClickListener(this);
        findViewById(R.id.publish_real_appraisal_select_fake_address_tv).setOnClickListener(this);
        findViewById(R.id.publish_real_appraisal_fake_add_address_tv).setOnClickListener(this);
        findViewById(R.id.address_tips_iv).setOnClickListener(this);
        moneyDetailCheck.setOnCheckedChangeListener(this);
        editRealAddressLayout.setOnClickListener(this);
        isNewProductsLayout.setOnClickListener(this);
        haveTagLayout.setOnClickListener(this);
        addRealAddressLayout.setOnClickListener(this);
        editFakeAddressLayout.setOnClickListener(this);
        addFakeAddressLayout.setOnClickListener(this);
        findViewById(R.id.publish_appraisal_have_coupon_tips_delete_iv).setOnClickListener(this);
        addSubscription(RxView.clicks(findViewById(R.id.publish_real_appraisal_tv)).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                if (validateForm()) {
                    submitOrder();
                }
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pulish_real_good_appraisal;
    }

    /**
     * Dispatches on view id. Coupon selection uses request code 10003, which onActivityResult
     * handles. The add pages receive no address, while the select and edit pages receive the
     * address currently held for that block (selectedRealAddress or fakeAddress), which may be
     * null when selecting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_real_appraisal_real_choose_size_ll:
                showSizeDialog();
                break;
            case R.id.publish_real_appraisal_real_choose_coupon_rl:
                ChooseCouponActivity.start(this, AppraisalMode.APPRAISAL_MODE_OFFLINE, couponBean, 10003);
                break;
            case R.id.publish_real_appraisal_real_add_address_tv:
                AddAddressActivity.start(this, 1, null, REQUEST_CODE_ADD_REAL_ADDRESS);
                break;
            case R.id.publish_real_appraisal_select_real_address_tv:
            case R.id.publish_real_appraisal_real_select_address_tv:
                AddressManagerActivity.start(this, 1, selectedRealAddress, REQUEST_CODE_SELECT_REAL_ADDRESS);
                break;
            case R.id.publish_real_appraisal_edit_real_address_rl:
                AddAddressActivity.start(this, 4, selectedRealAddress, REQUEST_CODE_EDIT_REAL_ADDRESS);
                break;
            case R.id.publish_real_appraisal_fake_add_address_tv:
                AddAddressActivity.start(this, 2, null, REQUEST_CODE_ADD_FAKE_ADDRESS);
                break;
            case R.id.publish_real_appraisal_select_fake_address_tv:
            case R.id.publish_real_appraisal_fake_select_address_tv:
                AddressManagerActivity.start(this, 2, fakeAddress, REQUEST_CODE_SELECT_FAKE_ADDRESS);
                break;
            case R.id.publish_real_appraisal_edit_fake_address_rl:
                AddAddressActivity.start(this, 4, fakeAddress, REQUEST_CODE_EDIT_FAKE_ADDRESS);
                break;
            case R.id.address_tips_iv:
                showAddressTipsDialog();
                break;
            case R.id.publish_appraisal_have_coupon_tips_delete_iv:
                couponTipsLayout.setVisibility(View.GONE);
                break;
            case R.id.publish_real_appraisal_real_is_new_products_ll:
                showNewProductDialog();
                break;
            case R.id.publish_real_appraisal_real_have_tag_ll:
                showHaveTagDialog();
                break;
            case R.id.publish_real_appraisal_agreement_tv:
                CommWebActivity.start(this, getString(R.string.publish_real_appraisal_know_tips), 5, null);
                break;
            default:
                break;
        }

    }

    /**
     * Only the money-detail box is handled: checking opens the detail dialog and unchecking
     * dismisses it. The dialog's own dismiss listener unchecks the box, which comes back here with
     * false, so box and dialog stay in step whichever side closes first.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.isShow_money_detail_ck:
                if (isChecked) {
                    showMoneyDetailDialog();
                } else {
                    if (moneyDetailDialog != null) {
                        moneyDetailDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the size picker. Because the adapter wraps sizeList, notifyDataSetChanged picks up any
     * sizes loaded since the last opening. Picking a size clears every checked flag, checks only
     * the picked one, closes the dialog and writes the size text, which validateForm later reads
     * as sizeValue. The item-click and dismiss listeners are reassigned on every opening,
     * replacing the previous ones.
     */
    private void showSizeDialog() {
        if (sizeDialog == null) {
            sizeDialog = new BottomDialog(this, R.layout.layout_publish_real_appraisal_choose_size_dialog);
            sizeRecyclerView = sizeDialog.findViewById(R.id.dialog_real_appraisal_choose_size_recyclerView);
            sizeRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            sizeAdapter = new SizeChooseAdapter(sizeList);
            sizeRecyclerView.setAdapter(sizeAdapter);
        }
        sizeAdapter.notifyDataSetChanged();
        sizeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((SizeInfoBean) adapter.getData().get(i)).setChecked(false);
                }
                ((SizeInfoBean) adapter.getData().get(position)).setChecked(true);
                sizeAdapter.notifyDataSetChanged();
                sizeDialog.dismiss();
                sizeText.setText(((SizeInfoBean) adapter.getData().get(position)).getSizeInfo());
            }
        });
        sizeDialog.show();
        // The box is unchecked while the picker is open and checked again by the dismiss listener,
        // so its state tracks whether the picker is closed.
        sizeCheck.setChecked(false);
        sizeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sizeCheck.setChecked(true);
            }
        });

    }

    /**
     * Yes/no picker for the is-new flag. Each button sets the row text, the isNewProduct field and
     * the selected state of both options, so exactly one option shows as selected on the next
     * opening. validateForm checks the row text rather than the boolean, because the boolean is
     * false both before any choice and after choosing no.
     */
    private void showNewProductDialog() {
        if (isNewProductsDialog == null) {
            isNewProductsDialog = new BottomDialog(this, R.layout.layout_publish_real_appraisal_is_new_products_dialog);
            isNewProductsDialog.findViewById(R.id.dialog_appraisal_is_new_yes_tv).setOnClickListener(v -> {
                isNewProductsText.setText(getText(R.string.publish_real_appraisal_is_new_yes));
                isNewProductsDialog.dismiss();
                isNewProduct = true;
                isNewProductsDialog.findViewById(R.id.dialog_appraisal_is_new_yes_tv).setSelected(true);
                isNewProductsDialog.findViewById(R.id.dialog_appraisal_is_new_no_tv).setSelected(false);
            });
            isNewProductsDialog.findViewById(R.id.dialog_appraisal_is_new_no_tv).setOnClickListener(v -> {
                isNewProductsText.setText(getText(R.string.publish_real_appraisal_is_new_no));
                isNewProductsDialog.dismiss();
                isNewProduct = false;
                isNewProductsDialog.findViewById(R.id.dialog_appraisal_is_new_yes_tv).setSelected(false);
                isNewProductsDialog.findViewById(R.id.dialog_appraisal_is_new_no_tv).setSelected(true);
            });
        }
        isNewProductsDialog.show();
        isNewProductsCheck.setChecked(false);
        isNewProductsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isNewProductsCheck.setChecked(true);
            }
        });

    }

    /**
     * Works the same way as the is-new picker, but for hasTag and the tag row. validateForm checks
     * this row's text for every type other than sneaker.
     */
    private void showHaveTagDialog() {
        if (haveTagDialog == null) {
            haveTagDialog = new BottomDialog(this, R.layout.layout_publish_real_appraisal_have_tag_dialog);
            haveTagDialog.findViewById(R.id.dialog_appraisal_have_tag_yes_tv).setOnClickListener(v -> {
                haveTagText.setText(getText(R.string.publish_real_appraisal_have_tag_yes));
                haveTagDialog.dismiss();
                hasTag = true;
                haveTagDialog.findViewById(R.id.dialog_appraisal_have_tag_yes_tv).setSelected(true);
                haveTagDialog.findViewById(R.id.dialog_appraisal_have_tag_no_tv).setSelected(false);
            });
            haveTagDialog.findViewById(R.id.dialog_appraisal_have_tag_no_tv).setOnClickListener(v -> {
                haveTagText.setText(getText(R.string.publish_real_appraisal_have_tag_no));
                haveTagDialog.dismiss();
                hasTag = false;
                haveTagDialog.findViewById(R.id.dialog_appraisal_have_tag_yes_tv).setSelected(false);
                haveTagDialog.findViewById(R.id.dialog_appraisal_have_tag_no_tv).setSelected(true);
            });
        }
        haveTagDialog.show();
        haveTagCheck.setChecked(false);
        haveTagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                haveTagCheck.setChecked(true);
            }
        });

    }

    /**
     * Shows a fixed informational dialog, built once from the check-problem layout with the
     * address tips title and text. Its confirm button only closes it.
     */
    private void showAddressTipsDialog() {
        if (addressTipsDialog == null) {
            addressTipsDialog = new ConfirmDialog(this, R.layout.layout_check_problem_dialog);
            TextView title = addressTipsDialog.findViewById(R.id.check_problem_title);
            TextView content = addressTipsDialog.findViewById(R.id.check_problem_content);
            title.setText(getString(R.string.publish_real_appraisal_address_tips_title));
            content.setText(getString(R.string.publish_real_appraisal_address_tips));
            content.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            addressTipsDialog.findViewById(R.id.check_problem_confirm).setBackgroundResource(R.drawable.shape_252525_rad5);
            addressTipsDialog.findViewById(R.id.check_problem_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressTipsDialog.dismiss();
                }
            });
        }
        addressTipsDialog.show();
    }

    @SuppressLint("StringFormatMatches")
    private void showMoneyDetailDialog() {
        if (moneyDetailDialog == null) {
            moneyDetailDialog = new BottomDialog(this, R.layout.layout_publish_appraisal_money_detail_dialog);
            moneyDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    moneyDetailCheck.setChecked(false);
                }
            });
            waitAppraiseCostText = moneyDetailDialog.findViewById(R.id.dialog_isShow_money_detail_wait_appraiseCost_tv);
            originalCostText = moneyDetailDialog.findViewById(R.id.dialog_isShow_money_detail_originalCost_tv);
            couponText = moneyDetailDialog.findViewById(R.id.dialog_isShow_money_detail_coupon_tv);
            discountMoneyText = moneyDetailDialog.findViewById(R.id.dialog_isShow_money_detail_discount_money_tv);
            detailAppraiseCostText = moneyDetailDialog.findViewById(R.id.dialog_isShow_money_detail_appraiseCost_tv);
        }
        // Users whose role string contains "3" get a ratio discount instead of coupons. Ratio 0
        // and ratio 100 each have their own string; any other ratio is shown divided by 10, so 85
        // gives 8.5 and 80 gives 8.
        if (userInfo != null && userInfo.getUserRole().contains("3")) {
            if (userInfo.getOfflineDiscountRatio() == 0.00D) {
                discountMoneyText.setText(R.string.store_money_discount_free);
            } else if (userInfo.getOfflineDiscountRatio() == 100.00D) {
                discountMoneyText.setText(R.string.store_money_discount_no);
            } else if (userInfo.getOfflineDiscountRatio() % 10D == 0.00D) {
                discountMoneyText.setText(getString(R.string.store_money_discount, PriceFormatter.formatRoundedNumber(userInfo.getOfflineDiscountRatio() / 10D)));
            } else {
                discountMoneyText.setText(getString(R.string.store_money_discount, PriceFormatter.formatRoundedNumber(userInfo.getOfflineDiscountRatio() / 10D)));
            }
            couponText.setVisibility(View.GONE);
        } else {
            // A userCouponId of -1 means no coupon is applied, so the coupon line is hidden.
            // Otherwise the line repeats the coupon name shown on the form, and the discount is
            // shown in currency units; for example, a discountAmount of 500 shows as 5.
            if (userCouponId == -1) {
                couponText.setVisibility(View.GONE);
                discountMoneyText.setText(getString(R.string.publish_real_appraisal_have_tag_no));
            } else {
                couponText.setVisibility(View.VISIBLE);
                discountMoneyText.setText(getString(R.string.discount_money, PriceFormatter.formatRoundedNumber(discountAmount / 100D)));
                couponText.setText(couponDetailText.getText().toString());
            }
        }
        // The wait-pay and final lines both show payAmount, and the original line shows the full
        // quotation. For example, a quotation of 12800 with a 500 coupon shows 128 as the original
        // and 123 to pay.
        waitAppraiseCostText.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(payAmount / 100D)));
        originalCostText.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(quotation / 100D)));
        detailAppraiseCostText.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(payAmount / 100D)));
        // This listener is replaced on each opening. It belongs to the dialog's own submit view,
        // which is separate from the main submit button.
        moneyDetailDialog.findViewById(R.id.dialog_publish_appraisal_tv).setOnClickListener(v -> {
            v.setEnabled(false);
            v.postDelayed(() -> v.setEnabled(true), 1000L);
            if (validateForm()) {
                submitOrder();
            }
        });
        moneyDetailDialog.show();
    }

    @SuppressLint("StringFormatMatches")
    private void refreshCoupon() {
        if (couponBean != null) {
            userCouponId = couponBean.getUserCouponId();
            if (couponBean.getCouponType() == 1) {
                discountAmount = quotation;
            } else {
                discountAmount = Double.parseDouble(couponBean.getDeductCost());
            }
            payAmount = (quotation - discountAmount);
            if (payAmount < 0) {
                payAmount = 0;
            }
            appraiseCostText.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(payAmount / 100D)));
            couponDetailText.setText(couponBean.getCouponName());
            couponDetailText.setVisibility(View.VISIBLE);
            discountText.setText(getString(R.string.discount_money, PriceFormatter.formatRoundedNumber(discountAmount / 100D)));
        } else {
            userCouponId = -1;
            discountAmount = 0;
            payAmount = quotation - discountAmount;
            couponDetailText.setVisibility(View.GONE);
            discountText.setText(getString(R.string.publish_appraisal_no_choose));
            appraiseCostText.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(payAmount / 100D)));
        }
    }

    /**
     * In this and the other presenter callbacks, only a response code of "0000" takes the data
     * path. Any other code shows the server message as a toast.
     */
    @Override
    public void onAddressListLoaded(Response<AddressListBean> response) {
        if ("0000".equals(response.code)) {
            handleAddressList(response);
        } else {
            ToastUtil.showTips(this, response.message);
        }
    }

    /**
     * The default address arrives here, and refreshRealAddress shows it only if no real address
     * has been selected yet.
     */
    @Override
    public void onAddressLoaded(Response<AddressBean> response) {
        if ("0000".equals(response.code)) {
            realAddress = response.data;
            refreshRealAddress();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    /**
     * Sizes loaded before the picker opens appear when it opens. A failed load leaves the previous
     * list untouched.
     */
    @Override
    public void onSizeInfoLoaded(Response<List<SizeInfoBean>> response) {
        if ("0000".equals(response.code)) {
            sizeList.clear();
            sizeList.addAll(response.data);
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    /**
     * Stores the used-coupon info and updates the coupon labels. This request is sent only for
     * users without the role discount, as refreshUserDiscount shows.
     */
    @Override
    public void onUsedCouponLoaded(Response<HaveUsedCouponBean> response) {
        if ("0000".equals(response.code)) {
            haveUsedCoupon = response.data;
            refreshCouponVisibility();
        } else {
            ToastUtil.showTips(this, response.message);
        }
    }

    /**
     * After a successful submit, a zero payAmount (already rounded by submitOrder) goes straight
     * to the success screen and sets RESULT_OK for the caller. Any other amount opens the cashier
     * with the coupon, payAmount and quotation. The form closes in both cases; on failure it stays
     * open and shows a toast.
     */
    @Override
    public void onPublishResult(Response<AppraisalPublishBean> response) {
        if ("0000".equals(response.code)) {
            if (payAmount == 0D) {
                AppraisalOfflinePaySuccessActivity.start(this, appraisalMode, response.data.offlineOrderId, false, null);
                setResult(RESULT_OK);
            } else {
                CashierActivity.startCashier(this, null, appraisalMode, response.data.offlineOrderId + "", couponBean, payAmount, quotation, false, null);
            }
            finish();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    /**
     * Every request carries the session token from AuthManager, and results come back through the
     * callbacks above.
     */
    private void requestUsedCouponTips() {
        SessionParams request = new SessionParams(AuthManager.getInstance().getToken());
        presenter.getHaveUsedCouponTips(request);
    }

    /**
     * Answered in onAddressLoaded. It is called at startup, after a fake address is added with no
     * real one selected, and whenever a held address is missing from a reloaded list.
     */
    private void requestDefaultAddress() {
        CategoryListParams request = new CategoryListParams(AuthManager.getInstance().getToken());
        presenter.getDefaultAddress(request);
    }

    /**
     * Needs appraisalType and goodsId, so it must run after readIntentExtras and bindGoodsInfo.
     */
    private void requestSizeList() {
        AppraiseItemRequest request = new AppraiseItemRequest(AuthManager.getInstance().getToken(), appraisalType.getCode(), goodsId);
        presenter.getOfflineAppraisalSizeList(request);
    }

    private void requestAddressList() {
        // Address list requested as page 1 with 100 entries.
        CategoryListParams request = new CategoryListParams(AuthManager.getInstance().getToken(), 1, 100);
        // The result is handled by handleAddressList through onAddressListLoaded.
        presenter.getAddressList(request);
    }

    private void submitOrder() {
        // Rounds payAmount up to whole cents before sending: it goes through the formatter as
        // yuan and is multiplied back by 100. For example, 1234.4 cents becomes 12.35 and then
        // 1235 cents. The field itself is overwritten, so
        // onPublishResult compares the rounded value against zero.
        payAmount = new BigDecimal(PriceFormatter.formatRoundedNumber(payAmount / 100D)).multiply(new BigDecimal(100)).doubleValue();
        // Every field comes from state filled by validateForm and bindGoodsInfo. quotation and
        // payAmount are sent as Double.toString strings of cents, such as "1235.0".
        OrderSubmitRequest request = new OrderSubmitRequest(AuthManager.getInstance().getToken(), appraisalType.getCode(), goodsId, goodsNumber, sizeValue, isNewProduct, hasTag, contacts, phone, address, fakeContacts, fakePhone, fakeAddressText, userCouponId, Double.toString(quotation), Double.toString(payAmount));
        presenter.publishOfflineAppraisal(request);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: the size text, then
     * the is-new row for sneakers or the tag row for other types, then the agreement box, then
     * both contact names. The method also copies the size and all six address texts into fields,
     * which is why submitOrder runs only after it returns true.
     */
    private boolean validateForm() {
        sizeValue = sizeText.getText().toString();
        if (TextUtils.isEmpty(sizeValue)) {
            ToastUtil.showTips(this, getString(R.string.publish_real_appraisal_choose_size_tips));
            return false;
        }
        if (appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER) {
            if (TextUtils.isEmpty(isNewProductsText.getText().toString())) {
                ToastUtil.showTips(this, getString(R.string.publish_real_appraisal_is_new_tips));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(haveTagText.getText().toString())) {
                ToastUtil.showTips(this, getString(R.string.publish_real_appraisal_have_tag_tips));
                return false;
            }
        }
        if (!agreementCheck.isChecked()) {
            ToastUtil.showTips(this, getString(R.string.publish_real_appraisal_not_agree_agreement_tips2));
            return false;
        }
        // Addresses are read from the text views rather than the address beans, so whatever the
        // blocks show is what gets submitted. An empty real or fake name counts as a missing
        // address.
        contacts = realNameText.getText().toString();
        phone = realPhoneText.getText().toString();
        address = realAddressText.getText().toString();
        fakeContacts = fakeNameText.getText().toString();
        fakePhone = fakePhoneText.getText().toString();
        fakeAddressText = fakeAddressView.getText().toString();
        if (TextUtils.isEmpty(contacts)) {
            ToastUtil.showTips(this, getString(R.string.publish_real_appraisal_real_address_add_tips));
            return false;
        }
        if (TextUtils.isEmpty(fakeContacts)) {
            ToastUtil.showTips(this, getString(R.string.publish_real_appraisal_real_address_add_tips));
            return false;
        }
        return true;
    }

    /**
     * Re-checks the held real and fake addresses against a freshly loaded list by userAddressId. A
     * match replaces the held bean with the list's copy, so changes made on the address pages
     * appear. A held address not found in the list is cleared, its block switches to add mode, and
     * the default address is requested.
     */
    private void handleAddressList(Response<AddressListBean> response) {
        realAddressMatched = false;
        fakeAddressMatched = false;
        for (int i = 0; i < response.data.getData().size(); i++) {
            if (selectedRealAddress != null) {
                if (selectedRealAddress.getUserAddressId() == response.data.getData().get(i).getUserAddressId()) {
                    realAddressMatched = true;
                    selectedRealAddress = response.data.getData().get(i);
                }
            }

            if (fakeAddress != null) {
                if (fakeAddress.getUserAddressId() == response.data.getData().get(i).getUserAddressId()) {
                    fakeAddressMatched = true;
                    fakeAddress = response.data.getData().get(i);
                }
            }

        }
        if (realAddressMatched) {
            addRealAddressLayout.setVisibility(View.GONE);
            editRealAddressLayout.setVisibility(View.VISIBLE);
            realNameText.setText(selectedRealAddress.getContacts());
            realPhoneText.setText(selectedRealAddress.getPhone());
            realAddressText.setText(selectedRealAddress.getArea() + selectedRealAddress.getDetail());
        } else {
            addRealAddressLayout.setVisibility(View.VISIBLE);
            editRealAddressLayout.setVisibility(View.GONE);
            realNameText.setText("");
            realPhoneText.setText("");
            realAddressText.setText("");
            selectedRealAddress = null;
            requestDefaultAddress();
        }
        if (fakeAddressMatched) {
            addFakeAddressLayout.setVisibility(View.GONE);
            editFakeAddressLayout.setVisibility(View.VISIBLE);
            fakeNameText.setText(fakeAddress.getContacts());
            fakePhoneText.setText(fakeAddress.getPhone());
            fakeAddressView.setText(fakeAddress.getArea() + fakeAddress.getDetail());
        } else {
            addFakeAddressLayout.setVisibility(View.VISIBLE);
            editFakeAddressLayout.setVisibility(View.GONE);
            fakeNameText.setText("");
            fakePhoneText.setText("");
            fakeAddressView.setText("");
            fakeAddress = null;
            requestDefaultAddress();
        }
    }

    /**
     * Handles the default address. When there is none, both blocks switch to add mode. Otherwise
     * the real block switches to edit mode, and the default is adopted as selectedRealAddress only
     * if nothing is selected yet, so an existing choice is not overwritten; the fake block is left
     * unchanged.
     */
    private void refreshRealAddress() {
        if (realAddress == null) {
            addRealAddressLayout.setVisibility(View.VISIBLE);
            editRealAddressLayout.setVisibility(View.GONE);
            addFakeAddressLayout.setVisibility(View.VISIBLE);
            editFakeAddressLayout.setVisibility(View.GONE);
        } else {
            addRealAddressLayout.setVisibility(View.GONE);
            editRealAddressLayout.setVisibility(View.VISIBLE);
            if (selectedRealAddress == null) {
                realNameText.setText(realAddress.getContacts());
                realPhoneText.setText(realAddress.getPhone());
                realAddressText.setText(realAddress.getArea() + realAddress.getDetail());
                selectedRealAddress = realAddress;
            }
        }
    }

    /**
     * In offline mode, an isOfflineCoupon result replaces the choose-coupon label with the
     * have-coupon label and shows the tips strip. Otherwise the choose label is shown and the
     * strip is hidden.
     */
    private void refreshCouponVisibility() {
        if (appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE) {
            if (haveUsedCoupon.isOfflineCoupon()) {
                findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.publish_real_appraisal_choose_coupon_tv).setVisibility(View.GONE);
                couponTipsLayout.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.publish_real_appraisal_choose_coupon_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.GONE);
                couponTipsLayout.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.publish_real_appraisal_choose_coupon_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.GONE);
            couponTipsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the starting price. Users whose role string contains "3" lose the coupon row and pay
     * the quotation scaled by their offline discount ratio, read as a percentage. Other users pay
     * quotation minus discountAmount, which is still 0 at startup, and the used-coupon tips are
     * requested. With no stored user info, payAmount is not set here.
     */
    private void refreshUserDiscount() {
        userInfo = AuthManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getUserRole().contains("3")) {
                findViewById(R.id.publish_real_appraisal_real_choose_coupon_rl).setVisibility(View.GONE);
                findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.GONE);
                couponTipsLayout.setVisibility(View.GONE);
                // For example, a quotation of 12800 with a ratio of 85 gives 10880 cents.
                payAmount = quotation * (userInfo.getOfflineDiscountRatio() / 100D);
                discountText.setText(userInfo.getOfflineDiscountContext());
                couponDetailText.setVisibility(View.GONE);
            } else {
                payAmount = (quotation - discountAmount);
                requestUsedCouponTips();
            }
            // 金额以分计，非零时至少为 1
            if (payAmount <= 0) {
                payAmount = 0;
            } else if (payAmount < 1) {
                payAmount = 1;
            }
            appraiseCostText.setText(getString(R.string.money, PriceFormatter.formatRoundedNumber(payAmount / 100D)));
        }
    }

    /**
     * Keeps the base status bar setup, then paints the bar white and switches to light mode so the
     * icons stay readable on white.
     */
    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 初始化传递过来的初始值
     */
    private void readIntentExtras() {
        // start fills the catalog beans and leaves the change bean absent. startForChange fills
        // only the change bean and the type, so the catalog beans read here stay null and
        // bindGoodsInfo takes its first branch.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            appraisalType = (AppraisalType) args.get(EXTRA_APPRAISAL_TYPE);
            brandBean = (BrandBean) args.getSerializable(EXTRA_BRAND_BEAN);
            // EXTRA_SERIES_ID carries the whole SeriesBean, as start writes it; the type and
            // attribute keys likewise carry beans.
            seriesBean = (SeriesBean) args.getSerializable(EXTRA_SERIES_ID);
            clothesAttributeBean = (ClothesAttributeBean) args.getSerializable(EXTRA_ATTRIBUTE_ID);
            clothesCategoryTypeBean = (ClothesCategoryTypeBean) args.getSerializable(EXTRA_TYPE_ID);
            sneakerBean = (SneakerBean) args.get(EXTRA_SNEAKER_BEAN);
            clothesBean = (ClothesBean) args.get(EXTRA_CLOTHES_BEAN);
            offlineAppraisalBean = (ChangeOfflineAppraisalBean) args.getSerializable(EXTRA_OFFLINE_APPRAISAL_BEAN);

        } else {
            ToastUtil.showTipsRes(this, R.string.common_str_system_error);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_REAL_ADDRESS:
                    selectedRealAddress = (AddressBean) data.getSerializableExtra("addressBean");
                    realNameText.setText(selectedRealAddress.getContacts());
                    realPhoneText.setText(selectedRealAddress.getPhone());
                    realAddressText.setText(selectedRealAddress.getArea() + selectedRealAddress.getDetail());
                    addRealAddressLayout.setVisibility(View.GONE);
                    editRealAddressLayout.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_ADD_FAKE_ADDRESS:
                    // After a fake address is added while no real address is selected, the default
                    // address is requested so the real block can fill in.
                    if (selectedRealAddress == null) {
                        requestDefaultAddress();
                    }
                    addFakeAddressLayout.setVisibility(View.GONE);
                    editFakeAddressLayout.setVisibility(View.VISIBLE);
                    fakeAddress = (AddressBean) data.getSerializableExtra("addressBean");
                    fakeNameText.setText(fakeAddress.getContacts());
                    fakePhoneText.setText(fakeAddress.getPhone());
                    fakeAddressView.setText(fakeAddress.getArea() + fakeAddress.getDetail());
                    break;
                case REQUEST_CODE_SELECT_REAL_ADDRESS:
                    selectedRealAddress = (AddressBean) data.getSerializableExtra("addressBean");
                    realNameText.setText(selectedRealAddress.getContacts());
                    realPhoneText.setText(selectedRealAddress.getPhone());
                    realAddressText.setText(selectedRealAddress.getArea() + selectedRealAddress.getDetail());
                    addRealAddressLayout.setVisibility(View.GONE);
                    editRealAddressLayout.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_SELECT_FAKE_ADDRESS:
                    addFakeAddressLayout.setVisibility(View.GONE);
                    editFakeAddressLayout.setVisibility(View.VISIBLE);
                    fakeAddress = (AddressBean) data.getSerializableExtra("addressBean");
                    fakeNameText.setText(fakeAddress.getContacts());
                    fakePhoneText.setText(fakeAddress.getPhone());
                    fakeAddressView.setText(fakeAddress.getArea() + fakeAddress.getDetail());
                    break;
                case REQUEST_CODE_EDIT_REAL_ADDRESS:
                    selectedRealAddress = (AddressBean) data.getSerializableExtra("addressBean");
                    realNameText.setText(selectedRealAddress.getContacts());
                    realPhoneText.setText(selectedRealAddress.getPhone());
                    realAddressText.setText(selectedRealAddress.getArea() + selectedRealAddress.getDetail());
                    addRealAddressLayout.setVisibility(View.GONE);
                    editRealAddressLayout.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_EDIT_FAKE_ADDRESS:
                    addFakeAddressLayout.setVisibility(View.GONE);
                    editFakeAddressLayout.setVisibility(View.VISIBLE);
                    fakeAddress = (AddressBean) data.getSerializableExtra("addressBean");
                    fakeNameText.setText(fakeAddress.getContacts());
                    fakePhoneText.setText(fakeAddress.getPhone());
                    fakeAddressView.setText(fakeAddress.getArea() + fakeAddress.getDetail());
                    break;
                case 10003:
                    // A missing "CouponBean" extra gives null, which refreshCoupon treats as no
                    // coupon.
                    couponBean = (CouponBean) data.getSerializableExtra("CouponBean");
                    refreshCoupon();
                    // After any coupon result, the choose-coupon label replaces the have-coupon
                    // label, whatever refreshCouponVisibility showed before.
                    findViewById(R.id.publish_appraisal_have_coupon_tv).setVisibility(View.GONE);
                    findViewById(R.id.publish_real_appraisal_choose_coupon_tv).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }


        } else {
            // Any non-OK result, from any request, reloads the address list.
            requestAddressList();
        }
    }


    /**
     * 跳转
     */
    public static void start(Activity activity, AppraisalType appraisalType, BrandBean brandBean, SeriesBean seriesBean, ClothesAttributeBean clothesAttributeBean, ClothesCategoryTypeBean clothesCategoryTypeBean, SneakerBean sneakerBean, ClothesBean clothesBean, Integer requestCode) {
        // Passes the catalog beans for a new order. A null requestCode starts the activity without
        // expecting a result. Otherwise the caller receives the RESULT_OK that onPublishResult
        // sets for zero-amount orders.
        Intent intent = new Intent(activity, AppraisalOfflinePublishActivity.class);
        intent.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        intent.putExtra(EXTRA_BRAND_BEAN, brandBean);
        intent.putExtra(EXTRA_SERIES_ID, seriesBean);
        intent.putExtra(EXTRA_ATTRIBUTE_ID, clothesAttributeBean);
        intent.putExtra(EXTRA_TYPE_ID, clothesCategoryTypeBean);
        intent.putExtra(EXTRA_SNEAKER_BEAN, sneakerBean);
        intent.putExtra(EXTRA_CLOTHES_BEAN, clothesBean);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 跳转修改线下鉴定
     */
    public static void startForChange(Activity activity, ChangeOfflineAppraisalBean offlineAppraisalBean, AppraisalType appraisalType, Integer requestCode) {
        // Opens the form to change an existing offline order item. With only the change bean and
        // type set, the title, goodsId and quotation come from that bean.
        Intent intent = new Intent(activity, AppraisalOfflinePublishActivity.class);
        intent.putExtra(EXTRA_OFFLINE_APPRAISAL_BEAN, offlineAppraisalBean);
        intent.putExtra(EXTRA_APPRAISAL_TYPE, appraisalType);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
