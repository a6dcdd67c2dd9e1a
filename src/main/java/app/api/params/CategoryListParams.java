/*
 * Builds category requests: paged, session only, by level, or with a single id.
 */
package app.api.params;

public class CategoryListParams extends BaseParams {
    public CategoryListParams(String session, int pageIndex, int pageSize) {
        put("session", session);
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }
    public CategoryListParams(String session, long goodsId) {
        put("session", session);
        // The long argument is sent under userAddressId.
        put("userAddressId", goodsId);
    }
    public CategoryListParams(String session) {
        put("session", session);
    }
    public CategoryListParams(String session, int type,long adId) {
        put("session", session);
        put("level", type);
        // A parent id of 0 is left out, so only the level is sent; for example, (s, 2, 0) gives
        // session and level 2.
        if (adId!=0) {
            put("parentId", adId);
        }
    }
}
