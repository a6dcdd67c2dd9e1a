/*
 * Builds the create-order map for an appraisal, with one constructor for sneakers and one for
 * clothes. Both send the same fixed set of keys and differ only in the order class code and in
 * their item ids. Optional fields use -1 or an empty string to mark absence, and those keys are
 * then left out. The pictures list is stored by reference.
 */
package app.api.params;

import android.text.TextUtils;

import app.appraisal.AppraisalType;

import java.util.List;

public class CreateAppraiseOrderParams extends BaseParams {
    //鞋下单
    public CreateAppraiseOrderParams(String sessionId, long fromSt, String stCode, long brandId, long seriesId , String goodsNumber, List<String> pics,
                                     int type, boolean isUrgent, String appraiserId, long couponId, double price, double appraisePrice, String extraIntro) {
        put("session", sessionId);
        // orderClass comes from the enum code, so this form always sends the sneaker class.
        put("orderClass", AppraisalType.APPRAISAL_TYPE_SNEAKER.getCode());
        put("brandId", brandId);
        // A series id of -1 means none, and the key is then omitted.
        if (seriesId != -1){
            put("sneakerSeriesId", seriesId);
        }
        put("pictures", pics);
        put("orderAppraiseType", type);
        // The urgent flag is sent under openStatus.
        put("openStatus", isUrgent);
        // The appraiser id is sent as given, even if it is null.
        put("appraiseUserId", appraiserId);
        put("originalCost", price);
        put("appraiseCost", appraisePrice);
        if (!TextUtils.isEmpty(extraIntro)){
            put("extraIntro", extraIntro);
        }
        if (!TextUtils.isEmpty(goodsNumber)) {
            put("goodsNumber", goodsNumber);
        }
        // A coupon id of -1 means no coupon.
        if (couponId != -1) {
            put("couponId", couponId);
        }
        // stItemId and stCode go together: both are sent only when fromSt is not -1, so stCode is
        // ignored otherwise.
        if (fromSt != -1){
            put("stItemId", fromSt);
            put("stCode", stCode);
        }
    }

    //服装下单
    public CreateAppraiseOrderParams(String sessionId, long fromSt, String stCode, long brandId,
                                     long first,long second, String goodsNumber, List<String> pics,
                                     int type, boolean isUrgent, String appraiserId, long couponId, double price, double appraisePrice, String extraIntro) {
        put("session", sessionId);
        // This form always sends the clothes class code.
        put("orderClass", AppraisalType.APPRAISAL_TYPE_CLOTHES.getCode());
        put("brandId", brandId);
        // first and second become the clothes attribute and type ids and, unlike the sneaker
        // series id, both are always sent.
        put("clothesAttributeId", first);
        put("clothesTypeId", second);
        put("pictures", pics);
        put("orderAppraiseType", type);
        put("openStatus", isUrgent);
        put("appraiseUserId", appraiserId);
        put("originalCost", price);
        put("appraiseCost", appraisePrice);
        if (!TextUtils.isEmpty(extraIntro)){
            put("extraIntro", extraIntro);
        }

        if (!TextUtils.isEmpty(goodsNumber)){
            put("goodsNumber", goodsNumber);
        }

        if (couponId != -1){
            put("couponId", couponId);
        }

        if (fromSt != -1){
            put("stItemId", fromSt);
            put("stCode", stCode);
        }
    }
}
