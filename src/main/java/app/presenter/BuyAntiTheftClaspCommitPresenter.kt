/*
 * Fetches the user's default address and creates a sale order, each through its own model object
 * with an HttpCallback that updates the view. The address request shows the default loading
 * indicator on start and passes the response to onAddressLoaded. On error it hides the loading
 * indicator and calls showError. The order request leaves onStart empty, so it shows no loading
 * indicator of its own. It hides the indicator on completion, passes the order to
 * onSaleOrderLoaded, and on error only calls showError.
 */
package app.presenter

import app.model.AddressApi as AddAddressModel
import app.model.BuyClaspApi as BuyAntiTheftClaspModel
import app.view.SaleOrderAddressView as BuyAntiTheftClaspCommitView
import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.bean.AddressBean
import com.selverex.base.bean.SaleOrderBean
import app.api.params.CategoryListParams as AddressManagerRequest
import app.api.params.OrderCreateRequest as BuyAntiTheftClaspRequest
import com.selverex.base.response.Response

class BuyAntiTheftClaspCommitPresenter (baseView: BuyAntiTheftClaspCommitView?): BasePresenterImpl<BuyAntiTheftClaspCommitView>(baseView) {

    private val addAddressModel = AddAddressModel()

    private val model = BuyAntiTheftClaspModel()

    fun getDefaultAddress(request: AddressManagerRequest?) {
        addAddressModel.getDefaultAddress("/user/address/default_address.out", request, object : HttpCallback<Response<AddressBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<AddressBean>?) {
                view?.onAddressLoaded(data)
            }

            override fun onError(e: Throwable) {
                view?.run {
                    hideLoading()
                    showError(e)
                }
            }

        })
    }

    /**
     * The request type is OrderCreateRequest under an import alias, and the response is parsed as
     * a SaleOrderBean.
     */
    fun createBuyClaspOrder(request: BuyAntiTheftClaspRequest?) {
        model.createSaleOrder("/context/st_sale_order/create.out", request, object : HttpCallback<Response<SaleOrderBean>> {
            override fun onStart() {
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<SaleOrderBean>?) {
                view?.onSaleOrderLoaded(data)
            }

            override fun onError(e: Throwable) {
                view?.showError(e)
            }

        })
    }
}
