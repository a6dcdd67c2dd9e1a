/*
 * Sends only the session.
 */
package app.api.params;

public class SessionParams extends BaseParams {
    public SessionParams(String session) {
        put("session", session);
    }
}
