/*
 * Saves the user's profile, fetches an upload token and loads the user's info, with every request
 * following the same callback pattern. Each request shows the default loading indicator when it
 * starts and hides it on completion. On success, the String from the save goes to onProfileSaved,
 * the token goes to onFileTokenLoaded and the user info goes to onUserInfoLoaded. On any error,
 * the view hides the loading indicator and shows the error. The file model serves only the token
 * request, and the account model serves the save and the lookup.
 */
package app.presenter

import app.model.LoginApi as AccountModel
import app.model.UploadApi as FileModel
import app.view.UserInfoView as IPersonalInformationView
import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.bean.FileTokenBean
import com.selverex.base.bean.UserInfoBean
import app.api.params.UploadTypeParams as FileTokenRequest
import app.api.params.ProfileUpdateRequest as UpdatePersonalInfoRequest
import app.api.params.SessionRequest as UserInfoRequest
import com.selverex.base.response.Response

class PersonalPresenter (baseView: IPersonalInformationView?): BasePresenterImpl<IPersonalInformationView>(baseView) {

    private val fileModel = FileModel()

    private val accountModel = AccountModel()

    /**
     * Sends the ProfileUpdateRequest to the save path, and the server answers with a String rather
     * than a profile bean.
     */
    fun updatePersonalInfo(request: UpdatePersonalInfoRequest?) {
        // The model method is named fetchToken, but the path saves the profile info; the String
        // response goes to onProfileSaved.
        accountModel.saveUserInfo("/user/info/save.out", request, object : HttpCallback<Response<String>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<String>?) {
                view?.onProfileSaved(data)
            }

            override fun onError(e: Throwable) {
                // run scopes hideLoading and showError to the view, so both calls are skipped
                // together when the view is null.
                view?.run {
                    hideLoading()
                    showError(e)
                }
            }

        })
    }

    /**
     * Requests an upload token with the given UploadTypeParams. This presenter only passes the
     * FileTokenBean to the view and performs no upload itself.
     */
    fun getFileToken(request: FileTokenRequest?) {
        fileModel.getUploadToken("/base/upload/token.out", request, object : HttpCallback<Response<FileTokenBean>> {

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<FileTokenBean>?) {
                view?.onFileTokenLoaded(data)
            }

            override fun onError(e: Throwable) {
                view?.run {
                    hideLoading()
                    showError(e)
                }
            }
        })
    }

    fun getPersonalInfo(request: UserInfoRequest?) {
        accountModel.getUserInfo("/user/info/find.out", request, object : HttpCallback<Response<UserInfoBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<UserInfoBean>?) {
                view?.onUserInfoLoaded(data)
            }

            override fun onError(e: Throwable) {
                view?.run {
                    hideLoading()
                    showError(e)
                }
            }

        })
    }
}
