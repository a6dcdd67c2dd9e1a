/*
 * Bridges the app's ApiService2 interface onto one service proxy, which each instance obtains once
 * from ApiClientManager when it is built. A caller passes a url and usually a params object; the
 * method turns that object into its map with getParams() and hands the url and the map to one
 * ApiService method, returning that method's Observable as is. The api field is the only state,
 * and every method reads it at call time, so replacing it affects later calls only. Several params
 * types feed more than one method, so the interface method called, not the params type, picks the
 * service call and the payload type. Three methods take only a url, and checkState makes no
 * service call at all.
 */
package app.net.api;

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

import app.network.ApiClientManager;
import app.net.api2.ApiService;
import app.net.api2.ApiService2;
import app.api.params.AppraiseSeriesParams;
import app.api.params.AppraiseAttributeRequest;
import app.api.params.AppraiseBrandRequest;
import app.api.params.AppraiseItemRequest;
import app.api.params.AppraiseSeriesFilterParams;
import app.api.params.AppraiseTypeParams;
import app.api.params.AppraiserOrderListParams;
import app.api.params.AppraiserParams;
import app.api.params.AppraiserSearchParams;
import app.api.params.AttentionParams;
import app.api.params.AttributeSearchRequest;
import app.api.params.TypeOnlyParams;
import app.api.params.BaseParams;
import app.api.params.BrandParams;
import app.api.params.CategoryListParams;
import app.api.params.ProfileUpdateRequest;
import app.api.params.ClothesTypeParams;
import app.api.params.ConfirmOrderParams;
import app.api.params.ContentTypeParams;
import app.api.params.ContextParams;
import app.api.params.CouponListParams;
import app.api.params.CreateAppraiseOrderParams;
import app.api.params.OnlineAppraiserListParams;
import app.api.params.DeviceInfoParams;
import app.api.params.FeedbackParams;
import app.api.params.ImperfectTagsParams;
import app.api.params.ItemSearchParams;
import app.api.params.KeywordCountParams;
import app.api.params.KeywordPageParams;
import app.api.params.LevelParams;
import app.api.params.LoginParams;
import app.api.params.LoginRequestParams;
import app.api.params.MaintainProcessParams;
import app.api.params.MessagePageRequest;
import app.api.params.MessageQueryRequest;
import app.api.params.MessageReadRequest;
import app.api.params.OfflineOrderParams;
import app.api.params.OfflineOrderRequest;
import app.api.params.OnlineOrderActionParams;
import app.api.params.OnlineOrderIdParams;
import app.api.params.OnlineOrderRemarkRequest;
import app.api.params.OnlineOrderRequest;
import app.api.params.OrderCreateRequest;
import app.api.params.OrderGoodsRequest;
import app.api.params.OrderListParams;
import app.api.params.OrderListRequest;
import app.api.params.OrderSearchParams;
import app.api.params.OrderSubmitRequest;
import app.api.params.OrderedUserRequest;
import app.api.params.PageParams;
import app.api.params.PayOrderParams;
import app.api.params.PaymentResultParams;
import app.api.params.PhoneParams;
import app.api.params.QrCodeParams;
import app.api.params.QuantityParams;
import app.api.params.ReceiveAppraiserParams;
import app.api.params.ReportCommentParams;
import app.api.params.SaleOrderParams;
import app.api.params.SaveAddressParams;
import app.api.params.SeriesSearchParams;
import app.api.params.SessionParams;
import app.api.params.SessionRequest;
import app.api.params.SmsLoginRequest;
import app.api.params.SubmitOnlineOrderParams;
import app.api.params.TemplateParams;
import app.api.params.ThirdAccountBindParams;
import app.api.params.TimeScopeParams;
import app.api.params.TopicCommentParams;
import app.api.params.TypeFilterParams;
import app.api.params.UploadTypeParams;
import app.api.params.VersionCheckRequest;
import app.api.params.YearMonthParams;

import java.util.List;

import rx.Observable;

/**
 * Adapts every ApiService2 entry point to one call on the generated ApiService proxy. The url is
 * always forwarded unchanged, and the parameter object is always flattened with getParams() before
 * the call. Each method is named as in ApiService2; the endpoint comes from the url alone.
 */
public class ApiServiceImpl implements ApiService2 {
   // Service proxy created by the API client; every request is delegated to it
   public ApiService api = ApiClientManager.getInstance().createService(ApiService.class);

