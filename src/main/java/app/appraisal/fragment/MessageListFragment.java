/*
 * Shows one type of message as a paged list with pull-to-refresh, load-more, an edit mode for
 * picking and deleting messages, and a tip that sits either as a list footer or as a fixed layout.
 * onCreateView builds the views, wires the listeners and requests page 1. MessagePresenter answers
 * through onMessagesLoaded or showError, and handleMessagePage merges each page into the messages
 * list that the adapter also holds. The page field drives every request and is advanced only after
 * a page that is not the last. Deletion collects the checked rows, confirms in a dialog and
 * removes them from the list when onMessageListUpdated reports success.
 */
package app.appraisal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.MessageBean;
import com.selverex.base.bean.PagerMessageBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import company.knowin.android.view.activity.AppraisalOfflineOrderDetailH5Activity;
import company.knowin.android.view.activity.AppraisalOnlineOrderDetailH5Activity;
import company.knowin.android.view.activity.BannerDetailActivity;
import company.knowin.android.view.activity.BuyAntiTheftClaspOrderDetailActivity;
import company.knowin.android.view.activity.CouponManagerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.api.params.MessagePageRequest;
import app.api.params.MessageReadRequest;
import app.base.BaseFragment;
import app.adapter.MessageListAdapter;
import app.presenter.MessagePresenter;
import app.ui.widgets.ConfirmDialog;
import app.util.LogUtils;
import app.util.ScreenUtil;
import app.util.ToastUtil;
import app.view.MessageListView;
import lib.common.account.AuthManager;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 消息盒子
 */
public class MessageListFragment extends BaseFragment implements MessageListView {

    /**
     * Bundle key for the message type; newInstance writes it and setArguments reads it back.
     */
    public static final String MESSAGE_TYPE_KEY = "messageType";
    public LoadLayout loadLayout;
    public RelativeLayout tipsLayout;//保存消息提示
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Sent with every page request, so the server returns only messages of this type.
     */
    public int messageType;
    /**
     * One-based number of the next page to request. Pull-to-refresh and any returning activity
     * result set it back to 1.
     */
    public int page = 1;
    /**
     * Backing list shared with the adapter. The adapter is built on it and page 1 hands it back
     * through setNewData, so clearing or adding here changes what the adapter shows once it is
     * notified.
     */
    public List<MessageBean> messages = new ArrayList<>();
    /**
     * Created with the fragment itself as the view that receives list and delete results.
     */
    public MessagePresenter presenter = new MessagePresenter(this);
    public BaseQuickAdapter adapter;
    //保存消息提示视图
    public View footerView;
    //整体视图测量监听
    public ViewTreeObserver layoutObserver;
    //是否显示删除按钮
    public boolean editMode;
    /**
     * Built on the first delete with its content text and cancel handler, then reused for later
     * deletes.
     */
    public ConfirmDialog dialog;

