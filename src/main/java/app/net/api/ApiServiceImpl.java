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
import app.client.core.params.AppraisalHistoryParams;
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
import app.client.core.params.BannerParams;
import app.api.params.BaseParams;
import app.api.params.BrandParams;
import app.api.params.CategoryListParams;
import app.client.core.params.ChangePasswordParams;
import app.api.params.ClothesTypeParams;
import app.api.params.ConfirmOrderParams;
import app.api.params.ContentTypeParams;
import app.api.params.ContextParams;
import app.api.params.CouponListParams;
import app.api.params.CreateAppraiseOrderParams;
import app.client.core.params.DeleteRecordParams;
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

import r.d_2;

/**
 * Adapts every ApiService2 entry point to one call on the generated ApiService proxy. The url is
 * always forwarded unchanged, and the parameter object is always flattened with getParams() before
 * the call. Many methods share a name, so the service call is chosen by the method name together
 * with the static type of the params argument. The runtime type plays no part in that choice: a
 * subclass held in a BaseParams variable resolves to the BaseParams overload.
 */
public class ApiServiceImpl implements ApiService2 {
   // Service proxy created by the API client; every request is delegated to it
   public ApiService api = ApiClientManager.getInstance().createService(ApiService.class);

   /**
    * params is dereferenced before delegation, so a null params object throws NullPointerException
    * here and no request is built. The same rule holds for every method below that takes params.
    */
   @Override
   public d_2<Response<LoginSessionBean>> requestPost(String url, LoginRequestParams params) {
      return api.loginBySession(url, params.getParams());
   }

   @Override
   public d_2<Response<LoginSessionBean>> requestQuery(String url, LoginRequestParams params) {
      return api.loginByPhone(url, params.getParams());
   }

   /**
    * The name does not fix the kind of request; it only routes to the delegate named in the body.
    * This one performs an appraiser search despite the name.
    */
   @Override
   public d_2<Response<List<AppraiserBean>>> requestUpdate(String url, BaseParams params) {
      return api.fetchAppraiserSearch(url, params.getParams());
   }

   @Override
   public d_2<Response<AppraisalOrderCountBean>> requestDelete(String url, BaseParams params) {
      return api.fetchAppraisalOrderCount(url, params.getParams());
   }

   @Override
   public d_2<Response<OfflineOrderDetailBean>> requestSubmit(String url, OfflineOrderRequest params) {
      return api.fetchOfflineOrderDetail(url, params.getParams());
   }

   @Override
   public d_2<Response<KnowinStorehouseInfoBean>> requestFetch(String url, BaseParams params) {
      return api.fetchKnowinStorehouseInfo(url, params.getParams());
   }

   @Override
   public d_2<Response<List<DiscoveryBrandBean>>> requestRemove(String url, BaseParams params) {
      return api.fetchBrands(url, params.getParams());
   }

   @Override
   public d_2<Response<VerificationCodeBean>> requestPost(String url, PhoneParams params) {
      return api.fetchVerificationCode(url, params.getParams());
   }

   @Override
   public d_2<Response<UserInfoBean>> requestQuery(String url, SessionRequest params) {
      return api.fetchUserInfo(url, params.getParams());
   }

