/*
 * Collects a contact name, phone, area and detail address, then submits it to the presenter as
 * either a new address or an edit of the address passed in. The area is picked in a three-level
 * dialog. Each pick clears the levels below it, moves currentLevel down one step and asks the
 * presenter for the next list, using the picked id as the parent. Lists come back through the
 * ProvincialCityView callbacks into shared per-level lists that the picker also reads on tab
 * changes. A throttled save button validates the form and chooses add or update from addressType;
 * a success callback sets the result and finishes.
 */
package company.knowin.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selverex.base.bean.AddressBean;
import com.selverex.base.bean.ProvincialCityBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.xcy.zj.R;

import com.jakewharton.rxbinding2.view.RxView;
import com.jaeger.library.StatusBarUtil;

import lib.common.account.AuthManager;
import app.api.params.CategoryListParams;
import app.api.params.SaveAddressParams;
import app.login.AddressPickerDialog;
import app.presenter.AddAddressPresenter;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.TitleViewHelper;
import app.util.KeyboardUtils;
import app.util.PhoneUtils;
import app.util.ToastUtil;
import app.view.ProvincialCityView;
import app.web.BaseActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 添加收货地址
 */

public class AddAddressActivity extends BaseActivity implements ProvincialCityView, View.OnClickListener, CustomTitleView.OnCustomTitleClickListener {
    //添加地址类型
    public static final String ADDRESS_TYPE_EXTRA = "addAddressType";
    //地址详情对象
    public static final String ADDRESS_BEAN_EXTRA = "addressBean";
    /**
     * Holds the same key string as ADDRESS_BEAN_EXTRA, so callers read the returned bean under the
     * same name they used to pass one in.
     */
    public static final String ADDRESS_BEAN_RESULT_EXTRA = "addressBean";

    /**
     * These values play two roles: the addAddressType given to start, and the area level sent in
     * CategoryListParams and used to route list responses.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_PROVINCE = 1;
    public static final int MODE_CITY = 2;
    public static final int MODE_DISTRICT = 3;
    public static final int MODE_UPDATE = 4;

    public CustomTitleView titleView;
    public EditText nameEdit;
    public ImageView deletePhoneView;
    public EditText phoneEdit;
    public TextView areaView;
    public EditText detailEdit;
    public TextView detailLengthView;

    public ConfirmDialog noSaveDialog;

    public AddressPickerDialog areaPicker;

    /**
     * Read from the extras and defaults to 0 if the key is absent. It picks the submit path and
     * the shape of the result returned on success.
     */
    public int addressType;

    /**
     * Id of the last picked province or city, sent as the parent id by loadAreas. It stays 0 for
     * the first, province-level request.
     */
    public long addressId;
    /**
     * The level shown by the picker and sent with the next request.
     */
    public int currentLevel = MODE_PROVINCE;
    /**
     * The level of the last request; onCitiesLoaded fills the list of this level.
     */
    private int requestedLevel = MODE_PROVINCE;
    /**
     * Snapshot of the form taken on each save click; onStringResult copies these into addressBean.
     */
    public String area;
    public String contacts;
    public String detail;
    public String phone;

    /**
     * -1 means nothing is picked at that level; a pick at a higher level resets the lower indexes
     * to -1.
     */
    public int provinceIndex = -1;
    public int cityIndex = -1;
    public int districtIndex = -1;

    /**
     * Per-level caches filled by onCitiesLoaded and shown again on tab changes without a new
     * request.
     */
    public List<ProvincialCityBean> provinces = new ArrayList<>();
    public List<ProvincialCityBean> cities = new ArrayList<>();
    public List<ProvincialCityBean> districts = new ArrayList<>();

    public AddressBean addressBean;

    /**
     * Built with this activity as its view, so results arrive through the callbacks below.
     */
    public AddAddressPresenter presenter = new AddAddressPresenter(this);

