/*
 * Carries only the session as a request parameter.
 */
package app.api.params;

public class SessionRequest extends BaseParams {

    public SessionRequest(String session) {
        this.put("session", session);
    }

}