   /**
    * OfflineOrderRequest is accepted by requestSubmit, requestUpdate, requestDelete, requestQuery
    * and requestPost, and each reaches a different service call. Renaming or retyping one of these
    * changes which endpoint a caller hits.
    */
   @Override
   public d_2<Response<String>> requestUpdate(String url, OfflineOrderRequest params) {
      return api.saveAppraisalNoteText(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestDelete(String url, OfflineOrderRequest params) {
      return api.sendVerificationCodeText(url, params.getParams());
   }

   @Override
   public d_2<Response<AddressListBean>> requestSubmit(String url, CategoryListParams params) {
      return api.fetchAddressList(url, params.getParams());
   }

   /**
    * TopicCommentParams routes to six different service calls depending on the method name. In
    * this one, requestFetch returns a comment list page.
    */
   @Override
   public d_2<Response<PagerCommentBean>> requestFetch(String url, TopicCommentParams params) {
      return api.fetchCommentList(url, params.getParams());
   }

   @Override
   public d_2<Response<LogisticsInforListBean>> requestRemove(String url, SaleOrderParams params) {
      return api.fetchLogisticsList(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestPost(String url, ChangePasswordParams params) {
      return api.changePasswordText(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestQuery(String url, OrderSearchParams params) {
      return api.resetPassword(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestUpdate(String url, CategoryListParams params) {
      return api.saveDraftText(url, params.getParams());
   }

   @Override
   public d_2<Response<List<ProvincialCityBean>>> requestDelete(String url, CategoryListParams params) {
      return api.fetchProvincialCities(url, params.getParams());
   }

   @Override
   public d_2<Response<HaveSaleInfoBean>> requestSubmit(String url, BaseParams params) {
      return api.fetchSaleInfo(url, params.getParams());
   }

   @Override
   public d_2<Response<BuyClaspOrderDetailBean>> requestFetch(String url, SaleOrderParams params) {
      return api.fetchBuyClaspOrderDetail(url, params.getParams());
   }

   /**
    * The call returns Response<Void>, so callers can only inspect the response wrapper, not a
    * body.
    */
   @Override
   public d_2<Response<Void>> requestRemove(String url, TopicCommentParams params) {
      return api.logoutSession(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerBrandBean>> requestPost(String url, ReceiveAppraiserParams params) {
      return api.fetchBrandPage(url, params.getParams());
   }

   @Override
   public d_2<Response<PaymentInfoBean>> requestQuery(String url, PayOrderParams params) {
      return api.fetchPaymentInfo(url, params.getParams());
   }

   /**
    * This zero-argument form sends no parameter map, only the url. It is distinct from the other
    * zero-argument forms requestQuery(url) and requestPost(url), which reach different calls.
    */
   @Override
   public d_2<Response<DiscoverySaleRecommendBean>> requestUpdate(String url) {
      return api.fetchSaleRecommendation(url);
   }

   @Override
   public d_2<Response<DiscoveryScreenGoodsListBean>> requestDelete(String url, ItemSearchParams params) {
      return api.fetchScreenGoodsList(url, params.getParams());
   }

   @Override
   public d_2<Response<CommentCountBean>> requestSubmit(String url, TopicCommentParams params) {
      return api.fetchCommentCount(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerSneakerSeriesBean>> requestPost(String url, AppraiserSearchParams params) {
      return api.fetchSneakerSeriesPage(url, params.getParams());
   }

   /**
    * LoginParams is reused here to cancel a buy-clasp order. The same type also reaches clearCache
    * through requestPost.
    */
   @Override
   public d_2<Response<Void>> requestQuery(String url, LoginParams params) {
      return api.cancelBuyClaspOrder(url, params.getParams());
   }

   @Override
   public d_2<Response<List<DiscoveryDetailImgBean>>> requestUpdate(String url, ItemSearchParams params) {
      return api.fetchDetailImages(url, params.getParams());
   }

   @Override
   public d_2<Response<Void>> requestDelete(String url, TopicCommentParams params) {
      return api.reportIssue(url, params.getParams());
   }

   @Override
   public d_2<Response<Void>> requestSubmit(String url, SaleOrderParams params) {
      return api.submitFeedback(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerSneakerBean>> requestPost(String url, SeriesSearchParams params) {
      return api.fetchSneakerPage(url, params.getParams());
   }

   @Override
   public d_2<Response<AddressBean>> requestQuery(String url, SaveAddressParams params) {
      return api.fetchAddress(url, params.getParams());
   }

   @Override
   public d_2<Response<DiscoveryMonthSaleDetail>> requestUpdate(String url, YearMonthParams params) {
      return api.fetchMonthSaleDetail(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerCommentMessageBean>> requestDelete(String url, MessageQueryRequest params) {
      return api.fetchCommentMessagePage(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerClothesBean>> requestPost(String url, AttributeSearchRequest params) {
      return api.fetchClothesPage(url, params.getParams());
   }

   /**
    * CategoryListParams is accepted by five methods, each with a different delegate. This one
    * unbinds a third-party account.
    */
   @Override
   public d_2<Response<String>> requestQuery(String url, CategoryListParams params) {
      return api.unbindThirdAccount(url, params.getParams());
   }

   @Override
   public d_2<Response<List<DistrictBean>>> requestUpdate(String url, LevelParams params) {
      return api.fetchDistricts(url, params.getParams());
   }

   @Override
   public d_2<Response<List<BuyClaspCancelReasonBean>>> requestDelete(String url, SaleOrderParams params) {
      return api.fetchBuyClaspCancelReasons(url, params.getParams());
   }

   @Override
   public d_2<Response<List<ClothesAttributeBean>>> requestPost(String url, AppraiseBrandRequest params) {
      return api.fetchClothesAttributes(url, params.getParams());
   }

   @Override
   public d_2<Response<DiscoveryBrandListBean>> requestQuery(String url, ItemSearchParams params) {
      return api.fetchBrandListDetail(url, params.getParams());
   }

   @Override
   public d_2<Response<Void>> requestUpdate(String url, TopicCommentParams params) {
      return api.setDefaultAddress(url, params.getParams());
   }

   @Override
   public d_2<Response<List<ClothesCategoryTypeBean>>> requestPost(String url, AppraiseAttributeRequest params) {
      return api.fetchClothesCategoryTypes(url, params.getParams());
   }

   @Override
   public d_2<Response<List<DiscoveryMonthSaleListBean>>> requestQuery(String url, YearMonthParams params) {
      return api.fetchMonthSaleList(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerCommentMessageBean>> requestUpdate(String url, MessageQueryRequest params) {
      return api.fetchCommentMessages(url, params.getParams());
   }

   @Override
   public d_2<Response<List<AppraiserBean>>> requestPost(String url, AppraiserOrderListParams params) {
      return api.fetchAppraisers(url, params.getParams());
   }

   @Override
   public d_2<Response<List<ProvinceBean>>> requestQuery(String url, LevelParams params) {
      return api.fetchProvinces(url, params.getParams());
   }

   @Override
   public d_2<Response<Void>> requestUpdate(String url, SaleOrderParams params) {
      return api.updateProfile(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestPost(String url, FeedbackParams params) {
      return api.sendFeedbackDetail(url, params.getParams());
   }

   @Override
   public d_2<Response<List<FeedbackHistoryBean>>> requestQuery(String url, DeviceInfoParams params) {
      return api.fetchFeedbackHistory(url, params.getParams());
   }

   @Override
   public d_2<Response<AppraisalDefaultBean>> requestPost(String url, AppraiseSeriesFilterParams params) {
      return api.fetchAppraisalDefaults(url, params.getParams());
   }

   @Override
   public d_2<Response<LogisticsInforListBean>> requestQuery(String url, OfflineOrderRequest params) {
      return api.fetchLogisticsInfo(url, params.getParams());
   }

   @Override
   public d_2<Response<List<AppraisalImageTemplateBean>>> requestPost(String url, TemplateParams params) {
      return api.fetchAppraisalImageTemplates(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerCommentBean>> requestQuery(String url, TopicCommentParams params) {
      return api.fetchCommentPage(url, params.getParams());
   }

   @Override
   public d_2<Response<AppraisalPublishBean>> requestPost(String url, CreateAppraiseOrderParams params) {
      return api.publishAppraisal(url, params.getParams());
   }

   @Override
   public d_2<Response<List<CancelOrReportReasonList>>> requestQuery(String url, ReportCommentParams params) {
      return api.fetchCancelReasons(url, params.getParams());
   }

   @Override
   public d_2<Response<List<ThirdAccountInfoBean>>> requestPost(String url, SessionRequest params) {
      return api.fetchThirdAccounts(url, params.getParams());
   }

   @Override
   public d_2<Response<Void>> requestQuery(String url, MessageQueryRequest params) {
      return api.acknowledgeMessage(url, params.getParams());
   }

   @Override
   public d_2<Response<FileTokenBean>> requestPost(String url, UploadTypeParams params) {
      return api.fetchFileToken(url, params.getParams());
   }

   /**
    * Sends only the url, with no parameter map.
    */
   @Override
   public d_2<Response<HaveBuyClaspBean>> requestQuery(String url) {
      return api.fetchHaveBuyClasp(url);
   }

   @Override
   public d_2<Response<PagerAppraisalOnlineOrderBean>> requestPost(String url, OrderListParams params) {
      return api.fetchOnlineAppraisalPage(url, params.getParams());
   }

   @Override
   public d_2<Response<SaleOrderBean>> requestQuery(String url, OrderCreateRequest params) {
      return api.fetchSaleOrder(url, params.getParams());
   }

   @Override
   public d_2<Response<OnlineOrderDetailBean>> requestPost(String url, OnlineOrderRequest params) {
      return api.fetchOnlineOrderDetail(url, params.getParams());
   }

   @Override
   public d_2<Response<List<BuyClaspOrderBean>>> requestQuery(String url, SaleOrderParams params) {
      return api.fetchBuyClaspOrders(url, params.getParams());
   }

   @Override
   public d_2<Response<BlackListIdBean>> requestPost(String url, OrderedUserRequest params) {
      return api.fetchBlackListId(url, params.getParams());
   }

   /**
    * OrderGoodsRequest has a single overload, so any caller with this type always reaches
    * changeOfflineAppraisal.
    */
   @Override
   public d_2<Response<ChangeOfflineAppraisalBean>> requestPost(String url, OrderGoodsRequest params) {
      return api.changeOfflineAppraisal(url, params.getParams());
   }

   @Override
   public d_2<Response<AppraiserBlackListBean>> requestPost(String url, OrderSearchParams params) {
      return api.fetchAppraiserBlackList(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestPost(String url, ConfirmOrderParams params) {
      return api.submitReviewText(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestPost(String url, OnlineOrderIdParams params) {
      return api.applyCouponText(url, params.getParams());
   }

   @Override
   public d_2<Response<PaymentStateBean>> requestPost(String url, PaymentResultParams params) {
      return api.fetchPaymentState(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestPost(String url, PayOrderParams params) {
      return api.uploadImageText(url, params.getParams());
   }

   @Override
   public d_2<Response<List<AppraiserLabelBean>>> requestPost(String url, TypeFilterParams params) {
      return api.fetchAppraiserLabels(url, params.getParams());
   }

   @Override
   public d_2<Response<List<CancelOrReportReasonList>>> requestPost(String url, BaseParams params) {
      return api.fetchCancelOrReportReasons(url, params.getParams());
   }

   /**
    * The result is the raw string body from requestSessionToken, and no parsing happens here.
    */
   @Override
   public d_2<Response<String>> requestPost(String url, OnlineOrderRemarkRequest params) {
      return api.requestSessionToken(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestPost(String url, SubmitOnlineOrderParams params) {
      return api.syncOrderText(url, params.getParams());
   }

   @Override
   public d_2<Response<List<AppraiserBean>>> requestPost(String url, OnlineOrderActionParams params) {
      return api.fetchAppraiserList(url, params.getParams());
   }

   /**
    * Returns Response<Void>, so the outcome is carried only by the response wrapper.
    */
   @Override
   public d_2<Response<Void>> requestPost(String url, DeleteRecordParams params) {
      return api.deleteRecord(url, params.getParams());
   }

   @Override
   public d_2<Response<List<OnlineOrderDetailBean>>> requestPost(String url, MaintainProcessParams params) {
      return api.fetchOnlineOrderList(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerAppraisalOnlineOrderBean>> requestPost(String url, PageParams params) {
      return api.fetchAppraisalOnlinePage(url, params.getParams());
   }

   @Override
   public d_2<Response<List<SizeInfoBean>>> requestPost(String url, AppraiseItemRequest params) {
      return api.fetchSizeInfos(url, params.getParams());
   }

   @Override
   public d_2<Response<HaveUsedCouponBean>> requestPost(String url, SessionParams params) {
      return api.fetchUsedCouponStatus(url, params.getParams());
   }

   @Override
   public d_2<Response<AppraisalPublishBean>> requestPost(String url, OrderSubmitRequest params) {
      return api.submitAppraisalPublish(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerAppraisalOfflineOrderBean>> requestPost(String url, OrderListRequest params) {
      return api.fetchOfflineAppraisalPage(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestPost(String url, OfflineOrderParams params) {
      return api.refreshTokenText(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestPost(String url, OfflineOrderRequest params) {
      return api.uploadContent(url, params.getParams());
   }

   /**
    * ThirdAccountBindParams routes to addBlackListEntry, not to a binding call. Account binding
    * goes through the AttentionParams overload further down.
    */
   @Override
   public d_2<Response<Void>> requestPost(String url, ThirdAccountBindParams params) {
      return api.addBlackListEntry(url, params.getParams());
   }

   /**
    * SmsLoginRequest routes to deleteAddress; the type name does not predict the endpoint.
    */
   @Override
   public d_2<Response<Void>> requestPost(String url, SmsLoginRequest params) {
      return api.deleteAddress(url, params.getParams());
   }

   @Override
   public d_2<Response<Void>> requestPost(String url, LoginParams params) {
      return api.clearCache(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestPost(String url, SaveAddressParams params) {
      return api.requestPaymentText(url, params.getParams());
   }

   @Override
   public d_2<Response<AddressBean>> requestPost(String url, CategoryListParams params) {
      return api.fetchAddressDetail(url, params.getParams());
   }

   @Override
   public d_2<Response<List<DiscoveryInformationRecommentBean>>> requestPost(String url, QuantityParams params) {
      return api.fetchInformationRecommendations(url, params.getParams());
   }

   @Override
   public d_2<Response<List<DiscoveryRecommendGoodsBean>>> requestPost(String url, BrandParams params) {
      return api.fetchRecommendGoods(url, params.getParams());
   }

   @Override
   public d_2<Response<DiscoveryInformationListBean>> requestPost(String url, KeywordPageParams params) {
      return api.fetchInformationList(url, params.getParams());
   }

   @Override
   public d_2<Response<DiscoveryInformationDetailBean>> requestPost(String url, ContextParams params) {
      return api.fetchInformationDetail(url, params.getParams());
   }

   /**
    * Sends only the url, with no parameter map.
    */
   @Override
   public d_2<Response<List<DiscoveryMonthBean>>> requestPost(String url) {
      return api.fetchMonthlyDiscoveries(url);
   }

   @Override
   public d_2<Response<List<DiscoverySaleBean>>> requestPost(String url, YearMonthParams params) {
      return api.fetchSaleListings(url, params.getParams());
   }

   @Override
   public d_2<Response<DiscoverySeriesListBean>> requestPost(String url, ItemSearchParams params) {
      return api.fetchDiscoverySeriesList(url, params.getParams());
   }

   @Override
   public d_2<Response<List<CityBean>>> requestPost(String url, LevelParams params) {
      return api.fetchCities(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerMessageBean>> requestPost(String url, MessagePageRequest params) {
      return api.fetchMessagePage(url, params.getParams());
   }

   /**
    * MessageReadRequest routes to confirmPayment.
    */
   @Override
   public d_2<Response<Void>> requestPost(String url, MessageReadRequest params) {
      return api.confirmPayment(url, params.getParams());
   }

   @Override
   public d_2<Response<List<SincerityStoreBean>>> requestPost(String url, KeywordCountParams params) {
      return api.fetchSincerityStores(url, params.getParams());
   }

   @Override
   public d_2<Response<CouponListBean>> requestPost(String url, CouponListParams params) {
      return api.fetchCouponList(url, params.getParams());
   }

   @Override
   public d_2<Response<List<CouponBean>>> requestPost(String url, ClothesTypeParams params) {
      return api.fetchCoupons(url, params.getParams());
   }

   @Override
   public d_2<Response<Void>> requestPost(String url, DeviceInfoParams params) {
      return api.cancelAppraisalOrder(url, params.getParams());
   }

   @Override
   public d_2<Response<List<BannerBean>>> requestPost(String url, BannerParams params) {
      return api.fetchBanners(url, params.getParams());
   }

   @Override
   public d_2<Response<CheckVersionBean>> requestPost(String url, VersionCheckRequest params) {
      return api.fetchVersionCheck(url, params.getParams());
   }

   @Override
   public d_2<Response<ShareUrlBean>> requestPost(String url, ContentTypeParams params) {
      return api.fetchShareUrl(url, params.getParams());
   }

   @Override
   public d_2<Response<CommHtmlTextBean>> requestPost(String url, AppraiseTypeParams params) {
      return api.fetchHtmlText(url, params.getParams());
   }

   /**
    * TopicCommentParams through requestPost removes a blacklist entry. Through requestUpdate it
    * sets the default address instead.
    */
   @Override
   public d_2<Response<Void>> requestPost(String url, TopicCommentParams params) {
      return api.removeBlackListEntry(url, params.getParams());
   }

   @Override
   public d_2<Response<Void>> requestPost(String url, ReportCommentParams params) {
      return api.resendNotification(url, params.getParams());
   }

   @Override
   public d_2<Response<DeleteStatusBean>> requestPost(String url, MessageQueryRequest params) {
      return api.fetchDeleteStatus(url, params.getParams());
   }

   @Override
   public d_2<Response<BuyClaspBean>> requestPost(String url, OrderCreateRequest params) {
      return api.fetchBuyClasp(url, params.getParams());
   }

   // Not backed by a service call; always yields null
   @Override
   public d_2<Response<String>> requestQuery(String url, BaseParams params) {
      // Callers of this overload must check the result for null before subscribing or chaining on
      // it.
      return null;
   }

   @Override
   public d_2<Response<AntiTheftStateBean>> requestPost(String url, QrCodeParams params) {
      return api.fetchAntiTheftState(url, params.getParams());
   }

   /**
    * SaleOrderParams through requestPost confirms receipt. Through requestSubmit, requestUpdate,
    * requestQuery, requestFetch, requestRemove and requestDelete it reaches six other calls.
    */
   @Override
   public d_2<Response<Void>> requestPost(String url, SaleOrderParams params) {
      return api.confirmReceipt(url, params.getParams());
   }

   @Override
   public d_2<Response<PagerAppraisalHistoryOrderBean>> requestPost(String url, AppraisalHistoryParams params) {
      return api.fetchAppraisalHistory(url, params.getParams());
   }

   @Override
   public d_2<Response<AppraisalOrderStatisticsBean>> requestPost(String url, TimeScopeParams params) {
      return api.fetchAppraisalOrderStatistics(url, params.getParams());
   }

   /**
    * Binding a third-party account is reached through AttentionParams. The result is the raw
    * string body.
    */
   @Override
   public d_2<Response<String>> requestPost(String url, AttentionParams params) {
      return api.bindThirdAccount(url, params.getParams());
   }

   @Override
   public d_2<Response<AppraiserBean>> requestPost(String url, AppraiserParams params) {
      return api.fetchAppraiserDetail(url, params.getParams());
   }

   @Override
   public d_2<Response<String>> requestPost(String url, ImperfectTagsParams params) {
      return api.sendFeedbackText(url, params.getParams());
   }
}
