/*
 * Reads and updates appraiser data: order counts, lists, series-matched search, labels,
 * recommendations, details, appraisal history and the saved appraisal requirements. Each method
 * takes the endpoint url and a parameter object, builds the call with getApi() and passes it to
 * the inherited request together with the callback. Nothing is returned, so results and failures
 * reach the caller only through that callback.
 */
package app.model;

import com.selverex.base.bean.AppraisalOrderCountBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.AppraiserLabelBean;
import com.selverex.base.bean.PagerAppraisalHistoryOrderBean;
import com.selverex.base.response.Response;

import app.api.params.AppraiseSeriesParams;
import app.api.params.AppraiserOrderListParams;
import app.api.params.AppraiserParams;
import app.api.params.AttentionParams;
import app.api.params.BaseParams;
import app.api.params.OnlineOrderActionParams;
import app.api.params.TypeFilterParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class AppraiserApi extends HttpRequester {

    /** 鉴定师订单的数量 */
    public void getAppraisalOrderCount(String url, BaseParams params, HttpCallback<Response<AppraisalOrderCountBean>> callback) {
        request(getApi().getOrderCount(url, params), callback);
    }
    /** 获取鉴定师的列表 */
    public void getAppraisers(String url, BaseParams params, HttpCallback<Response<List<AppraiserBean>>> callback) {
        // This method, searchAppraisers and getRecommendAppraisers all answer with
        // List<AppraiserBean>, so the same callback type fits all three; they differ only in
        // parameter object and call.
        request(getApi().getAppraiserList(url, params), callback);
    }
    /** 系列配对获取鉴定师 */
    public void searchAppraisers(String url, AppraiseSeriesParams params, HttpCallback<Response<List<AppraiserBean>>> callback){
        request(getApi().getSeriesAppraisers(url, params), callback);
    }
    /** 获取鉴定师标签 */
    public void getAppraiserLabels(String url, TypeFilterParams params, HttpCallback<Response<List<AppraiserLabelBean>>> callback){
        request(getApi().getAppraiserLabels(url, params), callback);
    }
    /** 保存鉴定要求 */
    public void setAttention(String url, AttentionParams params, HttpCallback<Response<String>> callback){
        request(getApi().setAttention(url, params), callback);
    }
    /** 获取鉴定师推荐 */
    public void getRecommendAppraisers(String url, OnlineOrderActionParams params, HttpCallback<Response<List<AppraiserBean>>> callback){
        request(getApi().getOrderAppraisers(url, params), callback);
    }
    /** 获取鉴定师详情 */
    public void getAppraiserDetail(String url, AppraiserParams params, HttpCallback<Response<AppraiserBean>> callback){
        request(getApi().getAppraiser(url,params), callback);
    }
    /** 获取鉴定师详情鉴定 */
    public void getAppraisalHistory(String url, AppraiserOrderListParams params, HttpCallback<Response<PagerAppraisalHistoryOrderBean>> callback){
        // History arrives as a PagerAppraisalHistoryOrderBean rather than a plain List like the
        // other lookups here.
        request(getApi().getAppraisalHistoryOrders(url, params), callback);
    }
}
