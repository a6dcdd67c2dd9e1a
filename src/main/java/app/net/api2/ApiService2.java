/*
 * Declares the app's remote calls as RxJava 1 Observables, each emitting a Response wrapper around
 * a bean, a list of beans, a String or Void. Every method takes the endpoint url as its first
 * argument, so the address is supplied by the caller rather than fixed here, and all but three
 * also take one parameter object that carries the request fields. Many parameter types are shared
 * by several calls, which ties those requests to one shape: a field change in such a type reaches
 * every call using it. The interface holds no state and imposes no call order of its own.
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

import app.api.params.ClothesTypeParams;
import app.api.params.CreateAppraiseOrderParams;
import app.api.params.SubmitOnlineOrderParams;
import app.api.params.OrderListParams;
import app.api.params.AppraiseTypeParams;
import app.api.params.ThirdAccountBindParams;
import app.api.params.CategoryListParams;
import app.api.params.CouponListParams;
import app.api.params.AppraiseSeriesParams;
import app.api.params.OfflineOrderParams;
import app.api.params.PayOrderParams;
import app.api.params.QrCodeParams;
import app.api.params.OnlineOrderIdParams;
import app.api.params.PaymentResultParams;
import app.api.params.AppraiserOrderListParams;
import app.api.params.ContextParams;
import app.api.params.PageParams;
import app.api.params.MaintainProcessParams;
import app.api.params.KeywordPageParams;
import app.api.params.QuantityParams;
import app.api.params.TimeScopeParams;
import app.api.params.BrandParams;
import app.api.params.LevelParams;
import app.api.params.ReceiveAppraiserParams;
import app.api.params.YearMonthParams;
import app.api.params.ReportCommentParams;
import app.api.params.ImperfectTagsParams;
import app.api.params.ItemSearchParams;
import app.api.params.PhoneParams;
import app.api.params.TemplateParams;
import app.api.params.AttentionParams;
import app.api.params.AppraiserSearchParams;
import app.api.params.AppraiserParams;
import app.api.params.DeviceInfoParams;
import app.api.params.ContentTypeParams;
import app.api.params.TypeFilterParams;
import app.api.params.UploadTypeParams;
import app.api.params.SeriesSearchParams;
import app.api.params.TypeOnlyParams;
import app.api.params.SessionParams;
import app.api.params.KeywordCountParams;
import app.api.params.BaseParams;
import app.api.params.LoginParams;
import app.api.params.LoginRequestParams;
import app.api.params.OnlineOrderActionParams;
import app.api.params.OrderSearchParams;
import app.api.params.AppraiseSeriesFilterParams;
import app.api.params.ConfirmOrderParams;
import app.api.params.OnlineAppraiserListParams;
import app.api.params.SaleOrderParams;
import app.api.params.MessageQueryRequest;
import app.api.params.ProfileUpdateRequest;
import app.api.params.OrderCreateRequest;
import app.api.params.MessageReadRequest;
import app.api.params.OnlineOrderRemarkRequest;
import app.api.params.MessagePageRequest;
import app.api.params.SessionRequest;
import app.api.params.OrderGoodsRequest;
import app.api.params.OfflineOrderRequest;
import app.api.params.OrderedUserRequest;
import app.api.params.VersionCheckRequest;
import app.api.params.OrderSubmitRequest;
import app.api.params.SmsLoginRequest;
import app.api.params.AppraiseBrandRequest;
import app.api.params.AppraiseItemRequest;
import app.api.params.AppraiseAttributeRequest;
import app.api.params.OrderListRequest;
import app.api.params.AttributeSearchRequest;
import app.api.params.OnlineOrderRequest;
import app.api.params.SaveAddressParams;
import app.api.params.FeedbackParams;
import app.api.params.TopicCommentParams;

import java.util.List;

import rx.Observable;

/**
 * Service calls; each one takes the request url and, where needed, a parameter object.
 */
public interface ApiService2 {
    /**
     * Takes only the url, so any input to this request has to travel in the url itself;
     * getHaveBuyClasp and getMonthSaleRecommend have the same url-only shape.
     */
    Observable<Response<List<DiscoveryMonthBean>>> getDiscoveryMonthList(String url);

    /**
     * The result is wrapped in Response and then in Observable. Changing a bean type here changes what
     * every subscriber of this call receives, so both must be updated together.
     */
    Observable<Response<CommHtmlTextBean>> getHtmlText(String url, ClothesTypeParams params);

