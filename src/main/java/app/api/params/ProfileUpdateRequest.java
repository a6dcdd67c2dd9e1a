package app.api.params;

public class ProfileUpdateRequest extends BaseParams {

    /**
     * Every argument is sent as given, including null ones. Gender is boxed so a caller can pass
     * null.
     */
    public ProfileUpdateRequest(String session, String avatar, String username,
                                String signature, Integer gender) {
        this.put2("session", session);
        this.put2("avatar", avatar);
        this.put2("username", username);
        this.put2("signature", signature);
        this.put2("gender", gender);
    }

}
