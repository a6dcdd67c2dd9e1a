/*
 * Shows the signed-in user's feedback history as a single list with no paging. initView sets up
 * the list and asks the presenter for the history. onFeedbackHistoryLoaded replaces the whole list
 * with each successful response. Pull-to-refresh and the retry button in the error state both call
 * reloadData, which sends the same request again.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selverex.base.bean.FeedbackHistoryBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import app.adapter.FeedbackHistoryAdapter;
import app.api.params.DeviceInfoParams;
import lib.common.account.AuthManager;
import app.presenter.FeedbackPresenter;
import app.util.ToastUtil;
import app.view.FeedbackCallback;
import app.web.BaseActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈记录
 */

public class FeedbackHistoryListActivity extends BaseActivity implements FeedbackCallback {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadLayout loadLayout;
    private FeedbackHistoryAdapter adapter;
    /**
     * Handed to FeedbackHistoryAdapter; each successful response replaces its full contents.
     */
    private List<FeedbackHistoryBean> historyList = new ArrayList<>();

    private FeedbackPresenter presenter = new FeedbackPresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_history_list_layout;
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initView() {
        loadLayout = findViewById(R.id.mLoadLayout);
        // The empty-state text is set before any status change, so it is ready if the history
        // comes back empty.
        loadLayout.setEmptyResId(R.string.no_data_personal_feedback);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);

        setupViews();
        loadFeedbackHistory();
    }

    private void setupViews() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedbackHistoryAdapter(historyList);
        recyclerView.setAdapter(adapter);

        // Hides the overlay until the first response decides between the list and the empty state.
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
    }

    private void loadFeedbackHistory() {
        // The request carries only the auth token, and the reply arrives in
        // onFeedbackHistoryLoaded.
        DeviceInfoParams params = new DeviceInfoParams(AuthManager.getInstance().getToken());
        presenter.getUserFeedbackHistoryList(params);
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        loadFeedbackHistory();
    }

    @Override
    public void onFeedbackHistoryLoaded(Response<List<FeedbackHistoryBean>> response) {
        // The refresh spinner is stopped on every response, including unsuccessful ones.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            // Clearing before adding replaces the rows entirely, so 5 old items followed by a
            // refresh that returns 3 leaves 3.
            historyList.clear();
            historyList.addAll(response.data);
            if (historyList.size() > 0) {
                loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            } else {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
            adapter.notifyDataSetChanged();
            // The whole history arrives in one response, so load-more is ended straight away.
            adapter.loadMoreEnd();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        refreshLayout.finishRefresh();
        // Switches to the error state and sets a reload handler each time, so retrying sends the
        // same request again.
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onReloadClick() {
                reloadData();
            }
        });
    }

    /**
     * A null requestCode starts the screen without expecting a result.
     */
    public static void start(Activity context, Integer requestCode) {
        Intent intent = new Intent(context, FeedbackHistoryListActivity.class);
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }
}