    /**
     * Returns the same AppraisalPublishBean type as submitOrder, so a change to that bean alters
     * the result of both calls.
     */
    Observable<Response<AppraisalPublishBean>> createAppraiseOrder(String url, CreateAppraiseOrderParams params);

    /**
     * Shares SaveAddressParams with addAddress, yet this call yields only a String payload while
     * addAddress yields an AddressBean; a caller that needs the stored address back as a bean must
     * use addAddress.
     */
    Observable<Response<String>> saveAddress(String url, SaveAddressParams params);

    Observable<Response<String>> submitOnlineOrder(String url, SubmitOnlineOrderParams params);

    /**
     * Emits the same paged bean type as getAppraiserOnlineOrders but is requested through
     * OrderListParams instead of plain PageParams, so one consumer can render both results while
     * the two requests differ.
     */
    Observable<Response<PagerAppraisalOnlineOrderBean>> getOnlineOrderPage(String url, OrderListParams params);

    Observable<Response<String>> submitFeedback(String url, FeedbackParams params);

    Observable<Response<List<CouponBean>>> getUsableCoupons(String url, AppraiseTypeParams params);

    /**
     * A Void payload can only be null, so success here is read from the Response wrapper and from
     * the Observable completing, not from a returned value; the same holds for every other
     * Response<Void> call in this interface.
     */
    Observable<Response<Void>> bindThirdAccount(String url, ThirdAccountBindParams params);

    /**
     * One of five calls taking CategoryListParams, with updateAddress, deleteAddress,
     * getProvincialCities and getAddressList; a field added to or removed from that type changes
     * the request of all five.
     */
    Observable<Response<AddressBean>> getAddress(String url, CategoryListParams params);

    Observable<Response<CouponListBean>> getCouponList(String url, CouponListParams params);

    Observable<Response<List<AppraiserBean>>> getSeriesAppraisers(String url, AppraiseSeriesParams params);

    /**
     * TopicCommentParams is the request type for seven calls: this one, getTopicComments,
     * deleteTopicComment, readTopicComment, getCommentCount, getCommentReplies and
     * likeTopicComment, so its fields have to suit every one of them.
     */
    Observable<Response<Void>> submitTopicComment(String url, TopicCommentParams params);

    Observable<Response<String>> submitOfflineOrder(String url, OfflineOrderParams params);

    /**
     * Shares PayOrderParams with getPaymentInfo; this call returns a String payload while
     * getPaymentInfo returns a PaymentInfoBean, so one parameter type feeds both.
     */
    Observable<Response<String>> payOrder(String url, PayOrderParams params);

    Observable<Response<AntiTheftStateBean>> getAntiTheftState(String url, QrCodeParams params);

    Observable<Response<String>> updateOnlineOrder(String url, OnlineOrderIdParams params);

    Observable<Response<PaymentStateBean>> getPaymentState(String url, PaymentResultParams params);

    Observable<Response<PagerAppraisalHistoryOrderBean>> getAppraisalHistoryOrders(String url, AppraiserOrderListParams params);

    Observable<Response<DiscoveryInformationDetailBean>> getInformationDetail(String url, ContextParams params);

    Observable<Response<PagerAppraisalOnlineOrderBean>> getAppraiserOnlineOrders(String url, PageParams params);

    /**
     * Yields a list of OnlineOrderDetailBean, the element type that getOnlineOrderDetail returns
     * singly, so an edit to that bean affects both this list and the single detail.
     */
    Observable<Response<List<OnlineOrderDetailBean>>> getOrderProcess(String url, MaintainProcessParams params);

    Observable<Response<DiscoveryInformationListBean>> getInformationList(String url, KeywordPageParams params);

    Observable<Response<List<DiscoveryInformationRecommentBean>>> getInformationRecommend(String url, QuantityParams params);

    Observable<Response<AppraisalOrderStatisticsBean>> getOrderStatistics(String url, TimeScopeParams params);

    Observable<Response<List<DiscoveryRecommendGoodsBean>>> getRecommendGoods(String url, BrandParams params);

    /**
     * getCityList, getProvinceList and getDistrictList all take LevelParams and differ only in the
     * element type of the returned list, so the url and the values set in LevelParams decide what
     * is fetched.
     */
    Observable<Response<List<CityBean>>> getCityList(String url, LevelParams params);

