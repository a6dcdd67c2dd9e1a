/*
 * Loads carousel banners: the TypeOnlyParams and url become one call whose List<BannerBean>
 * reaches the caller through the callback.
 */
package app.model;

import com.selverex.base.bean.BannerBean;
import com.selverex.base.response.Response;

import app.api.params.TypeOnlyParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class BannerApi extends HttpRequester {

    /** 获取轮播图 */
    public void getBanners(String url, TypeOnlyParams params, HttpCallback<Response<List<BannerBean>>> callback){
        request(getApi().getBanners(url, params), callback);
    }
}
