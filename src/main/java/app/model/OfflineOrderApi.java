/*
 * Offline appraisal order requests: paged listing, details, confirming, deleting and cancelling.
 * Each method forwards its url and parameters to a call from getApi() and passes it with the
 * callback to the inherited request. Results arrive only through that callback.
 */
package app.model;

import com.selverex.base.bean.OfflineOrderDetailBean;
import com.selverex.base.bean.PagerAppraisalOfflineOrderBean;
import com.selverex.base.response.Response;

import app.api.params.OfflineOrderParams;
import app.api.params.OfflineOrderRequest;
import app.api.params.OrderListRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class OfflineOrderApi extends HttpRequester {

    /** 获取线下订单 */
    public void getOfflineOrders(String url, OrderListRequest params, HttpCallback<Response<PagerAppraisalOfflineOrderBean>> callback) {
        request(getApi().getOfflineOrderPage(url, params), callback);
    }
    /** 获取线下订单详情 */
    public void getOfflineOrderDetail(String url, OfflineOrderRequest params, HttpCallback<Response<OfflineOrderDetailBean>> callback){
        // Details, confirmation and cancellation share OfflineOrderRequest, while deletion takes
        // OfflineOrderParams and the list takes OrderListRequest.
        request(getApi().getOfflineOrderDetail(url, params), callback);
    }

    /** 确认线下订单 */
    public void confirmOfflineOrder(String url, OfflineOrderRequest params, HttpCallback<Response<String>> callback){
        // Confirmation, deletion and cancellation all answer with a String payload.
        request(getApi().updateOfflineOrder(url, params), callback);
    }
    /** 删除线下订单 */
    public void deleteOfflineOrder(String url, OfflineOrderParams params, HttpCallback<Response<String>> callback){
        request(getApi().submitOfflineOrder(url,params), callback);
    }

    /** 取消线下订单 */
    public void cancelOfflineOrder(String url, OfflineOrderRequest params, HttpCallback<Response<String>> callback){
        request(getApi().cancelOfflineOrder(url, params), callback);
    }
}