    public MessageListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message_item, container, false);
        // init view id
        this.initViews(view);

        // init listener
        this.initListeners();
        // Shows the loading state until the result for the first page arrives.
        loadLayout.setStatus(LoadLayout.STATUS_LOADING);
        this.loadMessages();
        return view;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Runs whenever arguments are set, so messageType is filled before onCreateView sends the
        // first request.
        messageType = args.getInt(MESSAGE_TYPE_KEY);
    }

    /**
     * use this method create instance of fragment
     */
    public static MessageListFragment newInstance(int messageType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MESSAGE_TYPE_KEY, messageType);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * init views
     */
    private void initViews(View view) {
        loadLayout = view.findViewById(R.id.mLoadLayout);
        tipsLayout = view.findViewById(R.id.saveMessageTipsRl);
        loadLayout.setBackgroundColor(ContextCompat.getColor(getSafeActivity(), R.color.color_f7f7f7));
        loadLayout.setEmptyResId(R.string.no_have_message);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        refreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps the same messages list that handleMessagePage edits in place.
        adapter = new MessageListAdapter(messages);
        recyclerView.setAdapter(adapter);

        //初始化FooterView
        initFooterView();
    }


    /**
     * 保存消息提示视图
     */
    private void initFooterView() {
        // Inflated once with no parent. handleMessagePage adds it as a footer only when the list
        // fills the screen on the last page.
        footerView = LayoutInflater.from(getSafeActivity()).inflate(R.layout.layout_foot_save_message_tips,null);
    }

    /**
     * init listeners
     */
    private void initListeners() {
        refreshLayout.setOnRefreshListener(layout -> {
            // Going back to page 1 makes handleMessagePage clear the list before it adds the fresh
            // rows.
            page  = 1;
            loadMessages();
        });

        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            // The check icon flips the row's checked flag, which deleteCheckedMessages reads
            // later.
            if (view.getId() == R.id.item_message_isChecked_iv){
                MessageBean bean = messages.get(position);
                bean.setChecked(!bean.isChecked());
                baseAdapter.notifyItemChanged(position);
            }else if (view.getId() == R.id.system_message_to_detail){
                // Rows with the show flag set, as in edit mode, open no detail screen.
                if (!messages.get(position).isShow()){
                    MessageBean bean = (MessageBean) baseAdapter.getData().get(position);
                    // Each handled redirect type opens its own screen, and other types do nothing.
                    // Types 1, 3 and 5 parse the link param as an order id with Long.parseLong,
                    // which throws NumberFormatException when the param is not a decimal number.
                    switch (bean.getExtraParams().getRedirectType()){
                        case 1:
                            AppraisalOnlineOrderDetailH5Activity.start(getSafeActivity(), Long.parseLong(bean.getExtraParams().getRedirectLinkParam()),0, null);
                            break;
                        case 2:
                            CouponManagerActivity.launch(getSafeActivity(), null);
                            break;
                        case 3:
                            AppraisalOfflineOrderDetailH5Activity.startForResult(getSafeActivity(), Long.parseLong(bean.getExtraParams().getRedirectLinkParam()),null);
                            break;
                        case 5:
                            BuyAntiTheftClaspOrderDetailActivity.Companion.start(
                                    getSafeActivity(),
                                    Long.parseLong(bean.getExtraParams().getRedirectLinkParam()),
                                    null);
                            break;
                    }
                }

            }

        });

        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // Whole-row taps act only outside edit mode, and only for message type 1 with redirect
            // type 4.
            if (!messages.get(position).isShow()){
                MessageBean bean = (MessageBean) baseAdapter.getData().get(position);
                if (bean.getExtraParams().getMessageType() == 1 && bean.getExtraParams().getRedirectType() == 4){
                    // The link param must be a non-empty http or https URL; anything else is
                    // ignored.
                    if (!TextUtils.isEmpty(bean.getExtraParams().getRedirectLinkParam()) && (bean.getExtraParams().getRedirectLinkParam().startsWith("http://") || bean.getExtraParams().getRedirectLinkParam().startsWith("https://"))) {
                        BannerDetailActivity.startWithTitle(
                                getSafeActivity(),
                                bean.getExtraParams().getRedirectLinkParam(),
                                getString(R.string.message_title_detail_title),
                                null
                        );
                    }
                }
            }
        });

        // handleMessagePage has already moved page to the next one after a page that is not the
        // last, so load-more asks for page as it stands.
        adapter.setOnLoadMoreListener(() -> {
            loadMessages();
        }, recyclerView);
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener() { public void onOperateClick() {
            // Retry from the error or empty view requests page as it stands. After a failed first
            // page this is still 1, because page only grows after a successful page.
            loadMessages();
        }});
    }

    /**
     * load messages
     */
    private void loadMessages() {
        // Page size is fixed at 20. The result comes back through onMessagesLoaded or showError.
        String token = AuthManager.getInstance().getToken();
        MessagePageRequest params = new MessagePageRequest(token, page, 20, messageType);
        presenter.getMessageList(params);
    }

    /**
     * show error
     */
    @Override
    public void showError(Throwable tr) {
        // Passing false ends the pull-to-refresh as failed.
        refreshLayout.finishRefresh(false);
        // A page above 1 means a load-more failed, so the rows already shown stay and only the
        // load-more footer shows the failure. A failed first page switches to the error view
        // instead.
        if (page > 1) {
            adapter.loadMoreFail();
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        }
        ToastUtil.showToast(getSafeActivity(), getString(R.string.load_fail));
    }

    /**
     * show results from this method
     */
    @Override
    public void onMessagesLoaded(Response<PagerMessageBean> response) {
        refreshLayout.finishRefresh();
        // Only the code "0000" counts as success. Any other code is handled like a failed request,
        // but without a toast.
        if ("0000".equals(response.code)) {
            handleMessagePage(response.data);
        } else if (page > 1) {
            adapter.loadMoreFail();
        } else {
            loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        }
    }

    /**
     * handle message page
     */
    private void handleMessagePage(final PagerMessageBean pagerBean) {
        List<MessageBean> data = pagerBean.getData();
        // A first page replaces the list; later pages append to it.
        if (page == 1) {
            messages.clear();
        }
        // In edit mode, new rows get the show flag too, so they match the rows already on screen.
        if (editMode){
            for (MessageBean bean : data) {
                bean.setShow(true);
                messages.add(bean);
            }
        }else {
            messages.addAll(data);
        }

        if (page == 1) {
            // Hands the shared list back to the adapter when the first page arrives.
            adapter.setNewData(messages);
        }
        if (messages.size() > 0) {
            //设置提示FooterView
            adapter.removeFooterView(footerView);
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);

            // Example with pages 3: after page 1 loads, page becomes 2 and load-more stays on.
            // After page 2 it becomes 3. Page 3 is the last, so load-more ends and page stays 3.
            boolean lastPage = page >= pagerBean.getPages();
            if (lastPage) {
                adapter.loadMoreEnd();
                adapter.loadMoreEnd(true);
            } else {
                page++;
                adapter.loadMoreComplete();
            }
        } else {
            // Reached only when the whole list is empty. The load-more state is left as it was.
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
        }
        adapter.notifyDataSetChanged();

        layoutObserver = recyclerView.getViewTreeObserver();
        // Runs after the next layout pass, when the RecyclerView has its new height, then
        // unregisters itself so it fires once per loaded page.
        layoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogUtils.info("height","lastItemPosition---" + recyclerView.getHeight() + ScreenUtil.dp2px(getSafeActivity(), 90.0F));
                LogUtils.info("height","getScreenHeight---" + ScreenUtil.getScreenHeight(getSafeActivity()));
                // Compares the list height plus 90dp with the screen height. If they reach it, the
                // tip goes into the list footer and the fixed tips layout hides; otherwise the
                // fixed layout shows. Example: a height of 1800px plus 270px (90dp at density 3)
                // gives 2070, which is at least a 2000px screen, so the footer path runs.
                if((recyclerView.getHeight() + ScreenUtil.dp2px(getSafeActivity(), 90.0F))>= ScreenUtil.getScreenHeight(getSafeActivity())) {
                    // page was already advanced above when more pages remain. So with pages 2 this
                    // holds right after page 1 loads, because page is then 2 and 2 ≥ 2.
                    boolean requestLastPage = (page >= pagerBean.getPages());
                    if (requestLastPage) {
                        adapter.addFooterView(footerView);
                    }
                    tipsLayout.setVisibility(View.GONE);
                }else {
                    tipsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * set edit mode is valid or not .
     */
    public void setEditMode(boolean edit) {
        // Sets the show flag on every row already loaded. The editMode field makes
        // handleMessagePage do the same for rows loaded later. Checked flags are left as they are.
        for (int i=0 ;i< messages.size(); i++){
            messages.get(i).setShow(edit);
        }
        adapter.notifyDataSetChanged();
        editMode = edit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result reloads from page 1, whatever the request code or result code.
        page = 1;
        loadMessages();
    }

    /**
     * deletes the checked messages after confirmation
     */
    public void deleteCheckedMessages() {
        // These local lists shadow the field. They gather the checked rows and their ids for this
        // delete only.
        final List<MessageBean> messages = new ArrayList<>();
        final List<Integer> messageIds = new ArrayList<>();
        // Filters on the io scheduler and delivers on the main thread. onCompleted therefore
        // builds the dialog on the UI thread after every checked row has passed through onNext.
        rx.Observable.from(this.messages).filter(new Func1<MessageBean, Boolean>() {
            @Override
            public Boolean call(MessageBean bean) {
                return bean.isChecked();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<MessageBean>() {
            @Override
            public void onCompleted() {
                // With nothing checked, a toast asks the user to pick rows instead of opening the
                // dialog.
                if (messages.size() > 0){
                    //弹出对话框，然后请求删除接口
                    if (dialog == null){
                        dialog = new ConfirmDialog(getSafeActivity(), R.layout.layout_confirm_dialog);
                        dialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
                        ((TextView)dialog.findViewById(R.id.confirm_dialog_content)).setText(R.string.message_delete_dialog_content);
                        dialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                    // Set on each delete, so that the confirm sends what is checked now.
                    dialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            String token = AuthManager.getInstance().getToken();
                            MessageReadRequest params = new MessageReadRequest(token, messageIds);
                            // The checked rows go along so that onMessageListUpdated can remove
                            // them after success.
                            presenter.deleteMessage(params, messages);
                        }
                    });
                    dialog.show();
                }else {
                    ToastUtil.showToast(getSafeActivity(), R.string.message_delete_tips);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MessageBean bean) {
                messages.add(bean);
                messageIds.add(bean.getMessageId());
            }
        });
    }

    @Override
    public void onMessageListUpdated(Response<Void> response, List<MessageBean> messages) {
        if ("0000".equals(response.code)){
            // removeAll matches rows by MessageBean.equals. On success the deleted rows leave the
            // shared list and the adapter redraws.
            this.messages.removeAll(messages);
            adapter.notifyDataSetChanged();
        }else {
            // On failure the list is kept and the server's message is shown as a toast.
            ToastUtil.showToast(getSafeActivity(),response.message);
        }
    }
}
