/*
 * Sends the session and a brand id.
 */
package app.api.params;

public class BrandParams extends BaseParams {
    public BrandParams(String session, long brandId) {
        put("session", session);
        put("brandId", brandId);
    }

}