    Observable<Response<Void>> receiveAppraiser(String url, ReceiveAppraiserParams params);

    /**
     * One of three calls keyed by YearMonthParams, with getMonthSaleList and getMonthSaleDetail,
     * each returning a different bean for the same request shape.
     */
    Observable<Response<List<DiscoverySaleBean>>> getMonthSale(String url, YearMonthParams params);

    /**
     * Shares ReportCommentParams with getReportReasons, so the reasons request and the report
     * itself use one parameter type.
     */
    Observable<Response<Void>> reportComment(String url, ReportCommentParams params);

    Observable<Response<String>> submitImperfectTags(String url, ImperfectTagsParams params);

    /**
     * ItemSearchParams also drives getBrandList, getDetailImages and getScreenGoodsList; the four
     * calls return unrelated beans, so a field change in that type must suit each of them.
     */
    Observable<Response<DiscoverySeriesListBean>> getSeriesList(String url, ItemSearchParams params);

    Observable<Response<VerificationCodeBean>> sendVerificationCode(String url, PhoneParams params);

    Observable<Response<List<AppraisalImageTemplateBean>>> getImageTemplates(String url, TemplateParams params);

    Observable<Response<String>> setAttention(String url, AttentionParams params);

    Observable<Response<PagerSneakerSeriesBean>> getSneakerSeriesPage(String url, AppraiserSearchParams params);

    Observable<Response<AppraiserBean>> getAppraiser(String url, AppraiserParams params);

    /**
     * Shares DeviceInfoParams with getFeedbackHistory, which returns a list while this call
     * returns Void.
     */
    Observable<Response<Void>> saveDeviceInfo(String url, DeviceInfoParams params);

    Observable<Response<ShareUrlBean>> getShareUrl(String url, ContentTypeParams params);

    Observable<Response<List<AppraiserLabelBean>>> getAppraiserLabels(String url, TypeFilterParams params);

    Observable<Response<FileTokenBean>> getFileToken(String url, UploadTypeParams params);

    Observable<Response<PagerSneakerBean>> getSneakerPage(String url, SeriesSearchParams params);

    Observable<Response<List<BannerBean>>> getBanners(String url, TypeOnlyParams params);

    Observable<Response<HaveUsedCouponBean>> getUsedCouponState(String url, SessionParams params);

    Observable<Response<List<SincerityStoreBean>>> getSincerityStores(String url, KeywordCountParams params);

    /**
     * BaseParams is taken by seven calls: this one, checkState, getAppraiserList, getOrderCount,
     * getHaveSaleInfo, getStorehouseInfo and getAllBrands. The element type
     * CancelOrReportReasonList is also what getReportReasons emits.
     */
    Observable<Response<List<CancelOrReportReasonList>>> getCancelReasons(String url, BaseParams params);

    /**
     * Shares LoginParams with logout; both return Void and so yield no session value, unlike login
     * and loginByCode, which emit a LoginSessionBean.
     */
    Observable<Response<Void>> quickLogin(String url, LoginParams params);

    /**
     * login and loginByCode share LoginRequestParams and both emit LoginSessionBean, so one
     * handler for the session result can serve either call.
     */
    Observable<Response<LoginSessionBean>> login(String url, LoginRequestParams params);

    Observable<Response<List<AppraiserBean>>> getOrderAppraisers(String url, OnlineOrderActionParams params);

    /**
     * OrderSearchParams is shared with queryOrder, which returns a String payload instead of a
     * bean.
     */
    Observable<Response<AppraiserBlackListBean>> getAppraiserBlackList(String url, OrderSearchParams params);

    Observable<Response<AppraisalDefaultBean>> getAppraisalDefault(String url, AppraiseSeriesFilterParams params);

    Observable<Response<String>> confirmOrder(String url, ConfirmOrderParams params);

    Observable<Response<PagerBrandBean>> getBrandPage(String url, OnlineAppraiserListParams params);

    /**
     * MessageQueryRequest is the request type for this call, deleteMessage, getCommentMessages and
     * getReplyMessages; the last two also share PagerCommentMessageBean as their result.
     */
    Observable<Response<DeleteStatusBean>> getDeleteStatus(String url, MessageQueryRequest params);

    Observable<Response<String>> updateProfile(String url, ProfileUpdateRequest params);

