/*
 * Requests the goods existence check from the server with no parameters and passes the
 * HaveBuyClaspBean response to the view's onHaveBuyClaspLoaded.
 */
package app.presenter

import app.model.AppraiserApi as AppraiserModel
import app.model.BuyClaspApi as BuyAntiTheftClaspModel
import app.view.HaveBuyClaspView as IPersonalFragmentView
import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import com.selverex.base.bean.HaveBuyClaspBean
import com.selverex.base.response.Response

/**
 * PersonalFragmentPresenter
 */

class PersonalFragmentPresenter (baseView: IPersonalFragmentView?): BasePresenterImpl<IPersonalFragmentView>(baseView) {

    private val buyAntiTheftClaspModel = BuyAntiTheftClaspModel()

    private val model = AppraiserModel()

    fun getCheckHaveBuyAntiTheftClaspInfo() {
        buyAntiTheftClaspModel.getHaveBuyClasp("/context/st_goods/exist.na", object : HttpCallback<Response<HaveBuyClaspBean>> {
            // onStart is empty, so no loading indicator is shown. onComplete still calls
            // hideLoading, and onError calls showError without hiding the indicator.
            override fun onStart() {

            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onSuccess(data: Response<HaveBuyClaspBean>?) {
                view?.onHaveBuyClaspLoaded(data)
            }

            override fun onError(e: Throwable) {
                view?.showError(e)
            }
        })
    }
}
