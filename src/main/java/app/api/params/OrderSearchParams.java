/*
 * Builds an order search map, either paged with keywords and a sort flag, or for one id.
 */
package app.api.params;

public class OrderSearchParams extends BaseParams {
    /***
     * 存在参数： session, keywords(搜索关键字), orderRule, pageNum, pageSize
     */
    public OrderSearchParams(String session, String keywords,boolean type,int pageIndex, int pageSize) {
        put("session", session);
        put("keywords", keywords);
        // The boolean argument is sent under orderRule.
        put("orderRule", type);
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }

    /***
     * 存在参数： id, session
     */
    public OrderSearchParams(String session, long id) {
        put("session", session);
        put("id", id);
    }
}
