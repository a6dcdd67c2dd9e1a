/*
 * Paged lookups for online appraisal: brands by OnlineAppraiserListParams and sneaker series by
 * AppraiserSearchParams. Each builds a call from getApi() with the given url and hands it, with
 * the callback, to the inherited request.
 */
package app.model;

import com.selverex.base.bean.PagerBrandBean;
import com.selverex.base.bean.PagerSneakerSeriesBean;
import com.selverex.base.response.Response;

import app.api.params.AppraiserSearchParams;
import app.api.params.OnlineAppraiserListParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

public class BrandApi extends HttpRequester {

    /** 线上鉴定获取品牌列表 */
    public void getBrands(String url, OnlineAppraiserListParams params, HttpCallback<Response<PagerBrandBean>> callback) {
        request(getApi().getBrandPage(url, params), callback);
    }
    /** 搜索获取系列列表 */
    public void getSneakerSeries(String url, AppraiserSearchParams params, HttpCallback<Response<PagerSneakerSeriesBean>> callback) {
        request(getApi().getSneakerSeriesPage(url, params), callback);
    }
}
