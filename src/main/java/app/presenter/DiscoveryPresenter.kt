/*
 * Connects a discovery screen to the backend: each public method sends one request through one of
 * four model objects and routes the reply back to the view. Each call gives a model a fixed
 * endpoint path, the caller's request object where the method takes one, and an anonymous
 * HttpCallback, whose onSuccess passes the whole Response to a view method named for that result.
 * Most callbacks hide the loading indicator in onComplete and again in onError, where they also
 * pass the Throwable to showError. Besides the four models the presenter keeps no state, so this
 * class imposes no order between its methods, and each result reaches the view only through its
 * own callback.
 */
package app.presenter

import com.selverex.base.bean.BannerBean
import com.selverex.base.bean.CancelOrReportReasonList
import com.selverex.base.bean.CommentCountBean
import com.selverex.base.bean.DiscoveryBrandBean
import com.selverex.base.bean.DiscoveryInformationDetailBean
import com.selverex.base.bean.DiscoveryInformationListBean
import com.selverex.base.bean.DiscoveryInformationRecommentBean
import com.selverex.base.bean.DiscoveryMonthBean
import com.selverex.base.bean.DiscoveryRecommendGoodsBean
import com.selverex.base.bean.DiscoverySaleBean
import com.selverex.base.bean.DiscoverySaleRecommendBean
import com.selverex.base.bean.HaveSaleInfoBean
import com.selverex.base.bean.PagerCommentBean
import com.selverex.base.bean.ShareUrlBean
import com.selverex.base.response.Response
import app.api.params.TopicCommentParams as AllCommentRequest
import app.api.params.TypeOnlyParams as BannerRequest
import app.api.params.BaseParams as BaseRequest
import app.api.params.ContextParams as DiscoveryInformationDetailRequest
import app.api.params.KeywordPageParams as DiscoveryInformationListRequest
import app.api.params.BrandParams as DiscoveryRecommendGoodsRequest
import app.api.params.YearMonthParams as DiscoverySaleCalendarRequest
import app.api.params.QuantityParams as RecommendInformationRequest
import app.api.params.ReportCommentParams as ReportCommentRequest
import app.api.params.ContentTypeParams as ShareUrlRequest
import app.base.BasePresenter as BasePresenterImpl
import app.base.callback.HttpCallback
import app.model.BannerApi as BannerModel
import app.model.CommentActionApi as CommentModel
import app.model.DiscoveryApi as DiscoveryGoodsModel
import app.model.ShareApi as ShareUrlModel
import app.view.DiscoveryView as IDiscoveryFragmentView

/**
 * The view may be null; every callback reaches it through a safe call, so a response that arrives
 * while the view is null is dropped without any error.
 */
class DiscoveryPresenter(baseView: IDiscoveryFragmentView?) : BasePresenterImpl<IDiscoveryFragmentView?>(baseView) {

    /**
     * One instance of each model is created with the presenter and reused by every request that
     * needs it; this one serves the sale, month, information, brand, recommended-goods and
     * sale-remind calls.
     */
    private val discoveryGoodsModel: DiscoveryGoodsModel = DiscoveryGoodsModel()

    /**
     * Used only by getBannerList.
     */
    private val bannerModel: BannerModel = BannerModel()

    /**
     * Used only by getShareUrlBean.
     */
    private val shareUrlModel: ShareUrlModel = ShareUrlModel()

    /**
     * Serves every comment call: count, list, page, praise, delete, report, report reasons, create
     * and reply.
     */
    private val commentModel: CommentModel = CommentModel()

