/*
 * Searches the user's appraisal orders by keyword for one of two order types, online or offline,
 * chosen by the int extra given to start. initView reads the type first, then builds only that
 * type's adapter, so the other adapter field stays null. Every search path (search button,
 * keyboard search action, history label, reload) sets keyword, resets pageNumber to 1 and asks the
 * presenter for a page. Results arrive through the AppraisalOrdersView callbacks below, which fill
 * the shared order lists and advance pageNumber. Recent keywords are kept per type as one
 * comma-joined preference string and shown as tappable labels.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.OfflineOrderBean;
import com.selverex.base.bean.OnlineOrderBean;
import com.selverex.base.bean.PagerAppraisalOfflineOrderBean;
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import app.adapter.OnlineAppraisalAdapter;
import app.adapter.RealAppraisalAdapter;
import app.presenter.AppraisalOrderPresenter;
import app.view.AppraisalOrdersView;
import lib.common.account.AuthManager;
import app.api.params.OfflineOrderParams;
import app.api.params.OnlineOrderIdParams;
import app.api.params.OrderListParams;
import app.api.params.OrderListRequest;
import app.web.BaseActivity;
import app.util.KeyboardUtils;
import app.util.SpUtils;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.LoadLayoutHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchAppraisalOrderActivity extends BaseActivity implements
    AppraisalOrdersView, View.OnClickListener {
  /**
   * Extra key written by start and read by readOrderType.
   */
  public static final String ORDER_TYPE_KEY = "appraisalOrderType";

  /**
   * Every check compares against ONLINE_ORDER_TYPE only, so any value other than 1 follows the
   * offline branches.
   */
  public static final int ONLINE_ORDER_TYPE = 1;
  public static final int OFFLINE_ORDER_TYPE = 2;

  public AppraisalOrderPresenter presenter = new AppraisalOrderPresenter(this);

  public SmartRefreshLayout refreshLayout;
  public RecyclerView recyclerView;
  public LoadLayout loadLayout;

  public TextView searchContentTv;
  public LabelsView historyLabels;

  public OnlineAppraisalAdapter onlineAdapter;
  public RealAppraisalAdapter offlineAdapter;

  public RelativeLayout historyLayout;
  public TextView searchButton;
  public LinearLayout searchContentLayout;
  public LinearLayout searchInputLayout;
  public EditText searchEdit;

  /**
   * Backing lists handed to the adapters; the load callbacks clear and append to these same list
   * objects and then notify the adapter.
   */
  public List<OnlineOrderBean> onlineOrders = new ArrayList<>();
  public List<OfflineOrderBean> offlineOrders = new ArrayList<>();

  public int orderType;

  /**
   * In-memory copy of the stored history for the current type, newest first; refreshSearchHistory
   * rebuilds it from preferences.
   */
  public ArrayList<String> historyList = new ArrayList<>();
  /**
   * Sent with every list request; it stays null until a search, label tap or empty-input attempt
   * sets it.
   */
  public String keyword;
  public String historyString;
  public ConfirmDialog clearHistoryDialog;

  /**
   * Next page to request, starting at 1. It is reset to 1 before every fresh search or reload and
   * advanced only after a successful page that is not the last.
   */
  public int pageNumber = 1;

  /**
   * Order targeted by the last tap or delete; each is set just before the request that reads it.
   */
  public long onlineOrderId;
  public int offlineOrderId;

  @Override
  public int getLayoutId() {
    return R.layout.activity_search_appraisal_order_layout;
  }

  @Override
  public void initView() {
    readOrderType();
    searchButton = findViewById(R.id.search_appraisal_order_search_tv);
    searchContentLayout = findViewById(R.id.search_appraisal_order_search_content_ll);
    searchInputLayout = findViewById(R.id.search_appraisal_order_search_input_content_ll);
    searchEdit = findViewById(R.id.search_appraisal_order_search_content_edt);
    searchContentTv = findViewById(R.id.search_appraisal_order_search_content_tv);
    historyLabels = findViewById(R.id.search_history_labelsView);
    historyLayout = findViewById(R.id.search_appraisal_history_rl);
    refreshLayout = findViewById(R.id.mSmartRefreshLayout);
    loadLayout = findViewById(R.id.mLoadLayout);
    recyclerView = findViewById(R.id.mRecyclerView);

    loadLayout.setEmptyResId(R.string.search_appraisal_order_not_list);

    // The hint depends on the order type, so readOrderType must run before this.
    if (orderType == ONLINE_ORDER_TYPE) {
      searchContentTv.setHint(R.string.search_appraisal_order_hint_tips);
    } else {
      searchContentTv.setHint(R.string.search_appraisal_order_offline_hint_tips);
    }
    setupList();
    initSearchHistory();
    bindListeners();
  }

  /**
   * Without an extras bundle the error toast is shown and finish is called, but initView still
   * continues with orderType 0, which takes the offline branches.
   */
  private void readOrderType() {
    Bundle extras = getIntent().getExtras();

    if (extras != null) {
      orderType = (int) extras.get(ORDER_TYPE_KEY);
    } else {
      ToastUtil.showErrorToast(SearchAppraisalOrderActivity.this, R.string.common_str_system_error);
      finish();
    }
  }

  private void setupList() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
      @Override
      public void onReloadClick() {
        // Reload restarts from page 1 with the current keyword.
        resetAndLoad();
      }

      @Override
      public void onOperateClick() {
        LoadLayoutHelper.applyLoadState(this);
      }
    });
    // Pull-to-refresh reloads page 1 of whichever type this screen shows.
    refreshLayout.setOnRefreshListener(layout -> {
      pageNumber = 1;
      if (orderType == ONLINE_ORDER_TYPE) {
        loadOnlineOrders();
      } else {
        loadOfflineOrders();
      }
    });

    // Only one adapter is built, so code touching onlineAdapter must run only for the online type,
    // and likewise for offlineAdapter.
    if (orderType == ONLINE_ORDER_TYPE) {
      onlineAdapter = new OnlineAppraisalAdapter(onlineOrders);
      recyclerView.setAdapter(onlineAdapter);
      onlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          OnlineOrderBean bean = (OnlineOrderBean) adapter.getData().get(position);
          onlineOrderId = bean.getOnlineOrderId();
          // Request code 10000 makes onActivityResult reload the online list from page 1 when the
          // detail screen returns.
          AppraisalOnlineOrderDetailH5Activity.start(
              SearchAppraisalOrderActivity.this, onlineOrderId, 0, 10000);
        }
      });
      // Stores the tapped order's id in onlineOrderId before requestOnlineOrderDetail reads it.
      onlineAdapter.setDeleteListener(position -> {
        onlineOrderId = onlineAdapter.getData().get(position).getOnlineOrderId();
        requestOnlineOrderDetail();
      });
      // Load-more requests pageNumber, which the previous successful callback already moved to the
      // next page.
      onlineAdapter.setOnLoadMoreListener(() -> loadOnlineOrders(), recyclerView);
    } else {
      offlineAdapter = new RealAppraisalAdapter(offlineOrders);
      recyclerView.setAdapter(offlineAdapter);
      offlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          OfflineOrderBean bean = (OfflineOrderBean) adapter.getItem(position);
          // Request code 10001 is matched in onActivityResult to reload the offline list.
          AppraisalOfflineOrderDetailH5Activity.startForResult(SearchAppraisalOrderActivity.this,
              bean.getOfflineOrderId(), 10001);
        }
      });
      offlineAdapter.setDeleteListener(position -> {
        offlineOrderId = offlineAdapter.getData().get(position).getOfflineOrderId();
        requestOfflineOrderDetail();
      });
      offlineAdapter.setOnLoadMoreListener(() -> loadOfflineOrders(), recyclerView);
    }
    // Until a search returns, the list area shows the empty message set in initView.
    loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
  }

  private void initSearchHistory() {
    refreshSearchHistory();
  }

  private void bindListeners() {
    findViewById(R.id.search_appraisal_order_phone_back).setOnClickListener(this);
    searchContentLayout.setOnClickListener(this);
    searchButton.setOnClickListener(this);

    findViewById(R.id.search_appraisal_delete_history_iv).setOnClickListener(v -> {
      clearSearchHistory();
    });

    // Repeats the search button's steps for the keyboard search action. Returning false on empty
    // input leaves the event unconsumed; true marks it handled.
    searchEdit.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        keyword = searchEdit.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
          ToastUtil.showErrorToast(SearchAppraisalOrderActivity.this,
              getString(R.string.search_appraisal_order_hint_tips));
          return false;
        }
        KeyboardUtils.hideKeyboard(this);

        saveSearchHistory();
        refreshSearchHistory();
        historyLayout.setVisibility(View.GONE);
        resetAndLoad();
        return true;
      }
      return false;
    });
    searchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Clearing the box shows the history again; typing does not hide it, only a search or a
        // label tap does.
        int length = editable.length();
        if (length < 1) {
          historyLayout.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /**
   * The dialog is built once, but its button handlers are rebound on every call; confirming clears
   * the stored history for this type.
   */
  private void showClearHistoryDialog() {
    if (clearHistoryDialog == null) {
      clearHistoryDialog = new ConfirmDialog(
          SearchAppraisalOrderActivity.this, R.layout.layout_confirm_dialog);

      clearHistoryDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
      TextView content = clearHistoryDialog.findViewById(R.id.confirm_dialog_content);
      content.setText(R.string.search_appraisal_order_delete_history);
    }
    clearHistoryDialog.findViewById(R.id.confirm_dialog_cancel)
        .setOnClickListener(v -> clearHistoryDialog.dismiss());
    clearHistoryDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
      clearHistoryDialog.dismiss();
      clearSearchHistory();
    });
    clearHistoryDialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both codes reset to page 1; the request code, not orderType, decides which list reloads.
    if (requestCode == 10000) {
      pageNumber = 1;
      loadOnlineOrders();
    } else if (requestCode == 10001) {
      pageNumber = 1;
      loadOfflineOrders();
    }
  }

  /**
   * The type is stored under ORDER_TYPE_KEY; a null requestCode starts normally, otherwise for a
   * result.
   */
  public static void start(Activity activity, int orderType, Integer requestCode) {
    Intent starter = new Intent(activity, SearchAppraisalOrderActivity.class);
    starter.putExtra(ORDER_TYPE_KEY, orderType);
    if (requestCode == null) {
      activity.startActivity(starter);
    } else {
      activity.startActivityForResult(starter, requestCode);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.search_appraisal_order_phone_back:
        KeyboardUtils.hideKeyboard(this);
        finish();
        break;
      case R.id.search_appraisal_order_search_content_ll:
        // Tapping the collapsed search bar swaps it for the input row and focuses the edit text
        // with the keyboard shown.
        searchContentLayout.setVisibility(View.GONE);
        searchInputLayout.setVisibility(View.VISIBLE);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        KeyboardUtils.showKeyboard(this);
        break;
      case R.id.search_appraisal_order_search_tv:
        // Empty input only shows a toast, but keyword has already been set to the empty string.
        keyword = searchEdit.getText().toString();

        if (TextUtils.isEmpty(keyword)) {
          ToastUtil.showErrorToast(SearchAppraisalOrderActivity.this,
              getString(R.string.search_appraisal_order_hint_tips));
          return;
        }
        KeyboardUtils.hideKeyboard(this);

        // History is saved and the labels redrawn before the search request is sent.
        saveSearchHistory();
        refreshSearchHistory();
        historyLayout.setVisibility(View.GONE);

        resetAndLoad();
        break;

      default:
        break;
    }
  }

  /**
   * Reloads the online list from page 1.
   */
  @Override
  public void onRefreshed() {
    pageNumber = 1;
    loadOnlineOrders();
  }

  @Override
  public void onOnlineOrdersLoaded(Response<PagerAppraisalOnlineOrderBean> response) {
    // The refresh spinner stops whatever the response code is.
    refreshLayout.finishRefresh();
    if ("0000".equals(response.code)) {
      // Page 1 replaces the list; later pages append, so load-more keeps earlier results.
      if (pageNumber == 1) {
        onlineOrders.clear();
      }

      onlineOrders.addAll(response.data.getData());

      // With getPages() of 3: loading page 1 moves pageNumber to 2, and page 2 moves it to 3. The
      // page 3 response meets 3 >= 3, so the adapter is told there is no more and pageNumber stays
      // 3.
      if (pageNumber >= response.data.getPages()) {
        onlineAdapter.loadMoreEnd();
      } else {
        pageNumber += 1;
        onlineAdapter.loadMoreComplete();
      }

      // The empty view is hidden only when at least one order is held, counting earlier pages.
      if (onlineOrders.size() > 0) {
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
      } else {
        loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
      }

      onlineAdapter.notifyDataSetChanged();
    } else {
      // A failed response shows the empty state and the server message without clearing the list
      // already held.
      loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
      ToastUtil.showToast(SearchAppraisalOrderActivity.this, response.message);
    }
  }

  @Override
  public void onOfflineOrdersLoaded(Response<PagerAppraisalOfflineOrderBean> response) {
    refreshLayout.finishRefresh();
    if ("0000".equals(response.code)) {
      if (pageNumber == 1) {
        offlineOrders.clear();
      }

      offlineOrders.addAll(response.data.getData());

      // Same paging rule as the online callback, applied to offlineOrders and offlineAdapter.
      if (pageNumber >= response.data.getPages()) {
        offlineAdapter.loadMoreEnd();
      } else {
        pageNumber += 1;
        offlineAdapter.loadMoreComplete();
      }

      if (offlineOrders.size() > 0) {
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
      } else {
        loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
      }

      offlineAdapter.notifyDataSetChanged();
    } else {
      loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
      ToastUtil.showToast(SearchAppraisalOrderActivity.this, response.message);
    }
  }

  @Override
  public void onStringResult(Response<String> response) {
    // A successful string result reloads the offline list from page 1.
    if ("0000".equals(response.code)) {
      pageNumber = 1;
      loadOfflineOrders();
    } else {
      ToastUtil.showToast(SearchAppraisalOrderActivity.this, response.message);
    }
  }

  @Override
  public void showError(Throwable error) {
    // Stops the spinner and switches to the error view, whose reload button calls resetAndLoad.
    refreshLayout.finishRefresh();
    loadLayout.setStatus(LoadLayout.STATUS_ERROR);
  }

  /**
   * Shared entry point for a new search: page 1 of the current type with the current keyword.
   */
  private void resetAndLoad() {
    pageNumber = 1;
    if (orderType == ONLINE_ORDER_TYPE) {
      loadOnlineOrders();
    } else {
      loadOfflineOrders();
    }
  }

  /**
   * Stored history is one string per type key, each keyword followed by a comma.
   */
  private void refreshSearchHistory() {
    historyList.clear();
    if (orderType == ONLINE_ORDER_TYPE) {
      historyString = (String) SpUtils.getPreference(this, "onLineOrderSearchHistory", "");
    } else {
      historyString = (String) SpUtils.getPreference(this, "offlineOrderSearchHistory", "");
    }
    if (!TextUtils.isEmpty(historyString)) {
      // String.split drops trailing empty strings, so "b,a," yields just "b" and "a", and an empty
      // preference skips this step entirely.
      String[] ss = historyString.split(",");
      historyList.addAll(Arrays.asList(ss));
    }

    historyLabels.setLabels(historyList);
    // Tapping a label runs that keyword's search directly; it neither reorders nor re-saves the
    // history.
    historyLabels.setOnLabelClickListener((view1, o1, i1) -> {
      historyLayout.setVisibility(View.GONE);
      searchEdit.setText(historyList.get(i1));
      searchContentLayout.setVisibility(View.GONE);
      searchInputLayout.setVisibility(View.VISIBLE);
      keyword = historyList.get(i1);
      resetAndLoad();
    });
  }

  private void saveSearchHistory() {
    // Removes earlier copies of the keyword so it appears once, at the front.
    for (int i = 0; i < historyList.size(); i++) {
      if (keyword.equals(historyList.get(i))) {
        historyList.remove(i);
      }
    }

    // With 12 saved keywords, the one at index 11 is dropped and the new one inserted at 0,
    // leaving 12. A list of 5 simply grows to 6.
    if (historyList.size() >= 12) {
      historyList.remove(11);
    }
    historyList.add(0, keyword);

    // Each entry gets a trailing comma, e.g. "b,a,", which matches what refreshSearchHistory
    // splits.
    StringBuilder historyBuider = new StringBuilder();

    for (int i = 0; i < historyList.size(); i++) {
      historyBuider.append(historyList.get(i) + ",");
    }

    if (orderType == ONLINE_ORDER_TYPE) {
      SpUtils.putPreference(SearchAppraisalOrderActivity.this,
          "onLineOrderSearchHistory", historyBuider.toString());
    } else {
      SpUtils.putPreference(SearchAppraisalOrderActivity.this,
          "offlineOrderSearchHistory", historyBuider.toString());
    }
  }

  /**
   * Writes an empty string under this type's key and redraws, which leaves no labels.
   */
  private void clearSearchHistory() {
    if (orderType == ONLINE_ORDER_TYPE) {
      SpUtils.putPreference(this, "onLineOrderSearchHistory", "");
    } else {
      SpUtils.putPreference(this, "offlineOrderSearchHistory", "");
    }
    refreshSearchHistory();
  }

  /**
   * Sends a delete for offlineOrderId, which the delete listener sets just before calling this.
   */
  private void requestOfflineOrderDetail() {
    OfflineOrderParams params = new OfflineOrderParams(AuthManager.getInstance().getToken(),
        offlineOrderId);
    presenter.deleteOffLineAppraisalOrder(params);
  }

  /**
   * Sends a delete for onlineOrderId, which the delete listener sets just before calling this.
   */
  private void requestOnlineOrderDetail() {
    OnlineOrderIdParams params = new OnlineOrderIdParams(AuthManager.getInstance().getToken(),
        onlineOrderId);
    presenter.deleteOnLineAppraisalOrder(params);
  }

  private void loadOfflineOrders() {
    // Each request asks for pageNumber with a page size of 20 and the current keyword.
    OrderListRequest request = new OrderListRequest(
        AuthManager.getInstance().getToken(), -1, keyword, pageNumber, 20);

    presenter.getOfflineOrderList(request);
  }

  private void loadOnlineOrders() {
    OrderListParams params = new OrderListParams(AuthManager.getInstance().getToken(), -1,
        keyword, pageNumber, 20);
    presenter.getOnLineAppraisalOrderList(params);
  }
}