   /**
    * Both login entries take LoginRequestParams: this one goes to loginBySession and loginByCode
    * goes to loginByPhone. The same params object therefore yields a LoginSessionBean either way,
    * and only the entry point picks the service call.
    */
   @Override
   public Observable<Response<LoginSessionBean>> login(String url, LoginRequestParams params) {
      // getParams() runs when login is called, not when the Observable is subscribed, so edits
      // made to params afterwards do not reach this request. A null params throws
      // NullPointerException here, before any service method runs; the same holds for every method
      // that takes a params object.
      return api.loginBySession(url, params.getParams());
   }

   @Override
   public Observable<Response<LoginSessionBean>> loginByCode(String url, LoginRequestParams params) {
      // The payload type matches login's, so one consumer of Response<LoginSessionBean> can handle
      // the result of either login path.
      return api.loginByPhone(url, params.getParams());
   }

   /**
    * Delegates to the GET appraiser search call.
    */
   @Override
   public Observable<Response<List<AppraiserBean>>> getAppraiserList(String url, BaseParams params) {
      // The result is a list of AppraiserBean. getSeriesAppraisers and getOrderAppraisers return
      // the same type through fetchAppraisers and fetchAppraiserList, each with its own params
      // type.
      return api.fetchAppraiserSearch(url, params.getParams());
   }

   /**
    * BaseParams is the most widely shared input in this class. Seven methods accept it:
    * getAppraiserList, getOrderCount, getStorehouseInfo, getAllBrands, getHaveSaleInfo,
    * getCancelReasons and checkState, and checkState does not read it.
    */
   @Override
   public Observable<Response<AppraisalOrderCountBean>> getOrderCount(String url, BaseParams params) {
      return api.fetchAppraisalOrderCount(url, params.getParams());
   }

   /**
    * This is the first of five methods that take OfflineOrderRequest. It yields an
    * OfflineOrderDetailBean, getOfflineLogistics yields a LogisticsInforListBean, and
    * updateOfflineOrder, cancelOfflineOrder and refundOfflineOrder yield a String.
    */
   @Override
   public Observable<Response<OfflineOrderDetailBean>> getOfflineOrderDetail(String url, OfflineOrderRequest params) {
      return api.fetchOfflineOrderDetail(url, params.getParams());
   }

   @Override
   public Observable<Response<KnowinStorehouseInfoBean>> getStorehouseInfo(String url, BaseParams params) {
      return api.fetchKnowinStorehouseInfo(url, params.getParams());
   }

   /**
    * Brands arrive here as a plain List of DiscoveryBrandBean. getBrandList, which takes
    * ItemSearchParams, returns a single DiscoveryBrandListBean instead.
    */
   @Override
   public Observable<Response<List<DiscoveryBrandBean>>> getAllBrands(String url, BaseParams params) {
      return api.fetchBrands(url, params.getParams());
   }

   /**
    * PhoneParams appears in no other method, so fields added to it reach only
    * fetchVerificationCode.
    */
   @Override
   public Observable<Response<VerificationCodeBean>> sendVerificationCode(String url, PhoneParams params) {
      return api.fetchVerificationCode(url, params.getParams());
   }

   /**
    * SessionRequest feeds this method and getThirdAccounts and no others. A change to its
    * getParams() map therefore affects both requests.
    */
   @Override
   public Observable<Response<UserInfoBean>> getUserInfo(String url, SessionRequest params) {
      return api.fetchUserInfo(url, params.getParams());
   }

   /**
    * OfflineOrderRequest is accepted by several methods here, and each reaches a different
    * service call.
    */
   @Override
   public Observable<Response<String>> updateOfflineOrder(String url, OfflineOrderRequest params) {
      // The payload type is String, not a bean, so callers read the response body as text.
      return api.saveAppraisalNoteText(url, params.getParams());
   }

   /**
    * This method returns Response<String> like updateOfflineOrder. Both build the url and map the
    * same way and differ only in the service method they call.
    */
   @Override
   public Observable<Response<String>> cancelOfflineOrder(String url, OfflineOrderRequest params) {
      return api.sendVerificationCodeText(url, params.getParams());
   }

   /**
    * CategoryListParams is taken by five methods: getAddressList, updateAddress,
    * getProvincialCities, deleteAddress and getAddress. Each of them reaches its own service call.
    */
   @Override
   public Observable<Response<AddressListBean>> getAddressList(String url, CategoryListParams params) {
      return api.fetchAddressList(url, params.getParams());
   }

   /**
    * TopicCommentParams routes to six different service calls depending on the method name. This
    * one returns a comment list page.
    */
   @Override
   public Observable<Response<PagerCommentBean>> getTopicComments(String url, TopicCommentParams params) {
      // getCommentReplies returns the same PagerCommentBean from the same params type, but it goes
      // through fetchCommentPage rather than fetchCommentList.
      return api.fetchCommentList(url, params.getParams());
   }

