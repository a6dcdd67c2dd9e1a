/*
 * Address-book and region requests: deleting, listing and defaulting saved addresses, plus the
 * province, city and district lists. Each method builds a call from getApi() with the caller's url
 * and parameters and passes it with the callback to the inherited request.
 */
package app.model;

import com.selverex.base.bean.AddressListBean;
import com.selverex.base.bean.CityBean;
import com.selverex.base.bean.DistrictBean;
import com.selverex.base.bean.ProvinceBean;
import com.selverex.base.response.Response;

import app.api.params.CategoryListParams;
import app.api.params.LevelParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class RegionApi extends HttpRequester {
    /** 删除地址 */
    public void deleteAddress(String url, CategoryListParams params, HttpCallback<Response<String>> callback){
        // The three address actions take CategoryListParams, the same type AddressApi uses for its
        // default-address and province/city lookups.
        request(getApi().deleteAddress(url, params), callback);
    }
    /** 获取地址列表信息 */
    public void getAddressList(String url, CategoryListParams params, HttpCallback<Response<AddressListBean>> callback){
        request(getApi().getAddressList(url, params), callback);
    }
    /** 设为默认地址 */
    public void setDefaultAddress(String url, CategoryListParams params, HttpCallback<Response<String>> callback){
        request(getApi().updateAddress(url, params), callback);
    }
    /** 获取城市name和index */
    public void getCities(String url, LevelParams params, HttpCallback<Response<List<CityBean>>> callback){
        // The three region lists share LevelParams and differ only in the call built and the bean
        // type of the list items.
        request(getApi().getCityList(url, params), callback);
    }
    /** 获取区县name和index */
    public void getDistricts(String url, LevelParams params, HttpCallback<Response<List<DistrictBean>>> callback){
        request(getApi().getDistrictList(url, params), callback);
    }
    /** 获取省份name和index */
    public void getProvinces(String url, LevelParams params, HttpCallback<Response<List<ProvinceBean>>> callback){
        request(getApi().getProvinceList(url, params), callback);
    }
}
