/*
 * Holds the request paths of the app as public string constants, grouped by their first path
 * segment so callers name a route by constant rather than by literal. Each value is a compile-time
 * constant, so Java copies the text into every class that reads it, and those classes must be
 * recompiled after a path changes. The class has no methods or state.
 */
package app.web;

/**
 * Constant names are the path segments joined in camel case, e.g.
 * "/appraise/offline_order/convert.out" becomes appraiseOfflineOrderConvert; the groups below keep
 * that rule except where noted. Every path ends in ".out" or ".na", and the suffix is part of the
 * route, so it cannot be dropped or swapped.
 */
public class ApiPaths {
    // Appraise
    public static final String appraiseAppraiserQueue = "/appraise/appraiser/queue.out";
    public static final String appraiseAppraiserAppraise = "/appraise/appraiser/appraise.out";
    /**
     * transfer and transfer_appraiser differ only in the last segment and are separate routes.
     */
    public static final String appraiseAppraiserTransfer = "/appraise/appraiser/transfer.out";
    public static final String appraiseAppraiserTransferAppraiser = "/appraise/appraiser/transfer_appraiser.out";
    /**
     * In the appraiser group only all, history, statistics and detail end in ".na"; the other nine
     * appraiser paths end in ".out".
     */
    public static final String appraiseAppraiserAll = "/appraise/appraiser/all.na";
    /**
     * Not the same route as appraiseAppraiserStatistics two lines down: the segment and the suffix
     * both differ.
     */
    public static final String appraiseAppraiserOrderStatistics = "/appraise/appraiser/order_statistics.out";
    public static final String appraiseAppraiserHistory = "/appraise/appraiser/history.na";
    public static final String appraiseAppraiserStatistics = "/appraise/appraiser/statistics.na";
    public static final String appraiseAppraiserDetail = "/appraise/appraiser/detail.na";
    public static final String appraiseAppraiserDefault = "/appraise/appraiser/default.out";
    public static final String appraiseAppraiserEnabled = "/appraise/appraiser/enabled.out";
    public static final String appraiseAppraiserAttention = "/appraise/appraiser/attention.out";
    public static final String appraiseAppraiserMaintain = "/appraise/appraiser/maintain.out";

    /**
     * The order query sits under /appraise/payment_order/ while the pay call sits under
     * /appraise/pay/, though both name the appraise order.
     */
    public static final String appraisePaymentOrderAppraiseOrderQuery = "/appraise/payment_order/appraise_order_query.out";
    public static final String appraisePayAppraiseOrder = "/appraise/pay/appraise_order.out";
    public static final String appraiseBlacklistCreate = "/appraise/blacklist/create.out";
    public static final String appraiseBlacklistList = "/appraise/blacklist/list.out";
    public static final String appraiseBlacklistCancel = "/appraise/blacklist/cancel.out";

    public static final String appraiseSizeList = "/appraise/size/list.out";

    public static final String appraiseSneakerBrands = "/appraise/sneaker/brands.out";
    public static final String appraiseSneakerSeries = "/appraise/sneaker/series.out";
    public static final String appraiseSneakerItems = "/appraise/sneaker/items.out";

    public static final String appraiseClothesBrands = "/appraise/clothes/brands.out";
    public static final String appraiseClothesAttributes = "/appraise/clothes/attributes.out";
    public static final String appraiseClothesTypes = "/appraise/clothes/types.out";
    public static final String appraiseClothesItems = "/appraise/clothes/items.out";

    /**
     * All ten offline-order actions share one folder and the ".out" suffix.
     */
    public static final String appraiseOfflineOrderConvert = "/appraise/offline_order/convert.out";
    public static final String appraiseOfflineOrderCreate = "/appraise/offline_order/create.out";
    public static final String appraiseOfflineOrderDelivery= "/appraise/offline_order/delivery.out";
    public static final String appraiseOfflineOrderCancel = "/appraise/offline_order/cancel.out";
    public static final String appraiseOfflineOrderDelete = "/appraise/offline_order/delete.out";
    public static final String appraiseOfflineOrderStorage = "/appraise/offline_order/storage.out";
    public static final String appraiseOfflineOrderPage = "/appraise/offline_order/page.out";
    public static final String appraiseOfflineOrderFind = "/appraise/offline_order/find.out";
    public static final String appraiseOfflineOrderLogistics = "/appraise/offline_order/logistics.out";
    public static final String appraiseOfflineOrderReceipt = "/appraise/offline_order/receipt.out";

