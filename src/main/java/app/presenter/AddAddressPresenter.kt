/*
 * Creates and updates delivery addresses and loads the province and city list for them. Results go
 * to ProvincialCityView. None of the three calls overrides onStart, so no loading indicator is
 * shown from here, yet each one hides it on completion or error.
 */
package app.presenter

import app.api.params.CategoryListParams
import app.api.params.SaveAddressParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.AddressApi
import app.view.ProvincialCityView
import com.selverex.base.bean.AddressBean
import com.selverex.base.bean.ProvincialCityBean
import com.selverex.base.response.Response

/**
 * 新增收货地址
 */
class AddAddressPresenter(baseView: ProvincialCityView?) : BasePresenter<ProvincialCityView?>(baseView) {

    private val model = AddressApi()

    /**
     * 添加收货地址
     */
    fun addAddress(params: SaveAddressParams?) {
        // On success a create returns the saved AddressBean, which goes to onAddressSaved.
        model.createAddress("/user/address/create.out", params, object : HttpCallback<Response<AddressBean>> {
            override fun onSuccess(response: Response<AddressBean>?) {
                view?.onAddressSaved(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // Errors from all three calls only hide the loading indicator and never reach the
            // view.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    /**
     * 修改收货地址
     */
    fun updateAddress(params: SaveAddressParams?) {
        // An update returns only a string body, so the view gets it through the generic
        // onStringResult and not through onAddressSaved.
        model.saveAddress("/user/address/update.out", params, object : HttpCallback<Response<String>> {
            override fun onSuccess(response: Response<String>?) {
                view?.onStringResult(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    /**
     * 获取省市列表
     * @param params
     */
    fun getProvinceAndCityList(params :CategoryListParams?) {
        // Province and city data share one endpoint, and the response is passed on as is.
        model.getProvincialCities("/base/geo/list.na", params, object : HttpCallback<Response<List<ProvincialCityBean>>> {
            // The province and city list reaches the view through onCitiesLoaded.
            override fun onSuccess(response: Response<List<ProvincialCityBean>>?) {
                view?.onCitiesLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }
}
