/*
 * Sends a mobile number, with no session.
 */
package app.api.params;

public class MobileParams extends BaseParams {
    public MobileParams(String mobile) {
        put("mobile", mobile);
    }
}
