/*
 * Sends the session and an attention string as given.
 */
package app.api.params;

public class AttentionParams extends BaseParams {
    public AttentionParams(String session,String attention) {
        put("session", session);
        put("attention", attention);
    }
}
