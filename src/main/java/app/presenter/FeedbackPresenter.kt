/*
 * Backs the feedback screen with three server requests: loading the history list, submitting new
 * feedback and obtaining an upload token. Each method hands a fixed endpoint path and the caller's
 * possibly null request to FeedbackApi or UploadApi, with an HttpCallback that shows the loading
 * indicator on start, hides it on completion and forwards the raw Response to a matching view
 * callback. Every failure in this presenter is passed to showError after the indicator is cleared.
 */
package app.presenter

import app.base.callback.HttpCallback
import app.api.params.DeviceInfoParams
import app.api.params.UploadTypeParams
import app.base.BasePresenter
import app.model.FeedbackApi
import app.model.UploadApi
import app.view.FeedbackCallback
import com.selverex.base.bean.FeedbackHistoryBean
import com.selverex.base.bean.FileTokenBean
import com.selverex.base.response.Response

class FeedbackPresenter(baseView: FeedbackCallback?) : BasePresenter<FeedbackCallback>(baseView) {

    /**
     * One feedback model and one upload model live as long as the presenter and are shared by all
     * of its requests.
     */
    private val model = FeedbackApi()
    private val fileModel = UploadApi()

    /**
     * Fetches earlier feedback entries, and the list goes to onFeedbackHistoryLoaded unchanged,
     * whether it is empty or not.
     */
    fun getUserFeedbackHistoryList(request: DeviceInfoParams?) {

        model.getFeedbackHistory(
            "/base/feedback/history.out", request,
            object : HttpCallback<Response<List<FeedbackHistoryBean>>> {

                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                override fun onSuccess(result: Response<List<FeedbackHistoryBean>>?) {
                    getView()?.onFeedbackHistoryLoaded(result)
                }

                // The indicator is cleared here too, so a failed load does not leave it showing if
                // onComplete does not follow.
                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showError(e)
                }

            }
        )
    }

    /**
     * Submits feedback. On error, the loading indicator is hidden and the error is shown to the
     * view; onFeedbackSubmitted is not called.
     */
    fun userFeedback(request: DeviceInfoParams?) {
        model.submitFeedback(
            "/base/feedback/create.out", request,
            object : HttpCallback<Response<Void>> {
                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                // The body is typed Void, so onFeedbackSubmitted can learn only from the Response
                // wrapper itself, or from its being null.
                override fun onSuccess(result: Response<Void>?) {
                    getView()?.onFeedbackSubmitted(result)
                }

                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showError(e)
                }
            }
        )
    }

    /**
     * Requests an upload token. Like submission, a failure clears the loading indicator and
     * is reported to the view.
     */
    fun getFileToken(request: UploadTypeParams?) {
        // Uses the same token endpoint path as AppraisalOnlinePublishPresenter.getFileToken, and
        // the token arrives through onFileTokenLoaded.
        fileModel.getUploadToken(
            "/base/upload/token.out", request,
            object : HttpCallback<Response<FileTokenBean>> {
                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                override fun onSuccess(result: Response<FileTokenBean>?) {
                    getView()?.onFileTokenLoaded(result)
                }

                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showError(e)
                }
            }
        )
    }

}