   @Override
   public Observable<Response<LogisticsInforListBean>> getSaleLogistics(String url, SaleOrderParams params) {
      // LogisticsInforListBean is also the payload of getOfflineLogistics, so one logistics view
      // can render results from both the sale path and the offline path.
      return api.fetchLogisticsList(url, params.getParams());
   }

   /**
    * ProfileUpdateRequest is used by no other method, so its map is the sole input that
    * changePasswordText receives from this class.
    */
   @Override
   public Observable<Response<String>> updateProfile(String url, ProfileUpdateRequest params) {
      return api.changePasswordText(url, params.getParams());
   }

   /**
    * OrderSearchParams also feeds getAppraiserBlackList. Here the payload is a String, and there
    * it is an AppraiserBlackListBean.
    */
   @Override
   public Observable<Response<String>> queryOrder(String url, OrderSearchParams params) {
      return api.resetPassword(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> updateAddress(String url, CategoryListParams params) {
      return api.saveDraftText(url, params.getParams());
   }

   /**
    * Region lookups come in two forms. This one takes CategoryListParams and yields
    * ProvincialCityBean entries, while getProvinceList, getCityList and getDistrictList take
    * LevelParams.
    */
   @Override
   public Observable<Response<List<ProvincialCityBean>>> getProvincialCities(String url, CategoryListParams params) {
      return api.fetchProvincialCities(url, params.getParams());
   }

   @Override
   public Observable<Response<HaveSaleInfoBean>> getHaveSaleInfo(String url, BaseParams params) {
      return api.fetchSaleInfo(url, params.getParams());
   }

   /**
    * getSaleOrderDetail returns a single BuyClaspOrderDetailBean, while getSaleOrderList returns a
    * List of BuyClaspOrderBean. Both take SaleOrderParams.
    */
   @Override
   public Observable<Response<BuyClaspOrderDetailBean>> getSaleOrderDetail(String url, SaleOrderParams params) {
      return api.fetchBuyClaspOrderDetail(url, params.getParams());
   }

   /**
    * The payload type is Void. A Void value can only be null, so everything the caller learns
    * comes from the Response wrapper itself. This holds for every Void method below.
    */
   @Override
   public Observable<Response<Void>> submitTopicComment(String url, TopicCommentParams params) {
      return api.logoutSession(url, params.getParams());
   }

   @Override
   public Observable<Response<PagerBrandBean>> getBrandPage(String url, OnlineAppraiserListParams params) {
      // OnlineAppraiserListParams appears in this method alone, so changing that type affects only
      // this request.
      return api.fetchBrandPage(url, params.getParams());
   }

   /**
    * PayOrderParams feeds this method and payOrder. This one returns a PaymentInfoBean, and
    * payOrder returns a String.
    */
   @Override
   public Observable<Response<PaymentInfoBean>> getPaymentInfo(String url, PayOrderParams params) {
      return api.fetchPaymentInfo(url, params.getParams());
   }

   /**
    * This form sends no parameter map, only the url, like getDiscoveryMonthList(url) and
    * getHaveBuyClasp(url).
    */
   @Override
   public Observable<Response<DiscoverySaleRecommendBean>> getMonthSaleRecommend(String url) {
      // There is no getParams() call, so no params object can cause an exception before the call,
      // and the request carries only what the url holds.
      return api.fetchSaleRecommendation(url);
   }

   /**
    * ItemSearchParams is shared by four methods: getScreenGoodsList, getDetailImages, getBrandList
    * and getSeriesList.
    */
   @Override
   public Observable<Response<DiscoveryScreenGoodsListBean>> getScreenGoodsList(String url, ItemSearchParams params) {
      return api.fetchScreenGoodsList(url, params.getParams());
   }

   @Override
   public Observable<Response<CommentCountBean>> getCommentCount(String url, TopicCommentParams params) {
      // The count comes back as a CommentCountBean from the same TopicCommentParams type that the
      // comment list methods take. One params object can therefore drive both a page request and
      // its count.
      return api.fetchCommentCount(url, params.getParams());
   }

   @Override
   public Observable<Response<PagerSneakerSeriesBean>> getSneakerSeriesPage(String url, AppraiserSearchParams params) {
      // AppraiserSearchParams is used only here, and the payload type PagerSneakerSeriesBean
      // differs from getSneakerPage's PagerSneakerBean.
      return api.fetchSneakerSeriesPage(url, params.getParams());
   }

   /**
    * LoginParams is reused here to cancel a buy-clasp order. The same type also reaches clearCache
    * through logout.
    */
   @Override
   public Observable<Response<Void>> quickLogin(String url, LoginParams params) {
      // The payload is Void, as it is for logout, which takes the same LoginParams type.
      return api.cancelBuyClaspOrder(url, params.getParams());
   }

   @Override
   public Observable<Response<List<DiscoveryDetailImgBean>>> getDetailImages(String url, ItemSearchParams params) {
      // The payload is a List of DiscoveryDetailImgBean. The same ItemSearchParams object used for
      // the other item searches can be passed here.
      return api.fetchDetailImages(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> deleteTopicComment(String url, TopicCommentParams params) {
      return api.reportIssue(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> cancelSaleOrder(String url, SaleOrderParams params) {
      // SaleOrderParams goes to submitFeedback here with a Void payload. submitFeedback below
      // instead takes FeedbackParams and returns a String.
      return api.submitFeedback(url, params.getParams());
   }

   @Override
   public Observable<Response<PagerSneakerBean>> getSneakerPage(String url, SeriesSearchParams params) {
      // SeriesSearchParams appears only in this method.
      return api.fetchSneakerPage(url, params.getParams());
   }

   /**
    * addAddress and saveAddress both take SaveAddressParams. This one returns an AddressBean, and
    * saveAddress returns a String.
    */
   @Override
   public Observable<Response<AddressBean>> addAddress(String url, SaveAddressParams params) {
      return api.fetchAddress(url, params.getParams());
   }

   /**
    * YearMonthParams drives three calls: getMonthSaleDetail, getMonthSaleList and getMonthSale.
    * They return a single detail bean, a List of DiscoveryMonthSaleListBean and a List of
    * DiscoverySaleBean.
    */
   @Override
   public Observable<Response<DiscoveryMonthSaleDetail>> getMonthSaleDetail(String url, YearMonthParams params) {
      return api.fetchMonthSaleDetail(url, params.getParams());
   }

   /**
    * MessageQueryRequest feeds four methods: getCommentMessages, getReplyMessages, deleteMessage
    * and getDeleteStatus. The first two share the payload type PagerCommentMessageBean.
    */
   @Override
   public Observable<Response<PagerCommentMessageBean>> getCommentMessages(String url, MessageQueryRequest params) {
      return api.fetchCommentMessagePage(url, params.getParams());
   }

   @Override
   public Observable<Response<PagerClothesBean>> getClothesPage(String url, AttributeSearchRequest params) {
      // AttributeSearchRequest is used only here.
      return api.fetchClothesPage(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> deleteAddress(String url, CategoryListParams params) {
      // This method returns a String, unlike the AddressBean results of getAddress and addAddress,
      // which also deal with addresses.
      return api.unbindThirdAccount(url, params.getParams());
   }

   @Override
   public Observable<Response<List<DistrictBean>>> getDistrictList(String url, LevelParams params) {
      // LevelParams is shared by getDistrictList, getProvinceList and getCityList, so one
      // LevelParams object can be passed to each of the three region lookups.
      return api.fetchDistricts(url, params.getParams());
   }

   @Override
   public Observable<Response<List<BuyClaspCancelReasonBean>>> getSaleCancelReasons(String url, SaleOrderParams params) {
      return api.fetchBuyClaspCancelReasons(url, params.getParams());
   }

   @Override
   public Observable<Response<List<ClothesAttributeBean>>> getClothesAttributes(String url, AppraiseBrandRequest params) {
      // The clothes lookups take two different request types. This one takes AppraiseBrandRequest,
      // and getClothesCategoryTypes takes AppraiseAttributeRequest; each type is used in one
      // method only.
      return api.fetchClothesAttributes(url, params.getParams());
   }

   @Override
   public Observable<Response<DiscoveryBrandListBean>> getBrandList(String url, ItemSearchParams params) {
      return api.fetchBrandListDetail(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> readTopicComment(String url, TopicCommentParams params) {
      // The payload is Void, like the payloads of submitTopicComment, deleteTopicComment and
      // likeTopicComment, which take the same TopicCommentParams type.
      return api.setDefaultAddress(url, params.getParams());
   }

   @Override
   public Observable<Response<List<ClothesCategoryTypeBean>>> getClothesCategoryTypes(String url, AppraiseAttributeRequest params) {
      return api.fetchClothesCategoryTypes(url, params.getParams());
   }

   @Override
   public Observable<Response<List<DiscoveryMonthSaleListBean>>> getMonthSaleList(String url, YearMonthParams params) {
      return api.fetchMonthSaleList(url, params.getParams());
   }

   @Override
   public Observable<Response<PagerCommentMessageBean>> getReplyMessages(String url, MessageQueryRequest params) {
      // This method returns the same payload type as getCommentMessages, but it goes through
      // fetchCommentMessages rather than fetchCommentMessagePage.
      return api.fetchCommentMessages(url, params.getParams());
   }

   @Override
   public Observable<Response<List<AppraiserBean>>> getSeriesAppraisers(String url, AppraiseSeriesParams params) {
      // AppraiseSeriesParams appears only in this method.
      return api.fetchAppraisers(url, params.getParams());
   }

   @Override
   public Observable<Response<List<ProvinceBean>>> getProvinceList(String url, LevelParams params) {
      return api.fetchProvinces(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> confirmSaleOrder(String url, SaleOrderParams params) {
      // The payload is Void, as it is for cancelSaleOrder and deleteSaleOrder, which also take
      // SaleOrderParams.
      return api.updateProfile(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> submitFeedback(String url, FeedbackParams params) {
      // FeedbackParams appears only in submitFeedback. getFeedbackHistory takes DeviceInfoParams
      // instead, the same type that saveDeviceInfo uses.
      return api.fetchBuyClaspOrderText(url, params.getParams());
   }

   @Override
   public Observable<Response<List<FeedbackHistoryBean>>> getFeedbackHistory(String url, DeviceInfoParams params) {
      return api.fetchFeedbackHistory(url, params.getParams());
   }

   @Override
   public Observable<Response<AppraisalDefaultBean>> getAppraisalDefault(String url, AppraiseSeriesFilterParams params) {
      // AppraiseSeriesFilterParams is used only here.
      return api.fetchAppraisalDefaults(url, params.getParams());
   }

   @Override
   public Observable<Response<LogisticsInforListBean>> getOfflineLogistics(String url, OfflineOrderRequest params) {
      return api.fetchLogisticsInfo(url, params.getParams());
   }

   @Override
   public Observable<Response<List<AppraisalImageTemplateBean>>> getImageTemplates(String url, TemplateParams params) {
      // TemplateParams is used only here, and the templates come back as a list.
      return api.fetchAppraisalImageTemplates(url, params.getParams());
   }

   @Override
   public Observable<Response<PagerCommentBean>> getCommentReplies(String url, TopicCommentParams params) {
      return api.fetchCommentPage(url, params.getParams());
   }

   /**
    * createAppraiseOrder and submitOrder both return AppraisalPublishBean, through
    * publishAppraisal and submitAppraisalPublish. They take different params types,
    * CreateAppraiseOrderParams and OrderSubmitRequest.
    */
   @Override
   public Observable<Response<AppraisalPublishBean>> createAppraiseOrder(String url, CreateAppraiseOrderParams params) {
      return api.publishAppraisal(url, params.getParams());
   }

   @Override
   public Observable<Response<List<CancelOrReportReasonList>>> getReportReasons(String url, ReportCommentParams params) {
      // getReportReasons and getCancelReasons share the payload List<CancelOrReportReasonList>.
      // They take ReportCommentParams and BaseParams and call different service methods.
      return api.fetchCancelReasons(url, params.getParams());
   }

   @Override
   public Observable<Response<List<ThirdAccountInfoBean>>> getThirdAccounts(String url, SessionRequest params) {
      return api.fetchThirdAccounts(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> deleteMessage(String url, MessageQueryRequest params) {
      // The payload is Void, whereas getDeleteStatus, which takes the same MessageQueryRequest
      // type, returns a DeleteStatusBean.
      return api.acknowledgeMessage(url, params.getParams());
   }

   @Override
   public Observable<Response<FileTokenBean>> getFileToken(String url, UploadTypeParams params) {
      // UploadTypeParams is used only here.
      return api.fetchFileToken(url, params.getParams());
   }

   @Override
   public Observable<Response<HaveBuyClaspBean>> getHaveBuyClasp(String url) {
      // This is a url-only call like getMonthSaleRecommend and getDiscoveryMonthList, so no params
      // object is involved and no map is built.
      return api.fetchHaveBuyClasp(url);
   }

   @Override
   public Observable<Response<PagerAppraisalOnlineOrderBean>> getOnlineOrderPage(String url, OrderListParams params) {
      // OrderListParams is used here. getAppraiserOnlineOrders returns the same
      // PagerAppraisalOnlineOrderBean from PageParams through a different service call.
      return api.fetchOnlineAppraisalPage(url, params.getParams());
   }

   @Override
   public Observable<Response<SaleOrderBean>> createSaleOrder(String url, OrderCreateRequest params) {
      // OrderCreateRequest feeds this method and getBuyClasp. It yields a SaleOrderBean here and a
      // BuyClaspBean there.
      return api.fetchSaleOrder(url, params.getParams());
   }

   @Override
   public Observable<Response<OnlineOrderDetailBean>> getOnlineOrderDetail(String url, OnlineOrderRequest params) {
      // OnlineOrderRequest is used only here. getOrderProcess returns OnlineOrderDetailBean too,
      // as list elements.
      return api.fetchOnlineOrderDetail(url, params.getParams());
   }

   @Override
   public Observable<Response<List<BuyClaspOrderBean>>> getSaleOrderList(String url, SaleOrderParams params) {
      return api.fetchBuyClaspOrders(url, params.getParams());
   }

   @Override
   public Observable<Response<BlackListIdBean>> getBlackListId(String url, OrderedUserRequest params) {
      // OrderedUserRequest is used only here.
      return api.fetchBlackListId(url, params.getParams());
   }

   @Override
   public Observable<Response<ChangeOfflineAppraisalBean>> changeOrderGoods(String url, OrderGoodsRequest params) {
      // OrderGoodsRequest is used only here, and the payload is a ChangeOfflineAppraisalBean.
      return api.changeOfflineAppraisal(url, params.getParams());
   }

   @Override
   public Observable<Response<AppraiserBlackListBean>> getAppraiserBlackList(String url, OrderSearchParams params) {
      return api.fetchAppraiserBlackList(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> confirmOrder(String url, ConfirmOrderParams params) {
      // ConfirmOrderParams is used only here, and the payload is a String.
      return api.submitReviewText(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> updateOnlineOrder(String url, OnlineOrderIdParams params) {
      return api.applyCouponText(url, params.getParams());
   }

   @Override
   public Observable<Response<PaymentStateBean>> getPaymentState(String url, PaymentResultParams params) {
      // PaymentResultParams is used only here. getPaymentInfo and payOrder take PayOrderParams
      // instead.
      return api.fetchPaymentState(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> payOrder(String url, PayOrderParams params) {
      return api.uploadImageText(url, params.getParams());
   }

   @Override
   public Observable<Response<List<AppraiserLabelBean>>> getAppraiserLabels(String url, TypeFilterParams params) {
      // TypeFilterParams is used only here.
      return api.fetchAppraiserLabels(url, params.getParams());
   }

   @Override
   public Observable<Response<List<CancelOrReportReasonList>>> getCancelReasons(String url, BaseParams params) {
      return api.fetchCancelOrReportReasons(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> submitOrderRemark(String url, OnlineOrderRemarkRequest params) {
      // OnlineOrderRemarkRequest is used only here, and the payload is a String.
      return api.requestSessionToken(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> submitOnlineOrder(String url, SubmitOnlineOrderParams params) {
      return api.syncOrderText(url, params.getParams());
   }

   @Override
   public Observable<Response<List<AppraiserBean>>> getOrderAppraisers(String url, OnlineOrderActionParams params) {
      // OnlineOrderActionParams is used only here. Its list payload has the same element type as
      // getAppraiserList's.
      return api.fetchAppraiserList(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> receiveAppraiser(String url, ReceiveAppraiserParams params) {
      // ReceiveAppraiserParams is used only here, and the payload is Void.
      return api.deleteRecord(url, params.getParams());
   }

   @Override
   public Observable<Response<List<OnlineOrderDetailBean>>> getOrderProcess(String url, MaintainProcessParams params) {
      // MaintainProcessParams yields a List of OnlineOrderDetailBean, the same type that
      // getOnlineOrderDetail returns as a single value.
      return api.fetchOnlineOrderList(url, params.getParams());
   }

   @Override
   public Observable<Response<PagerAppraisalOnlineOrderBean>> getAppraiserOnlineOrders(String url, PageParams params) {
      return api.fetchAppraisalOnlinePage(url, params.getParams());
   }

   @Override
   public Observable<Response<List<SizeInfoBean>>> getSizeInfo(String url, AppraiseItemRequest params) {
      // AppraiseItemRequest is used only here.
      return api.fetchSizeInfos(url, params.getParams());
   }

   @Override
   public Observable<Response<HaveUsedCouponBean>> getUsedCouponState(String url, SessionParams params) {
      // SessionParams is a different type from SessionRequest and is used only in this method.
      return api.fetchUsedCouponStatus(url, params.getParams());
   }

   @Override
   public Observable<Response<AppraisalPublishBean>> submitOrder(String url, OrderSubmitRequest params) {
      return api.submitAppraisalPublish(url, params.getParams());
   }

   @Override
   public Observable<Response<PagerAppraisalOfflineOrderBean>> getOfflineOrderPage(String url, OrderListRequest params) {
      // OrderListRequest is a different type from OrderListParams. Both produce paged order
      // results, one for offline orders and one for online orders.
      return api.fetchOfflineAppraisalPage(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> submitOfflineOrder(String url, OfflineOrderParams params) {
      // OfflineOrderParams is a different type from OfflineOrderRequest and is used only here.
      return api.refreshTokenText(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> refundOfflineOrder(String url, OfflineOrderRequest params) {
      // This is the last of the five OfflineOrderRequest methods, and it returns a String.
      return api.uploadContent(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> bindThirdAccount(String url, ThirdAccountBindParams params) {
      // ThirdAccountBindParams is used only here, and the payload is Void.
      return api.addBlackListEntry(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> requestSmsLogin(String url, SmsLoginRequest params) {
      // SmsLoginRequest is used only here. The SMS code itself is requested through
      // sendVerificationCode with PhoneParams.
      return api.deleteAddress(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> logout(String url, LoginParams params) {
      // logout and quickLogin share LoginParams and both yield Void.
      return api.clearCache(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> saveAddress(String url, SaveAddressParams params) {
      // SaveAddressParams also feeds addAddress. This method returns a String, and addAddress
      // returns an AddressBean.
      return api.requestPaymentText(url, params.getParams());
   }

   @Override
   public Observable<Response<AddressBean>> getAddress(String url, CategoryListParams params) {
      // CategoryListParams also serves getAddressList, so an object built for listing addresses
      // can be passed here unchanged.
      return api.fetchAddressDetail(url, params.getParams());
   }

   @Override
   public Observable<Response<List<DiscoveryInformationRecommentBean>>> getInformationRecommend(String url, QuantityParams params) {
      // QuantityParams is used only here.
      return api.fetchInformationRecommendations(url, params.getParams());
   }

   @Override
   public Observable<Response<List<DiscoveryRecommendGoodsBean>>> getRecommendGoods(String url, BrandParams params) {
      // BrandParams is used only here.
      return api.fetchRecommendGoods(url, params.getParams());
   }

   @Override
   public Observable<Response<DiscoveryInformationListBean>> getInformationList(String url, KeywordPageParams params) {
      // KeywordPageParams is used only here. KeywordCountParams, a separate type, serves
      // getSincerityStores.
      return api.fetchInformationList(url, params.getParams());
   }

   @Override
   public Observable<Response<DiscoveryInformationDetailBean>> getInformationDetail(String url, ContextParams params) {
      // ContextParams is used only here.
      return api.fetchInformationDetail(url, params.getParams());
   }

   @Override
   public Observable<Response<List<DiscoveryMonthBean>>> getDiscoveryMonthList(String url) {
      // This is a url-only call, so any filtering must already be in the url.
      return api.fetchMonthlyDiscoveries(url);
   }

   @Override
   public Observable<Response<List<DiscoverySaleBean>>> getMonthSale(String url, YearMonthParams params) {
      return api.fetchSaleListings(url, params.getParams());
   }

   @Override
   public Observable<Response<DiscoverySeriesListBean>> getSeriesList(String url, ItemSearchParams params) {
      // ItemSearchParams also feeds getScreenGoodsList, getDetailImages and getBrandList.
      return api.fetchDiscoverySeriesList(url, params.getParams());
   }

   @Override
   public Observable<Response<List<CityBean>>> getCityList(String url, LevelParams params) {
      return api.fetchCities(url, params.getParams());
   }

   @Override
   public Observable<Response<PagerMessageBean>> getMessagePage(String url, MessagePageRequest params) {
      // MessagePageRequest is used only here. Per-message operations take MessageQueryRequest or
      // MessageReadRequest instead.
      return api.fetchMessagePage(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> markMessageRead(String url, MessageReadRequest params) {
      // MessageReadRequest is used only here, and the payload is Void.
      return api.confirmPayment(url, params.getParams());
   }

   @Override
   public Observable<Response<List<SincerityStoreBean>>> getSincerityStores(String url, KeywordCountParams params) {
      // KeywordCountParams is used only here.
      return api.fetchSincerityStores(url, params.getParams());
   }

   @Override
   public Observable<Response<CouponListBean>> getCouponList(String url, CouponListParams params) {
      // getCouponList wraps the coupons in a CouponListBean, while getUsableCoupons returns a
      // plain List of CouponBean keyed by AppraiseTypeParams.
      return api.fetchCouponList(url, params.getParams());
   }

   @Override
   public Observable<Response<List<CouponBean>>> getUsableCoupons(String url, AppraiseTypeParams params) {
      return api.fetchCoupons(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> saveDeviceInfo(String url, DeviceInfoParams params) {
      // DeviceInfoParams also feeds getFeedbackHistory. Here the payload is Void.
      return api.cancelAppraisalOrder(url, params.getParams());
   }

   @Override
   public Observable<Response<List<BannerBean>>> getBanners(String url, TypeOnlyParams params) {
      // TypeOnlyParams is used only here.
      return api.fetchBanners(url, params.getParams());
   }

   @Override
   public Observable<Response<CheckVersionBean>> checkVersion(String url, VersionCheckRequest params) {
      // VersionCheckRequest is used only here.
      return api.fetchVersionCheck(url, params.getParams());
   }

   @Override
   public Observable<Response<ShareUrlBean>> getShareUrl(String url, ContentTypeParams params) {
      // ContentTypeParams is used only here.
      return api.fetchShareUrl(url, params.getParams());
   }

   @Override
   public Observable<Response<CommHtmlTextBean>> getHtmlText(String url, ClothesTypeParams params) {
      // ClothesTypeParams is used only here.
      return api.fetchHtmlText(url, params.getParams());
   }

   /**
    * TopicCommentParams through likeTopicComment removes a blacklist entry. Through
    * readTopicComment it sets the default address instead.
    */
   @Override
   public Observable<Response<Void>> likeTopicComment(String url, TopicCommentParams params) {
      // The payload is Void.
      return api.removeBlackListEntry(url, params.getParams());
   }

   @Override
   public Observable<Response<Void>> reportComment(String url, ReportCommentParams params) {
      // ReportCommentParams also feeds getReportReasons. Here the payload is Void.
      return api.resendNotification(url, params.getParams());
   }

   @Override
   public Observable<Response<DeleteStatusBean>> getDeleteStatus(String url, MessageQueryRequest params) {
      // This method shares MessageQueryRequest with the three message methods above, but it
      // returns a DeleteStatusBean.
      return api.fetchDeleteStatus(url, params.getParams());
   }

   @Override
   public Observable<Response<BuyClaspBean>> getBuyClasp(String url, OrderCreateRequest params) {
      // This method shares OrderCreateRequest with createSaleOrder.
      return api.fetchBuyClasp(url, params.getParams());
   }

   // Not backed by a service call; always yields null
   @Override
   public Observable<Response<String>> checkState(String url, BaseParams params) {
      // Neither url nor params is read, so a null params does not throw here as it does in the
      // other methods.
      return null;
   }

   @Override
   public Observable<Response<AntiTheftStateBean>> getAntiTheftState(String url, QrCodeParams params) {
      // QrCodeParams is used only here.
      return api.fetchAntiTheftState(url, params.getParams());
   }

   /**
    * SaleOrderParams through deleteSaleOrder confirms receipt; the other SaleOrderParams methods
    * reach six other calls.
    */
   @Override
   public Observable<Response<Void>> deleteSaleOrder(String url, SaleOrderParams params) {
      return api.confirmReceipt(url, params.getParams());
   }

   @Override
   public Observable<Response<PagerAppraisalHistoryOrderBean>> getAppraisalHistoryOrders(String url, AppraiserOrderListParams params) {
      // AppraiserOrderListParams is used only here.
      return api.fetchAppraisalHistory(url, params.getParams());
   }

   @Override
   public Observable<Response<AppraisalOrderStatisticsBean>> getOrderStatistics(String url, TimeScopeParams params) {
      // TimeScopeParams is used only here.
      return api.fetchAppraisalOrderStatistics(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> setAttention(String url, AttentionParams params) {
      // AttentionParams is used only here, and the payload is a String.
      return api.bindThirdAccount(url, params.getParams());
   }

   @Override
   public Observable<Response<AppraiserBean>> getAppraiser(String url, AppraiserParams params) {
      // AppraiserParams is used only here. This is the single-appraiser form, while the other
      // appraiser methods return lists.
      return api.fetchAppraiserDetail(url, params.getParams());
   }

   @Override
   public Observable<Response<String>> submitImperfectTags(String url, ImperfectTagsParams params) {
      // ImperfectTagsParams is used only here, and the payload is a String.
      return api.sendFeedbackText(url, params.getParams());
   }
}