    /**
     * With a null requestCode the screen is started without expecting a result, so the RESULT_OK
     * set on save reaches no one. For example, start(a, MODE_UPDATE, bean, 1) returns the edited
     * bean to onActivityResult with code 1.
     */
    public static void start(Activity activity, int addAddressType, AddressBean addressBean, Integer requestCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(ADDRESS_TYPE_EXTRA, addAddressType);
        intent.putExtra(ADDRESS_BEAN_EXTRA, addressBean);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void initView() {
        // Must run first because the title choice and populateFields both read addressBean. If
        // there are no extras, finish is requested but the rest of initView still runs.
        loadExtras();
        titleView = findViewById(R.id.add_address_titleView);
        nameEdit = findViewById(R.id.add_address_name_edt);
        phoneEdit = findViewById(R.id.add_address_input_phone_edt);
        deletePhoneView = findViewById(R.id.add_address_delete_phone_iv);
        areaView = findViewById(R.id.add_address_select_area_tv);
        detailEdit = findViewById(R.id.add_address_input_detail_address_edt);
        detailLengthView = findViewById(R.id.add_address_input_detail_address_length_count);

        if (addressBean == null) {
            titleView.setTitle(getString(R.string.add_address_title));
        } else {
            titleView.setTitle(getString(R.string.update_address_title));
        }

        // Listeners are bound before the fields are filled, so the setText calls fire the
        // watchers. A prefilled phone then shows the delete icon, and a prefilled detail shows its
        // length.
        bindListeners();
        populateFields();

        // The picker must exist before the first response arrives, since onCitiesLoaded hands the
        // province list to it.
        initPicker();
        // First request: level MODE_PROVINCE with addressId 0.
        loadAreas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    /**
     * The title bar's back button asks for confirmation instead of leaving at once.
     */
    @Override
    public void onBackClick(View v) {
        showExitDialog();
    }

    @Override
    public void onOperateLeftClick(View v) {
        TitleViewHelper.applyTitleStyle(this, v);
    }

    @Override
    public void onOperateClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_address_delete_phone_iv:
                // Clearing the field fires the phone watcher, which hides this icon again.
                phoneEdit.setText("");
                break;
            case R.id.add_address_select_area_tv://监听地址选择
                // Closes the soft keyboard left open by a text field before the picker dialog
                // appears.
                KeyboardUtils.hideKeyboard(this);
                if (areaPicker != null) {
                    areaPicker.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        areaPicker.dismiss();
    }

    /**
     * Routes the response by the level that was requested, so a reply that arrives after the user
     * has switched tabs still fills the list of the requested level.
     */
    @Override
    public void onCitiesLoaded(Response<List<ProvincialCityBean>> response) {
        // "0000" is the success code checked by every callback here; any other code shows the
        // server's message.
        if ("0000".equals(response.code)) {
            // Routes by requestedLevel, not currentLevel. clear plus addAll replaces the contents
            // in place, so each field keeps the same list object.
            switch (requestedLevel) {
                case MODE_PROVINCE:
                    provinces.clear();
                    provinces.addAll(response.data);
                    if (areaPicker != null)
                        areaPicker.setProvinces(provinces);
                    break;
                case MODE_CITY:
                    cities.clear();
                    cities.addAll(response.data);
                    if (areaPicker != null)
                        areaPicker.setCities(cities);
                    break;
                case MODE_DISTRICT:
                    districts.clear();
                    districts.addAll(response.data);
                    if (areaPicker != null)
                        areaPicker.setDistricts(districts);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showError(this, response.message);
        }
    }

    @Override
    public void onStringResult(Response<String> response) {
        //修改地址后，需要返回一个result
        if ("0000".equals(response.code)) {
            // Only update mode returns a bean. It mutates addressBean with the values captured at
            // the last save click rather than re-reading the views.
            if (addressType == MODE_UPDATE) {
                Intent intent = new Intent();
                addressBean.setContacts(contacts);
                addressBean.setArea(area);
                addressBean.setPhone(phone);
                addressBean.setDetail(detail);
                intent.putExtra(ADDRESS_BEAN_RESULT_EXTRA, addressBean);
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else {
            ToastUtil.showError(this, response.message);
        }
    }

    @Override
    public void onAddressSaved(Response<AddressBean> response) {
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, response.message);
            // For types MODE_PROVINCE and MODE_CITY the server's saved address goes back to the
            // caller; other types get only RESULT_OK.
            if (addressType == MODE_PROVINCE || addressType == MODE_CITY) {
                Intent intent = new Intent();
                intent.putExtra(AddAddressActivity.ADDRESS_BEAN_RESULT_EXTRA, response.data);
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else {
            ToastUtil.showError(this, response.message);
        }
    }

    private void loadExtras() {
        // Without extras this shows an error and finishes, leaving addressType at 0 and
        // addressBean null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            addressType = bundle.getInt(ADDRESS_TYPE_EXTRA);
            // Null when the caller passed no bean, which gives the add title and empty fields.
            addressBean = (AddressBean) bundle.getSerializable(ADDRESS_BEAN_EXTRA);
        } else {
            ToastUtil.showToast(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void populateFields() {
        if (addressBean != null) {
            nameEdit.setText(addressBean.getContacts());
            phoneEdit.setText(addressBean.getPhone());
            areaView.setText(addressBean.getArea());
            detailEdit.setText(addressBean.getDetail());
        }
    }

    private void bindListeners() {
        titleView.setOnCustomTitleClickListener(this);
        deletePhoneView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is visible only while the phone field holds text.
                if (editable.length() > 0) {
                    deletePhoneView.setVisibility(View.VISIBLE);
                } else {
                    deletePhoneView.setVisibility(View.GONE);
                }
            }
        });
        detailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void afterTextChanged(Editable editable) {
                // Formats the current length into max_length; for example, 12 typed characters
                // pass 12 as the format argument.
                detailLengthView.setText(getString(R.string.max_length, editable.length()));
            }
        });
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap submits once. The subscription is registered through addSubscription.
        addSubscription(RxView.clicks(findViewById(R.id.add_address_save_tv))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Name, phone and detail are trimmed, so whitespace-only input counts as
                        // empty. The area text comes only from the picker or the bean and is taken
                        // as is.
                        contacts = nameEdit.getText().toString().trim();
                        phone = phoneEdit.getText().toString().trim();
                        area = areaView.getText().toString();
                        detail = detailEdit.getText().toString().trim();

                        // The checks run in this order and stop at the first failure; with an
                        // empty name and a bad phone, only the name toast appears.
                        if (TextUtils.isEmpty(contacts)) {
                            ToastUtil.showToast(AddAddressActivity.this, getString(R.string.add_address_input_name));
                            return;
                        }
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtil.showToast(AddAddressActivity.this, getString(R.string.input_phone));
                            return;
                        }
                        if (!PhoneUtils.isPhoneNumber(phone)) {
                            ToastUtil.showToast(AddAddressActivity.this, getString(R.string.phone_tips));
                            return;
                        }
                        if (TextUtils.isEmpty(area)) {
                            ToastUtil.showToast(AddAddressActivity.this, getString(R.string.add_address_select_area));
                            return;
                        }
                        if (TextUtils.isEmpty(detail)) {
                            ToastUtil.showToast(AddAddressActivity.this, getString(R.string.add_address_detail_address_hint_tips));
                            return;
                        }

                        // MODE_UPDATE and MODE_DISTRICT both take the update path, which reads
                        // addressBean's id, so these types rely on a bean passed to start.
                        if (addressType == MODE_UPDATE || addressType == MODE_DISTRICT)
                            submitUpdate();
                        else
                            submitAdd();
                    }
                }));
    }

    private void initPicker() {
        if (areaPicker == null) {
            areaPicker = new AddressPickerDialog(this);

            areaPicker.setTabListener(new AddressPickerDialog.TabListener() {
                @Override
                public void onTabChanged(int nextPos) {
                    // Only switches the shown level and sends no request. A non-empty cache is
                    // shown with its saved index; an empty city or district list is handed to the
                    // picker as is.
                    currentLevel = nextPos;
                    switch (currentLevel) {
                        case MODE_PROVINCE:
                            if (areaPicker != null && provinces.size() > 0) {
                                areaPicker.refreshList(provinceIndex, provinces);
                            }
                            break;
                        case MODE_CITY:
                            if (areaPicker != null && cities.size() > 0) {
                                areaPicker.refreshList(cityIndex, cities);
                            } else
                                areaPicker.setCities(cities);
                            break;
                        case MODE_DISTRICT:
                            if (areaPicker != null && districts.size() > 0) {
                                areaPicker.refreshList(districtIndex, districts);
                            } else {
                                areaPicker.setDistricts(districts);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            areaPicker.setListener(new AddressPickerDialog.AddressListener() {
                @Override
                public void onProvinceSelected(int provincePos, long provinceId) {
                    // A new province invalidates the chosen city and district, so their indexes
                    // and lists are reset before the cities under provinceId are requested.
                    provinceIndex = provincePos;
                    //重置下标
                    cityIndex = -1;
                    districtIndex = -1;
                    addressId = provinceId;
                    cities.clear();
                    districts.clear();
                    currentLevel = MODE_CITY;
                    loadAreas();
                }

                @Override
                public void onCitySelected(int cityPos, long cityId) {
                    // Same pattern one level down: the district choice is reset, and districts
                    // under cityId are requested.
                    cityIndex = cityPos;
                    districtIndex = -1;
                    addressId = cityId;
                    districts.clear();
                    currentLevel = MODE_DISTRICT;
                    loadAreas();
                }

                @Override
                public void onDistrictSelected(int provincePos, int cityPos, int districtPos, long districtId) {
                    // Builds the area text from the three names through choose_address. If
                    // provinces or cities is empty, only the province name is written.
                    if (cities.size() > 0 && provinces.size() > 0) {
                        districtIndex = districtPos;
                        areaView.setText(getString(R.string.choose_address, provinces.get(provincePos).getAreaName(),
                                cities.get(cityPos).getAreaName(), districts.get(districtPos).getAreaName()));
                    } else {
                        areaView.setText(provinces.get(provincePos).getAreaName());
                    }
                }
            });
        }
    }

    private void showExitDialog() {
        // The dialog is built once and reused on later back clicks.
        if (noSaveDialog == null) {
            noSaveDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            noSaveDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) noSaveDialog.findViewById(R.id.confirm_dialog_content)).setText(R.string.add_address_dialog_no_save_tips);

            noSaveDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noSaveDialog.dismiss();
                }
            });

            noSaveDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming discards the form and closes the screen without setting a result.
                    noSaveDialog.dismiss();
                    finish();
                }
            });
        }
        noSaveDialog.show();
    }

    private void submitAdd() {
        // An add carries no address id; the token comes from AuthManager.
        SaveAddressParams params = new SaveAddressParams(AuthManager.getInstance().getToken(), contacts, phone, area, detail);
        presenter.addAddress(params);
    }

    private void submitUpdate() {
        // Passes the bean's user address id so the server edits that record rather than creating
        // one.
        SaveAddressParams params = new SaveAddressParams(AuthManager.getInstance().getToken(), addressBean.getUserAddressId(), contacts, phone, area, detail);
        presenter.updateAddress(params);
    }

    private void loadAreas() {
        // Records the level before the request, so onCitiesLoaded fills the right list even if a
        // tab change moves currentLevel before the reply arrives.
        requestedLevel = currentLevel;
        CategoryListParams params = new CategoryListParams(AuthManager.getInstance().getToken(), currentLevel, addressId);
        presenter.getProvinceAndCityList(params);
    }
}
