/*
 * Gathers the calls behind the discovery screens: information recommendations, lists and details,
 * brands, recommended goods, sale info and monthly sales. Each method builds one call through
 * getApi() from the url and its own parameter type and hands it to the inherited request. The
 * result reaches a callback typed with the expected Response body. The class holds no fields, so
 * the calls are independent of one another.
 */
package app.model;

import com.selverex.base.bean.DiscoveryBrandBean;
import com.selverex.base.bean.DiscoveryInformationDetailBean;
import com.selverex.base.bean.DiscoveryInformationListBean;
import com.selverex.base.bean.DiscoveryInformationRecommentBean;
import com.selverex.base.bean.DiscoveryMonthBean;
import com.selverex.base.bean.DiscoveryRecommendGoodsBean;
import com.selverex.base.bean.DiscoverySaleBean;
import com.selverex.base.bean.DiscoverySaleRecommendBean;
import com.selverex.base.bean.HaveSaleInfoBean;
import com.selverex.base.response.Response;

import app.api.params.BaseParams;
import app.api.params.BrandParams;
import app.api.params.ContextParams;
import app.api.params.KeywordPageParams;
import app.api.params.QuantityParams;
import app.api.params.YearMonthParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class DiscoveryApi extends HttpRequester {

    /**
     * Returns a list of DiscoveryInformationRecommentBean, one per recommended item.
     */
    public void getInformationRecommends(String url, QuantityParams params, HttpCallback<Response<List<DiscoveryInformationRecommentBean>>> callback) {
        request(getApi().getInformationRecommend(url, params), callback);
    }

    public void getBrands(String url, BaseParams params, HttpCallback<Response<List<DiscoveryBrandBean>>> callback) {
        request(getApi().getAllBrands(url, params), callback);
    }

    /**
     * Result is a single HaveSaleInfoBean, not a list.
     */
    public void getSaleInfo(String url, BaseParams params, HttpCallback<Response<HaveSaleInfoBean>> callback) {
        request(getApi().getHaveSaleInfo(url, params), callback);
    }

    /**
     * Unlike the other discovery calls, this one is built from BrandParams.
     */
    public void getRecommendGoods(String url, BrandParams params, HttpCallback<Response<List<DiscoveryRecommendGoodsBean>>> callback) {
        request(getApi().getRecommendGoods(url, params), callback);
    }

    /**
     * Result is one DiscoveryInformationListBean wrapper rather than a bare list, unlike the
     * recommendation call.
     */
    public void getInformationList(String url, KeywordPageParams params, HttpCallback<Response<DiscoveryInformationListBean>> callback) {
        request(getApi().getInformationList(url, params), callback);
    }

    /**
     * ContextParams selects the item, and one DiscoveryInformationDetailBean comes back.
     */
    public void getInformationDetail(String url, ContextParams params, HttpCallback<Response<DiscoveryInformationDetailBean>> callback) {
        request(getApi().getInformationDetail(url, params), callback);
    }

    public void getMonths(String url, BaseParams params, HttpCallback<Response<List<DiscoveryMonthBean>>> callback) {
        request(getApi().getDiscoveryMonthList(url), callback);
    }

    /**
     * Returns the sales of the month given in YearMonthParams as a list of DiscoverySaleBean.
     */
    public void getSales(String url, YearMonthParams params, HttpCallback<Response<List<DiscoverySaleBean>>> callback) {
        request(getApi().getMonthSale(url, params), callback);
    }

    /**
     * Takes no parameter object; only the url reaches getMonthSaleRecommend, and one
     * DiscoverySaleRecommendBean comes back.
     */
    public void getSaleRecommend(String url, HttpCallback<Response<DiscoverySaleRecommendBean>> callback) {
        request(getApi().getMonthSaleRecommend(url), callback);
    }
}
