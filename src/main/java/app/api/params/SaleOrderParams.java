/*
 * Builds sale order maps: a paged list with an optional type, a single order, or a revoke request
 * with a reason.
 */
package app.api.params;

public class SaleOrderParams extends BaseParams {
    public SaleOrderParams(String session, int mType, int pageNum, int pageSize) {
        put("session", session);
        // A type of 0 omits the key; for example, (s, 0, 1, 20) sends only the session and the
        // paging values.
        if (mType!=0) {
            put("type", mType);
        }
        put("pageNum", pageNum);
        put("pageSize", pageSize);
    }

    public SaleOrderParams(String session, long stItemId) {
        put("session", session);
        // The argument named stItemId is sent under stSaleOrderId.
        put("stSaleOrderId", stItemId);
    }

    public SaleOrderParams(String session, long orderId, String reason) {
        put("session", session);
        // The reason is sent as given, even if it is null or empty.
        put("stSaleOrderId", orderId);
        put("revokeReason", reason);
    }
}
