/*
 * Covers buying clasps or vouchers: reading what was already bought, reading purchase info and
 * creating the sale order. Calls are built through getApi() and passed with the callback to the
 * inherited request.
 */
package app.model;

import com.selverex.base.bean.BuyClaspBean;
import com.selverex.base.bean.HaveBuyClaspBean;
import com.selverex.base.bean.SaleOrderBean;
import com.selverex.base.response.Response;

import app.api.params.OrderCreateRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class BuyClaspApi extends HttpRequester {

    /** 获取已经购买的代金券 */
    public void getHaveBuyClasp(String url, HttpCallback<Response<HaveBuyClaspBean>> callback){
        // Takes no parameter object, so the url alone identifies the request.
        request(getApi().getHaveBuyClasp(url), callback);
    }
    /** 获取购买代金券信息 */
    public void getBuyClasp(String url, OrderCreateRequest params, HttpCallback<Response<BuyClaspBean>> callback){
        request(getApi().getBuyClasp(url, params), callback);
    }
    /** 提交防盗扣订单 */
    public void createSaleOrder(String url, OrderCreateRequest params, HttpCallback<Response<SaleOrderBean>> callback){
        request(getApi().createSaleOrder(url,params), callback);
    }
}
