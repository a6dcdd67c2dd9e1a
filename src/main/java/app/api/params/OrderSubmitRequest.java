/*
 * Fills order-submission parameters: item and size details, two sets of contact name, phone and
 * address, an optional coupon, and both costs as strings.
 */
package app.api.params;

public class OrderSubmitRequest extends BaseParams {

    public OrderSubmitRequest(String session, int orderClass, long itemConfigId, String itemNumber, String sizeInfo,
                              boolean inSeason, boolean containTag, String normalContacts, String normalPhone,
                              String normalAddress, String abnormalContacts, String abnormalPhone,
                              String abnormalAddress, long couponId, String originalCost, String appraiseCost) {

        this.put("session", session);
        this.put("orderClass", orderClass);
        this.put("itemConfigId", itemConfigId);
        this.put("itemNumber", itemNumber);
        this.put("sizeInfo", sizeInfo);
        // Only one of the two flags is sent: inSeason when orderClass is 1, and containTag for any
        // other class. For example, orderClass 2 puts containTag and drops inSeason.
        if (orderClass == 1) {
            this.put("inSeason", inSeason);
        } else {
            this.put("containTag", containTag);
        }

        this.put("normalContacts", normalContacts);
        this.put("normalPhone", normalPhone);
        this.put("normalAddress", normalAddress);
        this.put("abnormalContacts", abnormalContacts);
        this.put("abnormalPhone", abnormalPhone);
        this.put("abnormalAddress", abnormalAddress);
        // A couponId of -1 marks no coupon, so the key is omitted.
        if (couponId != -1) {
            this.put("couponId", couponId);
        }
        this.put("originalCost", originalCost);
        this.put("appraiseCost", appraiseCost);
    }

}
