/*
 * Shows an appraiser's order statistics: the total, finished, system-changed and undetermined
 * counts, the average duration and the date range covered. When its scope argument is 1, it also
 * lets the user narrow these figures to a start and end date. onCreate reads the scope, and
 * onCreateView inflates the layout and calls initViews, which starts an unfiltered load through
 * the presenter. The answer comes back in onStatisticsLoaded. The first successful answer in scope
 * 1 builds the date picker from the returned start date, and each accepted pick updates
 * startDate/endDate and their millisecond copies and may call loadFilteredStatistics.
 */
package app.appraisal.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selverex.base.bean.AppraisalOrderStatisticsBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.AppraiserLabelBean;
import com.selverex.base.bean.PagerAppraisalHistoryOrderBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;

import app.base.BaseFragment;
import app.api.params.TimeScopeParams;
import app.util.DateUtils;
import app.util.ToastUtil;
import app.presenter.AppraisalWorkbenchPresenter;
import app.view.AppraiserDispatcher;
import app.view.AppraiserView;
import lib.common.account.AuthManager;

import java.util.Calendar;
import java.util.List;

/**
 * 订单统计fragment
 */

public class OrderStatisticsFragment extends BaseFragment implements AppraiserView, View.OnClickListener {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * pickType holds one of these two values and tells the single shared picker callback whether
     * the chosen day is a start or an end date.
     */
    public static final int TYPE_START_TIME = 1;//选择开始时间
    public static final int TYPE_END_TIME = 2;//选择结束时间
    /**
     * timeScope defaults to -1 when no arguments are set. Only the value 1 enables the date filter.
     */
    public int pickType = TYPE_START_TIME;
    public int timeScope = -1;
    public String mParam2;
    public View rootView;
    public TimePickerView timePicker;
    public LinearLayout screenLayout;
    public TextView resetScreenView, startTimeView, endTimeView, totalView, finishCountView, systemChangeView, undeterminedView,avgDurationView,timeView;
    /**
     * Formatted filter dates sent with the filtered request; the reset button sets both back to
     * empty strings.
     */
    public String startDate, endDate;
    /**
     * Millisecond forms of the picked days, used only for ordering checks; 0 means nothing picked
     * yet, which is why the start branch skips its comparison while endMillis is 0.
     */
    public long startMillis, endMillis;
    /**
     * The presenter gets this fragment as its view, so its results arrive through the
     * AppraiserView callbacks below.
     */
    public AppraisalWorkbenchPresenter presenter = new AppraisalWorkbenchPresenter(this);