    /**
     * SaleOrderParams is taken by seven calls: this one, getSaleOrderList, confirmSaleOrder,
     * getSaleCancelReasons, deleteSaleOrder, getSaleOrderDetail and getSaleLogistics, so its
     * fields have to fit all of them.
     */
    Observable<Response<Void>> cancelSaleOrder(String url, SaleOrderParams params);

    Observable<Response<Void>> markMessageRead(String url, MessageReadRequest params);

    /**
     * Shares OrderCreateRequest with createSaleOrder; the same request shape yields a BuyClaspBean
     * here and a SaleOrderBean there.
     */
    Observable<Response<BuyClaspBean>> getBuyClasp(String url, OrderCreateRequest params);

    Observable<Response<PagerMessageBean>> getMessagePage(String url, MessagePageRequest params);

    /**
     * Shares SessionRequest with getUserInfo, so both calls are built from the same request type.
     */
    Observable<Response<List<ThirdAccountInfoBean>>> getThirdAccounts(String url, SessionRequest params);

    Observable<Response<String>> submitOrderRemark(String url, OnlineOrderRemarkRequest params);

    /**
     * OfflineOrderRequest feeds five calls: this one, getOfflineLogistics, cancelOfflineOrder,
     * refundOfflineOrder and getOfflineOrderDetail; the update, cancel and refund calls all return
     * only a String.
     */
    Observable<Response<String>> updateOfflineOrder(String url, OfflineOrderRequest params);

    Observable<Response<BlackListIdBean>> getBlackListId(String url, OrderedUserRequest params);

    Observable<Response<ChangeOfflineAppraisalBean>> changeOrderGoods(String url, OrderGoodsRequest params);

    Observable<Response<AppraisalPublishBean>> submitOrder(String url, OrderSubmitRequest params);

    Observable<Response<Void>> requestSmsLogin(String url, SmsLoginRequest params);

    Observable<Response<CheckVersionBean>> checkVersion(String url, VersionCheckRequest params);

    Observable<Response<List<SizeInfoBean>>> getSizeInfo(String url, AppraiseItemRequest params);

    Observable<Response<List<ClothesAttributeBean>>> getClothesAttributes(String url, AppraiseBrandRequest params);

    Observable<Response<PagerAppraisalOfflineOrderBean>> getOfflineOrderPage(String url, OrderListRequest params);

    Observable<Response<List<ClothesCategoryTypeBean>>> getClothesCategoryTypes(String url, AppraiseAttributeRequest params);

    Observable<Response<OnlineOrderDetailBean>> getOnlineOrderDetail(String url, OnlineOrderRequest params);

    Observable<Response<PagerClothesBean>> getClothesPage(String url, AttributeSearchRequest params);

    /**
     * Takes no parameter object, so nothing beyond the url shapes this request.
     */
    Observable<Response<HaveBuyClaspBean>> getHaveBuyClasp(String url);

    Observable<Response<AddressBean>> addAddress(String url, SaveAddressParams params);

    Observable<Response<String>> updateAddress(String url, CategoryListParams params);

    /**
     * Emits PagerCommentBean like getCommentReplies, so one consumer can handle both pages of
     * comments.
     */
    Observable<Response<PagerCommentBean>> getTopicComments(String url, TopicCommentParams params);

    Observable<Response<PaymentInfoBean>> getPaymentInfo(String url, PayOrderParams params);

    Observable<Response<List<ProvinceBean>>> getProvinceList(String url, LevelParams params);

    Observable<Response<List<DiscoveryMonthSaleListBean>>> getMonthSaleList(String url, YearMonthParams params);

    Observable<Response<List<CancelOrReportReasonList>>> getReportReasons(String url, ReportCommentParams params);

    Observable<Response<DiscoveryBrandListBean>> getBrandList(String url, ItemSearchParams params);

    Observable<Response<List<FeedbackHistoryBean>>> getFeedbackHistory(String url, DeviceInfoParams params);

    Observable<Response<String>> checkState(String url, BaseParams params);

    Observable<Response<Void>> logout(String url, LoginParams params);

    Observable<Response<LoginSessionBean>> loginByCode(String url, LoginRequestParams params);

    Observable<Response<String>> queryOrder(String url, OrderSearchParams params);

    Observable<Response<Void>> deleteMessage(String url, MessageQueryRequest params);

    Observable<Response<List<BuyClaspOrderBean>>> getSaleOrderList(String url, SaleOrderParams params);

