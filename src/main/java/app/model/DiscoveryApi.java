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

/**
 * Discovery screen requests. Every method forwards the token and its parameters to the matching
 * endpoint, with the exceptions noted below.
 */
public class DiscoveryApi extends HttpRequester {

    public void getInformationRecommends(String token, QuantityParams params, HttpCallback<Response<List<DiscoveryInformationRecommentBean>>> callback) {
        request(getApi().getInformationRecommend(token, params), callback);
    }

    public void getBrands(String token, BaseParams params, HttpCallback<Response<List<DiscoveryBrandBean>>> callback) {
        request(getApi().getAllBrands(token, params), callback);
    }

    public void getSaleInfo(String token, BaseParams params, HttpCallback<Response<HaveSaleInfoBean>> callback) {
        request(getApi().getHaveSaleInfo(token, params), callback);
    }

    public void getRecommendGoods(String token, BrandParams params, HttpCallback<Response<List<DiscoveryRecommendGoodsBean>>> callback) {
        request(getApi().getRecommendGoods(token, params), callback);
    }

    /**
     * Paging and keyword filtering are decided by the fields of KeywordPageParams.
     */
    public void getInformationList(String token, KeywordPageParams params, HttpCallback<Response<DiscoveryInformationListBean>> callback) {
        request(getApi().getInformationList(token, params), callback);
    }

    public void getInformationDetail(String token, ContextParams params, HttpCallback<Response<DiscoveryInformationDetailBean>> callback) {
        request(getApi().getInformationDetail(token, params), callback);
    }

    /**
     * Only the token is sent; the params argument is not forwarded.
     */
    public void getMonths(String token, BaseParams params, HttpCallback<Response<List<DiscoveryMonthBean>>> callback) {
        request(getApi().getDiscoveryMonthList(token), callback);
    }

    public void getSales(String token, YearMonthParams params, HttpCallback<Response<List<DiscoverySaleBean>>> callback) {
        request(getApi().getMonthSale(token, params), callback);
    }

    /**
     * Takes no parameters at all, only the token.
     */
    public void getSaleRecommend(String token, HttpCallback<Response<DiscoverySaleRecommendBean>> callback) {
        request(getApi().getMonthSaleRecommend(token), callback);
    }
}
