/*
 * Shows a horizontal strip of twelve months and, below it, the sale-calendar entries for the
 * selected month. initView binds the views, builds the entry list, then builds the month strip,
 * which ends by requesting the current month. A month selection, a pull-to-refresh or a reload
 * click each call reloadSales with selectedYear and selectedMonth. The presenter answers through
 * onMonthSaleListLoaded or showError. A successful answer refills saleList, switches between the
 * list and the empty state, and scrolls to the first entry dated today or later. A scroll listener
 * keeps the pinned date header's text and offset in step with the list.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.DiscoveryMonthSaleDetail;
import com.selverex.base.bean.DiscoveryMonthSaleListBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.bean.SaleCalendarMonthBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.base.widget.LoadLayout;
import com.selverex.base.widget.LocateCenterHorizontalView;
import com.xcy.zj.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.api.params.YearMonthParams;
import app.util.DateUtils;
import app.util.ScreenUtil;
import app.util.ToastUtil;
import app.ui.widgets.LoadLayoutHelper;

import app.adapter.SaleCalendarAdapter;
import app.adapter.SaleCalendarMonthAdapter;
import app.web.BaseActivity;
import app.client.core.presenter.SaleCalendarPresenter;
import app.view.OnlineOrderDispatcher;
import app.view.CommentResultCallback;

import lib.common.account.AuthManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiscoverySaleCalendarActivity
        extends BaseActivity
        implements CommentResultCallback{

    /**
     * The presenter is given this activity as its callback, so list results come back through
     * onMonthSaleListLoaded and failures through showError.
     */
    public SaleCalendarPresenter presenter = new SaleCalendarPresenter(this);
    public LinearLayout timeHeadLayout;
    public TextView timeTextView;
    public CustomTitleView titleView;
    public LocateCenterHorizontalView monthSelector;
    public LinearLayoutManager layoutManager;
    public SaleCalendarAdapter monthAdapter = null;
    public List<SaleCalendarMonthBean> monthList = new ArrayList<>();
    public List<DiscoveryMonthSaleListBean> saleList = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public LoadLayout loadLayout;
    public RecyclerView recyclerView;
    public SaleCalendarMonthAdapter adapter;
    public SaleCalendarMonthBean selectedMonthBean;
    /**
     * These are sent with every request. The month is 1-based because it is stored as
     * Calendar.MONTH + 1.
     */
    public int selectedYear, selectedMonth;
    public TextView dayNameTextView;
    /**
     * initMonths adds five months before the current one and six after it: its future loop runs i
     * = 1..futureMonths-1. That gives twelve entries, with the current month at index 5.
     */
    public int pastMonths = 5;
    public int futureMonths = 7;
    /**
     * Set by showSaleList and read later by scrollToTarget. When scrollToLast is true, todayIndex
     * stays 0.
     */
    public int todayIndex;
    public boolean scrollToLast;

    public static final int PAGE_SIZE_UNUSED = 2;


    @Override
    public int getLayoutId(){
        return R.layout.activity_discovery_sale_calendar;
    }



    @Override
    public void initView(){

        timeHeadLayout = findViewById(R.id.sale_calendar_time_head_ll);
        timeTextView = findViewById(R.id.sale_calendar_time_tv);
        titleView = findViewById(R.id.sale_calendar_titleView);
        monthSelector = findViewById(R.id.sale_calendar_list_RecyclerView);
        dayNameTextView = findViewById(R.id.sale_calendar_day_name_tv);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        loadLayout = findViewById(R.id.mLoadLayout);
        // Text shown whenever showSaleList sets STATUS_EMPTY.
        loadLayout.setEmptyResId(R.string.no_sale_calendar);
        recyclerView = findViewById(R.id.mRecyclerView);
        // initSaleList must run first. initMonthPicker ends with reloadSales, and the response
        // goes through showSaleList, which needs adapter and the list listeners already in place.
        initSaleList();
        initMonthPicker();
    }

    /**
     * Replaces the whole list with the response rather than appending. An empty result hides the
     * pinned header together with the list.
     */
    private void showSaleList(Response<List<DiscoveryMonthSaleListBean>> response){
        saleList.clear();
        saleList.addAll(response.data);
        if(saleList.size() > 0){
            loadLayout.setStatus(LoadLayout.STATUS_HIDE);
            timeHeadLayout.setVisibility(View.VISIBLE);
        }else{
            loadLayout.setStatus(LoadLayout.STATUS_EMPTY);
            timeHeadLayout.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

        // Finds the first entry dated on or after today. Today's time goes through formatDate and
        // parseDate so it is compared in the same parsed form as the API dates. For entries on the
        // 3rd, 10th and 20th with today the 12th, todayIndex becomes 2. If every entry is past,
        // scrollToLast stays true and the header shows entry 0 until the list scrolls.
        if(saleList.size() > 0){
            Date date = new Date();
            todayIndex = 0;
            scrollToLast = true;
            for(int i = 0; i < saleList.size(); i++){
                long apiTime = DateUtils.parseDate(saleList.get(i).getDate());
                long nowTime = DateUtils.parseDate(DateUtils.formatDate(date.getTime()));
                if(apiTime - nowTime >= 0){
                    scrollToLast = false;
                    todayIndex = i;
                    break;
                }
            }
            timeTextView.setText(saleList.get(todayIndex).getDate());
            // The scroll is posted 100 ms later on the main looper instead of run at once. This
            // gives the RecyclerView a layout pass for the items just announced by
            // notifyDataSetChanged.
            new Handler(getMainLooper()).postDelayed(this::scrollToTarget,100);
        }

    }

    @Override
    public void onMonthSaleListLoaded(Response<List<DiscoveryMonthSaleListBean>> response){
        // The refresh spinner stops on both branches. Any code other than "0000" leaves the
        // current list untouched and only shows the server message.
        refreshLayout.finishRefresh();
        if("0000".equals(response.code)){
            showSaleList(response);
        }else{
            ToastUtil.showToastMessage(this,response.message);
        }
    }

    @Override
    public void onMonthSaleDetailLoaded(Response<DiscoveryMonthSaleDetail> response){
        OnlineOrderDispatcher.dispatchOrderPaid(this,response);
    }

    /**
     * Uses the fields that showSaleList computed: the last entry when all entries are past,
     * otherwise the first entry not yet past.
     */
    private void scrollToTarget(){
        if(scrollToLast){
            recyclerView.scrollToPosition(saleList.size() - 1);
        }else{
            recyclerView.scrollToPosition(todayIndex);
        }
    }

    private void initSaleList(){
        adapter = new SaleCalendarMonthAdapter(saleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //条目停留置顶
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView,int dx,int dy){
                super.onScrolled(recyclerView,dx,dy);
                //获取列表顶部位置的itemView
                View finds = recyclerView.findChildViewUnder(0f,0f);
                if(finds != null && finds.getContentDescription() != null){
                    if(!TextUtils.equals(timeTextView.getText(),finds.getContentDescription())){
                        timeTextView.setText(finds.getContentDescription());
                    }
                }

                // Probes one pixel below the pinned header to see which child is about to meet it.
                // Tags 1 and 3 keep the header in place. For tag 2 with a positive top, the header
                // moves up by (top - header height). With a 40 px header and an item top of 25,
                // the translation is -15, so the next item pushes the header off. Once the top is
                // at or above 0, the offset resets to 0.
                View view = recyclerView.findChildViewUnder(0f,timeHeadLayout.getHeight() + 1);
                if(view != null && view.getTag() != null){
                    int tag = (int) view.getTag();
                    int dealtY = view.getTop();
                    if(tag == 1){
                        timeHeadLayout.setTranslationY(0);
                    }else if(tag == 2){
                        if(dealtY > 0){
                            int offset = dealtY - timeHeadLayout.getMeasuredHeight();
                            timeHeadLayout.setTranslationY(offset);
                        }else{
                            timeHeadLayout.setTranslationY(0);
                        }
                    }else if(tag == 3){
                        timeHeadLayout.setTranslationY(0);
                    }
                }
            }
        });

        loadLayout.setStatus(LoadLayout.STATUS_HIDE);
        // A reload click re-requests the same selected month through reloadSales.
        loadLayout.setOnOperateClickListener(new LoadLayout.OnOperateClickListener(){
            @Override
            public void onReloadClick(){
                reloadSales();
            }

            @Override
            public void onOperateClick(){
                LoadLayoutHelper.handleOperateClick(this);
            }
        });

    }

    /**
     * initMonths must fill monthList before the adapter is built. setInitPos(5) points at the
     * current month, which initMonths places at index 5.
     */
    private void initMonthPicker(){
        initMonths();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        monthSelector.setLayoutManager(layoutManager);
        monthAdapter = new SaleCalendarAdapter(this,monthList);
        monthSelector.setInitPos(5);
        monthSelector.setAdapter(monthAdapter);
        // When the centred position changes, the month label, title year, selectedYear and
        // selectedMonth are all updated from that entry before the new month is fetched.
        monthSelector.setOnSelectedPositionChangedListener(new LocateCenterHorizontalView.OnPositionChangedListener(){
            @Override
            public void onPositionChanged(int position){
                dayNameTextView.setText(monthList.get(position).getMonth() + "");
                selectedMonthBean = monthList.get(position);
                titleView.setmOperateString(String.valueOf(selectedMonthBean.getYear()));
                selectedYear = selectedMonthBean.getYear();
                selectedMonth = selectedMonthBean.getMonth();
                reloadSales();
            }

            @Override
            public void onScrollingChanged(boolean scrolling){
                if(scrolling){
                    dayNameTextView.setText("");
                }
            }
        });
        monthAdapter.setListener(new SaleCalendarAdapter.OnDayClickListener(){
            @Override
            public void onDayClick(int position){
                // Tapping a month moves the selector to it instead of selecting it directly.
                monthSelector.moveToPosition(position);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout){
                reloadSales();
            }
        });

        // This first load uses the current month that initMonths stored in selectedYear and
        // selectedMonth.
        reloadSales();

    }

    //滚动到中间
    private void scrollToMonth(int position){
        int size = monthList.size();
        // The strip scrolls only when it has more than two months. Positions 1..size-2 are centred
        // with centerView, but only if their view is currently laid out. Position 0 scrolls to the
        // start, and size-1 to the end. With 12 months, position 11 scrolls to 11 and position 1
        // is centred.
        if(size > PAGE_SIZE_UNUSED){
            if(position >= 1 && position <= size - 2){
                View view = layoutManager.findViewByPosition(position);
                if(view != null){
                    centerView(view);
                }
            }else if(position >= 0 && position < PAGE_SIZE_UNUSED){
                monthSelector.smoothScrollToPosition(0);
            }else{
                monthSelector.smoothScrollToPosition(size - 1);
            }
        }
    }

    //将当前选中的view居中
    private void centerView(View view){
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        int x = position[0];
        int anInt = view.getWidth();
        int screenWidth = ScreenUtil.getScreenWidth((Context) this);
        int center = screenWidth / 2;
        int left = x - center + anInt / 2;
        monthSelector.smoothScrollBy(left,0);

    }

    //初始化年月数据
    private void initMonths(){
        for(int i = pastMonths; i > 0; i--){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH,-i);
            monthList.add(new SaleCalendarMonthBean(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1 ,DateUtils.formatYearMonth(calendar.getTimeInMillis())));
        }

        Calendar calendar = Calendar.getInstance();
        selectedMonthBean = new SaleCalendarMonthBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, DateUtils.formatYearMonth(calendar.getTimeInMillis()));
        // Only the current month's entry is marked checked. It also becomes the initial
        // selectedMonthBean and title year.
        selectedMonthBean.setChecked(true);
        monthList.add(selectedMonthBean);
        selectedYear = selectedMonthBean.getYear();
        selectedMonth = selectedMonthBean.getMonth();
        titleView.setmOperateString(String.valueOf(selectedMonthBean.getYear()));
        for(int i = 1; i < futureMonths; i++){
            calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH,i);
            monthList.add(new SaleCalendarMonthBean(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1 ,DateUtils.formatYearMonth(calendar.getTimeInMillis())));
        }
    }

    /**
     * Each call fetches one whole month, using the token from AuthManager together with the
     * selected year and month.
     */
    private void reloadSales(){
        YearMonthParams params = new YearMonthParams(AuthManager.getInstance().getToken(),selectedYear,selectedMonth);
        presenter.loadMonthSaleList(params);
    }

    @Override
    public void setStatusBarColor(){
        super.setStatusBarColor();
        // Gives a white status bar with light mode, so the status icons are drawn dark.
        com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }


    /**
     * A null requestCode launches the screen plainly. Any other value launches it for a result
     * with that code.
     */
    public static void start(Activity activity,Integer requestCode){
        Intent intent = new Intent(activity, DiscoverySaleCalendarActivity.class);
        if(requestCode == null){
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent,requestCode);
        }
    }

    @Override
    public void showError(Throwable e){
        refreshLayout.finishRefresh();
        loadLayout.setStatus(LoadLayout.STATUS_ERROR);
        ToastUtil.showToastMessage(this,getString(R.string.load_fail));
    }

    @Override
    public void onCommentsLoaded(Response<PagerCommentBean> response){
        OnlineOrderDispatcher.dispatchOrderRefunded(this,response);
    }

    @Override
    public void onLikeSuccess(Response<Void> response){
        OnlineOrderDispatcher.dispatchOrderAccepted(this,response);
    }

    @Override
    public void onDeleteSuccess(Response<Void> response){
        OnlineOrderDispatcher.dispatchOrderReceived(this,response);
    }

    @Override
    public void onCommentPageLoaded(Response<PagerCommentBean> response){
        OnlineOrderDispatcher.dispatchOrderLogistics(this,response);
    }

    @Override
    public void onCancelReasonsLoaded(Response<List<CancelOrReportReasonList>> response){
        OnlineOrderDispatcher.dispatchOrderCancelled(this,response);
    }

    @Override
    public void onCommentCreated(Response<Void> response){
        OnlineOrderDispatcher.dispatchOrderRejected(this,response);
    }

    @Override
    public void onReportSubmitted(Response<Void> response){
        OnlineOrderDispatcher.dispatchOrderDetail(this,response);
    }

    @Override
    public void onCommentCountLoaded(Response<CommentCountBean> response){
        OnlineOrderDispatcher.dispatchOrderCompleted(this,response);
    }

    @Override
    public void onReplySent(Response<Void> response){
        OnlineOrderDispatcher.dispatchOrderShipped(this,response);
    }

    @Override
    public void onShareUrlLoaded(Response<ShareUrlBean> response){
        OnlineOrderDispatcher.dispatchOrderPriced(this,response);
    }
}