    /**
     * Of the eight online-order paths, only find ends in ".na".
     */
    public static final String appraiseOnlineOrderCreate = "/appraise/online_order/create.out";
    public static final String appraiseOnlineOrderFind = "/appraise/online_order/find.na";
    public static final String appraiseOnlineOrderUserPage = "/appraise/online_order/user_page.out";
    public static final String appraiseOnlineOrderCancelPayment = "/appraise/online_order/cancel_payment.out";
    public static final String appraiseOnlineOrderCancel = "/appraise/online_order/cancel.out";
    public static final String appraiseOnlineOrderDelete = "/appraise/online_order/delete.out";
    public static final String appraiseOnlineOrderImperfect = "/appraise/online_order/imperfect.out";
    public static final String appraiseOnlineOrderTransferConfirm = "/appraise/online_order/transfer_confirm.out";

    /**
     * Within this block, trusted_merchant/list is the only path ending in ".na".
     */
    public static final String appraiseTagCancelList = "/appraise/tag/cancel_list.out";
    public static final String appraiseTagList = "/appraise/tag/list.out";
    public static final String appraiseTagUserList = "/appraise/tag/user_list.out";
    public static final String appraiseTemplateList = "/appraise/template/list.out";
    public static final String appraiseTrustedMerchantList = "/appraise/trusted_merchant/list.na";
    public static final String appraiseItemFeedbackCreate = "/appraise/item_feedback/create.out";

    // Base
    public static final String baseGeoAll = "/base/geo/all.na";
    /**
     * Both geo paths end in ".na".
     */
    public static final String baseGeoList = "/base/geo/list.na";

    public static final String baseMessageList = "/base/message/list.out";
    /**
     * The praise and comment lists sit one segment deeper than message/list; their names still
     * join every segment.
     */
    public static final String baseMessagePraiseList = "/base/message/praise/list.out";
    public static final String baseMessageEvict = "/base/message/evict.out";
    /**
     * The two evict paths differ by the extra social segment.
     */
    public static final String baseMessageSocialEvict = "/base/message/social/evict.out";
    public static final String baseMessageCommentList = "/base/message/comment/list.out";

    /**
     * version, share, banner and text paths end in ".na"; upload token and both feedback paths end
     * in ".out".
     */
    public static final String baseVersionLast = "/base/version/last.na";
    public static final String baseUploadToken = "/base/upload/token.out";
    public static final String baseShareText = "/base/share/text.na";
    public static final String baseShareFind = "/base/share/find.na";

    public static final String baseFeedbackHistory = "/base/feedback/history.out";
    public static final String baseFeedbackCreate = "/base/feedback/create.out";

    public static final String baseBannerList = "/base/banner/list.na";
    public static final String baseTextFind = "/base/text/find.na";

    // Context
    public static final String contextCommentCount = "/context/comment/count.na";
    /**
     * Of the eight comment paths, only count and list end in ".na".
     */
    public static final String contextCommentDelete = "/context/comment/delete.out";
    public static final String contextCommentList = "/context/comment/list.na";
    public static final String contextCommentCreate = "/context/comment/create.out";
    public static final String contextCommentCreateReply = "/context/comment/create_reply.out";
    public static final String contextCommentReport = "/context/comment/report.out";
    public static final String contextCommentListPosition = "/context/comment/list_position.out";
    public static final String contextCommentDeleteStatus = "/context/comment/delete_status.out";

    public static final String contextPraiseRecordPraise = "/context/praise_record/praise.out";

