/*
 * Drives the app-update flow under Robolectric against the shared TestServer. The server is made
 * to publish a version, MainActivity is built through Nav, and shown() waits until the release
 * notes have loaded and the dialog is showing. The download path needs serviceBinds() to run
 * before the activity starts, so that binding DownloadService yields a live binder and storage
 * access is granted. After each test, withdraw() republishes 3.2.7 with null notes and not forced,
 * so one test's release does not carry into the next.
 */
package com.xcy.zj;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.xcy.zj.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import company.knowin.android.service.DownloadService;
import company.knowin.android.view.activity.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A newer version on the server gives the update dialog; the apk downloads and the install intent is made. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @BeforeClass
    public static void server() throws Exception {
        // Fetches the shared server once before any test; the returned instance is not kept.
        TestServer.get();
    }

    @After
    public void withdraw() throws Exception {
        // Resets the release to null notes and not forced, the state the forced-update test's
        // first half expects to produce no dialog.
        TestServer.get().releaseVersion(29, "3.2.7", null, false);
    }

    /** The system's part: binding DownloadService hands out the running service's binder. */
    static void serviceBinds() {
        Application app = RuntimeEnvironment.getApplication();
        // A created service takes the place of one the system would start; its onBind(null) binder
        // is what a bind request gets back.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Registers that binder for an Intent aimed at DownloadService, so a bindService call with
        // an equal intent connects to the service built above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), service.onBind(null));
        // Both storage permissions are granted up front, because the download writes the apk to a
        // file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Waits for the dialog's release notes, lets the web view report them loaded, and checks the dialog is up. */
    static void shown(MainActivity main) throws Exception {
        // The notes arrive asynchronously; once loadDataWithBaseURL has been called, the content
        // has reached the web view.
        TestServer.await(() -> main.updateTipsWebView != null && shadowOf(main.updateTipsWebView).getLastLoadDataWithBaseURL() != null);
        // The web view's client is told by hand that the page finished, and the dialog is awaited
        // only after that.
        shadowOf(main.updateTipsWebView).getWebViewClient().onPageFinished(main.updateTipsWebView, null);
        TestServer.await(() -> main.updateDialog.isShowing());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Build 29, name 3.2.7, HTML notes and not forced; the title assertion below expects this
        // version name.
        TestServer.get().releaseVersion(29, "3.2.7", "<p>3.2.7：新功能</p>", false);
        // Must run before Nav.main(), so that the service binding and permissions are already in
        // place when the activity starts.
        serviceBinds();
        MainActivity main = Nav.main();
        shown(main);
        assertEquals(main.getString(R.string.version_update_title, "3.2.7"), main.updateTitleText.getText().toString());
        // A release that is not forced leaves the dialog cancelable, unlike the forced case in the
        // other test.
        assertTrue(shadowOf(main.updateDialog).isCancelable());

        main.updateNowButton.performClick();
        // The download finishes in the background, and the button's tag becomes the downloaded
        // File once it is done.
        TestServer.await(() -> main.updateNowButton.getTag() != null);
        File apk = (File) main.updateNowButton.getTag();
        assertEquals("app-3.2.7.apk", apk.getName());
        // The file must hold all 256 * 1024 = 262144 bytes, so a partial download fails here.
        assertEquals(256 * 1024, apk.length());
        assertEquals(main.getString(R.string.version_install_right_now), main.updateNowButton.getText().toString());

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must carry the 100 percent text, so progress reached the
        // end.
        assertEquals(main.getString(R.string.version_update_percent, 100),
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());

        // The install intent must be a VIEW of the apk MIME type through a content URI with the
        // app's FileProvider authority, with read permission granted on that URI.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.xcy.zj.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndNoNewerVersionShowsNoDialog() throws Exception {
        // With the release left by withdraw() in place, the main screen must never create an
        // update dialog.
        MainActivity current = Nav.main();
        AddressTest.settle();
        assertNull(current.updateDialog);

        // This time the release is forced; no download happens, so serviceBinds() is not needed.
        TestServer.get().releaseVersion(29, "3.2.7", "<p>必须更新</p>", true);
        MainActivity main = Nav.main();
        shown(main);
        // A forced release must leave the dialog impossible to cancel.
        assertFalse(shadowOf(main.updateDialog).isCancelable());
    }
}
