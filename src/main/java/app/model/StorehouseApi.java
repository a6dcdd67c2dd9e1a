/*
 * Storehouse requests: shipping an offline order, which answers with a String payload, and reading
 * storehouse info as a KnowinStorehouseInfoBean. Each builds a call through getApi() and passes it
 * with the callback to the inherited request.
 */
package app.model;

import com.selverex.base.bean.KnowinStorehouseInfoBean;
import com.selverex.base.response.Response;

import app.api.params.BaseParams;
import app.api.params.OfflineOrderRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class StorehouseApi extends HttpRequester {


    /** 线下订单发货 */
    public void deliverOfflineOrder(String url, OfflineOrderRequest params, HttpCallback<Response<String>> callback){
        request(getApi().refundOfflineOrder(url, params), callback);
    }
    /** 获取库房信息 */
    public void getStorehouseInfo(String url, BaseParams params, HttpCallback<Response<KnowinStorehouseInfoBean>> callback){
        request(getApi().getStorehouseInfo(url, params), callback);
    }
}