    Observable<Response<SaleOrderBean>> createSaleOrder(String url, OrderCreateRequest params);

    Observable<Response<UserInfoBean>> getUserInfo(String url, SessionRequest params);

    /**
     * Returns the same LogisticsInforListBean as getSaleLogistics, though the two are requested
     * through different parameter types.
     */
    Observable<Response<LogisticsInforListBean>> getOfflineLogistics(String url, OfflineOrderRequest params);

    /**
     * Another url-only call, so the request carries no parameter object.
     */
    Observable<Response<DiscoverySaleRecommendBean>> getMonthSaleRecommend(String url);

    Observable<Response<String>> deleteAddress(String url, CategoryListParams params);

    Observable<Response<Void>> deleteTopicComment(String url, TopicCommentParams params);

    Observable<Response<List<DistrictBean>>> getDistrictList(String url, LevelParams params);

    Observable<Response<DiscoveryMonthSaleDetail>> getMonthSaleDetail(String url, YearMonthParams params);

    Observable<Response<List<DiscoveryDetailImgBean>>> getDetailImages(String url, ItemSearchParams params);

    /**
     * The third call emitting List<AppraiserBean>, after getSeriesAppraisers and
     * getOrderAppraisers; each takes a different parameter type, so the same list consumer meets
     * three request shapes.
     */
    Observable<Response<List<AppraiserBean>>> getAppraiserList(String url, BaseParams params);

    Observable<Response<PagerCommentMessageBean>> getCommentMessages(String url, MessageQueryRequest params);

    Observable<Response<Void>> confirmSaleOrder(String url, SaleOrderParams params);

    Observable<Response<String>> cancelOfflineOrder(String url, OfflineOrderRequest params);

    /**
     * Returns List<ProvincialCityBean> from CategoryListParams, the request type of the address
     * calls, rather than the LevelParams used by getCityList, getProvinceList and getDistrictList.
     */
    Observable<Response<List<ProvincialCityBean>>> getProvincialCities(String url, CategoryListParams params);

    Observable<Response<Void>> readTopicComment(String url, TopicCommentParams params);

    Observable<Response<DiscoveryScreenGoodsListBean>> getScreenGoodsList(String url, ItemSearchParams params);

    Observable<Response<AppraisalOrderCountBean>> getOrderCount(String url, BaseParams params);

    Observable<Response<PagerCommentMessageBean>> getReplyMessages(String url, MessageQueryRequest params);

    Observable<Response<List<BuyClaspCancelReasonBean>>> getSaleCancelReasons(String url, SaleOrderParams params);

    Observable<Response<String>> refundOfflineOrder(String url, OfflineOrderRequest params);

    Observable<Response<AddressListBean>> getAddressList(String url, CategoryListParams params);

    /**
     * Returns a CommentCountBean from the same TopicCommentParams type used to page, post, like
     * and delete comments.
     */
    Observable<Response<CommentCountBean>> getCommentCount(String url, TopicCommentParams params);

    Observable<Response<HaveSaleInfoBean>> getHaveSaleInfo(String url, BaseParams params);

    Observable<Response<Void>> deleteSaleOrder(String url, SaleOrderParams params);

    Observable<Response<OfflineOrderDetailBean>> getOfflineOrderDetail(String url, OfflineOrderRequest params);

    Observable<Response<PagerCommentBean>> getCommentReplies(String url, TopicCommentParams params);

    Observable<Response<KnowinStorehouseInfoBean>> getStorehouseInfo(String url, BaseParams params);

    Observable<Response<BuyClaspOrderDetailBean>> getSaleOrderDetail(String url, SaleOrderParams params);

    Observable<Response<Void>> likeTopicComment(String url, TopicCommentParams params);

    /**
     * getAllBrands emits a List<DiscoveryBrandBean> while getBrandList emits a
     * DiscoveryBrandListBean and getBrandPage a PagerBrandBean; these three take BaseParams,
     * ItemSearchParams and OnlineAppraiserListParams respectively.
     */
    Observable<Response<List<DiscoveryBrandBean>>> getAllBrands(String url, BaseParams params);

    /**
     * The last of the SaleOrderParams calls; its result type matches getOfflineLogistics.
     */
    Observable<Response<LogisticsInforListBean>> getSaleLogistics(String url, SaleOrderParams params);
}
