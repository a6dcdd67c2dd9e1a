/*
 * Wraps the address endpoints. Each method turns a caller-supplied url and parameter object into a
 * call from getApi(), then passes that call and the caller's callback to the inherited request.
 * Nothing is returned, so results arrive only through the callback, typed by the Response payload.
 */
package app.model;

import com.selverex.base.bean.AddressBean;
import com.selverex.base.bean.ProvincialCityBean;
import com.selverex.base.response.Response;

import app.api.params.CategoryListParams;
import app.api.params.SaveAddressParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class AddressApi extends HttpRequester {

    /** 新增地址 */
    public void createAddress(String url, SaveAddressParams params, HttpCallback<Response<AddressBean>> callback){
        request(getApi().addAddress(url, params), callback);
    }
    /** 保存地址 */
    public void saveAddress(String url, SaveAddressParams params, HttpCallback<Response<String>> callback){
        request(getApi().saveAddress(url, params), callback);
    }
    /** 获取默认地址 */
    public void getDefaultAddress(String url, CategoryListParams params, HttpCallback<Response<AddressBean>> callback){
        // Uses the same CategoryListParams type as the province/city lookup below, so one
        // parameter object type serves both.
        request(getApi().getAddress(url, params), callback);
    }
    /** 获取省市列表 */
    public void getProvincialCities(String url, CategoryListParams params, HttpCallback<Response<List<ProvincialCityBean>>> callback){
        request(getApi().getProvincialCities(url, params), callback);
    }
}
