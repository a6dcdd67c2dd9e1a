package app.presenter

import app.model.AntiTheftModel
import app.view.inf.IAntiTheftScanView
import com.selverex.base.base.BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.bean.AntiTheftStateBean
import com.selverex.base.request.AntiTheftStateRequest
import com.selverex.base.response.Response

class AntiTheftClaspPresenter(baseView: IAntiTheftScanView?) : BasePresenterImpl<IAntiTheftScanView?>(baseView) {
    private val antiTheftMode: AntiTheftModel

    init {
        antiTheftMode = AntiTheftModel()
    }

    /**
     * qrCode is not sent with the request; it is captured by the callback and handed back with the
     * result so the view can tie the state to the scanned code.
     */
    fun queryAntiTheftState(antiTheftStateRequest: AntiTheftStateRequest, qrCode: String) {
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

            // This override takes a nullable Throwable, unlike the other presenters, and passes it
            // to showError as is.
            override fun onError(e: Throwable?) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }
}
