/*
 * Loads coupons two ways. getCouponPage sends getCouponList with CouponListParams and gets one
 * CouponListBean, while getCoupons sends getUsableCoupons with AppraiseTypeParams and gets a plain
 * list of CouponBean.
 */
package app.model;

import com.selverex.base.bean.CouponBean;
import com.selverex.base.bean.CouponListBean;
import com.selverex.base.response.Response;

import app.api.params.AppraiseTypeParams;
import app.api.params.CouponListParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class CouponApi extends HttpRequester {
    public void getCouponPage(String url, CouponListParams params, HttpCallback<Response<CouponListBean>> callback) {
        request(getApi().getCouponList(url, params), callback);
    }

    public void getCoupons(String url, AppraiseTypeParams params, HttpCallback<Response<List<CouponBean>>> callback) {
        request(getApi().getUsableCoupons(url, params), callback);
    }
}
