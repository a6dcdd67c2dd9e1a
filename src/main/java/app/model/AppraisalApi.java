/*
 * Groups the requests used while placing an appraisal: defaults, image templates, size lookup,
 * coupon reuse and the two order-creation calls. Each method builds a call from getApi() with the
 * caller's url and parameters. It then passes that call with the callback to the inherited request
 * and returns nothing itself.
 */
package app.model;

import com.selverex.base.bean.AppraisalDefaultBean;
import com.selverex.base.bean.AppraisalImageTemplateBean;
import com.selverex.base.bean.AppraisalPublishBean;
import com.selverex.base.bean.HaveUsedCouponBean;
import com.selverex.base.bean.SizeInfoBean;
import com.selverex.base.response.Response;

import app.api.params.AppraiseItemRequest;
import app.api.params.AppraiseSeriesFilterParams;
import app.api.params.CreateAppraiseOrderParams;
import app.api.params.OrderSubmitRequest;
import app.api.params.SessionParams;
import app.api.params.TemplateParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class AppraisalApi extends HttpRequester {

    /** 创建在线鉴定订单 */
    public void publishAppraisal(String url, CreateAppraiseOrderParams params, HttpCallback<Response<AppraisalPublishBean>> callback){
        request(getApi().createAppraiseOrder(url, params), callback);
    }
    /** 获取鉴别默认信息 */
    public void getAppraisalDefault(String url, AppraiseSeriesFilterParams params, HttpCallback<Response<AppraisalDefaultBean>> callback){
        request(getApi().getAppraisalDefault(url, params), callback);
    }
    /** 获取鉴定图片模板 */
    public void getImageTemplates(String url, TemplateParams params, HttpCallback<Response<List<AppraisalImageTemplateBean>>> callback){
        request(getApi().getImageTemplates(url, params), callback);
    }
    /** 提交实物鉴定订单 */
    public void createOfflineOrder(String url, OrderSubmitRequest params, HttpCallback<Response<AppraisalPublishBean>> callback){
        // Answers with the same AppraisalPublishBean type as publishAppraisal, so one result
        // handler can serve both creation paths, although this one takes an OrderSubmitRequest
        // instead.
        request(getApi().submitOrder(url, params), callback);
    }
    /** 根据用户输入的系列型号获取服装尺码 */
    public void getSizeInfo(String url, AppraiseItemRequest params, HttpCallback<Response<List<SizeInfoBean>>> callback){
        // The sizes come back as a list payload, and an empty list is passed to the callback as
        // the server sends it, with no checks here.
        request(getApi().getSizeInfo(url, params), callback);
    }
    /** 代金券是否可以再使用 */
    public void getUsedCoupon(String url, SessionParams params, HttpCallback<Response<HaveUsedCouponBean>> callback){
        request(getApi().getUsedCouponState(url, params), callback);
    }

}
