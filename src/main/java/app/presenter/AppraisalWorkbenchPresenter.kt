/*
 * Sends appraiser workbench requests to two API objects and hands each typed response to the
 * attached view. Each public method passes a fixed endpoint path, the caller's params object
 * (which may be null) and an anonymous HttpCallback that moves the loading indicator and delivers
 * the result. The statistics, detail and attention requests show the default indicator in onStart,
 * while the history and label requests load without one. Every callback hides the indicator on
 * completion and on error. The history request is the only one that reports an error to the view,
 * and because every view call is a safe call, results that arrive with no view attached are
 * dropped.
 */
package app.presenter

import app.base.callback.HttpCallback
import app.model.AppraisalStatisticsApi
import app.model.AppraiserApi
import app.view.AppraiserView
import app.base.BasePresenter
import com.selverex.base.bean.AppraisalOrderStatisticsBean
import com.selverex.base.bean.AppraiserBean
import com.selverex.base.bean.AppraiserLabelBean
import com.selverex.base.bean.PagerAppraisalHistoryOrderBean
import app.api.params.AppraiserOrderListParams
import app.api.params.TimeScopeParams
import app.api.params.AppraiserParams
import app.api.params.TypeFilterParams
import app.api.params.AttentionParams
import com.selverex.base.response.Response

class AppraisalWorkbenchPresenter(baseView: AppraiserView?): BasePresenter<AppraiserView?>(baseView) {

    /**
     * Serves only the order statistics request; the other four requests all go through
     * appraiserModel.
     */
    private val workbenchModel: AppraisalStatisticsApi = AppraisalStatisticsApi()
    private val appraiserModel: AppraiserApi = AppraiserApi()

    /**
     * Shows the default indicator at start, forwards the statistics response unchanged and leaves
     * null-result handling to onStatisticsLoaded.
     */
    fun getAppraiserOrderStatistics(request: TimeScopeParams?) {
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

            // The error is not passed on, so the view only loses its indicator and
            // onStatisticsLoaded is never called for this request.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    fun getAppraiserDetail(request: AppraiserParams?) {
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

    /**
     * Loads one page of history orders, and the page number comes from the caller's
     * AppraiserOrderListParams.
     */
    fun getAppraiserHistoryOrderList(request: AppraiserOrderListParams?) {

        appraiserModel.getAppraisalHistory("/appraise/appraiser/history.na", request, object: HttpCallback<Response<PagerAppraisalHistoryOrderBean>> {
            override fun onStart() {
                // no loading indicator for the history list
            }

            // This runs even though onStart showed nothing, so it also clears an indicator that
            // another request on the same view may still be showing.
            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(result: Response<PagerAppraisalHistoryOrderBean>?) {
                view?.onHistoryLoaded(result)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                // This is the only error path in this presenter that hands the Throwable to the
                // view.
                view?.showError(e)
            }
        })
    }


    /**
     * The server replies with a plain string, which goes to the view's generic onStringResult
     * handler.
     */
    fun editAppraiserAttention(request: AttentionParams?) {

        appraiserModel.setAttention("/appraise/appraiser/attention.out", request, object: HttpCallback<Response<String>> {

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

    /**
     * The label list arrives as a List inside the Response, filtered by the TypeFilterParams the
     * caller supplies.
     */
    fun getAppraiserLabelList(request: TypeFilterParams?) {
        appraiserModel.getAppraiserLabels("/appraise/tag/list.out", request, object: HttpCallback<Response<List<AppraiserLabelBean>>> {
            override fun onStart() {
                // no loading indicator for the label list
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(result: Response<List<AppraiserLabelBean>>?) {
                view?.onLabelsLoaded(result)
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }
}
