/*
 * Puts the session, account and SMS code into the login request parameters.
 */
package app.api.params;

public class SmsLoginRequest extends BaseParams {

    public SmsLoginRequest(String session, String account, String smsCode) {
        this.put("session", session);
        this.put("account", account);
        this.put("smsCode", smsCode);
    }

}
