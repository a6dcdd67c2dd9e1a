/*
 * Builds the login request map in three forms: login by phone with an SMS code, login by a
 * third-party account, and login by an access token. Every form adds the same device fields
 * (registration id, client and OS versions, hardware address) and the constant clientType. The
 * forms differ only in how they identify the user.
 */
package app.api.params;

public class LoginRequestParams extends BaseParams {
    public LoginRequestParams(int loginType, String thirdAccount, String smsCode
            , String registrationID, String clientVersion, String osVersion, String macAddr
    ) {
        // The argument named thirdAccount is sent under phone in this form, next to the SMS code.
        put("loginType", loginType);//    登录类型
        put("phone", thirdAccount);
        put("smsCode", smsCode);
        put("clientVersion", clientVersion);//        客户端app的版本号
        put("registrationID", registrationID);
        put("osVersion", osVersion);//操作系统版本号
        put("macAddr", macAddr);//                物理地址
        put("clientType",1);//                   传固定值 1
    }
    public LoginRequestParams(int loginType,String thirdAccount
            , String registrationID, String clientVersion, String osVersion, String macAddr
    ) {
        // Here thirdAccount keeps its own key and no SMS code is sent.
        put("loginType", loginType);//    登录类型
        put("thirdAccount", thirdAccount);
        put("registrationID", registrationID);
        put("clientVersion", clientVersion);//        客户端app的版本号
        put("osVersion", osVersion);//操作系统版本号
        put("macAddr", macAddr);//                物理地址
        put("clientType",1);//                   传固定值 1
    }
    public LoginRequestParams(String accessToken, String registrationID
            , String clientVersion, String osVersion, String macAddr
    ) {
        // This form sends no loginType; the access token alone identifies the user.
        put("accessToken", accessToken);
        put("registrationID", registrationID);
        put("clientVersion", clientVersion);//        客户端app的版本号
        put("osVersion", osVersion);//操作系统版本号
        put("macAddr", macAddr);//                物理地址
        put("clientType",1);//                   传固定值 1
    }

}
