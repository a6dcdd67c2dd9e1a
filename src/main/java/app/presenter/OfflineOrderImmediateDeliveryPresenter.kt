/*
 * Loads storehouse information and confirms delivery of an offline order through one StorehouseApi
 * instance, sending both results to a StorehouseCallback view. Neither callback overrides onStart,
 * so whatever HttpCallback does by default runs there, and this presenter never shows an indicator
 * itself. Both callbacks hide the indicator when the request completes or fails. Errors never
 * reach the view.
 */
package app.presenter

import app.base.callback.HttpCallback
import app.model.StorehouseApi as OfflineOrderImmediateDeliveryModel
import app.view.StorehouseCallback as IImmediateDeliveryView
import app.base.BasePresenter as BasePresenterImpl
import com.selverex.base.bean.KnowinStorehouseInfoBean
import app.api.params.BaseParams as BaseRequest
import app.api.params.OfflineOrderRequest as OfflineAppraisalOrderDetailRequest
import com.selverex.base.response.Response

class OfflineOrderImmediateDeliveryPresenter(baseView: IImmediateDeliveryView?): BasePresenterImpl<IImmediateDeliveryView?>(baseView) {

    /**
     * One model instance handles both the info request and the delivery request for this
     * presenter.
     */
    private val immediateDeliveryModel: OfflineOrderImmediateDeliveryModel = OfflineOrderImmediateDeliveryModel()

    fun getKnowinStorehouseInfo(request: BaseRequest?) {
        immediateDeliveryModel.getStorehouseInfo("/appraise/offline_order/storage.out",request, object: HttpCallback<Response<KnowinStorehouseInfoBean>> {
            override fun onComplete() {
                view?.hideLoading()
            }

            // Passes the response through as-is, so the view must deal with a null result.
            override fun onSuccess(result: Response<KnowinStorehouseInfoBean>?) {
                view?.onStorehouseInfoLoaded(result)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    /**
     * Sends the delivery confirmation for the offline order named in the request. A success reply
     * goes to onStorehouseActionDone, and a failure only hides the indicator.
     */
    fun offlineOrderConfirmDeliverGoods(request: OfflineAppraisalOrderDetailRequest?) {
        immediateDeliveryModel.deliverOfflineOrder("/appraise/offline_order/delivery.out",request, object: HttpCallback<Response<String>> {
            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(result: Response<String>?) {
                view?.onStorehouseActionDone(result)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }








}
