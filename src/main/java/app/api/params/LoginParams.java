/*
 * Builds login maps: session with account and SMS code, or a session-less form for another login
 * type.
 */
package app.api.params;

public class LoginParams extends BaseParams {
    /***
     * 存在参数：session, account, smsCode
     */
    public LoginParams(String session, String account,String smscode) {
        put("session", session);
        put("account", account);
        put("smsCode",smscode);
    }

    public LoginParams(String phone, String openId, String ldentityToken, int loginType) {
        // This form sends no session.
        put("account", phone);
        // openId is sent under smsCode, and ldentityToken under thirdAccount.
        put("smsCode", openId);
        put("thirdAccount", ldentityToken);
        put("loginType", loginType);
    }
}
