/*
 * Puts the session and all four profile fields unconditionally. gender is a boxed Integer, so the
 * signature admits a null value.
 */
package app.api.params;

public class ProfileUpdateRequest extends BaseParams {

    public ProfileUpdateRequest(String session, String avatar, String username,
                                String signature, Integer gender) {
        this.put("session", session);
        this.put("avatar", avatar);
        this.put("username", username);
        this.put("signature", signature);
        this.put("gender", gender);
    }

}
