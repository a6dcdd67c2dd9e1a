/*
 * Shows a paged list of comment-like messages for the signed-in user, backed by
 * CommentMessagePresenter, which answers through the CommentMessageView callbacks. Pages of 20 are
 * requested with the shared page counter. showMessages merges each result into the messages list
 * the adapter displays, advances the counter and then measures the list to choose between a footer
 * tip and a fixed tip. Tapping a row first asks the server for that message's delete status. Bulk
 * deletion collects the checked rows, confirms in a dialog and removes them from the list once the
 * server reports code "0000".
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

import company.knowin.android.view.activity.CommCommentActivity;

import com.xcy.zj.R;

import lib.common.account.AuthManager;
import app.api.params.MessageQueryRequest;
import app.base.BaseFragment;
import app.util.LogUtils;
import app.util.ScreenUtil;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.LoadLayoutHelper;

import app.adapter.LikeMessageAdapter;
import app.presenter.CommentMessagePresenter;
import app.view.CommentMessageDispatcher;
import app.view.CommentMessageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 评论点赞消息
 */
public class CommentLikeFragment extends BaseFragment implements CommentMessageView {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    private String paramOne;
    private String paramTwo;

    private RecyclerView recyclerView;

    private LoadLayout loadLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created in setupList over the same messages list, so any change to messages appears after a
     * notify call.
     */
    private BaseQuickAdapter adapter;
    private RelativeLayout saveMessageTipsLayout;

    private View footerView;
    /**
     * Set by setSelectAll; while true, showMessages sets the show flag on every newly loaded
     * message so that later pages match the current mode.
     */
    private boolean selectAll;
    /**
     * Row index of the last tapped item. onDeleteStatus reads it to pick the message to open, so
     * it must still point at the same row when the status response arrives.
     */
    private int position;

    private CommentMessagePresenter presenter = new CommentMessagePresenter(this);
    private ConfirmDialog confirmDialog;
    private ViewTreeObserver viewTreeObserver;

    /**
     * Next page to request, counting from 1. showMessages raises it after each page that is not
     * the last, and reloadFirstPage resets it to 1.
     */
    private int page = 1;
    /**
     * Last page response; its page count decides whether load-more ends and whether
     * observeLayoutHeight attaches the footer tip.
     */
    private PagerCommentMessageBean pagerMessage;
    /**
     * Single list shared with the adapter; it is cleared and refilled rather than replaced, so the
     * adapter's reference stays valid.
     */
    private List<CommentMessageBean> messages = new ArrayList<>();

