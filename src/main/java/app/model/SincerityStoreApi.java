/*
 * Lists sincerity stores: KeywordCountParams and the url become one call whose
 * List<SincerityStoreBean> reaches the caller through the callback.
 */
package app.model;

import com.selverex.base.bean.SincerityStoreBean;
import com.selverex.base.response.Response;

import app.api.params.KeywordCountParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class SincerityStoreApi extends HttpRequester {

    /** 获取诚信店列表 */
    public void getSincerityStores(String url, KeywordCountParams params, HttpCallback<Response<List<SincerityStoreBean>>> callback){
        request(getApi().getSincerityStores(url, params), callback);
    }
}
