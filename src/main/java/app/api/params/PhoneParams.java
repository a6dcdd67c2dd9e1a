/*
 * Sends a phone number, with or without the session.
 */
package app.api.params;

public class PhoneParams extends BaseParams {
    public PhoneParams(String phone) {
        put("phone", phone);
    }

    public PhoneParams(String session, String phone) {
        put("session", session);
        put("phone", phone);
    }

}
