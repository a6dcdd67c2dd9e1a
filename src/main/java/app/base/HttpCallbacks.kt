/*
 * Builds an HttpCallback for any presenter. On success it hands the possibly null response to
 * result. On completion or error it hides the view's loader, and on error it also passes the
 * throwable to showError. When the presenter's view is null, both view calls are skipped.
 */
package app.base

import app.base.callback.HttpCallback
import com.selverex.base.response.Response

/**
 * The request callback of the presenters written for missing classes: hands the response to [result]; when the
 * request ends, or fails, hides the view's loader, and on failure shows the error.
 */
fun <T> BasePresenter<*>.callback(result: (Response<T>?) -> Unit) = object : HttpCallback<Response<T>> {
    override fun onSuccess(response: Response<T>?) = result(response)

    override fun onComplete() {
        view?.hideLoading()
    }

    override fun onError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }
}
