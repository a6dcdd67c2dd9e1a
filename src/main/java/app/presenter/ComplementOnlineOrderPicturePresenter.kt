/*
 * Completes an online appraisal order by submitting its missing pictures, and fetches a file
 * upload token, using TokenApi for the submission and UploadApi for the token. The two requests
 * are independent, and the presenter does not chain them. Any order between fetching the token and
 * submitting is left to the FileTokenView, which gets the outcomes through onFileTokenLoaded and
 * onStringResult.
 */
package app.presenter

import app.api.params.SubmitOnlineOrderParams
import app.api.params.UploadTypeParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.TokenApi
import app.model.UploadApi
import app.view.FileTokenView
import com.selverex.base.bean.FileTokenBean
import com.selverex.base.response.Response

/**
 *     desc   : 完善线上订单图片的逻辑层, 负责与 View 和 Model 的交互.
 */
class ComplementOnlineOrderPicturePresenter(baseView: FileTokenView?) : BasePresenter<FileTokenView?>(baseView) {

    /**
     * Each presenter creates its own two model instances; each method uses only one of them, so
     * they share no state here.
     */
    private val complementPictureModel: TokenApi = TokenApi()
    private val fileModel: UploadApi = UploadApi()

    /**
     * 完善图片抄单.
     * @param params 请求的参数.
     */
    fun complementOnlineAppraisalPicture(params: SubmitOnlineOrderParams?) {
        complementPictureModel.submitImperfectPictures("/appraise/online_order/imperfect.out", params,
                object : HttpCallback<Response<String?>> {
                    override fun onStart() {
                        view?.showDefaultLoading()
                    }

                    override fun onSuccess(data: Response<String?>?) {
                        view?.onStringResult(data)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    // A failed submission only hides loading; onStringResult is not called and the
                    // Throwable does not reach the view.
                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                    }
                })
    }

    /**
     * 获取文件上传的 Token.
     * @param requestBody 请求参数.
     */
    fun getFileToken(requestBody: UploadTypeParams?) {
        fileModel.getUploadToken("/base/upload/token.out", requestBody,
                object : HttpCallback<Response<FileTokenBean?>> {

                    override fun onStart() {
                        view?.showDefaultLoading()
                    }

                    override fun onSuccess(data: Response<FileTokenBean?>?) {
                        view?.onFileTokenLoaded(data)
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }

                    // As with the submission, errors only hide loading. The view gets no
                    // onFileTokenLoaded call and no Throwable, so the only sign of a failed token
                    // request is the loading indicator going away.
                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                    }
                })
    }

}
