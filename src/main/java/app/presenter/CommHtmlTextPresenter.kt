/*
 * Fetches a general agreement text and passes the response to HtmlTextView. No loading indicator
 * is shown from here, but it is hidden on completion or error.
 */
package app.presenter

import app.api.params.ClothesTypeParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.HtmlTextApi
import app.view.HtmlTextView
import com.selverex.base.bean.CommHtmlTextBean
import com.selverex.base.response.Response

/**
 * 通用协议
 */
class CommHtmlTextPresenter(baseView: HtmlTextView?) : BasePresenter<HtmlTextView?>(baseView) {

    private val model = HtmlTextApi()

    /**
     * 通用协议
     */

    fun getCommHtmlTextBean(request: ClothesTypeParams?) {
        // The request is built from ClothesTypeParams and sent to the share-text endpoint.
        model.getHtmlText("/base/share/text.na", request, object : HttpCallback<Response<CommHtmlTextBean>> {
            override fun onSuccess(response: Response<CommHtmlTextBean>?) {
                view?.onHtmlTextLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // An error only hides the loading indicator; the view gets no error.
            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

}
