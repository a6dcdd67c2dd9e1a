/*
 * Fetches clothing attribute options for a brand request: AppraiseBrandRequest and the url become
 * one call whose List<ClothesAttributeBean> is delivered to the callback.
 */
package app.model;

import com.selverex.base.bean.ClothesAttributeBean;
import com.selverex.base.response.Response;

import app.api.params.AppraiseBrandRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class ClothesAttributeApi extends HttpRequester {


    /** 获取衣服属性列表 */
    public void getClothesAttributes(String url, AppraiseBrandRequest params, HttpCallback<Response<List<ClothesAttributeBean>>> callback) {
        request(getApi().getClothesAttributes(url, params), callback);
    }
}
