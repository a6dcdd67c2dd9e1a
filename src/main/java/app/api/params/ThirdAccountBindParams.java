/*
 * Sends the session, a third-party account, an account type and an operation type, all as given.
 */
package app.api.params;

public class ThirdAccountBindParams extends BaseParams{
    public ThirdAccountBindParams(String session, String thirdAccount, int accountType, int type) {
        put("session", session);
        put("thirdAccount", thirdAccount);
        put("accountType", accountType);
        put("type", type);
    }
}
