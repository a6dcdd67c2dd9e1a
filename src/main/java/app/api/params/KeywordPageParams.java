/*
 * Builds a paged keyword search map; the keyword is sent even when null or empty.
 */
package app.api.params;

public class KeywordPageParams extends BaseParams {
    /***
     * 分页搜索
     * 存在参数： keywords(关联搜索关键字), pageNum, pageSize, session
     */
    public KeywordPageParams(String session, String keyword, int pageIndex, int pageSize) {
        put("session", session);
        put("keywords", keyword);
        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }
}
