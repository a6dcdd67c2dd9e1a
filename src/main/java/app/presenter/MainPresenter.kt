/*
 * Runs two independent requests for the main view: fetching user info through the account model
 * and checking for the latest version through the version model. Each request has its own model
 * and its own view callback. The user-info request shows and hides a loading indicator. The
 * version check touches no indicator and does not override onStart.
 */
package app.presenter

import app.api.params.VersionCheckRequest as CheckVersionRequest
import app.api.params.SessionRequest as UserInfoRequest
import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import app.model.LoginApi as AccountModel
import app.model.VersionApi as VersionUpdateModel
import app.view.UserInfoVersionView as IMainView
import com.selverex.base.bean.CheckVersionBean
import com.selverex.base.bean.UserInfoBean
import com.selverex.base.response.Response

class MainPresenter(baseView: IMainView?) : BasePresenterImpl<IMainView?>(baseView) {

    private val accountModel = AccountModel()
    private val versionUpdateModel = VersionUpdateModel()

    fun getUserInfo(request: UserInfoRequest?) {
        accountModel.getUserInfo(
            "/user/info/find.out",
            request,
            object : HttpCallback<Response<UserInfoBean>> {

                override fun onStart() {
                    view?.showDefaultLoading()
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<UserInfoBean>?) {
                    view?.onUserInfoLoaded(response)
                }

                // A failed user-info fetch only dismisses the loading indicator, and no error
                // reaches the view.
                override fun onError(e: Throwable) {
                    view?.hideLoading()
                }
            })
    }

    fun checkVersion(request: CheckVersionRequest?) {
        versionUpdateModel.checkVersion(
            "/base/version/last.na",
            request,
            object : HttpCallback<Response<CheckVersionBean>> {

                // Completion is a no-op, so the version check passes only its result or error to
                // the view.
                override fun onComplete() {}

                override fun onSuccess(response: Response<CheckVersionBean>?) {
                    view?.onVersionChecked(response)
                }

                override fun onError(e: Throwable) {
                    view?.showError(e)
                }
            })
    }
}
