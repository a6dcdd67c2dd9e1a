/*
 * Checks that the customer-service chat opens from the appraisal tab and from the Personal tab,
 * and that each entry is titled by its own string resource while its unread dot stays GONE.
 * chatTitle reads the screen that Nav.next() hands back, so each entry click must come right
 * before its chatTitle call.
 */
package com.xcy.zj;

import android.view.View;

import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.xcy.zj.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import company.knowin.android.view.activity.MainActivity;

import static org.junit.Assert.*;

/** The customer-service chat opens from each entry the app has, titled by its entry; the unread dots stay off. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Touches the shared TestServer once for the class, before any test logs in.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /**
     * The assignment casts whatever Nav.next() returns to ServiceMessageActivity, so a click that
     * opened some other screen fails here before any title is compared.
     */
    static String chatTitle() throws Exception {
        ServiceMessageActivity chat = Nav.next();
        return chat.titleView.getText().toString();
    }

    @Test
    public void chatOpensFromTheAppraisalTabAndFromPersonal() throws Exception {
        Nav.loginAs("13900000026");
        MainActivity main = Nav.main();
        // Both conditions are needed: the user info must be in, and getView() stays null until the
        // fragment has built its view, so findViewById on it would throw before then.
        TestServer.await(() -> main.userInfo != null && main.appraisalFragment.getView() != null);
        View appraisal = main.appraisalFragment.getView();
        appraisal.findViewById(R.id.appraisal_customer_service_area).performClick();
        assertEquals(main.getString(R.string.customer_service_appraisal_index), chatTitle());
        assertEquals(View.GONE, appraisal.findViewById(R.id.appraisal_fragment_customer_service_dot).getVisibility());

        main.personalRadio.performClick();
        // The personal fragment only gets a view after its radio is clicked, so this wait has to
        // come after that click.
        TestServer.await(() -> main.personalFragment.getView() != null);
        main.personalFragment.getView().findViewById(R.id.my_customerService_rl).performClick();
        assertEquals(main.getString(R.string.personal_customer_service), chatTitle());
        assertEquals(View.GONE, main.personalFragment.getView().findViewById(R.id.my_customerServiceDot_cd).getVisibility());
    }
}
