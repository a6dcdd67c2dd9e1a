/*
 * Callbacks delivering an appraiser, a page of history orders, a label list, a String result and
 * order statistics to a view, each as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.AppraisalOrderStatisticsBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.AppraiserLabelBean;
import com.selverex.base.bean.PagerAppraisalHistoryOrderBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface AppraiserView extends BaseView {

    void onAppraiserLoaded(Response<AppraiserBean> response);

    /**
     * History arrives paged, as one PagerAppraisalHistoryOrderBean per call.
     */
    void onHistoryLoaded(Response<PagerAppraisalHistoryOrderBean> response);

    void onLabelsLoaded(Response<List<AppraiserLabelBean>> response);

    void onStringResult(Response<String> response);

    void onStatisticsLoaded(Response<AppraisalOrderStatisticsBean> response);
}
