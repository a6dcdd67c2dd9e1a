/*
 * Puts the session, appraisal class and item id into the request parameters for an item appraisal
 * query.
 */
package app.api.params;

/**
 * 鉴定单品查询
 */
public class AppraiseItemRequest extends BaseParams {

    public AppraiseItemRequest(String session, int appraiseClass, long itemId) {
        this.put("session", session);
        this.put("appraiseClass", appraiseClass);
        this.put("itemId", itemId);
    }

}
