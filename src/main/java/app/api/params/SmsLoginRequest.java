package app.api.params;

public class SmsLoginRequest extends BaseParams {

    /**
     * Sends the session, account and SMS code unchanged.
     */
    public SmsLoginRequest(String session, String account, String smsCode) {
        this.put2("session", session);
        this.put2("account", account);
        this.put2("smsCode", smsCode);
    }

}
