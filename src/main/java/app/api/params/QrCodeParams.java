/*
 * Writes the session and the QR code straight into the map returned by getParams, the same as put.
 */
package app.api.params;

public class QrCodeParams extends BaseParams {

    public QrCodeParams(String session, String qrCode) {
        getParams().put("session", session);
        getParams().put("qrCode",qrCode);
    }


}