    /**
     * Stores both strings in the arguments Bundle so they survive fragment recreation; onCreate
     * copies them into paramOne and paramTwo.
     */
    public static CommentLikeFragment newInstance(String param1, String param2) {
        CommentLikeFragment fragment = new CommentLikeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, param1);
        args.putString(KEY_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentLikeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(KEY_PARAM1);
            paramTwo = getArguments().getString(KEY_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comment_message_like, container, false);
        // initViews also sends the first page request through setupList, after every view it
        // touches has been looked up.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        loadLayout = view.findViewById(R.id.mLoadLayout);
        loadLayout.setEmptyResId(R.string.no_have_message);
        saveMessageTipsLayout = view.findViewById(R.id.saveMessageTipsRl);
        TextView foot_save_time_tv = view.findViewById(R.id.foot_save_time_content_tv);
        foot_save_time_tv.setText(getString(R.string.show_one_mouth_time));
        loadLayout.setBackgroundColor(ContextCompat.getColor(getSafeActivity(), R.color.color_f7f7f7));
        recyclerView = view.findViewById(R.id.mRecyclerView);
        refreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        // Must run after recyclerView and refreshLayout are assigned above, since it attaches
        // listeners to both of them.
        setupList();
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getSafeActivity()).inflate(R.layout.layout_foot_save_message_tips, null);
        TextView foot_save_time_tv = footerView.findViewById(R.id.foot_save_time_content_tv);
        foot_save_time_tv.setText(getString(R.string.show_one_mouth_time));
    }

    private void setupList() {
        // Pull-to-refresh restarts from page 1, and because page is then 1, showMessages clears
        // the old rows before adding new ones.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LikeMessageAdapter(messages);
        recyclerView.setAdapter(adapter);
        // Load-more sends the current page value, which showMessages has already moved past the
        // last loaded page.
        adapter.setOnLoadMoreListener(() -> requestMessages(), recyclerView);
        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Toggles the checked state of one row; deleteSelected later gathers every row
                    // whose checked flag is true.
                    case R.id.item_message_isChecked_iv:
                        CommentMessageBean message = messages.get(position);
                        message.setChecked(!message.isChecked());
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped index for onDeleteStatus, because that callback receives only
                // the server response and not the row.
                CommentLikeFragment.this.position = position;
                deleteMessage(messages.get(position).getMessageId());
            }
        });
        // The footer is inflated once here and reused; showMessages, observeLayoutHeight and
        // onMessagesDeleted add or remove this same view.
        initFooterView();
        requestMessages();
    }

    private void requestMessages() {
        // Requests the current page, 20 items per page, for the signed-in user; the response
        // arrives in onMessagesLoaded.
        MessageQueryRequest request = new MessageQueryRequest(AuthManager.getInstance().getUserId(), page, 20);
        presenter.getCommentMessagePraiseList(request);
    }

    private void reloadFirstPage() {
        page = 1;
        requestMessages();
    }

    /**
     * Registers a one-shot layout listener that removes itself on its first pass and then compares
     * the measured list height plus 95dp with the screen height. If the list fills the screen, the
     * footer tip is attached only on the last page and the fixed tip is hidden. Otherwise the
     * footer is removed and the fixed tip is shown.
     */
    private void observeLayoutHeight() {
        viewTreeObserver = recyclerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //统计全局有变化会调用此方法，也就是所有的元素都会调用此方法
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogUtils.info("height", "lastItemPosition---" + recyclerView.getHeight() + ScreenUtil.dpToPx(getSafeActivity(), 90));
                LogUtils.info("height", "getScreenHeight---" + ScreenUtil.getScreenHeight(getSafeActivity()));
                if (recyclerView.getHeight() + ScreenUtil.dpToPx(getSafeActivity(), 95) >= ScreenUtil.getScreenHeight(getSafeActivity())) {
                    //计算条目时高度时的总高度大于了屏幕的高度，不显示
                    if (page >= pagerMessage.getPages()) {
                        // Removing before adding keeps the footer from being attached twice, since
                        // this check runs after every page load and every delete.
                        adapter.removeFooterView(footerView); //删除布局
                        adapter.addFooterView(footerView); //增加布局
                    }
                    saveMessageTipsLayout.setVisibility(View.GONE);
                } else {
                    //计算条目时高度时的总高度小于了屏幕的高度
                    adapter.removeFooterView(footerView); //删除布局
                    saveMessageTipsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks the presenter for the delete status of one message, passing 2 as the request's second
     * argument; onDeleteStatus handles the answer.
     */
    private void deleteMessage(long messageId) {
        MessageQueryRequest request = new MessageQueryRequest(AuthManager.getInstance().getUserId(), 2, messageId);
        presenter.getCommentDeleteStatus(request);
    }

    /**
     * Merges one page into messages: page 1 replaces the contents and later pages append to them.
     */
    private void showMessages(PagerCommentMessageBean data) {
        pagerMessage = data;
        List<CommentMessageBean> tempMessages = pagerMessage.getData();
        if (page == 1) {
            messages.clear();
        }
        // In select-all mode each incoming message gets its show flag set, so new rows match the
        // rows already visible.
        if (selectAll) {
            for (CommentMessageBean message : tempMessages) {
                message.setShow(true);
                messages.add(message);
            }
        } else {
            messages.addAll(tempMessages);
        }

        // On the first page the adapter is handed the list through setNewData; later pages rely on
        // the notifyDataSetChanged call below.
        if (page == 1) {
            adapter.setNewData(messages);
        }
        if (messages.size() > 0) {
            adapter.removeFooterView(footerView); //删除布局
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            // On the last page load-more is closed, so no further requests fire. Otherwise page
            // moves on: with 3 pages in total, loading page 1 leaves page at 2, and the next
            // load-more asks for page 2.
            if (page >= pagerMessage.getPages()) {
                adapter.loadMoreEnd();
                adapter.loadMoreEnd(true);
            } else {
                page++;
                adapter.loadMoreComplete();
            }
        } else {
            // No rows at all switches to the empty state, which shows the no_have_message text set
            // in initViews.
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        adapter.notifyDataSetChanged();
        // Measured after the data change so that the footer decision uses the new list height.
        observeLayoutHeight();
    }

    /**
     * Sets the show flag on every loaded message, refreshes the list, then stores the mode so that
     * pages loaded later follow it.
     */
    public void setSelectAll(boolean selectAll) {
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setShow(selectAll);
        }
        adapter.notifyDataSetChanged();
        this.selectAll = selectAll;
    }

    /**
     * Filters the checked messages on an io thread and delivers them on the main thread to a
     * DeleteSubscriber. The subscriber fills the two lists, then shows the confirm dialog, or a
     * tip if nothing is checked.
     */
    public void deleteSelected() {
        final List<CommentMessageBean> selectedMessages = new ArrayList<>();
        final List<Integer> messageIds = new ArrayList<>();
        Observable
                .from(messages)
                .filter(new Func1<CommentMessageBean, Boolean>() {
                    @Override
                    public Boolean call(CommentMessageBean commentMessageBean) {
                        return commentMessageBean.isChecked();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteSubscriber(selectedMessages, messageIds));
    }

    /**
     * Ends the refresh animation on every response. Only code "0000" counts as success; any other
     * code shows the error state and the server's message.
     */
    @Override
    public void onMessagesLoaded(Response<PagerCommentMessageBean> response) {
        refreshLayout.finishRefresh();
        if ("0000".equals(response.code)) {
            showMessages(response.data);
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
            ToastUtil.show(getSafeActivity(), response.message);
        }
    }

    @Override
    public void onDeleteStatus(Response<DeleteStatusBean> response) {
        // A true delete status shows a toast. Otherwise the comment screen opens for the message
        // at the stored position.
        if ("0000".equals(response.code)) {
            if (response.data.isDeleteStatus()) {
                ToastUtil.show(getSafeActivity(), getSafeActivity().getString(R.string.comment_message_delete));
            } else {
                CommCommentActivity.startCommentActivityWithMessage(getSafeActivity(), messages.get(position).getTopicId(), messages.get(position).getTopicType(), messages.get(position), null);
            }
        } else {
            ToastUtil.show(getSafeActivity(), response.message);
        }
    }

    /**
     * Failed requests show the error state, and its operate action reloads the list from page 1.
     */
    @Override
    public void showError(Throwable e) {
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() {
            @Override
            public void onOperateClick() {
                reloadFirstPage();
            }

            @Override
            public void onReloadClick() {
                LoadLayoutHelper.applyLoadState(this);
            }
        });
    }

    /**
     * Sends the ids with request type 2 and passes the bean list along, so onMessagesDeleted can
     * remove exactly these objects.
     */
    private void deleteMessagesFor(String userId, List<Integer> messageIds, List<CommentMessageBean> messages) {
        MessageQueryRequest request = new MessageQueryRequest(userId, messageIds, 2);
        presenter.deleteCommentMessagePraise(request, messages);
    }

    /**
     * On success, removes the deleted beans from the shared list, re-measures for the footer and
     * switches to the empty state if no rows are left. On failure the list is left unchanged.
     */
    @Override
    public void onMessagesDeleted(Response<Void> response, List<CommentMessageBean> messages) {
        if ("0000".equals(response.code)) {
            this.messages.removeAll(messages);
            adapter.notifyDataSetChanged();
            observeLayoutHeight();
            if (this.messages.size() == 0) {
                loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            }
        } else {
            ToastUtil.show(getSafeActivity(), response.message);
        }
    }

    @Override
    public void onUnreadMessagesLoaded(Response<PagerCommentMessageBean> response) {
        // Forwards the unread-messages response, together with this fragment, to
        // CommentMessageDispatcher.
        CommentMessageDispatcher.notifyMessageDeleted(this, response);
    }

    /**
     * Collects the checked messages and their ids as the filtered stream emits them, and acts only
     * when the stream completes, so the dialog sees the full selection.
     */
    private class DeleteSubscriber extends Subscriber<CommentMessageBean> {

        /**
         * These are the same list objects that deleteSelected created for this run.
         */
        private final List selectedMessages;
        private final List messageIds;

        public DeleteSubscriber(List selectedMessages, List messageIds) {
            this.selectedMessages = selectedMessages;
            this.messageIds = messageIds;
        }

        @Override
        public void onNext(CommentMessageBean commentMessageBean) {
            selectedMessages.add(commentMessageBean);
            messageIds.add(commentMessageBean.getMessageId());
        }

        @Override
        public void onCompleted() {
            if (selectedMessages.size() > 0) {
                // The dialog is built only once and then reused; its title is hidden and its text
                // set only at creation.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(getSafeActivity(), R.layout.layout_confirm_dialog);
                    confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
                    TextView contentTextView = confirmDialog.findViewById(R.id.confirm_dialog_content);
                    contentTextView.setText(R.string.message_delete_dialog_content);
                }
                //Cancel
                confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new CancelClickListener(this));
                //Delete
                confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(new ConfirmClickListener(this));
                // Both buttons were bound just above to listeners of this subscriber, so on every
                // show they act on this run's lists and not on an earlier selection.
                confirmDialog.show();
            } else {
                // Nothing is checked, so a tip is shown instead of the dialog.
                ToastUtil.show(getSafeActivity(), R.string.message_delete_tips);
            }
        }

        @Override
        public void onError(Throwable e) {
        }
        /**
         * Dismisses the dialog before sending the collected ids and beans; the fragment's list
         * changes only when onMessagesDeleted reports success.
         */
        class ConfirmClickListener implements View.OnClickListener {
            private final DeleteSubscriber subscriber;
            public ConfirmClickListener(DeleteSubscriber subscriber) {
                this.subscriber = subscriber;
            }

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                deleteMessagesFor(AuthManager.getInstance().getUserId(), messageIds, selectedMessages);
            }
        }class CancelClickListener implements View.OnClickListener {
            private final DeleteSubscriber subscriber;
            public CancelClickListener(DeleteSubscriber subscriber) {
                this.subscriber = subscriber;
            }

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and the checked flags stay set.
                confirmDialog.dismiss();
            }
        }
    }
}
