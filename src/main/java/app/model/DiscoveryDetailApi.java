/*
 * Backs a discovery detail view with four queries: brand list, detail images, screened goods and
 * series list. All take the same ItemSearchParams, so one parameter object can feed each of them.
 * Each builds its call through getApi() and hands it with the callback to the inherited request.
 */
package app.model;

import com.selverex.base.bean.DiscoveryBrandListBean;
import com.selverex.base.bean.DiscoveryDetailImgBean;
import com.selverex.base.bean.DiscoveryScreenGoodsListBean;
import com.selverex.base.bean.DiscoverySeriesListBean;
import com.selverex.base.response.Response;

import app.api.params.ItemSearchParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class DiscoveryDetailApi extends HttpRequester {

    public void getBrandList(String url, ItemSearchParams params, HttpCallback<Response<DiscoveryBrandListBean>> callback) {
        request(getApi().getBrandList(url, params), callback);
    }

    /**
     * Only this call returns a bare list; the other three return one wrapper bean each.
     */
    public void getDetailImages(String url, ItemSearchParams params, HttpCallback<Response<List<DiscoveryDetailImgBean>>> callback) {
        request(getApi().getDetailImages(url, params), callback);
    }

    public void getScreenGoods(String url, ItemSearchParams params, HttpCallback<Response<DiscoveryScreenGoodsListBean>> callback) {
        request(getApi().getScreenGoodsList(url, params), callback);
    }

    public void getSeriesList(String url, ItemSearchParams params, HttpCallback<Response<DiscoverySeriesListBean>> callback) {
        request(getApi().getSeriesList(url, params), callback);
    }
}
