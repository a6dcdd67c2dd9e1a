/*
 * Sends the session, with an optional type int in the first form.
 */
package app.api.params;

public class TypeFilterParams extends BaseParams {
    public TypeFilterParams(String session, int timeScope) {
        put("session", session);
        put("type", timeScope);
    }

    public TypeFilterParams(String sessionId) {
        put("session", sessionId);
    }
}
