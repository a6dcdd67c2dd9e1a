/*
 * Sends the session, a type int under type, and a content id.
 */
package app.api.params;

public class ContentTypeParams extends BaseParams {
    public ContentTypeParams(String session, int val,long cid) {
        put("session", session);
        put("type", val);
        put("contentId", cid);
    }
}
