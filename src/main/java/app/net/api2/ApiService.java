/*
 * Declares the Retrofit endpoint contract for the app's server calls. Each method maps one HTTP
 * request to an rx.Observable, and a Retrofit instance turns that into a live call. Every method
 * takes its request address at call time through @Url, so callers choose the endpoint; the
 * declaration fixes only the verb, how parameters travel and the type the reply is decoded into.
 * POST methods hand their Map to the registered converter as the whole request body, while GET
 * methods spread their Map into query parameters or take none at all. Every result arrives wrapped
 * in the shared Response type, parameterized by the bean, list, String or Void expected back.
 */
package app.net.api2;

import com.selverex.base.bean.AddressBean;
import com.selverex.base.bean.AddressListBean;
import com.selverex.base.bean.AntiTheftStateBean;
import com.selverex.base.bean.AppraisalDefaultBean;
import com.selverex.base.bean.AppraisalImageTemplateBean;
import com.selverex.base.bean.AppraisalOrderCountBean;
import com.selverex.base.bean.AppraisalOrderStatisticsBean;
import com.selverex.base.bean.AppraisalPublishBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.AppraiserBlackListBean;
import com.selverex.base.bean.AppraiserLabelBean;
import com.selverex.base.bean.BannerBean;
import com.selverex.base.bean.BlackListIdBean;
import com.selverex.base.bean.BuyClaspBean;
import com.selverex.base.bean.BuyClaspCancelReasonBean;
import com.selverex.base.bean.BuyClaspOrderBean;
import com.selverex.base.bean.BuyClaspOrderDetailBean;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.ChangeOfflineAppraisalBean;
import com.selverex.base.bean.CheckVersionBean;
import com.selverex.base.bean.CityBean;
import com.selverex.base.bean.ClothesAttributeBean;
import com.selverex.base.bean.ClothesCategoryTypeBean;
import com.selverex.base.bean.CommHtmlTextBean;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.CouponBean;
import com.selverex.base.bean.CouponListBean;
import com.selverex.base.bean.DeleteStatusBean;
import com.selverex.base.bean.DiscoveryBrandBean;
import com.selverex.base.bean.DiscoveryBrandListBean;
import com.selverex.base.bean.DiscoveryDetailImgBean;
import com.selverex.base.bean.DiscoveryInformationDetailBean;
import com.selverex.base.bean.DiscoveryInformationListBean;
import com.selverex.base.bean.DiscoveryInformationRecommentBean;
import com.selverex.base.bean.DiscoveryMonthBean;
import com.selverex.base.bean.DiscoveryMonthSaleDetail;
import com.selverex.base.bean.DiscoveryMonthSaleListBean;
import com.selverex.base.bean.DiscoveryRecommendGoodsBean;
import com.selverex.base.bean.DiscoverySaleBean;
import com.selverex.base.bean.DiscoverySaleRecommendBean;
import com.selverex.base.bean.DiscoveryScreenGoodsListBean;
import com.selverex.base.bean.DiscoverySeriesListBean;
import com.selverex.base.bean.DistrictBean;
import com.selverex.base.bean.FeedbackHistoryBean;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.bean.HaveBuyClaspBean;
import com.selverex.base.bean.HaveSaleInfoBean;
import com.selverex.base.bean.HaveUsedCouponBean;
import com.selverex.base.bean.KnowinStorehouseInfoBean;
import com.selverex.base.bean.LoginSessionBean;
import com.selverex.base.bean.LogisticsInforListBean;
import com.selverex.base.bean.OfflineOrderDetailBean;
import com.selverex.base.bean.OnlineOrderDetailBean;
import com.selverex.base.bean.PagerAppraisalHistoryOrderBean;
import com.selverex.base.bean.PagerAppraisalOfflineOrderBean;
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean;
import com.selverex.base.bean.PagerBrandBean;
import com.selverex.base.bean.PagerClothesBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.bean.PagerCommentMessageBean;
import com.selverex.base.bean.PagerMessageBean;
import com.selverex.base.bean.PagerSneakerBean;
import com.selverex.base.bean.PagerSneakerSeriesBean;
import com.selverex.base.bean.PaymentInfoBean;
import com.selverex.base.bean.PaymentStateBean;
import com.selverex.base.bean.ProvinceBean;
import com.selverex.base.bean.ProvincialCityBean;
import com.selverex.base.bean.SaleOrderBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.bean.SincerityStoreBean;
import com.selverex.base.bean.SizeInfoBean;
import com.selverex.base.bean.ThirdAccountInfoBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.bean.VerificationCodeBean;
import com.selverex.base.response.Response;

