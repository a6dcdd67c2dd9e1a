/*
 * Checks the launch flow and the main tabs. On a first launch the guide leads to the server's
 * advert and then to Main, and a second launch goes straight to Main. Protected tabs start a login
 * without switching. The agreement dialog is shown only once. Every launch runs against the shared
 * local server.
 */
package com.xcy.zj;

import android.app.Dialog;
import android.widget.RadioButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import company.knowin.android.view.activity.AdvertisementActivity;
import company.knowin.android.view.activity.GuideActivity;
import company.knowin.android.view.activity.MainActivity;

import static org.junit.Assert.*;

/** The start, Splash to Guide to Main on the first launch, Splash to Main later, and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideAndTheServersAdvertToMainThenLaterStraightToMain() throws Exception {
        // a new process, as on a device: the analytics library starts anew, not just once in this JVM
        java.lang.reflect.Field started = com.umeng.commonsdk.UMConfigure.class.getDeclaredField("isInit");
        started.setAccessible(true);
        started.setBoolean(null, false);
        Nav.launch();
        GuideActivity guide = Nav.next();
        guide.findViewById(R.id.guide_skip_tv).performClick();
        AdvertisementActivity advert = Nav.next();
        // The advert image comes from the local server, so its URL starts with the server's base
        // URL.
        assertTrue(advert.banner.getImage().startsWith(TestServer.get().baseUrl()));
        MainActivity main = Nav.next();
        Nav.awaitText(main, "鉴定师甲");
        // Counts every toast shown during the launch, so any warning from starting the analytics
        // library fails here.
        assertEquals(0, ShadowToast.shownToastCount());  // the analytics library starts without a warning

        Nav.launch();
        // The second launch in the same test skips both the guide and the advert.
        assertTrue(Nav.next() instanceof MainActivity);
    }

    @Test
    public void tabsSwitchAndTheProtectedOnesAskForLoginFirst() throws Exception {
        MainActivity main = Nav.main();
        ((RadioButton) main.findViewById(R.id.main_discovery_rbtn)).setChecked(true);
        TestServer.await(() -> main.discoveryFragment.isVisible());
        assertFalse(main.appraisalFragment.isVisible());

        ((RadioButton) main.findViewById(R.id.main_personal_rbtn)).setChecked(true);
        // Checking Personal while logged out is undone: Discovery stays checked, the Personal
        // fragment is never added, and a login screen is started.
        assertTrue(((RadioButton) main.findViewById(R.id.main_discovery_rbtn)).isChecked());
        assertFalse(main.personalFragment.isAdded());
        assertNotNull(Nav.next());
    }

    @Test
    public void theAgreementIsAskedOnlyOnce() throws Exception {
        Nav.main();
        Dialog agreement = agreement();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.agreement_dialog_confirm).performClick();
        assertFalse(agreement.isShowing());

        Nav.main();
        // The second Main shows no new agreement dialog, so the search still returns the first
        // one.
        assertSame(agreement, agreement());
    }

    private static Dialog agreement() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last match, so a newer agreement dialog would be returned instead of the
            // first one.
            if (d.findViewById(R.id.agreement_dialog_confirm) != null) found = d;
        }
        return found;
    }
}
