/*
 * Checks the settings screen and the pages reached from it against the local server. The info
 * pages must open the titles and URLs the server gives. About must show the version and the
 * server's latest-version answer. Clearing the cache must empty the cache directory, and logging
 * out must erase the saved session. Each test logs in with its own fixed phone number and reaches
 * Settings through the Personal tab's settings icon. It runs the main looper whenever a result
 * depends on the network or on a fragment's views.
 */
package com.xcy.zj;

import android.widget.TextView;

import com.xcy.zj.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import company.knowin.android.view.activity.AboutKnowinActivity;
import company.knowin.android.view.activity.CommWebActivity;
import company.knowin.android.view.activity.LoginActivity;
import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.SettingsActivity;
import lib.common.account.AuthManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, the info pages, clearing the cache and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    static MainActivity loggedInMain(String phone) throws Exception {
        Nav.loginAs(phone);
        MainActivity main = Nav.main();
        // Waits until MainActivity itself holds the user info, not just AuthManager.
        TestServer.await(() -> main.userInfo != null);
        return main;
    }

    static SettingsActivity openSettings(MainActivity main) throws Exception {
        main.personalRadio.performClick();
        // The fragment's view exists only after the looper has run the fragment transaction.
        TestServer.await(() -> main.personalFragment.getView() != null);
        main.personalFragment.getView().findViewById(R.id.mine_set_iv).performClick();
        return Nav.next();
    }

    /** Opens the info page from the view's click and waits for the page the server named. */
    static String infoPage(android.view.View entry) throws Exception {
        entry.performClick();
        CommWebActivity page = Nav.next();
        // The last loaded URL stays null until the page has been given its address.
        TestServer.await(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        // Title and URL are joined with one space, so each check compares both in a single string.
        return page.titleView.titleText.getText() + " " + shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void infoPagesShowTheServersTexts() throws Exception {
        MainActivity main = loggedInMain("13900000025");
        SettingsActivity settings = openSettings(main);
        // Each info page is expected under files/ at the server's base URL.
        String base = TestServer.get().baseUrl() + "files/";
        assertEquals(settings.getString(R.string.user_agreement) + " " + base + "agreement.html",
                infoPage(settings.findViewById(R.id.settings_user_agreement_rl)));
        assertEquals(settings.getString(R.string.user_conceal_clause) + " " + base + "privacy.html",
                infoPage(settings.findViewById(R.id.settings_conceal_clause_rl)));
        assertEquals(settings.getString(R.string.appraisal_platform_notice) + " " + base + "notice.html",
                infoPage(settings.findViewById(R.id.settings_platform_notes_tv)));

        // the platform notice is also on the Appraisal tab
        main.appraisalRadio.performClick();
        TestServer.await(() -> main.appraisalFragment.getView() != null);
        assertEquals(settings.getString(R.string.appraisal_platform_notice) + " " + base + "notice.html",
                infoPage(main.appraisalFragment.getView().findViewById(R.id.appraisal_platform_notes_tv)));

        // about: the version, and the server's answer that it is the latest
        settings.findViewById(R.id.settings_about_app_rl).performClick();
        AboutKnowinActivity about = Nav.next();
        assertEquals(about.getString(R.string.about_version, "3.2.6"),
                ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());
        about.findViewById(R.id.about_check_version_tv).performClick();
        // The latest-version toast appears only after the server has answered the check, so this
        // is a wait rather than a direct read.
        TestServer.await(() -> about.getString(R.string.about_version_latest).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        // Falls back to the internal cache directory when the external one is null.
        if (cache == null) cache = RuntimeEnvironment.getApplication().getCacheDir();
        cache.mkdirs();
        // Writes 3 KiB of zeros, so the size the screen computes is at least 3072 bytes.
        Files.write(new File(cache, "images.bin").toPath(), new byte[3 * 1024]);
        SettingsActivity settings = openSettings(loggedInMain("13900000026"));
        // The screen computes the size after it opens, so the check waits for the value to reach
        // the file's size.
        TestServer.await(() -> settings.cacheSize >= 3 * 1024);
        assertNotEquals("0B", settings.cacheSizeText.getText().toString());

        settings.findViewById(R.id.settings_clean_cache_rl).performClick();
        // Checked right after the click with no wait, so the cache must be cleared and the label
        // reset to 0B before the click returns.
        assertEquals("0B", settings.cacheSizeText.getText().toString());
        assertFalse(new File(cache, "images.bin").exists());
    }

    @Test
    public void logoutClearsTheSessionAndMainShowsLoggedOut() throws Exception {
        SettingsActivity settings = openSettings(loggedInMain("13900000027"));
        settings.findViewById(R.id.settings_login_out_tv).performClick();
        assertTrue(settings.logoutDialog.isShowing());
        settings.logoutDialog.findViewById(R.id.confirm_dialog_confirm).performClick();
        MainActivity main = Nav.next();
        // Logout must leave an empty string under "session", not remove the key; a removed key
        // would return the default null and fail this check.
        assertEquals("", RuntimeEnvironment.getApplication()
                .getSharedPreferences(app.config.AppConfig.preferencesName, 0).getString("session", null));
        assertNull(AuthManager.getInstance().getUserInfo());

        // the Personal tab now asks for a login instead of opening
        main.personalRadio.performClick();
        LoginActivity login = Nav.next();
        assertNotNull(login);
        assertFalse(main.personalRadio.isChecked());
    }
}
