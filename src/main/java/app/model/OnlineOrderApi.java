/*
 * Online appraisal order requests: paged listing, paged listing by status, details and deletion.
 * Calls are built through getApi() from the caller's url and parameters and handed with the
 * callback to the inherited request.
 */
package app.model;

import com.selverex.base.bean.OnlineOrderDetailBean;
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean;
import com.selverex.base.response.Response;

import app.api.params.OrderListParams;
import app.api.params.OnlineOrderIdParams;
import app.api.params.OnlineOrderRequest;
import app.api.params.PageParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class OnlineOrderApi extends HttpRequester {

    /** 获取在线订单 */
    public void getOnlineOrders(String url, OrderListParams params, HttpCallback<Response<PagerAppraisalOnlineOrderBean>> callback) {
        // This method and getOnlineOrdersByStatus both deliver PagerAppraisalOnlineOrderBean but
        // take different parameter types: OrderListParams here and PageParams there.
        request(getApi().getOnlineOrderPage(url, params), callback);
    }
    /** 获取在线订单详情 */
    public void getOnlineOrderDetail(String url, OnlineOrderRequest params, HttpCallback<Response<OnlineOrderDetailBean>> callback){
        request(getApi().getOnlineOrderDetail(url, params), callback);
    }

    /** 删除在线订单 */
    public void deleteOnlineOrder(String url, OnlineOrderIdParams params, HttpCallback<Response<String>> callback){
        // Deletion answers with a String payload.
        request(getApi().updateOnlineOrder(url, params), callback);
    }
    /** 获取状态订单 */
    public void getOnlineOrdersByStatus(String url, PageParams params, HttpCallback<Response<PagerAppraisalOnlineOrderBean>> callback) {
        request(getApi().getAppraiserOnlineOrders(url, params), callback);
    }
}
