package app.presenter

import app.base.callback.HttpCallback
import app.model.FeedbackModel
import app.model.FileModel
import app.view.IFeedbackView
import com.selverex.base.base.BasePresenterImpl
import com.selverex.base.bean.FileTokenBean
import com.selverex.base.request.FeedbackRequest
import com.selverex.base.request.FileTokenRequest
import com.selverex.base.response.Response

/**
 * Presenter for the feedback screen. Each call shows the default loading indicator on start and
 * hides it on completion; the view may be absent, so every view call is null-safe.
 */
class FeedbackPresenter(baseView: IFeedbackView?) : BasePresenterImpl<IFeedbackView>(baseView) {

    private val model = FeedbackModel()
    private val fileModel = FileModel()

    fun getUserFeedbackHistoryList(request: FeedbackRequest?) {

        model.getFeedbackHistory(
            "/base/feedback/history.out", request,
            object : HttpCallback<Response<*>> {

                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                override fun onSuccess(result: Response<*>?) {
                    getView()?.onFeedbackHistoryLoaded(result)
                }

                // hideLoading is called here as well as in onComplete, so the indicator is cleared
                // even if completion is not reported after an error.
                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                    getView()?.showError(e)
                }

            }
        )
    }

    /**
     * Submits feedback. On error, only the loading indicator is hidden; no error is shown to the
     * view and onFeedbackSubmitted is not called.
     */
    fun userFeedback(request: FeedbackRequest?) {
        model.submitFeedback(
            "/base/feedback/create.out", request,
            object : HttpCallback<Response<Void>> {
                override fun onStart() {
                    getView()?.showDefaultLoading()
                }

                override fun onComplete() {
                    getView()?.hideLoading()
                }

                override fun onSuccess(result: Response<Void>?) {
                    getView()?.onFeedbackSubmitted(result)
                }

                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                }
            }
        )
    }

    /**
     * Requests an upload token. Like submission, a failure only clears the loading indicator and
     * is not reported to the view.
     */
    fun getFileToken(request: FileTokenRequest?) {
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
                }
            }
        )
    }

}
