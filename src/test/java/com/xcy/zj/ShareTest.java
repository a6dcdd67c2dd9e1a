/*
 * Checks the share dialog on four screens: an online order's detail page for its owner, the
 * appraiser's working screen, an article, and a release from the sale calendar. Each test reaches
 * its screen through helpers of other test classes and opens the dialog with storage granted. It
 * taps one named app entry and checks the toast and that the dialog closed. Then it opens the
 * dialog again, taps the copy-link entry, and compares the clipboard with a link built from the
 * server's base URL, a kind and the item's id. ShareDialog is read through its single instance's
 * dialog field.
 */
package com.xcy.zj;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.login.ShareDialog;
import company.knowin.android.view.activity.AppraisalOnlineOrderDetailH5Activity;
import company.knowin.android.view.activity.AppraisalWorkingActivity;
import company.knowin.android.view.activity.DiscoverySaleCalendarActivity;
import company.knowin.android.view.activity.DiscoverySaleCalendarH5DetailActivity;
import company.knowin.android.view.activity.InformationDetailH5Activity;
import company.knowin.android.view.activity.MainActivity;
import server.Orders;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing from the screens that offer it (an order's detail page, the appraiser's working screen, an article,
 * a release). No share app is reachable (the share service's stand-in reports each one unavailable); copying the
 * link copies the server's share link of what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /** Taps the screen's share button (the user allows storage) and returns the share dialog once it shows. */
    static Dialog openShare(Activity screen, int shareButton) throws Exception {
        // Granted before the tap, so the share button goes straight to the dialog.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(shareButton).performClick();
        // The isShowing check keeps the wait going until a dialog is actually on screen, not
        // merely created.
        TestServer.await(() -> ShareDialog.getInstance().dialog != null && ShareDialog.getInstance().dialog.isShowing());
        return ShareDialog.getInstance().dialog;
    }

    /** Taps the dialog's entry with the given name. */
    static void tap(Dialog share, String name) {
        RecyclerView targets = share.findViewById(R.id.dialog_share_mRecyclerView);
        // The list is not laid out by anything else here. Measuring it and laying it out in a 1000
        // by 1000 box creates the child rows that the loop searches.
        targets.measure(0, 0);
        targets.layout(0, 0, 1000, 1000);
        // Only children that were laid out are searched. An entry that falls outside the box is
        // not found, and the test fails with the AssertionError below.
        for (int i = 0; i < targets.getChildCount(); i++) {
            if (name.equals(((TextView) targets.getChildAt(i).findViewById(R.id.item_share_name_tv)).getText().toString())) {
                targets.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no share entry " + name);
    }

    static String link(long onlineId) throws Exception {
        // Orders use onlineId as the link's kind.
        return link("onlineId", onlineId);
    }

    static String link(String kind, long id) throws Exception {
        // For example, kind informationId with id 7 gives the base URL followed by
        // files/share.html?informationId=7.
        return TestServer.get().baseUrl() + "files/share.html?" + kind + "=" + id;
    }

    static String clipboard(Activity screen) {
        // Reads the text of the first item in the primary clip. If nothing was copied, the clip is
        // null and this throws.
        return ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void orderOwnerCopiesTheOrdersLinkAndWeiboIsUnavailable() throws Exception {
        // The returned id is the one the copied link must carry.
        long id = Orders.online(TestServer.get(), "10001", 5, "J28分享");
        AppraisalOnlineOrderDetailH5Activity detail = OrdersTest.detail(OrdersTest.myOrders(), "J28分享");
        Dialog share = openShare(detail, R.id.img_title_right_iv);
        tap(share, "微博");
        awaitToast("未安装新浪微博，分享失败");
        // Tapping an unavailable app closes the dialog after the toast, so the dialog is opened
        // again for the copy.
        assertFalse(share.isShowing());

        tap(openShare(detail, R.id.img_title_right_iv), "复制链接");
        assertEquals(link(id), clipboard(detail));
    }

    static long orderId(AppraisalWorkingActivity working) {
        // The label is the literal prefix followed by the numeric id. Removing the prefix leaves a
        // number that parseLong can read, for example 12345.
        return Long.parseLong(((TextView) working.findViewById(R.id.appraisal_order_id)).getText().toString().replace("订单编号：ZJ", ""));
    }

    @Test
    public void appraiserSharesEachQueuedOrderWithItsOwnLink() throws Exception {
        // Two orders are queued, so that a second one follows the first once the verdict is
        // committed.
        Orders.online(TestServer.get(), "10001", 2, "J28队列甲");
        Orders.online(TestServer.get(), "10001", 2, "J28队列乙");
        AppraisalWorkingActivity working = WorkbenchTest.startWorking(WorkbenchTest.ownWorkbench());
        long first = orderId(working);
        Dialog share = openShare(working, R.id.img_title_operator);
        tap(share, "QQ");
        awaitToast("未安装QQ，分享失败");
        assertFalse(share.isShowing());

        // the order is appraised and the next one in the queue shows: its share copies its own link
        working.findViewById(R.id.appraisal_working_appraisal_true).performClick();
        working.findViewById(R.id.appraisal_working_commit_appraisal_true).performClick();
        // Waits until the next order's id has replaced the first one on screen.
        TestServer.await(() -> orderId(working) != first);
        long second = orderId(working);
        tap(openShare(working, R.id.img_title_operator), "复制链接");
        assertEquals(link(second), clipboard(working));
    }

    /** The Discovery tab, logged out. */

    @Test
    public void articleSharesItsLinkAndMomentsIsUnavailable() throws Exception {
        MainActivity main = DiscoveryTest.discoveryTab();
        RecyclerView articles = main.discoveryFragment.getView().findViewById(R.id.mRecyclerView);
        // Waits for the server's articles before tapping the first row.
        TestServer.await(() -> articles.getAdapter() != null && articles.getAdapter().getItemCount() > 0);
        row(articles, 0).performClick();
        InformationDetailH5Activity article = Nav.next();
        // The share button is tapped only after the article's detail has loaded.
        TestServer.await(() -> article.detailBean != null);
        Dialog share = openShare(article, R.id.img_title_operator);
        tap(share, "朋友圈");
        awaitToast("未安装微信，分享失败");
        assertFalse(share.isShowing());

        tap(openShare(article, R.id.img_title_operator), "复制链接");
        // Articles use informationId as the link's kind, with the id read from the screen's own
        // field.
        assertEquals(link("informationId", article.informationId), clipboard(article));
    }

    @Test
    public void releaseSharesItsLinkAndWeiboSharesNothingThere() throws Exception {
        MainActivity main = DiscoveryTest.discoveryTab();
        main.discoveryFragment.getView().findViewById(R.id.sdv_calendar_image).performClick();
        DiscoverySaleCalendarActivity calendar = Nav.next();
        // Once saleList is filled from the server, the first day's row holds a nested list of
        // releases, and its first row opens a release.
        TestServer.await(() -> !calendar.saleList.isEmpty());
        View day = row(calendar.recyclerView, 0);
        row(day.findViewById(R.id.item_sale_calendar_goods_info_list), 0).performClick();
        DiscoverySaleCalendarH5DetailActivity release = Nav.next();
        TestServer.await(() -> release.mSaleCalendarDetail != null);
        // Weibo text is made only on an order or an article: here the tap closes the dialog and shares nothing
        ShadowToast.reset();
        Dialog share = openShare(release, R.id.img_title_operator);
        tap(share, "微博");
        assertFalse(share.isShowing());
        // No toast at all: the tap closed the dialog and tried nothing.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        tap(openShare(release, R.id.img_title_operator), "复制链接");
        // Releases use saleCalendarId with the screen's saleItemId.
        assertEquals(link("saleCalendarId", release.saleItemId), clipboard(release));
    }
}
