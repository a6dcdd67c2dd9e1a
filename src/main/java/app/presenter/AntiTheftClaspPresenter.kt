/*
 * Requests the anti-theft state of a scanned item and hands the response to the view along with
 * the QR code string. Loading is shown on start and hidden on completion or error.
 */
package app.presenter

import app.model.AntiTheftApi
import app.view.AntiTheftView
import app.base.BasePresenter
import app.base.callback.HttpCallback
import com.selverex.base.bean.AntiTheftStateBean
import app.api.params.QrCodeParams
import com.selverex.base.response.Response

class AntiTheftClaspPresenter(baseView: AntiTheftView?) : BasePresenter<AntiTheftView?>(baseView) {
    private val antiTheftMode: AntiTheftApi

    init {
        antiTheftMode = AntiTheftApi()
    }

    /**
     * qrCode is not sent with this request; it only travels back to the view in onSuccess, next to
     * the response.
     */
    fun queryAntiTheftState(antiTheftStateRequest: QrCodeParams, qrCode: String) {
        antiTheftMode.getAntiTheftState("/context/st_goods/code_info.out", antiTheftStateRequest, object : HttpCallback<Response<AntiTheftStateBean>> {
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(response: Response<AntiTheftStateBean>?) {
                view?.onAntiTheftStateLoaded(response, qrCode)
            }

            override fun onError(e: Throwable?) {
                // Hides loading here too, so a failure clears the indicator without depending on
                // onComplete.
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }
}
