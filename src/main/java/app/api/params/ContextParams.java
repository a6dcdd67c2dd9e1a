/*
 * Sends the session and a single id under the shared key contextId.
 */
package app.api.params;

public class ContextParams extends BaseParams {
    /***
     * 通用ContextId
     * 存在参数： contextId(ID), session
     */
    public ContextParams(String session, long spuId) {
        put("session", session);
        put("contextId", spuId);
    }
}
