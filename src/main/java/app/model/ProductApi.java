/*
 * Paged product searches: sneakers by series with SeriesSearchParams and clothes by attributes
 * with AttributeSearchRequest. Each builds a call from getApi() and passes it with the callback to
 * the inherited request, returning nothing itself.
 */
package app.model;

import com.selverex.base.bean.PagerClothesBean;
import com.selverex.base.bean.PagerSneakerBean;
import com.selverex.base.response.Response;

import app.api.params.AttributeSearchRequest;
import app.api.params.SeriesSearchParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class ProductApi extends HttpRequester {

    /** 获取系列搜索 */
    public void getSneakers(String url, SeriesSearchParams params, HttpCallback<Response<PagerSneakerBean>> callback) {
        request(getApi().getSneakerPage(url, params), callback);
    }
    /** 获取型号列表搜索 */
    public void getClothes(String url, AttributeSearchRequest params, HttpCallback<Response<PagerClothesBean>> callback) {
        request(getApi().getClothesPage(url, params), callback);
    }
}
