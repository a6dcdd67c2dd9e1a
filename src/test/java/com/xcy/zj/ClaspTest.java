/*
 * Drives the anti-theft clasp scanner from the launcher's scan area by building a QR frame for a
 * chosen code and passing it to the scanner's private CaptureHelper. Which dialog appears or which
 * activity starts depends on the scanned code: a new clasp leads into an appraisal that carries
 * the clasp, a used or invalid code shows a closable dialog, and a clasp tied to an order opens
 * that order. started reads the next intent the application records, since those screens are only
 * started and not driven.
 */
package com.xcy.zj;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.king.zxing.CaptureHelper;
import com.selverex.base.bean.AntiTheftStateBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

import company.knowin.android.view.activity.AntiTheftClaspScanActivity;
import company.knowin.android.view.activity.AppraisalBrandsActivity;
import company.knowin.android.view.activity.AppraisalOnlineOrderDetailH5Activity;
import company.knowin.android.view.activity.MainActivity;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Scanning an anti-theft clasp, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ClaspTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    private static AntiTheftClaspScanActivity scanner() throws Exception {
        Nav.loginAs("13800000001");
        MainActivity main = Nav.main();
        // The camera and storage permissions are granted before the scan area is tapped, so the
        // scanner opens without a permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.appraisal_qr_scan_area).performClick();
        return Nav.next();
    }

    private static CaptureHelper camera(AntiTheftClaspScanActivity scanner) throws Exception {
        // mCaptureHelper is private, so it is read by reflection.
        Field f = AntiTheftClaspScanActivity.class.getDeclaredField("mCaptureHelper");
        f.setAccessible(true);
        return (CaptureHelper) f.get(scanner);
    }

    /** Shows the camera a frame with the code, as the scanner's preview would. */
    private static void scan(AntiTheftClaspScanActivity scanner, String text) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // a closed dialog restarts the scan
        // Encodes the text as a 240x240 QR matrix and copies it pixel by pixel into a bitmap, a
        // true bit becoming black and a false bit white.
        BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        // decode must return the same text; that shows the frame was read as a code and passed on
        // to the scanner's handling.
        assertEquals(text, camera(scanner).decode(frame));
    }

    private static Intent started() throws Exception {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // Waits until an activity start has been recorded, then takes that intent off the queue.
        TestServer.await(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    @Test
    public void newClaspStartsAnAppraisalWithTheClasp() throws Exception {
        AntiTheftClaspScanActivity scanner = scanner();
        // a frame without a code: the scanner goes on waiting and reads the next frame
        assertNull(camera(scanner).decode(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)));
        assertFalse(scanner.isFinishing());
        scan(scanner, "ST0001");
        Dialog mode = dialogWith(R.id.trace_code_tv);
        assertEquals("防伪码：ST0001", ((TextView) mode.findViewById(R.id.trace_code_tv)).getText().toString());
        // Choosing fast mode opens the appraisal-type dialog.
        mode.findViewById(R.id.appraisal_fast_mode_rl).performClick();
        Dialog type = dialogWith(R.id.dialog_appraisal_type_trace_code_tv);
        // Choosing shoes starts the brand list, which is checked through the recorded intent.
        type.findViewById(R.id.dialog_appraisal_type_shoes_rl).performClick();
        Intent brands = started();
        assertEquals(AppraisalBrandsActivity.class.getName(), brands.getComponent().getClassName());
        AntiTheftStateBean clasp = (AntiTheftStateBean) brands.getSerializableExtra(AppraisalBrandsActivity.ANTI_THEFT_STATE);
        // The scanned code travels to the brand list inside the serialized clasp bean.
        assertEquals("ST0001", clasp.getStCode());
        assertEquals(1, clasp.getType());
    }

    @Test
    public void usedInvalidAndOwnOrderClaspsEachGoTheirWay() throws Exception {
        AntiTheftClaspScanActivity scanner = scanner();
        scan(scanner, "ST0002");
        Dialog old = dialogWith(R.id.anti_theft_scan_trace_code);
        assertEquals("防伪码：ST0002", ((TextView) old.findViewById(R.id.anti_theft_scan_trace_code)).getText().toString());
        // Closing the used-clasp dialog leaves the scanner open for the next code.
        old.findViewById(R.id.anti_theft_scan_close).performClick();

        scan(scanner, "NOT-A-CLASP");
        // A code that is not a clasp shows the invalid dialog with a contact-service action; the
        // test closes it.
        dialogWith(R.id.anti_theft_scan_contact_service_right_now).findViewById(R.id.anti_theft_scan_invalid_close).performClick();

        scan(scanner, "ST0003");
        Intent order = started();
        assertEquals(AppraisalOnlineOrderDetailH5Activity.class.getName(), order.getComponent().getClassName());
        // This code starts the online order detail, which must carry order id 9010.
        assertEquals(9010L, order.getLongExtra(AppraisalOnlineOrderDetailH5Activity.EXTRA_ORDER_ID, 0));
    }
}
