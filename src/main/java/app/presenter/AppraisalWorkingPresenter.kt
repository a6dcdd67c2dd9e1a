/*
 * Presenter for an appraiser's order work. It covers the online queue, result submission, transfer
 * candidates, order transfer, adding and removing blacklist entries, and share URL lookup. Each
 * method passes a fixed endpoint path and the caller's params to one of five API model objects. It
 * also passes an anonymous HttpCallback that forwards the parsed Response to a matching
 * AppraiserOrderView method and hides loading when the request ends. The presenter keeps no state
 * between requests apart from the model instances, so the methods can be called in any order.
 */
package app.presenter

import app.base.BasePresenter
import com.selverex.base.bean.AppraiserBean
import com.selverex.base.bean.BlackListIdBean
import com.selverex.base.bean.OnlineOrderDetailBean
import com.selverex.base.bean.ShareUrlBean
import app.api.params.MaintainProcessParams
import app.api.params.ReceiveAppraiserParams
import app.api.params.ImperfectTagsParams
import app.api.params.OrderSearchParams
import app.api.params.ContentTypeParams
import app.api.params.OnlineOrderActionParams
import app.api.params.OrderedUserRequest
import com.selverex.base.response.Response
import app.base.callback.HttpCallback
import app.model.AppraiserBlacklistApi
import app.model.AppraiserApi
import app.model.AppraisalOrderApi
import app.model.OrderListApi
import app.model.ShareApi
import app.view.AppraiserOrderView

/**
 * The view may be null and is handed to BasePresenter; every callback below reaches it only
 * through a safe call, so a null view turns each view update into a no-op.
 */
class AppraisalWorkingPresenter(view: AppraiserOrderView?) : BasePresenter<AppraiserOrderView>(view) {
    /**
     * Each model is created once per presenter and reused for every request of its kind;
     * appraisalOrderModel serves three methods: queue, result submission and transfer.
     */
    private val appraisalOrderModel = OrderListApi()
    private val appraiserModel = AppraiserApi()//评估师
    private val blacklistModel = AppraisalOrderApi()
    private val workingModel = AppraiserBlacklistApi()
    private val shareUrlModel = ShareApi()//分享url


    //-------------------------------评估师作业----------------------------------
    /**  获取线上评估队列 */
    fun getAppraisalOnlineQueue(params: MaintainProcessParams?) {
        // The whole Response is forwarded as received, including null, so onOrderListLoaded must
        // handle both the empty-list and the null cases.
        appraisalOrderModel.getOrderList("/appraise/appraiser/queue.out", params, object : HttpCallback<Response<List<OnlineOrderDetailBean>>> {

            // Loading is shown before the request is sent and cleared in onComplete or onError.
            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<List<OnlineOrderDetailBean>>?) {
                view?.onOrderListLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // Loading is hidden here as well as in onComplete, so the error path clears the
            // indicator without depending on onComplete also running.
            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }

        })
    }


    /**  提交评估结果 */
    fun commitAppraisalResult(params: ImperfectTagsParams?) {
        // The server's reply is a plain string payload, handed unchanged to onStringLoaded.
        appraisalOrderModel.submitAppraisalResult("/appraise/appraiser/appraise.out", params,  object : HttpCallback<Response<String>> {

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<String>?) {
                view?.onStringLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }


    //获取可转交评估师列表
    fun getTransferAppraiserList(params: OnlineOrderActionParams?) {
        // Fetches the appraisers the order can be handed to; the list goes to onAppraisersLoaded,
        // where a receiver can be picked for doTransferAppraisalOrder.
        appraiserModel.getRecommendAppraisers("/appraise/appraiser/transfer_appraiser.out", params, object : HttpCallback<Response<List<AppraiserBean>>> {

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<List<AppraiserBean>>?) {
                view?.onAppraisersLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }


    //转让线上咨询订单
    fun doTransferAppraisalOrder(params: ReceiveAppraiserParams?){
        // The Response is typed as Void, so the view receives only the status and message fields,
        // with no body data.
        appraisalOrderModel.transferOrder("/appraise/appraiser/transfer.out", params, object : HttpCallback<Response<Void>> {

            override fun onStart() {
                view?.showDefaultLoading()
            }

            override fun onSuccess(response: Response<Void>?) {
                view?.onTransferLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }

        })
    }


    //黑名单
    fun appraiserJoinUserBlackList(params: OrderedUserRequest?) {
        // No onStart override here, so this request shows no loading indicator of its own, yet
        // onComplete and onError still call hideLoading.
        blacklistModel.addToBlackList("/appraise/blacklist/create.out",params, object : HttpCallback<Response<BlackListIdBean>> {

            override fun onSuccess(response: Response<BlackListIdBean>?) {
                view?.onBlackListLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }

        })
    }


    //取消黑名单
    fun appraiserCancelBlackList(params: OrderSearchParams?) {
        // This request's onError only hides loading and does not pass the Throwable to showError.
        workingModel.removeFromBlacklist( "/appraise/blacklist/cancel.out",params, object : HttpCallback<Response<String>> {

            override fun onSuccess(response: Response<String>?) {
                view?.onTextUpdated(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }



    fun getShareUrlBean(params: ContentTypeParams?){
        // Share URL lookup for the given content type; the result goes to onShareUrlLoaded, and no
        // loading indicator is shown when the request starts.
        shareUrlModel.getShareUrl("/base/share/find.na",params, object : HttpCallback<Response<ShareUrlBean>> {

            override fun onSuccess(response: Response<ShareUrlBean>?) {
               view?.onShareUrlLoaded(response)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

}
