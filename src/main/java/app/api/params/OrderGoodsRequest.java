/*
 * Puts the session, order class and goods number into the request parameters.
 */
package app.api.params;

public class OrderGoodsRequest extends BaseParams {

    public OrderGoodsRequest(String session, int orderClass, String goodsNumber) {
        this.put("session", session);
        this.put("orderClass", orderClass);
        this.put("goodsNumber", goodsNumber);
    }
}