    /**
     * 获取轮播广告列表
     */
    fun getBannerList(request: BannerRequest?) {
        // The path is a relative string fixed per method, and the request is forwarded exactly as
        // given, nullable type included; how the two are combined into an HTTP call is left to the
        // model.
        bannerModel.getBanners("/base/banner/list.na", request, object : HttpCallback<Response<List<BannerBean>>?> {

            // The only callback in the class that overrides onStart, so this is the only request
            // here that shows the loading indicator itself; every other callback that touches the
            // indicator only hides it.
            public override fun onStart() {
                view?.showDefaultLoading()
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            // The Response, possibly null as its type allows, is passed on without unwrapping or
            // checking any status field here.
            public override fun onSuccess(response: Response<List<BannerBean>>?) {
                view?.onBannersLoaded(response)
            }

            // hideLoading is called here as well as in onComplete, so the indicator is cleared on
            // the error path whether or not onComplete also runs after an error.
            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取主页发售列表
     */
    fun getDiscoveryHomePageMonthSaleList(request: DiscoverySaleCalendarRequest?) {
        // The sale list and the month list from getDiscoveryHomePageMonthList are separate
        // requests with separate view callbacks; this class passes neither result into the other
        // request.
        discoveryGoodsModel.getSales("/context/sale_item/homepage_list.na", request, object : HttpCallback<Response<List<DiscoverySaleBean>>?> {

            public override fun onSuccess(response: Response<List<DiscoverySaleBean>>?) {
                view?.onSalesLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取主页月份列表
     */
    fun getDiscoveryHomePageMonthList(request: BaseRequest?) {
        // Takes the plain BaseRequest type rather than the year-month request type used by the
        // homepage sale list.
        discoveryGoodsModel.getMonths("/context/sale_item/homepage_month.na", request, object : HttpCallback<Response<List<DiscoveryMonthBean>>?> {

            public override fun onSuccess(response: Response<List<DiscoveryMonthBean>>?) {
                view?.onMonthsLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取最新的发售信息
     */
    fun loadLatestSale() {
        // The only method here that takes no request object, so the model gets the path and
        // callback alone; its Response type is also the only non-null one.
        discoveryGoodsModel.getSaleRecommend("/context/sale_item/latest.na", object : HttpCallback<Response<DiscoverySaleRecommendBean>> {

            public override fun onSuccess(response: Response<DiscoverySaleRecommendBean>) {
                view?.onSaleRecommendLoaded(response)
            }

            // Errors are ignored: neither showError nor hideLoading runs, so a failure leaves the
            // view as it was and onSaleRecommendLoaded is never called.
            override fun onError(e: Throwable) {

            }

            // Completion does nothing either, so this call never touches the loading indicator.
            override fun onComplete() {

            }
        })
    }

    /**
     * 获取详情
     */
    public fun getDiscoveryInformationDetail(request: DiscoveryInformationDetailRequest?) {
        discoveryGoodsModel.getInformationDetail("/context/context/find.na", request, object : HttpCallback<Response<DiscoveryInformationDetailBean>?> {

            public override fun onSuccess(response: Response<DiscoveryInformationDetailBean>?) {
                view?.onInfoDetailLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取资讯列表
     */
    public fun loadDiscoveryInformationList(request: DiscoveryInformationListRequest?) {
        // No paging state is kept in this class; whatever page the caller puts in the request is
        // what is fetched, and each page arrives separately at onInfoListLoaded.
        discoveryGoodsModel.getInformationList("/context/context/page.na", request, object : HttpCallback<Response<DiscoveryInformationListBean>?> {

            public override fun onSuccess(response: Response<DiscoveryInformationListBean>?) {
                view?.onInfoListLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取推荐资讯
     */
    public fun loadRecommendList(request: RecommendInformationRequest?, type: Int) {
        // type is not sent with the request; the callback captures it and hands it back unchanged,
        // so a call made with type 2 reports its list to onInfoRecommendLoaded with 2, letting the
        // view tell replies to different calls apart.
        discoveryGoodsModel.getInformationRecommends("/context/context/recommend.na", request, object : HttpCallback<Response<List<DiscoveryInformationRecommentBean>>?> {
            public override fun onSuccess(response: Response<List<DiscoveryInformationRecommentBean>>?) {
                view?.onInfoRecommendLoaded(response, type)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取推荐品牌
     */
    public fun getDiscoveryRecommendBrands(request: BaseRequest?) {
        discoveryGoodsModel.getBrands("/context/gallery_sneaker/recommend_brand.na", request, object : HttpCallback<Response<List<DiscoveryBrandBean>>?> {

            public override fun onSuccess(response: Response<List<DiscoveryBrandBean>>?) {
                view?.onBrandsLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 刷新推荐鞋款
     */
    public fun getDiscoveryRecommendGoods(request: DiscoveryRecommendGoodsRequest?) {
        // The new list is handed straight to onRecommendGoodsLoaded; nothing here keeps or merges
        // it with an earlier list.
        discoveryGoodsModel.getRecommendGoods("/context/gallery_sneaker/recommend_item.na", request, object : HttpCallback<Response<List<DiscoveryRecommendGoodsBean>>?> {

            public override fun onSuccess(response: Response<List<DiscoveryRecommendGoodsBean>>?) {
                view?.onRecommendGoodsLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取分享链接
     */
    public fun getShareUrlBean(request: ShareUrlRequest?) {
        shareUrlModel.getShareUrl("/base/share/find.na", request, object : HttpCallback<Response<ShareUrlBean>?> {

            public override fun onSuccess(response: Response<ShareUrlBean>?) {
                view?.onShareUrlLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            // On failure only the loading indicator is hidden and showError is not called, so a
            // failed share lookup produces no error message from this class.
            public override fun onError(e: Throwable) {
                view?.hideLoading()
            }
        })
    }

    /**
     * 查询今日是否有发售信息
     */
    public fun checkSaleRemind(request: BaseRequest?) {
        // The whole HaveSaleInfoBean response goes to onSaleInfoLoaded; deciding from it whether a
        // reminder applies is not done here.
        discoveryGoodsModel.getSaleInfo("/context/sale_item/remind.na", request, object : HttpCallback<Response<HaveSaleInfoBean>?> {

            public override fun onSuccess(response: Response<HaveSaleInfoBean>?) {
                view?.onSaleInfoLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取评论总数
     */
    public fun getCommentCount(request: AllCommentRequest?) {
        // Count and list are separate requests that take the same AllCommentRequest type; their
        // results arrive independently at onCommentCountLoaded and onCommentsLoaded.
        commentModel.getCommentCount("/context/comment/count.na", request, object : HttpCallback<Response<CommentCountBean>?> {

            public override fun onSuccess(response: Response<CommentCountBean>?) {
                view?.onCommentCountLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取评论列表
     */
    public fun getCommentList(request: AllCommentRequest?) {
        commentModel.getCommentList("/context/comment/list.na", request, object : HttpCallback<Response<PagerCommentBean>?> {

            public override fun onSuccess(response: Response<PagerCommentBean>?) {
                view?.onCommentsLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取指定评论所在页的评论列表
     */
    public fun getToPageCommentList(request: AllCommentRequest?) {
        // Same request and response types as getCommentList, but a different path and a different
        // view method, so the view can tell a jump to the page holding a given comment from an
        // ordinary page load.
        commentModel.getCommentPage("/context/comment/list_position.out", request, object : HttpCallback<Response<PagerCommentBean>?> {

            public override fun onSuccess(response: Response<PagerCommentBean>?) {
                view?.onCommentsPageLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 点赞评论
     */
    public fun setCommentPraise(request: AllCommentRequest?) {
        // Praise goes through the model's replyComment method, the same one createCommentReply
        // uses; only the path differs, so the path, not the model method, selects the action.
        commentModel.replyComment("/context/praise_record/praise.out", request, object : HttpCallback<Response<Void>?> {

            public override fun onSuccess(response: Response<Void>?) {
                view?.onLiked(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 删除评论
     */
    public fun deleteComment(request: AllCommentRequest?) {
        commentModel.deleteComment("/context/comment/delete.out", request, object : HttpCallback<Response<Void>?> {

            public override fun onSuccess(response: Response<Void>?) {
                // The Void response carries no data; nothing is refetched here, so the view
                // receives only the bare confirmation in onCommentDeleted.
                view?.onCommentDeleted(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 举报评论
     */
    public fun reportComment(request: ReportCommentRequest?) {
        // Takes a ReportCommentRequest rather than an AllCommentRequest. The view is told through
        // onCommentReported.
        commentModel.reportComment("/context/comment/report.out", request, object : HttpCallback<Response<Void>?> {

            // onCommentReported runs only on success; a failed report goes to showError instead.
            public override fun onSuccess(response: Response<Void>?) {
                view?.onCommentReported(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 获取举报理由列表
     */
    public fun getCommentReportReasonList(request: ReportCommentRequest?) {
        // Lives under a different path prefix from the other comment calls and reuses the report
        // request type; the reason list goes to onReasonsLoaded.
        commentModel.getCancelOrReportReasons("/appraise/tag/user_list.out", request, object : HttpCallback<Response<List<CancelOrReportReasonList>>?> {

            public override fun onSuccess(response: Response<List<CancelOrReportReasonList>>?) {
                view?.onReasonsLoaded(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 提交评论
     */
    public fun createComment(request: AllCommentRequest?) {
        // The response is Void. The view is notified through onCommentCreated when creation succeeds.
        commentModel.createComment("/context/comment/create.out", request, object : HttpCallback<Response<Void>?> {

            public override fun onSuccess(response: Response<Void>?) {
                view?.onCommentCreated(response)
            }

            // Nothing here reloads the comment list or count after a new comment; refreshing them
            // takes separate calls to getCommentList or getCommentCount.
            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }

    /**
     * 回复评论
     */
    public fun createCommentReply(request: AllCommentRequest?) {
        // The response is Void. The view is notified through onReplyCreated when the call succeeds.
        commentModel.replyComment("/context/comment/create_reply.out", request, object : HttpCallback<Response<Void>?> {

            // As with createComment, no refresh of the list or count follows a reply from this
            // class.
            public override fun onSuccess(response: Response<Void>?) {
                view?.onReplyCreated(response)
            }

            public override fun onComplete() {
                view?.hideLoading()
            }

            public override fun onError(e: Throwable) {
                view?.hideLoading()
                view?.showError(e)
            }
        })
    }
}
