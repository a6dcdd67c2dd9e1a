/*
 * Drives the shipping-address screens end to end against the test server: log a phone number in,
 * open Personal, then my addresses, then add, edit, set default and delete entries through the
 * real views. Each test checks both what the list shows and what a later fresh visit reads back.
 * openAddresses and fillAndSave are the shared steps, and settle lets outstanding requests finish
 * so that an empty list really means nothing came back. Each test uses its own phone number, so
 * their saved addresses never mix.
 */
package com.xcy.zj;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xcy.zj.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import company.knowin.android.view.activity.AddAddressActivity;
import company.knowin.android.view.activity.AddressManagerActivity;
import company.knowin.android.view.activity.MainActivity;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Shipping addresses, from the Personal tab. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @BeforeClass
    public static void server() throws Exception {
        // Every test needs the shared server up before any screen is launched.
        TestServer.get();
    }

    /** Logs the phone's user in, launches the app and opens Personal -> my addresses. */
    static AddressManagerActivity openAddresses(String phone) throws Exception {
        Nav.loginAs(phone);
        MainActivity main = Nav.main();
        // The Personal tab is only clicked after the logged-in user's info has arrived on the main
        // screen.
        TestServer.await(() -> main.userInfo != null);
        main.personalRadio.performClick();
        // The fragment's view exists only once the tab switch has taken effect, so it is awaited
        // before a row inside it is looked up.
        TestServer.await(() -> main.personalFragment.getView() != null);
        main.personalFragment.getView().findViewById(R.id.my_address_rl).performClick();
        AddressManagerActivity list = Nav.next();
        // Without this wait, an empty address list right after opening could just mean the load
        // has not answered yet.
        settle();
        return list;
    }

    /** Lets the screen's pending requests come back (for checks that something stays empty). */
    static void settle() throws Exception {
        // A fixed 800 ms window; for example, with a clock at 1000 the wait ends once it reads
        // past 1800.
        long until = System.currentTimeMillis() + 800;
        TestServer.await(() -> System.currentTimeMillis() > until);
    }

    /** The shown view of a list row, once the list has laid it out. */

    /** Fills the form, picks province, city and district in the picker, and saves. */
    static void fillAndSave(AddAddressActivity form, String name, String phone, String detail) throws Exception {
        form.nameEdit.setText(name);
        form.phoneEdit.setText(phone);
        form.detailEdit.setText(detail);
        // The picker can only list provinces after they have loaded, so the first row is not
        // tapped until then.
        TestServer.await(() -> !form.provinces.isEmpty());
        form.areaView.performClick();
        RecyclerView picks = form.areaPicker.dialog.findViewById(R.id.mRecyclerView);
        row(picks, 0).performClick();
        // Tapping a province starts loading its cities into the same list, so each level is
        // awaited before its first row is tapped again.
        TestServer.await(() -> !form.cities.isEmpty());
        row(picks, 0).performClick();
        TestServer.await(() -> !form.districts.isEmpty());
        row(picks, 0).performClick();
        // Save is pressed last, once name, phone, detail and the full area are set.
        form.findViewById(R.id.add_address_save_tv).performClick();
    }

    @Test
    public void addEditSetDefaultAndDeleteAddresses() throws Exception {
        AddressManagerActivity list = openAddresses("13900000022");
        assertEquals("收货地址", list.titleView.titleText.getText().toString());
        assertTrue(list.addresses.isEmpty());

        list.titleView.operateText.performClick();
        AddAddressActivity add = Nav.next();
        fillAndSave(add, "张三", "13912345678", "科技园1号");
        TestServer.await(add::isFinishing);
        // The first province, city and district in the server data join into this area string.
        assertEquals("广东省深圳市南山区", add.area);
        // The finished form's result is handed back to the list, which is then expected to show
        // one address.
        deliver(list, add);
        TestServer.await(() -> list.addresses.size() == 1);
        View first = row(list.recyclerView, 0);
        assertEquals("张三", text(first, R.id.item_address_manager_name_tv));
        assertEquals("广东省深圳市南山区科技园1号", text(first, R.id.item_address_manager_address_tv));
        // The only address is shown as the default.
        assertEquals(list.getString(R.string.address_manager_default), text(first, R.id.item_address_manager_is_default_tv));

        list.titleView.operateText.performClick();
        AddAddressActivity second = Nav.next();
        fillAndSave(second, "李四", "13987654321", "大道2号");
        TestServer.await(second::isFinishing);
        deliver(list, second);
        TestServer.await(() -> list.addresses.size() == 2);

        // set the second (not default) as default: the list reloads with it first and marked
        int lisi = list.addresses.get(0).getContacts().equals("李四") ? 0 : 1;
        // The server's order of the two entries is not assumed, so the row of the one named 李四 is
        // found by contact name before its default toggle is tapped.
        row(list.recyclerView, lisi).findViewById(R.id.item_address_manager_is_default_tv).performClick();
        // Passes only once the reload puts the new default first and marks it.
        TestServer.await(() -> list.addresses.size() == 2 && list.addresses.get(0).getContacts().equals("李四") && list.addresses.get(0).isStatus());
        assertFalse(list.addresses.get(1).isStatus());

        // edit the other one
        row(list.recyclerView, 1).findViewById(R.id.item_address_manager_edit_tv).performClick();
        // The row at index 1 is 张三, since the new default now sits at index 0, and the edit form
        // opens prefilled with it.
        AddAddressActivity edit = Nav.next();
        assertEquals("张三", edit.nameEdit.getText().toString());
        edit.nameEdit.setText("张三丰");
        edit.findViewById(R.id.add_address_save_tv).performClick();
        TestServer.await(edit::isFinishing);
        deliver(list, edit);
        // The edited contact keeps its place second, behind the default.
        TestServer.await(() -> list.addresses.size() == 2 && list.addresses.get(1).getContacts().equals("张三丰"));

        // delete the default one, after confirming: the other becomes the default
        row(list.recyclerView, 0).findViewById(R.id.item_address_manager_delete_tv).performClick();
        // Delete only shows a confirmation; nothing is removed until it is confirmed.
        assertTrue(list.confirmDialog.isShowing());
        list.confirmDialog.findViewById(R.id.confirm_dialog_confirm).performClick();
        TestServer.await(() -> list.addresses.size() == 1);

        // a later visit reads the same from the server
        list.finish();
        AddressManagerActivity again = openAddresses("13900000022");
        TestServer.await(() -> again.addresses.size() == 1);
        assertEquals("张三丰", again.addresses.get(0).getContacts());
        // The server itself made the remaining address the default, since this is a new visit that
        // reads it fresh.
        assertTrue(again.addresses.get(0).isStatus());
        assertEquals(again.getString(R.string.address_manager_default),
                text(row(again.recyclerView, 0), R.id.item_address_manager_is_default_tv));
    }

    @Test
    public void formChecksEmptyFieldsAndPhoneFormatBeforeSaving() throws Exception {
        AddressManagerActivity list = openAddresses("13900000023");
        list.findViewById(R.id.onclick_tv).performClick();   // the empty list's own "add" button
        AddAddressActivity form = Nav.next();
        View save = form.findViewById(R.id.add_address_save_tv);

        save.performClick();
        // The checks run in order name, then phone format, then area, so each tap shows only the
        // first failing message.
        assertEquals(form.getString(R.string.add_address_input_name), ShadowToast.getTextOfLatestToast());

        form.nameEdit.setText("王五");
        form.phoneEdit.setText("1234");
        Thread.sleep(1100);   // the save button takes one tap a second
        save.performClick();
        assertEquals(form.getString(R.string.phone_tips), ShadowToast.getTextOfLatestToast());

        form.phoneEdit.setText("13912345678");
        Thread.sleep(1100);
        save.performClick();
        assertEquals(form.getString(R.string.add_address_select_area), ShadowToast.getTextOfLatestToast());
        // A failed check keeps the form open.
        assertFalse(form.isFinishing());

        // nothing was saved
        list.finish();
        AddressManagerActivity again = openAddresses("13900000023");
        // Because openAddresses settles, an empty list here means the server holds no address for
        // this phone.
        assertTrue(again.addresses.isEmpty());
    }
}
