/*
 * Backs the offline appraisal form: it fetches the default address, the address list, size options
 * and coupon availability, and submits the finished order. Each of these uses one request whose
 * Response is passed as is to an AppraisalFormView callback. Four of the five requests show the
 * loading indicator on start, hide it on both completion and error, and report errors through
 * showError. The address-list request shows no indicator and only hides it on error, so its
 * failures never reach showError. The requests are independent and share only the view and the
 * three API objects.
 */
package app.presenter

import app.api.params.AppraiseItemRequest
import app.api.params.CategoryListParams
import app.api.params.OrderSubmitRequest
import app.api.params.SessionParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.AddressApi
import app.model.AppraisalApi
import app.model.RegionApi
import app.view.AppraisalFormView
import com.selverex.base.bean.AddressBean
import com.selverex.base.bean.AddressListBean
import com.selverex.base.bean.AppraisalPublishBean
import com.selverex.base.bean.HaveUsedCouponBean
import com.selverex.base.bean.SizeInfoBean
import com.selverex.base.response.Response

/**
 * 线下鉴定发布请求
 */
class AppraisalOfflinePublishPresenter(baseView: AppraisalFormView?) : BasePresenter<AppraisalFormView>(baseView) {
    /**
     * Read on each access, so callbacks see whatever the view is when they fire; with ?., a null
     * view skips the update.
     */
    private val mView get() = view
    /**
     * 鉴定model
     */
    private val appraisalModel = AppraisalApi()

    /**
     * 地址model
     */
    private val addAddressModel = AddressApi()

    /**
     * 地址管理
     */
    private val addressManagerModel = RegionApi()
    /**
     * 鉴定发布
     */
    fun publishOfflineAppraisal(params: OrderSubmitRequest?) {
        // The submitted body is forwarded unchanged, null included, and onPublishResult receives
        // whatever Response comes back, also possibly null.
        appraisalModel.createOfflineOrder("/appraise/offline_order/create.out", params, object : HttpCallback<Response<AppraisalPublishBean>> {
            override fun onStart() {
                mView?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<AppraisalPublishBean>?) {
                mView?.onPublishResult(response)
            }

            override fun onComplete() {
                mView?.hideLoading()
            }

            override fun onError(e: Throwable) {
                mView?.hideLoading()
                mView?.showError(e)
            }
        })
    }

    /**
     * 获取默认地址
     */
    fun getDefaultAddress(params: CategoryListParams?) {
        // The same CategoryListParams type also serves getAddressList, so one params object can
        // feed both address requests.
        addAddressModel.getDefaultAddress("/user/address/default_address.out", params, object: HttpCallback<Response<AddressBean>> {

            override fun onStart() {
                mView?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<AddressBean>?) {
                mView?.onAddressLoaded(response)
            }

            override fun onComplete() {
                mView?.hideLoading()
            }

            override fun onError(e: Throwable) {
                mView?.hideLoading()
                mView?.showError(e)
            }
        })
    }

    /**
     * 获取线下鉴定尺码信息
     * @param params [AppraiseItemRequest]
     */
    fun getOfflineAppraisalSizeList(params: AppraiseItemRequest?) {
        appraisalModel.getSizeInfo("/appraise/size/list.out", params, object : HttpCallback<Response<List<SizeInfoBean>>> {

            override fun onStart() { mView?.showDefaultLoading() }

            // onComplete is declared before onSuccess here; declaration order has no effect,
            // because the API object decides when each callback runs.
            override fun onComplete() {  mView?.hideLoading() }

            override fun onSuccess(response: Response<List<SizeInfoBean>>?) {
                mView?.onSizeInfoLoaded(response)
            }

            override fun onError(e: Throwable) {
                mView?.hideLoading()
                mView?.showError(e)
            }
        })
    }

    /**
     * 加载地址数据源
     * @param params [CategoryListParams]
     */
    fun getAddressList(params: CategoryListParams?) {
        // The callback's type argument is a nullable Response, which matches the nullable
        // parameter that onSuccess already receives.
        addressManagerModel.getAddressList("/user/address/list.out", params, object : HttpCallback<Response<AddressListBean>?> {
            override fun onSuccess(response: Response<AddressListBean>?) {
                mView?.onAddressListLoaded(response)
            }

            override fun onComplete() {
                mView?.hideLoading()
            }

            // Only clears loading: showError is not called and onAddressListLoaded is not reached,
            // so the view gets no signal that the list failed.
            override fun onError(e: Throwable) {
                mView?.hideLoading()
            }
        })
    }

    /**
     * 加载使用优惠券提示信息
     * @param params [SessionParams]
     */
    fun getHaveUsedCouponTips(params: SessionParams?) {
        // Goes through appraisalModel rather than the address or region API, using the
        // coupon-exists path.
        appraisalModel.getUsedCoupon("/user/coupon/exist.out", params, object: HttpCallback<Response<HaveUsedCouponBean>> {
            override fun onStart() {
                mView?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<HaveUsedCouponBean>?) {
                mView?.onUsedCouponLoaded(response)
            }

            override fun onComplete() {
                mView?.hideLoading()
            }

            override fun onError(e: Throwable) {
                mView?.hideLoading()
                mView?.showError(e)
            }

        })
    }
}
