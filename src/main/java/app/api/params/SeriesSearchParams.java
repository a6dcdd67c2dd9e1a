/*
 * Builds paged series search maps, by category and name or by item number.
 */
package app.api.params;

public class SeriesSearchParams extends BaseParams {
    public SeriesSearchParams(String session, long categoryId, String keyword, int pageIndex, int pageSize) {
        put("session", session);
        // categoryId is sent under seriesId and keyword under name.
        put("seriesId", categoryId);
        put("name", keyword);
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }

    public SeriesSearchParams(String session, String itemNumber, int pageIndex, int pageSize) {
        put("session", session);
        // Item number search sends no seriesId.
        put("itemNumber", itemNumber);
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }
}