    public OrderStatisticsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderStatisticsFragment.
     */
    public static OrderStatisticsFragment newInstance(int param1, String param2) {
        // param1 becomes timeScope and param2 becomes mParam2; for example, newInstance(1, "")
        // shows the date filter, and any other scope hides it.
        OrderStatisticsFragment fragment = new OrderStatisticsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but lack the key, Bundle.getInt yields 0 rather than -1; either
            // way the filter stays hidden.
            timeScope = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_appraisal_order_statistica_time_frament, container, false);
        initViews();
        return rootView;
    }

    /**
     * Builds the shared date picker but does not show it. The initial selection and the lower
     * bound of the allowed range both come from startTimeStr via DateUtils.parseDate. The upper
     * bound is the current moment, so only days from that start date up to today can be chosen.
     */
    private void showTimePicker(String startTimeStr) {

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(DateUtils.parseDate(startTimeStr));

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.setTimeInMillis(DateUtils.parseDate(startTimeStr));

        //时间选择器
        timePicker = new TimePickerBuilder(getSafeActivity(), (date, v) -> {//选中事件回调
            // One callback serves both pickers; showPicker sets pickType before showing, and that
            // choice decides which date is updated.
            if (pickType == TYPE_START_TIME) {
                startMillis = date.getTime();
                // A start later than an already chosen end is refused with a tip, and the picker
                // stays open.
                if (endMillis != 0 && endMillis < startMillis) {
                    ToastUtil.showTip(getSafeActivity(), getString(R.string.appraisal_order_count_screen_data_tips2));
                } else {
                    this.startDate = DateUtils.formatDate(date.getTime());
                    startTimeView.setText(this.startDate);
                    timePicker.dismiss();
                    // Reloads only when an end date already exists, because the filtered request
                    // uses both dates.
                    if (endMillis != 0)
                        loadFilteredStatistics();
                }
            } else {
                endMillis = date.getTime();
                // With startMillis at 0 any end passes this test, but onClick does not open the
                // end picker until the start field shows text.
                if (endMillis < startMillis) {
                    ToastUtil.showTip(getSafeActivity(), getString(R.string.appraisal_order_count_screen_data_tips));
                } else {
                    this.endDate = DateUtils.formatDate(date.getTime());
                    endTimeView.setText(this.endDate);
                    loadFilteredStatistics();
                    timePicker.dismiss();
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        // The custom layout's finish button commits the wheel selection through
                        // returnData, which fires the selection callback above.
                        tvSubmit.setOnClickListener(v1 -> timePicker.returnData());
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDecorView((ViewGroup) getSafeActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 加载统计数据
     */
    private void loadStatistics() {
        // Unfiltered load uses timeScope as the scope, with empty dates.
        TimeScopeParams params = new TimeScopeParams(AuthManager.getInstance().getUserId(), timeScope, "", "");
        presenter.getAppraiserOrderStatistics(params);
    }

    /**
     * 按选择的时间段加载统计数据
     */
    private void loadFilteredStatistics() {
        // Scope -1 together with explicit dates makes the request depend on the chosen range
        // rather than on timeScope.
        TimeScopeParams params = new TimeScopeParams(AuthManager.getInstance().getUserId(), -1, startDate, endDate);
        presenter.getAppraiserOrderStatistics(params);
    }

    private void initViews() {
        screenLayout = rootView.findViewById(R.id.screen_ll);
        totalView = rootView.findViewById(R.id.total_tv);
        finishCountView = rootView.findViewById(R.id.finish_count_tv);
        systemChangeView = rootView.findViewById(R.id.systemChangeQuantity_tv);
        undeterminedView = rootView.findViewById(R.id.undeterminedQuantity_tv);
        avgDurationView = rootView.findViewById(R.id.avgAppraiseDuration_tv);
        timeView = rootView.findViewById(R.id.time_tv);
        // The filter controls are looked up only when timeScope is 1. Their fields stay null
        // otherwise, which is fine because no listener is attached then.
        if (timeScope != 1) {
            screenLayout.setVisibility(View.GONE);
        } else {
            screenLayout.setVisibility(View.VISIBLE);
            resetScreenView = rootView.findViewById(R.id.reset_screen_tv);
            startTimeView = rootView.findViewById(R.id.choose_start_time_tv);
            endTimeView = rootView.findViewById(R.id.choose_end_time_tv);
            resetScreenView.setOnClickListener(this);
            startTimeView.setOnClickListener(this);
            endTimeView.setOnClickListener(this);
        }
        // The first load always runs unfiltered, even in scope 1, so the screen has data and the
        // picker can be seeded from the returned start date.
        loadStatistics();
    }

    @Override
    public void onStatisticsLoaded(Response<AppraisalOrderStatisticsBean> response) {
        // Only the code "0000" fills the views; any other code just shows the response message as
        // a toast.
        if ("0000".equals(response.code)) {
            totalView.setText(getString(R.string.appraisal_order_count_unit, response.data.getTotal()));
            finishCountView.setText(getString(R.string.appraisal_order_count_unit, response.data.getFinishQuantity()));
            systemChangeView.setText(getString(R.string.appraisal_order_count_unit, response.data.getSystemChangeQuantity()));
            undeterminedView.setText(getString(R.string.appraisal_order_count_unit, response.data.getUndeterminedQuantity()));
            timeView.setText(getString(R.string.appraisal_order_count_time, response.data.getStartDate(), response.data.getEndDate()));
            // Hours and minutes are parsed only to test whether they are above zero, and the raw
            // strings are displayed. Hours "2" with minutes "0" shows hours alone, while hours "0"
            // with minutes "15" shows minutes alone; hours "0" with minutes "0" also takes the
            // minutes-only branch.
            if (Double.parseDouble(response.data.getAvgDurationHours()) > 0) {
                if (Double.parseDouble(response.data.getAvgDurationMinutes()) > 0) {
                    avgDurationView.setText(response.data.getAvgDurationHours() + "小时" + response.data.getAvgDurationMinutes() + "分钟");
                }else {
                    avgDurationView.setText(response.data.getAvgDurationHours() + "小时");
                }
            }else {
                avgDurationView.setText(response.data.getAvgDurationMinutes() + "分钟");
            }

            // The picker is built once, from the first successful load; later loads, filtered or
            // not, keep its original range.
            if (timeScope == 1 && timePicker == null)
                showTimePicker(response.data.getStartDate());
        } else {
            ToastUtil.showMessage(getContext(), response.message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_screen_tv://重置筛选
                // Reset clears both dates and both millisecond values so ordering checks start
                // fresh, then reloads by timeScope with empty dates.
                startDate = "";
                startTimeView.setText(startDate);
                endDate = "";
                endMillis = 0;
                startMillis = 0;
                endTimeView.setText(endDate);
                loadStatistics();
                break;
            case R.id.choose_start_time_tv://选择开始时间
                showPicker(TYPE_START_TIME, R.string.appraisal_order_count_choose_start_time_hint);
                break;
            case R.id.choose_end_time_tv://选择结束时间
                // The guard checks the displayed start text, not startMillis.
                if (TextUtils.isEmpty(startTimeView.getText().toString().trim())) {
                    ToastUtil.showTip(getSafeActivity(), getString(R.string.appraisal_order_count_choose_start_time_tips));
                } else {
                    showPicker(TYPE_END_TIME, R.string.appraisal_order_count_choose_end_time_tips);
                }
                break;
        }
    }

    /**
     * Does nothing until the picker exists. It is created only after a successful load with timeScope
     * equal to 1.
     */
    private void showPicker(int type, int hintId) {
        if (timePicker == null)
            return;
        pickType = type;
        timePicker.setTitleText(getString(hintId));
        timePicker.show();
    }

    /**
     * These AppraiserView callbacks do no work here themselves; each passes this fragment and the
     * response to an AppraiserDispatcher method.
     */
    @Override
    public void onStringResult(Response<String> response) {
        AppraiserDispatcher.notifyStatistics(this, response);
    }

    @Override
    public void onLabelsLoaded(Response<List<AppraiserLabelBean>> response) {
        AppraiserDispatcher.notifyHistory(this, response);
    }

    @Override
    public void onHistoryLoaded(Response<PagerAppraisalHistoryOrderBean> response) {
        AppraiserDispatcher.notifyLabels(this, response);
    }

    @Override
    public void onAppraiserLoaded(Response<AppraiserBean> response) {
        AppraiserDispatcher.notifyStringResult(this, response);
    }
}
