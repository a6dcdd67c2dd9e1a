/*
 * Launches the app under Robolectric and walks it to the main screen, printing each screen's class
 * name and texts. It then selects every main tab in turn and prints the screen again. The shared
 * server is fetched once before the run and its address printed.
 */
package com.xcy.zj;

import android.app.Activity;
import android.widget.RadioButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import company.knowin.android.view.activity.GuideActivity;
import company.knowin.android.view.activity.MainActivity;

/**
 * The start (README): the app under Robolectric, its host, from its launcher against the local replacement
 * server, printing each screen it reaches with its texts, and each tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @BeforeClass
    public static void server() throws Exception {
        System.out.println("server: " + TestServer.get().baseUrl());
    }

    @Test
    public void run() throws Exception {
        show(Nav.launch());
        GuideActivity guide = show(Nav.next());
        guide.findViewById(R.id.guide_skip_tv).performClick();
        Activity screen = Nav.next();
        // Any screens between the guide and the main screen are printed and passed, whatever their
        // number.
        while (!(screen instanceof MainActivity)) {
            show(screen);
            screen = Nav.next();
        }
        MainActivity main = (MainActivity) screen;
        Nav.awaitText(main, "鉴定师");
        show(main);
        for (int tab : new int[] {R.id.main_discovery_rbtn, R.id.main_message_rbtn, R.id.main_personal_rbtn, R.id.main_appraisal_rbtn}) {
            ((RadioButton) main.findViewById(tab)).setChecked(true);
            // Each tab gets a fixed two-second deadline before it is printed, giving its loading
            // time to show.
            long until = System.currentTimeMillis() + 2000;
            TestServer.await(() -> System.currentTimeMillis() > until);
            show(main);
        }
    }

    /**
     * Returns its argument, so it can wrap a Nav call and keep the screen's type.
     */
    private static <T extends Activity> T show(T activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + Nav.texts(activity.getWindow().getDecorView()));
        return activity;
    }
}
