package app.api.params;

public class OrderCreateRequest extends BaseParams {

    /**
     * Sends only the session.
     */
    public OrderCreateRequest(String session) {
        this.put2("session", session);
    }


    /**
     * Both costs are sent as the caller computes them. Nothing here checks them against goodsPrice
     * or goodsGroupQuantity.
     */
    public OrderCreateRequest(String session, long stGoodsId, long stGoodsPriceId,
                              long goodsGroupSize, double goodsPrice, int goodsGroupQuantity,
                              String receiverName, String receiverPhone, String receiverAddress,
                              double originCost, double actuallyPaidCost) {

        this.put2("session", session);
        this.put2("stGoodsId", stGoodsId);
        this.put2("stGoodsPriceId", stGoodsPriceId);
        this.put2("goodsGroupSize", goodsGroupSize);
        this.put2("goodsPrice", goodsPrice);
        this.put2("goodsGroupQuantity", goodsGroupQuantity);
        this.put2("receiverName", receiverName);
        this.put2("receiverPhone", receiverPhone);
        this.put2("receiverAddress", receiverAddress);
        this.put2("originCost", originCost);
        this.put2("actuallyPaidCost", actuallyPaidCost);
    }

}
