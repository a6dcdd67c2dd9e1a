/*
 * Fetches one page of online appraisal orders from the appraiser maintain endpoint and hands the
 * result to an AppraisalOnlineOrderView. Unlike the list loads in AppraisalOrderPresenter, this
 * load shows a loading indicator on start and hides it on completion or error.
 */
package app.presenter

import app.api.params.PageParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.OnlineOrderApi
import app.view.AppraisalOnlineOrderView
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean
import com.selverex.base.response.Response

/**
 * 获取待处理的鉴定订单列表
 */
class AppraisalPendingOrderPresenter(baseView: AppraisalOnlineOrderView?) :
    BasePresenter<AppraisalOnlineOrderView?>(baseView) {
    /**
     * One model is created per presenter and reused for every page request.
     */
    private val orderModel = OnlineOrderApi()

    fun getPendingOrderList(request: PageParams?) {
        orderModel.getOnlineOrdersByStatus("/appraise/appraiser/maintain.out",
            request,
            object : HttpCallback<Response<PagerAppraisalOnlineOrderBean>> {
                override fun onStart() {
                    view?.showDefaultLoading()
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<PagerAppraisalOnlineOrderBean>?) {
                    // The response, null included, is passed straight to the view, so handling an
                    // empty or failed page is up to onOnlineOrdersLoaded.
                    view?.onOnlineOrdersLoaded(response)
                }

                override fun onError(throwable: Throwable) {
                    view?.hideLoading()
                    view?.showError(throwable)
                }
            })
    }
}