    public static final String contextStSaleOrderCreate = "/context/st_sale_order/create.out";
    /**
     * Pay and payment-order query follow the same layout as the appraise pair above, with
     * st_sale_order as the resource.
     */
    public static final String contextPayStSaleOrder = "/context/pay/st_sale_order.out";
    public static final String contextPaymentOrderStSaleOrderQuery = "/context/payment_order/st_sale_order_query.out";
    public static final String contextStSaleOrderList = "/context/st_sale_order/list.out";
    public static final String contextStSaleOrderFind = "/context/st_sale_order/find.out";
    public static final String contextStSaleOrderCancel = "/context/st_sale_order/cancel.out";
    public static final String contextStSaleOrderRevoke = "/context/st_sale_order/revoke.out";
    public static final String contextStSaleOrderRevokeRecord = "/context/st_sale_order/revoke_record.out";
    public static final String contextStSaleOrderReceipt = "/context/st_sale_order/receipt.out";

    public static final String contextStSaleOrderLogistics = "/context/st_sale_order/logistics.out";

    /**
     * exist and latest end in ".na", code_info in ".out".
     */
    public static final String contextStGoodsExist = "/context/st_goods/exist.na";
    public static final String contextStGoodsCodeInfo = "/context/st_goods/code_info.out";
    public static final String contextStGoodsLatest = "/context/st_goods/latest.na";


    /**
     * The resource and module are both named context, hence the doubled word in these names.
     */
    public static final String contextContextFind = "/context/context/find.na";
    public static final String contextContextPage = "/context/context/page.na";
    public static final String contextContextRecommend = "/context/context/recommend.na";

    // User
    public static final String userInfoFind = "/user/info/find.out";
    public static final String userInfoSave = "/user/info/save.out";

    /**
     * Account paths use the single segment /user_account/, not /user/account/, yet names still
     * begin userAccount.
     */
    public static final String userAccountCheckSmsCode = "/user_account/check_sms_code.out";
    public static final String userAccountLogin = "/user_account/login.na";
    /**
     * Both send paths share one action and differ only by suffix, so these two names carry the
     * suffix as Out and Na to stay distinct.
     */
    public static final String userAccountSmsSendOut = "/user_account/sms/send.out";
    public static final String userAccountSmsSendNa = "/user_account/sms/send.na";
    public static final String userAccountBindPhone = "/user_account/bind_phone.na";
    public static final String userAccountChangeBind = "/user_account/change_bind.out";
    public static final String userAccountQueryThirdAccount = "/user_account/query_third_account.out";
    public static final String userAccountProcessThirdAccount = "/user_account/process_third_account.out";
    public static final String userAccountAliSimpleLogin = "user_account/ali/simple/login.na";

    public static final String userCouponList = "/user/coupon/list.out";
    public static final String userCouponExist = "/user/coupon/exist.out";
    public static final String userCouponAppraiseList = "/user/coupon/appraise/list.out";

    /**
     * default and default_address are different routes.
     */
    public static final String userAddressCreate = "/user/address/create.out";
    public static final String userAddressList = "/user/address/list.out";
    public static final String userAddressUpdate = "/user/address/update.out";
    public static final String userAddressDefault = "/user/address/default.out";
    public static final String userAddressDelete = "/user/address/delete.out";
    public static final String userAddressDefaultAddress = "/user/address/default_address.out";

    // Gallery
    public static final String gallerySneakerSeries = "/context/gallery_sneaker/series.na";
    /**
     * The six gallery paths live under /context/gallery_sneaker/ and all end in ".na", but their
     * names drop the leading context segment.
     */
    public static final String gallerySneakerItem = "/context/gallery_sneaker/item.na";
    public static final String gallerySneakerDetail = "/context/gallery_sneaker/detail.na";
    public static final String gallerySneakerRecommendBrand = "/context/gallery_sneaker/recommend_brand.na";
    public static final String gallerySneakerRecommendItem = "/context/gallery_sneaker/recommend_item.na";
    public static final String gallerySneakerBrand = "/context/gallery_sneaker/brand.na";

    // SaleItem
    public static final String saleItemHomepageMonth = "/context/sale_item/homepage_month.na";
    /**
     * The six sale-item paths live under /context/sale_item/ and all end in ".na"; their names
     * also drop the leading context segment.
     */
    public static final String saleItemHomepageList = "/context/sale_item/homepage_list.na";
    public static final String saleItemList = "/context/sale_item/list.na";
    public static final String saleItemDetail = "/context/sale_item/detail.na";
    public static final String saleItemLatest = "/context/sale_item/latest.na";
    public static final String saleItemRemind = "/context/sale_item/remind.na";
}
