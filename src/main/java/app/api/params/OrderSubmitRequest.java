package app.api.params;

public class OrderSubmitRequest extends BaseParams {

    public OrderSubmitRequest(String session, int orderClass, long itemConfigId, String itemNumber, String sizeInfo,
                              boolean inSeason, boolean containTag, String normalContacts, String normalPhone,
                              String normalAddress, String abnormalContacts, String abnormalPhone,
                              String abnormalAddress, long couponId, String originalCost, String appraiseCost) {

        this.put2("session", session);
        this.put2("orderClass", orderClass);
        this.put2("itemConfigId", itemConfigId);
        this.put2("itemNumber", itemNumber);
        this.put2("sizeInfo", sizeInfo);
        // Only one of the two flags is sent. orderClass 1 sends inSeason, and any other class
        // sends containTag.
        if (orderClass == 1) {
            this.put2("inSeason", inSeason);
        } else {
            this.put2("containTag", containTag);
        }

        this.put2("normalContacts", normalContacts);
        this.put2("normalPhone", normalPhone);
        this.put2("normalAddress", normalAddress);
        this.put2("abnormalContacts", abnormalContacts);
        this.put2("abnormalPhone", abnormalPhone);
        this.put2("abnormalAddress", abnormalAddress);
        // -1 means no coupon, so the couponId key is left out entirely.
        if (couponId != -1) {
            this.put2("couponId", couponId);
        }
        // Costs are sent as strings, exactly as formatted by the caller.
        this.put2("originalCost", originalCost);
        this.put2("appraiseCost", appraiseCost);
    }

}
