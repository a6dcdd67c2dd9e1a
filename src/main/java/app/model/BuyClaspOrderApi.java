/*
 * Manages purchased-clasp sale orders after checkout: listing, details, logistics, cancel reasons,
 * confirming receipt and the two removal actions. Every method takes the same SaleOrderParams
 * type, so one parameter object can be reused across actions. Each passes the call built by
 * getApi() with the callback to the inherited request.
 */
package app.model;

import com.selverex.base.bean.BuyClaspCancelReasonBean;
import com.selverex.base.bean.BuyClaspOrderBean;
import com.selverex.base.bean.BuyClaspOrderDetailBean;
import com.selverex.base.bean.LogisticsInforListBean;
import com.selverex.base.response.Response;

import app.api.params.SaleOrderParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class BuyClaspOrderApi extends HttpRequester {

    /** 取消订单 */
    public void revokeOrder(String url, SaleOrderParams params, HttpCallback<Response<Void>> callback) {
        // The Void payload means the callback learns only success or failure. revokeOrder and
        // cancelOrder carry the same description but build different calls, so choose between them
        // by the call wanted rather than by the description.
        request(getApi().deleteSaleOrder(url, params), callback);
    }

    /** 买家确认收货 */
    public void receiveOrder(String url, SaleOrderParams params, HttpCallback<Response<Void>> callback) {
        request(getApi().confirmSaleOrder(url, params), callback);
    }

    /** 获取取消理由 */
    public void getCancelReasons(String url, SaleOrderParams params, HttpCallback<Response<List<BuyClaspCancelReasonBean>>> callback) {
        request(getApi().getSaleCancelReasons(url, params), callback);
    }

    /** 获取订单详情 */
    public void getOrderDetail(String url, SaleOrderParams params, HttpCallback<Response<BuyClaspOrderDetailBean>> callback) {
        request(getApi().getSaleOrderDetail(url, params), callback);
    }

    /** 获取代金券订单 */
    public void getOrderList(String url, SaleOrderParams params, HttpCallback<Response<List<BuyClaspOrderBean>>> callback) {
        // The list arrives unpaged as List<BuyClaspOrderBean>, unlike the Pager beans used by
        // other order lists.
        request(getApi().getSaleOrderList(url, params), callback);
    }

    /** 获取物流状态 */
    public void getLogistics(String url, SaleOrderParams params, HttpCallback<Response<LogisticsInforListBean>> callback) {
        request(getApi().getSaleLogistics(url, params), callback);
    }
    /** 取消订单 */
    public void cancelOrder(String url, SaleOrderParams params, HttpCallback<Response<Void>> callback) {
        request(getApi().cancelSaleOrder(url, params), callback);
    }
}
