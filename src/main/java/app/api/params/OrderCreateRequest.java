/*
 * Fills order-creation parameters. One constructor carries only the session; the other adds goods,
 * price, group size and quantity, receiver details, and the original and paid costs.
 */
package app.api.params;

public class OrderCreateRequest extends BaseParams {

    public OrderCreateRequest(String session) {
        this.put("session", session);
    }


    /**
     * All eleven values are put unconditionally; the two costs are neither derived nor compared
     * here, so the caller supplies both.
     */
    public OrderCreateRequest(String session, long stGoodsId, long stGoodsPriceId,
                              long goodsGroupSize, double goodsPrice, int goodsGroupQuantity,
                              String receiverName, String receiverPhone, String receiverAddress,
                              double originCost, double actuallyPaidCost) {

        this.put("session", session);
        this.put("stGoodsId", stGoodsId);
        this.put("stGoodsPriceId", stGoodsPriceId);
        this.put("goodsGroupSize", goodsGroupSize);
        this.put("goodsPrice", goodsPrice);
        this.put("goodsGroupQuantity", goodsGroupQuantity);
        this.put("receiverName", receiverName);
        this.put("receiverPhone", receiverPhone);
        this.put("receiverAddress", receiverAddress);
        this.put("originCost", originCost);
        this.put("actuallyPaidCost", actuallyPaidCost);
    }

}
