/*
 * Reads an appraiser blacklist and removes an entry from it. Both methods take the same
 * OrderSearchParams type and differ only in the call built and in the payload: a bean for the read
 * and a String for removal.
 */
package app.model;

import com.selverex.base.bean.AppraiserBlackListBean;
import com.selverex.base.response.Response;

import app.api.params.OrderSearchParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class AppraiserBlacklistApi extends HttpRequester {

    /** 获取鉴定师黑名单信息 */
    public void getAppraiserBlacklist(String url, OrderSearchParams params, HttpCallback<Response<AppraiserBlackListBean>> callback){
        request(getApi().getAppraiserBlackList(url, params), callback);
    }
    /** 把鉴定师从黑名单中移出来 */
    public void removeFromBlacklist(String url, OrderSearchParams params, HttpCallback<Response<String>> callback){
        request(getApi().queryOrder(url, params), callback);
    }
}
