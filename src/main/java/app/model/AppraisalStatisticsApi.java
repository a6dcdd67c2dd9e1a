/*
 * Fetches order statistics for a time range: TimeScopeParams and the url become one call whose
 * AppraisalOrderStatisticsBean result is delivered through the callback.
 */
package app.model;

import com.selverex.base.bean.AppraisalOrderStatisticsBean;
import com.selverex.base.response.Response;

import app.api.params.TimeScopeParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class AppraisalStatisticsApi extends HttpRequester {

    /** 获取订单统计数据 */
    public void getAppraisalStatistics(String url, TimeScopeParams params, HttpCallback<Response<AppraisalOrderStatisticsBean>> callback) {
        request(getApi().getOrderStatistics(url, params), callback);
    }
}
