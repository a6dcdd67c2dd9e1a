package app.presenter

import app.base.callback.HttpCallback
import app.model.AppraisalWorkbenchModel
import app.model.AppraiserModel
import app.view.IWorkbenchView
import com.selverex.base.base.BasePresenterImpl
import com.selverex.base.bean.AppraisalOrderStatisticsBean
import com.selverex.base.bean.AppraiserBean
import com.selverex.base.bean.PagerAppraisalHistoryOrderBean
import com.selverex.base.request.AppraisalHistoryOrderListRequest
import com.selverex.base.request.AppraisalOrderStatisticsRequest
import com.selverex.base.request.AppraiserDetailRequest
import com.selverex.base.request.AppraiserLabelRequest
import com.selverex.base.request.EditAppraiserRequireRequest
import com.selverex.base.response.Response

/**
 * Each request runs through its model with a callback that forwards the response to the view.
 * Every callback checks for a null view, so a result that arrives after the view is gone is
 * dropped rather than delivered.
 */
class AppraisalWorkbenchPresenter(baseView: IWorkbenchView?): BasePresenterImpl<IWorkbenchView?>(baseView) {

    private val workbenchModel: AppraisalWorkbenchModel = AppraisalWorkbenchModel()
    private val appraiserModel: AppraiserModel = AppraiserModel()

    fun getAppraiserOrderStatistics(request: AppraisalOrderStatisticsRequest?) {
        workbenchModel.getAppraisalStatistics("/appraise/appraiser/order_statistics.out", request, object:
            HttpCallback<Response<AppraisalOrderStatisticsBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(result: Response<AppraisalOrderStatisticsBean>?) {
                view?.onStatisticsLoaded(result)
            }

            // Loading is hidden here as well as in onComplete, so a failure still clears the
            // indicator even if onComplete is not delivered after an error.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    fun getAppraiserDetail(request: AppraiserDetailRequest?) {
        appraiserModel.getAppraiserDetail("/appraise/appraiser/detail.na", request, object: HttpCallback<Response<AppraiserBean>> {

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(result: Response<AppraiserBean>?) {
                view?.onAppraiserLoaded(result)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    fun getAppraiserHistoryOrderList(request: AppraisalHistoryOrderListRequest?) {

        appraiserModel.getAppraisalHistory("/appraise/appraiser/history.na", request, object: HttpCallback<Response<PagerAppraisalHistoryOrderBean>> {
            // This request shows no indicator of its own, yet onComplete and onError still call
            // hideLoading. That can dismiss an indicator started by a concurrent request from this
            // presenter.
            override fun onStart() {
                // no loading indicator for the history list
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(result: Response<PagerAppraisalHistoryOrderBean>?) {
                view?.onHistoryLoaded(result)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                // Only the history request reports its failure to the view. The other requests
                // just hide the loading indicator and keep whatever the screen already shows.
                view?.showError(e)
            }
        })
    }


    fun editAppraiserRequire(request: EditAppraiserRequireRequest?) {

        // The request is an edit request, but it goes through the label submit method of the
        // appraiser model.
        appraiserModel.submitAppraiserLabel("/appraise/appraiser/attention.out", request, object: HttpCallback<Response<String>> {

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(result: Response<String>?) {
                view?.onStringResult(result)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    fun getAppraiserLabelList(request: AppraiserLabelRequest?) {
        // The response type is a star projection, so the view receives the label payload without a
        // checked element type.
        appraiserModel.getAppraiserLabels("/appraise/tag/list.out", request, object: HttpCallback<Response<*>> {
            override fun onStart() {
                // no loading indicator for the label list
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(result: Response<*>?) {
                view?.onLabelsLoaded(result)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }
}