import java.util.List;
import java.util.Map;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Only Retrofit.create can implement this interface. That Retrofit instance needs a call adapter
 * for rx.Observable and a converter that can write Map bodies and read the Response generics.
 * Without them, Retrofit rejects a method when it is first used. No method carries a fixed path,
 * so each url argument is either absolute, which replaces the base URL, or relative, which is
 * resolved against it.
 */
public interface ApiService {
    /**
     * Pattern shared by every POST here: the url is resolved per call and the map is passed to the
     * converter as the entire body, even when it is empty. With the RxJava adapter, no request is
     * sent until the Observable is subscribed, and each new subscription issues a fresh request.
     */
    @POST
    Observable<Response<List<BuyClaspCancelReasonBean>>> fetchBuyClaspCancelReasons(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<OnlineOrderDetailBean>>> fetchOnlineOrderList(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PagerSneakerSeriesBean>> fetchSneakerSeriesPage(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<FileTokenBean>> fetchFileToken(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<VerificationCodeBean>> fetchVerificationCode(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<ClothesCategoryTypeBean>>> fetchClothesCategoryTypes(@Url String url,@Body Map<String,Object> param);
    /**
     * A String type argument asks the converter to decode the payload as text rather than into a
     * bean. How that text is produced depends on the registered converter, so changing the type
     * here changes parsing for every caller of this method.
     */
    @POST
    Observable<Response<String>> uploadContent(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PagerAppraisalOnlineOrderBean>> fetchAppraisalOnlinePage(@Url String url,@Body Map<String,Object> param);
    /**
     * Void as the type argument means callers receive no typed payload. They get only what the
     * Response wrapper itself carries, so success is read from completion and the wrapper rather
     * than from a decoded object.
     */
    @POST
    Observable<Response<Void>> cancelAppraisalOrder(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> requestSessionToken(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<Void>> confirmReceipt(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<Void>> deleteRecord(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<BuyClaspOrderBean>>> fetchBuyClaspOrders(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<AppraiserLabelBean>>> fetchAppraiserLabels(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> saveDraftText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PagerCommentMessageBean>> fetchCommentMessagePage(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<ThirdAccountInfoBean>>> fetchThirdAccounts(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> bindThirdAccount(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> unbindThirdAccount(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> resetPassword(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> sendVerificationCodeText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<CheckVersionBean>> fetchVersionCheck(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<BlackListIdBean>> fetchBlackListId(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<Void>> removeBlackListEntry(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<Void>> addBlackListEntry(@Url String url,@Body Map<String,Object> param);
    /**
     * The spacing differs from its neighbours, but Retrofit reads only the annotations and types,
     * so this request is built exactly like the other POST methods.
     */
    @POST
    Observable<Response<AppraiserBean>> fetchAppraiserDetail(@Url String url, @Body Map<String, Object> param);
    @POST
    Observable<Response<String>> refreshTokenText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<AntiTheftStateBean>> fetchAntiTheftState(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<AddressBean>> fetchAddress(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<DiscoveryRecommendGoodsBean>>> fetchRecommendGoods(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> uploadImageText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<AppraisalOrderStatisticsBean>> fetchAppraisalOrderStatistics(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<LogisticsInforListBean>> fetchLogisticsInfo(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<HaveUsedCouponBean>> fetchUsedCouponStatus(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> fetchBuyClaspOrderText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<BuyClaspOrderDetailBean>> fetchBuyClaspOrderDetail(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<SaleOrderBean>> fetchSaleOrder(@Url String url,@Body Map<String,Object> param);
    @GET()
    Observable<Response<BuyClaspBean>> fetchBuyClasp(@Url String url, @QueryMap Map<String,Object> param);
    @POST
    Observable<Response<DiscoveryInformationDetailBean>> fetchInformationDetail(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PagerMessageBean>> fetchMessagePage(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<AppraisalDefaultBean>> fetchAppraisalDefaults(@Url String url,@Body Map<String,Object> param);
    /**
     * This has the same verb, parameter shape and result type as fetchAppraisalOnlinePage. Which
     * server endpoint answers depends only on the url string the caller passes.
     */
    @POST
    Observable<Response<PagerAppraisalOnlineOrderBean>> fetchOnlineAppraisalPage(@Url String url, @Body Map<String, Object> param);
    @POST
    Observable<Response<DiscoverySeriesListBean>> fetchDiscoverySeriesList(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PagerAppraisalOfflineOrderBean>> fetchOfflineAppraisalPage(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<ClothesAttributeBean>>> fetchClothesAttributes(@Url String url,@Body Map<String,Object> param);
    /**
     * Query values go through the Retrofit instance's string converter, which falls back to
     * toString. A list or nested map placed as a value therefore arrives as its single toString
     * text, not as repeated parameters.
     */
    @GET()
    Observable<Response<AppraisalOrderCountBean>> fetchAppraisalOrderCount(@Url String url, @QueryMap Map<String,Object> param);
    @POST
    Observable<Response<ChangeOfflineAppraisalBean>> changeOfflineAppraisal(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<DiscoveryMonthSaleDetail>> fetchMonthSaleDetail(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<DeleteStatusBean>> fetchDeleteStatus(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<AppraisalPublishBean>> publishAppraisal(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<AddressListBean>> fetchAddressList(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<DiscoveryInformationRecommentBean>>> fetchInformationRecommendations(@Url String url,@Body Map<String,Object> param);
    @GET()
    Observable<Response<List<DiscoveryMonthBean>>>fetchMonthlyDiscoveries(@Url String url);
    /**
     * Same shape and result type as publishAppraisal, so the two are told apart only by the url
     * supplied at the call site.
     */
    @POST
    Observable<Response<AppraisalPublishBean>> submitAppraisalPublish(@Url String url, @Body Map<String, Object> param);
    @POST
    Observable<Response<String>> saveAppraisalNoteText(@Url String url, @Body Map<String, Object> param);
    @POST
    Observable<Response<List<SincerityStoreBean>>> fetchSincerityStores(@Url String url,@Body Map<String,Object> param);
    /**
     * Takes only a url, like fetchMonthlyDiscoveries. Any filtering parameters have to be embedded
     * in that string by the caller.
     */
    @GET()
    Observable<Response<HaveBuyClaspBean>> fetchHaveBuyClasp(@Url String url);
    @POST
    Observable<Response<Void>> cancelBuyClaspOrder(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<Void>> confirmPayment(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<CancelOrReportReasonList>>> fetchCancelReasons(@Url String url,@Body Map<String,Object> param);
    /**
     * Another url-only GET. The response is decoded straight into a single
     * DiscoverySaleRecommendBean inside the wrapper, not into a list.
     */
    @GET()
    Observable<Response<DiscoverySaleRecommendBean>> fetchSaleRecommendation(@Url String url);
    @POST
    Observable<Response<Void>> updateProfile(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> requestPaymentText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PagerCommentBean>> fetchCommentPage(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<CityBean>>> fetchCities(@Url String url,@Body Map<String,Object> param);
    /**
     * Retrofit URL-encodes QueryMap keys and values by default, so callers must pass raw text. The
     * value a b is sent as a%20b, while an already-encoded a%20b is sent as a%2520b.
     */
    @GET()
    Observable<Response<KnowinStorehouseInfoBean>> fetchKnowinStorehouseInfo(@Url String url,@QueryMap Map<String,Object> param);
    /**
     * Returns the same LoginSessionBean as loginByPhone. Both are POSTs whose difference lies in
     * the url and the map entries the caller builds.
     */
    @POST
    Observable<Response<LoginSessionBean>> loginBySession(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<ProvincialCityBean>>> fetchProvincialCities(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<ShareUrlBean>> fetchShareUrl(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<CouponBean>>> fetchCoupons(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> sendFeedbackText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<ProvinceBean>>> fetchProvinces(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> submitReviewText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> applyCouponText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<String>> syncOrderText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<OfflineOrderDetailBean>> fetchOfflineOrderDetail(@Url String url,@Body Map<String,Object> param);
    /**
     * Identical in verb, parameters and result to fetchCommentMessagePage. Only the url passed in
     * selects the endpoint.
     */
    @POST
    Observable<Response<PagerCommentMessageBean>> fetchCommentMessages(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<CommHtmlTextBean>> fetchHtmlText(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<AppraisalImageTemplateBean>>> fetchAppraisalImageTemplates(@Url String url,@Body Map<String,Object> param);
    /**
     * Yields no typed payload. Any local session state is left to whatever code subscribes to the
     * returned Observable.
     */
    @POST
    Observable<Response<Void>> logoutSession(@Url String url,@Body Map<String,Object> param);
    /**
     * Same shape and PagerCommentBean result as fetchCommentPage, so callers must pick the right
     * one by the url they pass.
     */
    @POST
    Observable<Response<PagerCommentBean>> fetchCommentList(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<SizeInfoBean>>> fetchSizeInfos(@Url String url,@Body Map<String,Object> param);
    /**
     * Retrofit keeps the full generic return type from the method signature. The converter is
     * therefore asked for a List of DiscoveryBrandBean, and the element type is known when
     * decoding.
     */
    @GET()
    Observable<Response<List<DiscoveryBrandBean>>> fetchBrands(@Url String url, @QueryMap Map<String,Object> param);
    @POST
    Observable<Response<UserInfoBean>> fetchUserInfo(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<BannerBean>>> fetchBanners(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<FeedbackHistoryBean>>> fetchFeedbackHistory(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PagerBrandBean>> fetchBrandPage(@Url String url,@Body Map<String,Object> param);
    /**
     * Same signature as fetchAppraiserList further down, and both decode into a list of
     * AppraiserBean. Only the url distinguishes them.
     */
    @POST
    Observable<Response<List<AppraiserBean>>> fetchAppraisers(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<Void>> clearCache(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<DiscoveryBrandListBean>> fetchBrandListDetail(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PagerClothesBean>> fetchClothesPage(@Url String url,@Body Map<String,Object> param);
    /**
     * GET with query parameters, like fetchBuyClasp. The null-entry and ordering rules described
     * there apply to this map too.
     */
    @GET()
    Observable<Response<HaveSaleInfoBean>> fetchSaleInfo(@Url String url, @QueryMap Map<String,Object> param);
    @POST
    Observable<Response<CouponListBean>> fetchCouponList(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PagerSneakerBean>> fetchSneakerPage(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<Void>> resendNotification(@Url String url,@Body Map<String,Object> param);
    /**
     * Returns the same list type as fetchCancelReasons, but sends its map as query parameters
     * instead of a body. Callers must choose the method whose transport matches what the server at
     * that url reads.
     */
    @GET()
    Observable<Response<List<CancelOrReportReasonList>>> fetchCancelOrReportReasons(@Url String url, @QueryMap Map<String,Object> param);
    @POST
    Observable<Response<Void>> reportIssue(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<DiscoverySaleBean>>> fetchSaleListings(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<Void>> acknowledgeMessage(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<DiscoveryDetailImgBean>>> fetchDetailImages(@Url String url,@Body Map<String,Object> param);
    /**
     * A phone-based login that returns the same LoginSessionBean as loginBySession. The
     * credentials travel inside the body map the caller assembles.
     */
    @POST
    Observable<Response<LoginSessionBean>> loginByPhone(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<List<AppraiserBean>>> fetchAppraiserList(@Url String url, @Body Map<String, Object> param);
    @POST
    Observable<Response<String>> changePasswordText(@Url String url,@Body Map<String,Object> param);
    @GET
    Observable<Response<List<AppraiserBean>>> fetchAppraiserSearch(@Url String url, @QueryMap Map<String, Object> param);
    @POST
    Observable<Response<Void>> setDefaultAddress(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PaymentInfoBean>> fetchPaymentInfo(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<CommentCountBean>> fetchCommentCount(@Url String url,@Body Map<String,Object> param);
    /**
     * Unlike fetchMonthSaleDetail, which returns a single DiscoveryMonthSaleDetail, this decodes
     * the payload into a list of DiscoveryMonthSaleListBean.
     */
    @POST
    Observable<Response<List<DiscoveryMonthSaleListBean>>> fetchMonthSaleList(@Url String url,@Body Map<String,Object> param);
    /**
     * Same verb, parameter shape and LogisticsInforListBean result as fetchLogisticsInfo. The url
     * passed in decides which endpoint answers.
     */
    @POST
    Observable<Response<LogisticsInforListBean>> fetchLogisticsList(@Url String url,@Body Map<String,Object> param);
    /**
     * The space inside the closing generics is ignored by the compiler. The declared result is
     * still a Response holding a list of DistrictBean.
     */
    @POST
    Observable<Response<List<DistrictBean>> > fetchDistricts(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<AddressBean>> fetchAddressDetail(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<Void>> deleteAddress(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<DiscoveryScreenGoodsListBean>> fetchScreenGoodsList(@Url String url,@Body Map<String,Object> param);
    /**
     * Returns one OnlineOrderDetailBean, whereas fetchOnlineOrderList returns a list of the same
     * bean. Both take their selection criteria from the body map.
     */
    @POST
    Observable<Response<OnlineOrderDetailBean>> fetchOnlineOrderDetail(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<PaymentStateBean>> fetchPaymentState(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<Void>> submitFeedback(@Url String url,@Body Map<String,Object> param);
    @POST
    Observable<Response<DiscoveryInformationListBean>> fetchInformationList(@Url String url, @Body Map<String, Object> param);
    /**
     * Decodes a paged history result, in the same style as the other Pager-typed methods here. Any
     * paging keys must be placed in the map by the caller.
     */
    @POST
    Observable<Response<PagerAppraisalHistoryOrderBean>> fetchAppraisalHistory(@Url String url,@Body Map<String,Object> param);
    /**
     * Like every method here, transport failures, non-2xx statuses and conversion errors reach
     * subscribers through onError, not as a Response value. That happens because the Observable's
     * element type is the decoded body rather than Retrofit's own response object.
     */
    @POST
    Observable<Response<AppraiserBlackListBean>> fetchAppraiserBlackList(@Url String url,@Body Map<String,Object> param);
}
