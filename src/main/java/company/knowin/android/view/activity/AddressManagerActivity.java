/*
 * Lists the user's addresses twenty per page, lets them be added, edited, deleted or made default,
 * and in selection mode returns the tapped address. loadAddresses asks the presenter for page
 * pageIndex; onAddressListLoaded passes the page to bindAddresses, which merges it, marks the
 * address passed in, and moves pageIndex forward or ends load-more. A successful presenter write
 * in onStringSaved or onStringUpdated, or RESULT_OK from the add or edit screen, calls
 * refreshAddresses to reload from page 1. userAddressId carries the tapped item's id from the item
 * click to the presenter calls.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.AddressBean;
import com.selverex.base.bean.AddressListBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.xcy.zj.R;

import app.adapter.AddressManagerAdapter;
import app.web.BaseActivity;
import app.view.AddressListView;
import app.presenter.AddressManagerPresenter;
import lib.common.account.AuthManager;
import app.api.params.CategoryListParams;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity implements AddressListView {
    /**
     * Request codes for the add and edit screens; onActivityResult reloads the list for either one
     * on RESULT_OK.
     */
    public static final int ADD_ADDRESS_REQUEST_CODE = 22222;
    public static final int EDIT_ADDRESS_REQUEST_CODE = 33333;
    /**
     * The same "addressBean" string is used both as the incoming extra and as the result extra.
     */
    public static final String ADDRESS_BEAN_KEY = "addressBean";
    public static final String SELECT_ADDRESS_TYPE_KEY = "selectAddressType";
    public static final String ADDRESS_BEAN_RESULT_KEY = "addressBean";
    /**
     * onItemClick only compares against NO_SELECTION, so any other value makes a tap return the
     * address.
     */
    public static final int NO_SELECTION = -1;
    public static final int ADDRESS_MODE_SELECT = 1;
    public static final int ADDRESS_MODE_DEFAULT = 2;
    /**
     * Passed to the add screen to open it for editing an existing address.
     */
    public static final int ADDRESS_MODE_EDIT = 3;

    /**
     * Set on each item child click and read by setDefaultAddress and deleteAddress, so the
     * confirmed delete acts on whichever item was tapped last.
     */
    public long userAddressId;
    public CustomTitleView titleView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public int selectAddressType;
    public AddressBean selectedAddress;

    public AddressManagerAdapter adapter;
    public List<AddressBean> addresses = new ArrayList<>();
    public AddressManagerPresenter presenter = new AddressManagerPresenter(this);
    /**
     * Next page to request: starts at 1, goes up in bindAddresses after each page that is not the
     * last, and goes back to 1 in refreshAddresses.
     */
    public int pageIndex = 1;

    public ConfirmDialog confirmDialog;

    public static void start(Activity context, int selectAddressType, AddressBean addressBean, Integer requestCode) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        intent.putExtra(SELECT_ADDRESS_TYPE_KEY, selectAddressType);
        intent.putExtra(ADDRESS_BEAN_KEY, addressBean);
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void initView() {
        loadIntentExtras();

        titleView = findViewById(R.id.address_manager_titleView);
        refreshLayout = findViewById(R.id.address_manager_smartRefreshLayout);
        recyclerView = findViewById(R.id.address_manager_recyclerView);

        // Opens the add screen with mode 0 and no address; its result comes back under
        // ADD_ADDRESS_REQUEST_CODE.
        titleView.setOnOperatorClick(v -> AddAddressActivity.start(this, 0, null, ADD_ADDRESS_REQUEST_CODE));

        setupRecyclerView();
        loadAddresses();
    }

    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt yields 0 when the key is missing, and 0 is not NO_SELECTION, so taps would
            // then return an address.
            selectAddressType = extras.getInt(SELECT_ADDRESS_TYPE_KEY);
            selectedAddress = (AddressBean) extras.getSerializable(ADDRESS_BEAN_KEY);
        } else {
            ToastUtil.showToast(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void setupRecyclerView() {
        // Pull-to-refresh discards the loaded pages and starts again from page 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshAddresses());

        adapter = new AddressManagerAdapter(addresses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Load-more requests pageIndex as bindAddresses left it, which is already the next page.
        adapter.setOnLoadMoreListener(() -> loadAddresses(), recyclerView);

        // Child views of an item: set default, delete or edit the tapped address
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Stored before the switch so each action below works on this row's address.
            userAddressId = ((AddressBean) adapter.getData().get(position)).getUserAddressId();
            switch (view.getId()) {
                case R.id.item_address_manager_is_default_tv:
                    setDefaultAddress();
                    break;
                case R.id.item_address_manager_delete_tv:
                    showDeleteConfirmDialog();
                    break;
                case R.id.item_address_manager_edit_tv:
                    AddAddressActivity.start(this, ADDRESS_MODE_EDIT, (AddressBean) adapter.getData().get(position), EDIT_ADDRESS_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With NO_SELECTION the list is only for managing; otherwise the tapped address
                // goes back as RESULT_OK and the screen closes.
                if (selectAddressType != NO_SELECTION) {
                    Intent intent = new Intent();
                    intent.putExtra(ADDRESS_BEAN_RESULT_KEY, (AddressBean) adapter.getData().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Shown when the list is empty and offers the same add action as the title button.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        emptyView.findViewById(R.id.onclick_tv)
                .setOnClickListener(v -> AddAddressActivity.start(this, 0, null, ADD_ADDRESS_REQUEST_CODE));
        adapter.setEmptyView(emptyView);
    }

    private void refreshAddresses() {
        pageIndex = 1;
        loadAddresses();
    }

    private void loadAddresses() {
        // Page size is 20.
        CategoryListParams params = new CategoryListParams(AuthManager.getInstance().getToken(), pageIndex, 20);
        presenter.getAddressList(params);
    }

    @Override
    public void onAddressListLoaded(Response<AddressListBean> response) {
        // Ends the refresh spinner on success and on error.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            bindAddresses(response.data);
        } else {
            // pageIndex is not changed on failure, so the next load-more asks for the same page
            // again.
            adapter.loadMoreFail();
            ToastUtil.showMessage(this, response.message);
        }
    }

    private void bindAddresses(AddressListBean data) {
        // Page 1 replaces the list; later pages are appended.
        if (pageIndex == 1) {
            addresses.clear();
        }
        addresses.addAll(data.getData());

        // Goes over the whole list, not just the new page: every flag is cleared and set again
        // only where the userAddressId matches the address passed in.
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).setChecked(false);
            if (selectedAddress != null && addresses.get(i).getUserAddressId() == selectedAddress.getUserAddressId()) {
                addresses.get(i).setChecked(true);
            }
        }

        // With 3 pages: loading page 1 moves pageIndex to 2 and page 2 to 3; after page 3, 3 >= 3
        // ends load-more and pageIndex stays 3.
        if (pageIndex >= data.getPages()) {
            adapter.loadMoreEnd();
        } else {
            pageIndex++;
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStringSaved(Response<String> response) {
        // On success the message is shown and the list reloads from page 1; on failure only the
        // message is shown.
        if ("0000".equals(response.code)) {
            ToastUtil.showMessage(this, response.message);
            refreshAddresses();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            refreshAddresses();
        }
        if (requestCode == EDIT_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            refreshAddresses();
        }
    }

    @Override
    public void onStringUpdated(Response<String> response) {
        // Same handling as onStringSaved: reload from page 1 on success, message only otherwise.
        if ("0000".equals(response.code)) {
            ToastUtil.showMessage(this, response.message);
            refreshAddresses();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    private void setDefaultAddress() {
        CategoryListParams params = new CategoryListParams(AuthManager.getInstance().getToken(), userAddressId);
        presenter.setDefaultAddress(params);
    }

    private void deleteAddress() {
        CategoryListParams params = new CategoryListParams(AuthManager.getInstance().getToken(), userAddressId);
        presenter.deleteAddress(params);
    }

    private void showDeleteConfirmDialog() {
        // The dialog is built once and reused; confirm deletes the address for the current
        // userAddressId, then closes.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) confirmDialog.findViewById(R.id.confirm_dialog_content)).setText(R.string.address_manager_delete_tips);
            confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> confirmDialog.dismiss());
            confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
                deleteAddress();
                confirmDialog.dismiss();
            });
        }
        confirmDialog.show();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }
}
