/*
 * Reads monthly sale data. Both methods take the same YearMonthParams: getMonthSaleDetail returns
 * one DiscoveryMonthSaleDetail and getMonthSaleList returns a list of DiscoveryMonthSaleListBean,
 * each sent through getApi() and the inherited request.
 */
package app.model;

import com.selverex.base.bean.DiscoveryMonthSaleDetail;
import com.selverex.base.bean.DiscoveryMonthSaleListBean;
import com.selverex.base.response.Response;

import app.api.params.YearMonthParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class DiscoveryMonthSaleApi extends HttpRequester {

    public void getMonthSaleDetail(String url, YearMonthParams params, HttpCallback<Response<DiscoveryMonthSaleDetail>> callback) {
        request(getApi().getMonthSaleDetail(url, params), callback);
    }

    public void getMonthSaleList(String url, YearMonthParams params, HttpCallback<Response<List<DiscoveryMonthSaleListBean>>> callback) {
        request(getApi().getMonthSaleList(url, params), callback);
    }

}
