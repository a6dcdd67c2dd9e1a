/*
 * Sends the appraisal class int under the key appraiseType, with the session.
 */
package app.api.params;

public class AppraiseTypeParams extends BaseParams {
    public AppraiseTypeParams(String session, int appraiseClass) {
        put("session", session);
        put("appraiseType", appraiseClass);
    }
}
