/*
 * Sends address list, delete and default-address requests through one RegionApi and routes each
 * reply to its own AddressListView callback. Deletions go to onStringUpdated, the list goes to
 * onAddressListLoaded, and default changes go to onStringSaved. All three take the same
 * CategoryListParams type. None overrides onStart, so this presenter only hides loading and never
 * shows it. On error the Throwable is dropped after hideLoading.
 */
package app.presenter

import app.api.params.CategoryListParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.RegionApi
import app.view.AddressListView
import com.selverex.base.bean.AddressListBean
import com.selverex.base.response.Response

/**
 *     desc   : 地址列表管理的逻辑层, 负责与 View 和 Model 的交互.
 */
class AddressManagerPresenter(baseView: AddressListView?) : BasePresenter<AddressListView?>(baseView) {

    private val model: RegionApi = RegionApi()

    /**
     * 删除地址.
     * @param deleteAddressParams 请求参数.
     */
    fun deleteAddress(deleteAddressParams: CategoryListParams?) {
        // A delete does not reload the list by itself; the view receives only the string response,
        // and an updated list needs a separate getAddressList call.
        model.deleteAddress("/user/address/delete.out", deleteAddressParams, object : HttpCallback<Response<String?>> {

            override fun onSuccess(data: Response<String?>?) {
                view?.onStringUpdated(data)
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
     * 获取地址数据列表.
     * @param getAddressParams 请求参数.
     */
    fun getAddressList(getAddressParams: CategoryListParams?) {
        // data may be null and is passed on as it is, so checking it is left to
        // onAddressListLoaded.
        model.getAddressList("/user/address/list.out", getAddressParams, object : HttpCallback<Response<AddressListBean?>> {
            override fun onSuccess(data: Response<AddressListBean?>?) {
                view?.onAddressListLoaded(data)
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
     * 设置默认地址.
     * @param setDefaultParams 设置默认地址的请求参数.
     */
    fun setDefaultAddress(setDefaultParams: CategoryListParams?) {
        // Setting the default address answers with a string, reported through onStringSaved
        // rather than onAddressListLoaded.
        model.setDefaultAddress("/user/address/default.out", setDefaultParams, object : HttpCallback<Response<String?>> {
            override fun onSuccess(data: Response<String?>?) {
                view?.onStringSaved(data)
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
