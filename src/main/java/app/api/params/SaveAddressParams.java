/*
 * Builds an address save map with contact, phone, area and detail; the second form also sends an
 * address id.
 */
package app.api.params;

public class SaveAddressParams extends BaseParams {
    public SaveAddressParams(String session, String contacts, String phone, String area, String detail) {
        put("session", session);
        put("contacts", contacts);
        put("phone", phone);
        put("area", area);
        put("detail", detail);
    }

    public SaveAddressParams(String session, long userAddressId, String contacts, String phone, String area, String detail) {
        put("session", session);
        // userAddressId is what separates this form from the first; the address fields are the
        // same.
        put("userAddressId", userAddressId);
        put("contacts", contacts);
        put("phone", phone);
        put("area", area);
        put("detail", detail);
    }
}
