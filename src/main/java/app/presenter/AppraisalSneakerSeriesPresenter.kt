/*
 * Loads a paged list of sneaker series through the brand model and hands the result to the view.
 */
package app.presenter

import app.api.params.AppraiserSearchParams
import app.base.BasePresenter
import app.base.callback.HttpCallback
import app.model.BrandApi
import app.view.SneakerSeriesView
import com.selverex.base.bean.PagerSneakerSeriesBean
import com.selverex.base.response.Response

/**
 * 鞋款系列
 */
class AppraisalSneakerSeriesPresenter(baseView: SneakerSeriesView?) :
    BasePresenter<SneakerSeriesView?>(baseView) {

    private val chooseBrandModel = BrandApi()

    fun getShoesSeriesList(request: AppraiserSearchParams?) {
        chooseBrandModel.getSneakerSeries(
            "/appraise/sneaker/series.out",
            request,
            object : HttpCallback<Response<PagerSneakerSeriesBean>> {

                // Nothing is shown when the request starts, yet onComplete hides loading, so
                // showing any indicator is left outside this presenter.
                override fun onStart() {}

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSuccess(response: Response<PagerSneakerSeriesBean>?) {
                    view?.onSeriesLoaded(response)
                }

                // Failure only reports the error and does not hide loading here, unlike the
                // product listing presenter.
                override fun onError(e: Throwable) {
                    view?.showError(e)
                }
            })
    }
}
