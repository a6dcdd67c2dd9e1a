/*
 * Builds a plain paged map; the page values are sent as given.
 */
package app.api.params;

public class PageParams extends BaseParams {
    /***
     * 通用分页
     * 存在参数： pageNum（页数）, pageSize（每页条数）, session
     */
    public PageParams(String session, int pageIndex, int pageSize) {
        put("session", session);
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }
}
