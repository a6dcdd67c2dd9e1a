/*
 * Requests the latest version record from the server and hands the raw response to
 * VersionCheckView. The default loading indicator is shown in onStart and hidden in onComplete or
 * onError. Every view call uses ?., so nothing is shown if the view is null.
 */
package app.presenter

import app.api.params.VersionCheckRequest
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.VersionApi
import app.view.VersionCheckView
import com.selverex.base.bean.CheckVersionBean
import com.selverex.base.response.Response

/**
 * 关于knowin
 */
class AboutKnowinPresenter(baseView: VersionCheckView?) : BasePresenter<VersionCheckView?>(baseView) {

    private val versionModel = VersionApi()

    /**
     * 检查本地版本
     */
    fun checkVersion(request: VersionCheckRequest?) {
        versionModel.checkVersion("/base/version/last.na", request, object : HttpCallback<Response<CheckVersionBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // The response goes to the view without checks, so the view has to handle a null or
            // failed response itself.
            override fun onSuccess(response: Response<CheckVersionBean>?) {
                view?.onVersionChecked(response)
            }

            // Hides the loading indicator itself before the error reaches the view.
            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }
}
