/*
 * Builds a map for a year and month query, or for one sale item.
 */
package app.api.params;

public class YearMonthParams extends BaseParams {
    public YearMonthParams(String session, int timeScope, int pageIndex) {
        put("session", session);
        // timeScope goes under year and pageIndex under month.
        put("year", timeScope);
        put("month", pageIndex);
    }

    public YearMonthParams(String session,long saleItemId) {
        put("session", session);
        // The sale item form sends no year or month.
        put("saleItemId", saleItemId);
    }
}
