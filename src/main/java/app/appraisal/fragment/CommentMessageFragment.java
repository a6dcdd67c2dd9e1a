/*
 * Shows the user's comment reply messages in a paged, pull-to-refresh list and lets them open one
 * message or check several to delete. initViews wires the refresh layout and adapter and then
 * calls loadMessages, which asks the presenter for page pageIndex. Results come back through
 * onUnreadMessagesLoaded into showMessages, which fills messageList, the list the adapter shows,
 * and advances pageIndex. Tapping a row stores clickPosition and requests that message's delete
 * status, which onDeleteStatus uses to toast or open the comment screen. deleteSelected hands
 * checked rows to DeleteConfirmCallback, whose dialog calls deleteMessages, and onMessagesDeleted
 * removes the rows.
 */
package app.appraisal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selverex.base.bean.CommentMessageBean;
import com.selverex.base.bean.DeleteStatusBean;
import com.selverex.base.bean.PagerCommentMessageBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.view.activity.CommCommentActivity;

import lib.common.account.AuthManager;
import app.api.params.MessageQueryRequest;
import app.base.BaseFragment;
import app.util.LogUtils;
import app.util.ScreenUtil;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.LoadLayoutHelper;

import app.adapter.ReplyMessageAdapter;
import app.presenter.CommentMessagePresenter;
import app.view.CommentMessageDispatcher;
import app.view.CommentMessageView;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageFragment extends BaseFragment implements CommentMessageView {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;
    public RecyclerView recyclerView;
    public LoadLayout loadLayout;

    public BaseQuickAdapter adapter;

    /**
     * Next page number to request: it starts at 1, resetAndLoad sets it back to 1, and
     * showMessages raises it only when more pages remain.
     */
    public int pageIndex = 1;
    /**
     * The adapter is built on this same list instance, so changes made here appear after a notify
     * call.
     */
    public List<CommentMessageBean> messageList = new ArrayList<>();
    public CommentMessagePresenter presenter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Built on first use by DeleteConfirmCallback and dismissed by its cancel and confirm
     * listeners.
     */
    public ConfirmDialog confirmDialog;
    public boolean isEditMode;
    public View footerView;
    public RelativeLayout saveTipsLayout;
    public ViewTreeObserver viewTreeObserver;
    /**
     * Last page response, kept so the delayed layout check in loadMoreIfNotFull can compare
     * pageIndex with its page count.
     */
    public PagerCommentMessageBean pagerData;
    /**
     * Index of the last tapped row; onDeleteStatus reads it only when the status reply arrives.
     */
    public int clickPosition;

    public CommentMessageFragment() {
        // The presenter gets this fragment as its view, so its replies arrive through the
        // CommentMessageView methods below.
        presenter = new CommentMessagePresenter(this);
    }

    public static CommentMessageFragment newInstance(String param1, String param2) {
        CommentMessageFragment fragment = new CommentMessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the two arguments set by newInstance; they stay null when no arguments were given.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_message_rplay,
                container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Needs loadLayout and recyclerView already found by initViews. Load-more calls loadMessages
     * with the pageIndex that showMessages already advanced.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        ReplyMessageAdapter replyMessageAdapter = new ReplyMessageAdapter(messageList);
        adapter = replyMessageAdapter;
        recyclerView.setAdapter(replyMessageAdapter);
        replyMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMessages();
            }
        }, recyclerView);
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the check icon toggles selection; deleteSelected later keeps just the rows
                // whose checked flag is set.
                if (id == R.id.item_message_isChecked_iv) {
                    CommentMessageBean commentMessageBean = messageList.get(position);
                    commentMessageBean.setChecked(!commentMessageBean.isChecked());
                    adapter.notifyItemChanged(position);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the request so that onDeleteStatus knows which row to open.
                clickPosition = position;
                loadDeleteDetail(messageList.get(position).getMessageId());
            }
        });
        addFooterView();
    }

    private void addFooterView() {
        // Inflated once with no parent. It joins the adapter only in loadMoreIfNotFull, and the
        // removals elsewhere keep it out at other times.
        footerView = LayoutInflater.from(getSafeActivity()).inflate(R.layout.layout_foot_save_message_tips, null);
        TextView view = footerView.findViewById(R.id.foot_save_time_content_tv);
        view.setText(getString(R.string.show_one_mouth_time));
    }

    private void loadDeleteDetail(long topicId) {
        // The reply goes to onDeleteStatus; the row's message id is passed in as topicId.
        MessageQueryRequest messageQueryRequest = new MessageQueryRequest(AuthManager.getInstance().getUserId(),
                1, topicId);
        presenter.getCommentDeleteStatus(messageQueryRequest);
    }

    /**
     * The order matters: loadLayout, the refresh layout, the adapter and the footer must exist
     * before loadMessages, because its reply updates all of them.
     */
    private void initViews(View root) {
        loadLayout = root.findViewById(R.id.mLoadLayout);
        loadLayout.setEmptyResId(R.string.no_have_message);
        saveTipsLayout = root.findViewById(R.id.saveMessageTipsRl);
        TextView tipsContentView = root.findViewById(R.id.foot_save_time_content_tv);
        tipsContentView.setText(getString(R.string.show_one_mouth_time));
        loadLayout.setBackgroundColor(ContextCompat.getColor(getSafeActivity(),
                R.color.color_f7f7f7));
        recyclerView = root.findViewById(R.id.mRecyclerView);
        refreshLayout = root.findViewById(R.id.mSmartRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
        initRecyclerView();
        loadMessages();
    }

    private void showMessages(PagerCommentMessageBean pagerCommentMessageBean) {
        pagerData = pagerCommentMessageBean;
        List<CommentMessageBean> data = pagerCommentMessageBean.getData();
        // Page 1, whether a first load or a refresh, replaces the list, and later pages append to
        // it.
        if (pageIndex == 1) {
            messageList.clear();
        }
        // Rows that arrive while edit mode is on get the same show flag that setEditMode put on
        // the rows already listed.
        if (isEditMode) {
            for (CommentMessageBean commentMessageBean : data) {
                commentMessageBean.setShow(true);
                messageList.add(commentMessageBean);
            }
        } else {
            messageList.addAll(data);
        }
        if (pageIndex == 1) {
            adapter.setNewData(messageList);
        }
        if (messageList.size() > 0) {
            adapter.removeFooterView(footerView);
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            // Example: with getPages() of 3, page 1 moves pageIndex to 2 and page 2 moves it to 3.
            // Page 3 then ends load-more and leaves pageIndex at 3.
            if (pageIndex >= pagerCommentMessageBean.getPages()) {
                adapter.loadMoreEnd();
                adapter.loadMoreEnd(true);
            } else {
                pageIndex++;
                adapter.loadMoreComplete();
            }
        } else {
            // With no rows the empty view shows, and load-more is neither completed nor ended.
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        adapter.notifyDataSetChanged();
        //如果列表不够填充屏幕，那么显示保存时间的提示
        loadMoreIfNotFull();
    }

    /**
     * Runs after the next layout pass, when recyclerView has its real height. If the list nearly
     * fills the screen, the save-time tip becomes a list footer, otherwise the fixed
     * saveTipsLayout shows it. Each call adds one listener.
     */
    private void loadMoreIfNotFull() {
        viewTreeObserver = recyclerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that each registration runs only once, even though layout
                // passes repeat.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lastItemPosition = recyclerView.getHeight() + ScreenUtil.dp2px(getSafeActivity(), 90.0F);
                LogUtils.info("height", "lastItemPosition---" + lastItemPosition);
                LogUtils.info("height", "getScreenHeight---" + ScreenUtil.getScreenHeight(getSafeActivity()));
                // Example: on a 2000px screen where 95dp is 285px, a height of 1715px or more
                // counts as full.
                if ((recyclerView.getHeight() + ScreenUtil.dp2px(getSafeActivity(), 95.0F)) >= ScreenUtil.getScreenHeight(getSafeActivity())) {
                    // The footer is added only after the last page, and removing it first keeps it
                    // from being added twice.
                    if (pageIndex >= pagerData.getPages()) {
                        adapter.removeFooterView(footerView);
                        adapter.addFooterView(footerView);
                    }
                    saveTipsLayout.setVisibility(View.GONE);
                } else {
                    adapter.removeFooterView(footerView);
                    saveTipsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Used by pull-to-refresh and by the reload action on the error view.
     */
    private void resetAndLoad() {
        pageIndex = 1;
        loadMessages();
    }

    private void loadMessages() {
        MessageQueryRequest queryRequest = new MessageQueryRequest(AuthManager.getInstance().getUserId(),
                pageIndex, 20);
        presenter.getCommentMessageList(queryRequest);
    }

    @Override
    public void onMessagesLoaded(Response<PagerCommentMessageBean> response) {
        // The response goes to CommentMessageDispatcher; the list itself changes only in
        // onUnreadMessagesLoaded.
        CommentMessageDispatcher.notifyUnreadCount(this, response);
    }

    @Override
    public void onUnreadMessagesLoaded(Response<PagerCommentMessageBean> response) {
        // The refresh spinner stops on both the success path and the failure path.
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            showMessages(response.data);
        } else if (pageIndex > 1) {
            adapter.loadMoreFail();
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        }
    }

    @Override
    public void onDeleteStatus(Response<DeleteStatusBean> response) {
        if ("0000".equals(response.code)) {
            boolean deleteStatus = response.data.isDeleteStatus();
            // A true status only shows a toast; otherwise the comment screen opens for the row at
            // clickPosition, looked up in messageList as it is now.
            if (deleteStatus) {
                ToastUtil.show(getSafeActivity(), getSafeActivity().getString(R.string.comment_message_delete));
            } else {
                CommCommentActivity.startCommentActivityWithMessage(getSafeActivity(),
                        messageList.get(clickPosition).getTopicId(),
                        messageList.get(clickPosition).getTopicType(),
                        messageList.get(clickPosition),
                        null);
            }
        } else {
            ToastUtil.show(getSafeActivity(), response.message);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        refreshLayout.finishRefresh();
        // Same split as onUnreadMessagesLoaded: a failed load-more keeps the rows, and a failed
        // first page shows the error view.
        if (pageIndex > 1) {
            adapter.loadMoreFail();
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        }
        // Reload restarts from page 1.
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onReloadClick() {
                resetAndLoad();
            }

            @Override
            public void onOperateClick() {
                LoadLayoutHelper.handleOperateClick(this);
            }
        });
    }

    /**
     * Both lists start empty. The callback's onNext fills them in list order, one entry per
     * checked row, and onCompleted then shows the dialog or a tip.
     */
    public void deleteSelected() {
        List<CommentMessageBean> messages = new ArrayList<>();
        List<Integer> messageIds = new ArrayList<>();
        // The filter runs on the io scheduler and the callback on the main thread, because the
        // callback touches views.
        Observable.from(messageList)
                .filter(new Func1<CommentMessageBean, Boolean>() {
                    @Override
                    public Boolean call(CommentMessageBean item) {
                        return item.isChecked();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteConfirmCallback(this, messages, messageIds));
    }

    /**
     * Called by ConfirmClickListener. The presenter passes the same messages list back to
     * onMessagesDeleted.
     */
    void deleteMessages(String userId, List<Integer> messageIds, List<CommentMessageBean> messages) {
        MessageQueryRequest queryRequest = new MessageQueryRequest(userId, messageIds, 1);
        presenter.deleteCommentMessagePraise(queryRequest, messages);
    }

    @Override
    public void onMessagesDeleted(Response<Void> response, List<CommentMessageBean> messages) {
        if ("0000".equals(response.code)) {
            // Removes those rows by equality, then checks again whether the shorter list still
            // fills the screen.
            messageList.removeAll(messages);
            adapter.notifyDataSetChanged();
            //如果列表不够填充屏幕，那么显示保存时间的提示
            loadMoreIfNotFull();
            if (messageList.size() == 0) {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
        } else {
            ToastUtil.show(getSafeActivity(), response.message);
        }
    }

    /**
     * Sets the show flag on every current row and then keeps the mode so that pages loaded later
     * follow it.
     */
    public void setEditMode(boolean editMode) {
        for (int i = 0; i < messageList.size(); i++) {
            CommentMessageBean commentMessageBean = messageList.get(i);
            commentMessageBean.setShow(editMode);
        }
        adapter.notifyDataSetChanged();
        isEditMode = editMode;
    }
}
