/*
 * Builds item search maps: paged only, by brand and keyword, by brand and series with optional
 * filters, or for a single item.
 */
package app.api.params;

public class ItemSearchParams extends BaseParams {
    public ItemSearchParams(String session,int pageIndex, int pageSize) {
        put("session", session);
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }

    public ItemSearchParams(String session, long brandId, String keyword, int pageIndex, int pageSize) {
        // Here brandId is always sent, and a null keyword is stored as null.
        put("session", session);
        put("brandId", brandId);
        put("keywords", keyword);
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }
    public ItemSearchParams(String session, long brandId,long seriesId, String keyword, int pageIndex, int pageSize) {
        put("session", session);
        // A value of -1 drops brandId, and separately seriesId, so either filter can be left off
        // on its own.
        if (brandId!=-1) {
            put("brandId", brandId);
        }
        if (seriesId!=-1) {
            put("seriesId", seriesId);
        }
        put("keywords", keyword);
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }

    public ItemSearchParams(String session, long itemId) {
        put("session", session);
        // With an item id of -1 the map holds only the session.
        if (itemId!=-1){
            put("itemId",itemId);
        }
    }

}
