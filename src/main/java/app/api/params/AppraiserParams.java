/*
 * Builds a session-only map, or one that also carries an appraiser id string under appraiserId.
 */
package app.api.params;

public class AppraiserParams extends BaseParams {
    public AppraiserParams(String sessionId) {
        put("session", sessionId);
    }

    public AppraiserParams(String sessionId, String value) {
        put("session", sessionId);
        put("appraiserId",value);
    }
}
