/*
 * Reads shipping progress for an offline order: OfflineOrderRequest and the url become one call
 * whose LogisticsInforListBean reaches the caller through the callback.
 */
package app.model;

import com.selverex.base.bean.LogisticsInforListBean;
import com.selverex.base.response.Response;

import app.api.params.OfflineOrderRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class LogisticsApi extends HttpRequester {

    /** 获取物流信息 */
    public void getLogisticsInfo(String url, OfflineOrderRequest params, HttpCallback<Response<LogisticsInforListBean>> callback){
        request(getApi().getOfflineLogistics(url, params), callback);
    }
}
