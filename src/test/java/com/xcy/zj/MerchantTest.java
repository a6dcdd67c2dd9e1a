/*
 * Exercises the merchant list screens against the local server. From the Appraisal tab, an entry
 * opens a list of two stores. Tapping a row starts an ACTION_VIEW intent for a page on the server.
 * The search screen filters the stores by name and shows an empty-state text when nothing matches.
 * A second path reaches the same list from the Discovery tab. For one logged-in user, a badge on
 * the Personal tab opens a dialog with the store name. Rows are read through the Ui helper row and
 * the store-name TextView inside each item.
 */
package com.xcy.zj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selverex.base.widget.LoadLayout;
import com.xcy.zj.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.SearchSincerityStoreActivity;
import company.knowin.android.view.activity.SincerityStoreActivity;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Trusted merchants, their list and search, and a merchant's own info dialog. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    static String name(RecyclerView rv, int position) throws Exception {
        // Reads the store-name text of the item at position, as returned by the Ui helper row.
        return ((TextView) row(rv, position).findViewById(R.id.sincerity_store_name)).getText().toString();
    }

    @Test
    public void merchantListOpensAMerchantsLinkAndSearchFindsByName() throws Exception {
        MainActivity main = Nav.main();
        TestServer.await(() -> main.appraisalFragment.getView() != null);
        main.appraisalFragment.getView().findViewById(R.id.appraisal_sincerity_store_tv).performClick();
        SincerityStoreActivity list = Nav.next();
        assertEquals("诚信商家", list.titleView.titleText.getText().toString());
        // The stores load asynchronously; waiting for exactly two keeps the order checks below
        // meaningful.
        TestServer.await(() -> list.stores.size() == 2);
        assertEquals("诚信球鞋店", name(list.recyclerView, 0));
        assertEquals("潮流服饰馆", name(list.recyclerView, 1));

        row(list.recyclerView, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The expected link is built from the server's own base URL, so it follows whatever
        // address the server reports.
        assertEquals(TestServer.get().baseUrl() + "files/notice.html", open.getDataString());

        list.searchArea.performClick();
        SearchSincerityStoreActivity search = Nav.next();
        EditText input = search.findViewById(R.id.search_content_edt);
        input.setText("服饰");
        // Sends the keyboard's search action to the field, as pressing its search key would, which
        // starts the search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.mRecyclerView);
        // Waits for the first row to hold the matching store; nameOrNull gives null until that
        // holder is bound, so the wait keeps polling instead of throwing.
        TestServer.await(() -> found.getAdapter().getItemCount() > 0 && "潮流服饰馆".equals(nameOrNull(found)));

        // nothing found: the empty state with its text
        input.setText("不存在的店");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LoadLayout load = search.findViewById(R.id.mLoadLayout);
        TestServer.await(() -> load.getStatus() == LoadLayout.STATUS_EMPTY);
        // The empty state must show the search-specific tip, not a generic no-data text.
        assertEquals(search.getString(R.string.appraisal_sincerity_store_search_no_data), load.tipsView.getText().toString());
    }

    static String nameOrNull(RecyclerView rv) {
        // findViewHolderForAdapterPosition gives null while no holder is bound for that position.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.sincerity_store_name)).getText().toString();
    }

    @Test
    public void discoveryOpensTheListAndAMerchantSeesItsOwnInfo() throws Exception {
        Nav.loginAs("13800000004");   // a merchant (role 5)
        MainActivity main = Nav.main();
        TestServer.await(() -> main.userInfo != null);
        main.discoveryRadio.performClick();
        TestServer.await(() -> main.discoveryFragment.getView() != null);
        main.discoveryFragment.getView().findViewById(R.id.ll_honest_businessman).performClick();
        SincerityStoreActivity list = Nav.next();
        // Reached from Discovery, the list shows the same two stores as from the Appraisal tab.
        TestServer.await(() -> list.stores.size() == 2);

        main.personalRadio.performClick();
        TestServer.await(() -> main.personalFragment.getView() != null);
        View badge = main.personalFragment.getView().findViewById(R.id.sincerityStore_tv);
        badge.performClick();
        // getLatestDialog returns the last dialog shown anywhere, so this counts on the badge
        // click being the last thing to open one.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("诚信球鞋店", ((TextView) info.findViewById(R.id.store_head_name_tv)).getText().toString());
    }
}
