/*
 * Sends a user id and a nickname, with no session.
 */
package app.api.params;

public class UserNicknameParams extends BaseParams {
    public UserNicknameParams(String memberId, String nickName) {
        put("userId", memberId);
        put("nickname", nickName);
    }
}
