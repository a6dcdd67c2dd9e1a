/*
 * Collects a goods number and free-text details for an appraisal of a given mode and type,
 * requires a brand, and sends all of it through the presenter. Callers launch it with start or
 * startWithBrand, which pass mode, type and an optional brand as extras; initView reads them
 * before binding views. Without a preset brand, the brand label opens a picker whose result comes
 * back under request code 10000 and fills brandBean. The commit button checks the fields, builds
 * FeedbackParams and calls the presenter, whose reply arrives in onStringLoaded.
 */
package company.knowin.android.view.activity;

import com.jaeger.library.StatusBarUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selverex.base.bean.BrandBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.xcy.zj.R;

import app.web.BaseActivity;
import app.view.OrderStringView;
import app.presenter.AddGoodsInfoPresenter;
import lib.common.account.AuthManager;
import app.appraisal.AppraisalMode;
import app.appraisal.AppraisalType;
import app.api.params.FeedbackParams;
import app.util.ToastUtil;

public class AddGoodsInfoActivity extends BaseActivity implements OrderStringView, View.OnClickListener {
    /**
     * Extra keys shared by start, startWithBrand and loadIntentExtras; changing one changes both
     * writer and reader.
     */
    public static final String APPRAISAL_MODE_KEY = "appraisalMode";
    public static final String APPRAISAL_TYPE_KEY = "appraisalType";
    public static final String BRAND_BEAN_KEY = "brandBean";

    public CustomTitleView titleView;
    public EditText goodsNumberEdt;
    public TextView goodsNumberCountTv;
    public EditText otherInfoEdt;
    public TextView otherInfoCountTv;
    public TextView appraisalTypeTv;
    public TextView brandNameTv;
    /**
     * The presenter gets this activity as its view, so its reply is delivered to onStringLoaded.
     */
    public AddGoodsInfoPresenter presenter = new AddGoodsInfoPresenter(this);
    /**
     * Set from the edit fields, trimmed, only when the commit button is tapped.
     */
    public String goodsNumber;
    public String otherInfo;
    public AppraisalMode appraisalMode;
    public AppraisalType appraisalType;
    public BrandBean brandBean;

    /**
     * Sends no brand extra, so the user must pick a brand before committing; a null requestCode
     * starts without waiting for a result.
     */
    public static void start(Activity context, AppraisalMode appraisalMode, AppraisalType appraisalType, Integer requestCode) {
        Intent intent = new Intent(context, AddGoodsInfoActivity.class);
        intent.putExtra(APPRAISAL_MODE_KEY, appraisalMode);
        intent.putExtra(APPRAISAL_TYPE_KEY, appraisalType);
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Presets the brand, which makes initView show it and leave the brand label without a click
     * listener.
     */
    public static void startWithBrand(Activity context, AppraisalMode appraisalMode, AppraisalType appraisalType, BrandBean brandBean, Integer requestCode) {
        Intent intent = new Intent(context, AddGoodsInfoActivity.class);
        intent.putExtra(APPRAISAL_MODE_KEY, appraisalMode);
        intent.putExtra(APPRAISAL_TYPE_KEY, appraisalType);
        intent.putExtra(BRAND_BEAN_KEY, brandBean);
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_goods_info;
    }

    @Override
    public void initView() {
        // Must run first because the type label and brand branch below read the fields it sets;
        // finish() here does not return from initView, so the lines below still run.
        loadIntentExtras();

        titleView = findViewById(R.id.add_goods_info_titleView);
        goodsNumberEdt = findViewById(R.id.add_goods_info_goods_number_edt);
        appraisalTypeTv = findViewById(R.id.add_goods_info_appraisalType);
        goodsNumberCountTv = findViewById(R.id.add_goods_info_goods_number_count_tv);
        otherInfoEdt = findViewById(R.id.add_goods_info_other_info_edt);
        otherInfoCountTv = findViewById(R.id.add_goods_info_other_info_count_tv);
        brandNameTv = findViewById(R.id.choose_brand_tv);

        findViewById(R.id.add_goods_info_commit).setOnClickListener(this);

        // Only the sneaker type gets the shoes label; any other value, null included, gets the
        // clothes label.
        if (appraisalType == AppraisalType.APPRAISAL_TYPE_SNEAKER) {
            appraisalTypeTv.setText(getString(R.string.appraisal_dialog_shoes));
        } else {
            appraisalTypeTv.setText(getString(R.string.appraisal_dialog_clothes));
        }

        setupTextWatchers();

        // A preset brand is shown and cannot be changed here; with none, the label becomes the
        // entry point to the picker handled in onClick.
        if (brandBean != null) {
            showBrandName();
        } else {
            findViewById(R.id.choose_brand_tv).setOnClickListener(this);
        }
    }

    private void setupTextWatchers() {
        goodsNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void afterTextChanged(Editable editable) {
                // Runs after every edit and formats the current length into the counter text, so
                // typing five characters shows the string with 5.
                goodsNumberCountTv.setText(getString(R.string.max_length, editable.length()));
            }
        });

        otherInfoEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void afterTextChanged(Editable editable) {
                // Same counter logic as the goods number field, for the details field.
                otherInfoCountTv.setText(getString(R.string.max_length, editable.length()));
            }
        });
    }

    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A key missing from the extras yields null here.
            appraisalMode = (AppraisalMode) extras.get(APPRAISAL_MODE_KEY);
            appraisalType = (AppraisalType) extras.get(APPRAISAL_TYPE_KEY);
            brandBean = (BrandBean) extras.getSerializable(BRAND_BEAN_KEY);
        } else {
            ToastUtil.showToast(this, R.string.common_str_system_error);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the brand picker's code 10000 with RESULT_OK; the "brandInfo" extra
        // replaces any earlier brand and the label is redrawn.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            brandBean = (BrandBean) data.getSerializableExtra("brandInfo");
            showBrandName();
        }
    }

    private void showBrandName() {
        // Requires brandBean to be non-null; both callers check or set it first.
        brandNameTv.setText(brandBean.getBrandName());
    }

    @Override
    public void onStringLoaded(Response<String> response) {
        // "0000" is the success path: toast, open the success screen, then finish so Back does not
        // return to the filled form; any other code only shows the message and keeps the form.
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, response.message);
            AddGoodsInfoCommitSuccessActivity.start(this, null);
            finish();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_goods_info_commit:
                // Checks run in the order brand, goods number, details; the first one that fails
                // shows its hint and returns without sending anything.
                if (brandBean == null) {
                    ToastUtil.showToast(this, getString(R.string.add_goods_info_select_brand));
                    return;
                }
                // Trimming makes a field of only spaces count as empty.
                goodsNumber = goodsNumberEdt.getText().toString().trim();
                if (TextUtils.isEmpty(goodsNumber)) {
                    ToastUtil.showToast(this, getString(R.string.add_goods_info_select_goods_number_tips));
                    return;
                }
                otherInfo = otherInfoEdt.getText().toString().trim();
                if (TextUtils.isEmpty(otherInfo)) {
                    ToastUtil.showToast(this, getString(R.string.add_goods_info_other_info_tips));
                    return;
                }
                // Offline appraisal is sent as 2, any other mode as 1
                int appraisalModeCode = appraisalMode.getCode() == AppraisalMode.APPRAISAL_MODE_OFFLINE.getCode() ? 2 : 1;
                // Combines the AuthManager token, the type code, the brand id, both texts and the
                // mode code worked out above.
                FeedbackParams params = new FeedbackParams(AuthManager.getInstance().getToken(), appraisalType.getCode(), brandBean.getId(),
                        goodsNumber, otherInfo, appraisalModeCode);
                presenter.addMoreGoodsInfo(params);
                break;
            case R.id.choose_brand_tv:
                // The picker is opened with the appraisalType this form holds. The result returns
                // to onActivityResult with code 10000.
                AppraisalBrandsActivity.startWithMode(this, appraisalMode, appraisalType, null,
                        true, 10000);
                break;
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // White status bar with light mode so its icons stay visible.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }
}
