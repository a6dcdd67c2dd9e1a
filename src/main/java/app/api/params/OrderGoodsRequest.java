package app.api.params;

public class OrderGoodsRequest extends BaseParams {

    /**
     * Sends orderClass and goodsNumber as given.
     */
    public OrderGoodsRequest(String session, int orderClass, String goodsNumber) {
        this.put2("session", session);
        this.put2("orderClass", orderClass);
        this.put2("goodsNumber", goodsNumber);
    }
}
