/*
 * Loads coupons for two screens: the user's paged coupon list and the coupons usable on an
 * appraisal order, each through its own CouponApi method and endpoint. Both requests show loading
 * on start and hide it on completion. On error they hide it again before showing the error. The
 * import aliases give the shared api, view and params types the names used in this class.
 */
package app.presenter

import app.model.CouponApi as CouponManagerModel
import app.view.CouponView as ICouponManagerView
import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.bean.CouponBean
import com.selverex.base.bean.CouponListBean
import app.api.params.AppraiseTypeParams as CouponAppraisalOrderRequest
import app.api.params.CouponListParams as CouponManagerRequest
import com.selverex.base.response.Response

class CouponManagerPresenter(baseView: ICouponManagerView?) : BasePresenterImpl<ICouponManagerView?>(baseView) {
    private val model: CouponManagerModel

    init {
        model = CouponManagerModel()
    }

    /**
     * Delivers a paged CouponListBean to onCouponListLoaded, while getAppraisalCouponList delivers
     * a plain list of CouponBean.
     */
    fun getMyCouponList(request: CouponManagerRequest?) {
        model.getCouponPage("/user/coupon/list.out", request, object : HttpCallback<Response<CouponListBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<CouponListBean>?) {
                view?.onCouponListLoaded(response)
            }

            override fun onError(e: Throwable) {
                // let runs both view calls under a single null check, so neither runs when the
                // view is null.
                view?.let {
                    it.hideLoading()
                    it.showError(e)
                }
            }
        })
    }

    fun getAppraisalCouponList(request: CouponAppraisalOrderRequest?) {
        model.getCoupons("/user/coupon/appraise/list.out", request, object : HttpCallback<Response<List<CouponBean>>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<List<CouponBean>>?) {
                view?.onCouponsLoaded(response)
            }

            override fun onError(e: Throwable) {
                view?.let {
                    it.hideLoading()
                    it.showError(e)
                }
            }
        })
    }

}
