/*
 * Pays an unpaid mail-in appraisal order at the cashier, reaching it through my appraisals, the
 * order's detail WebView and its JavaScript bridge. The tests check that a failing or unconfirmed
 * payment leaves the order's server status at 1, that a successful one moves it to 2 and opens the
 * paid page, and that leaving the cashier asks for confirmation first. The PayTask paid flag is
 * shared across tests, and the @After hook resets it.
 */
package com.xcy.zj;

import android.app.Dialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.appraisal.fragment.OfflineOrderFragment;
import app.web.OfflineOrderJsBridge;
import company.knowin.android.view.activity.AppraisalOfflineOrderDetailH5Activity;
import company.knowin.android.view.activity.AppraisalOfflinePaySuccessActivity;
import company.knowin.android.view.activity.CashierActivity;
import company.knowin.android.view.activity.MyAppraisalOrderActivity;
import server.Orders;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an appraisal at the cashier, from the launcher through "my appraisals" and an unpaid mail-in order. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    @After
    public void unpaid() {
        // Restores the not-paid setting so a test that ends paid does not make later payments
        // succeed.
        PayTask.setPaid(false);
    }

    /** The unpaid offline order's detail page, its "pay now" button pressed as the page would: the cashier. */
    static CashierActivity cashier(String item) throws Exception {
        MyAppraisalOrderActivity orders = OrdersTest.myOrders();
        orders.findViewById(R.id.real_appraisal_order_tv).performClick();
        // The fragment and its first rows load asynchronously, so the list is searched only once
        // it has rows.
        TestServer.await(() -> orders.realFragment.fragments.size() > 0
                && ((OfflineOrderFragment) orders.realFragment.fragments.get(0)).recyclerView.getChildCount() > 0);
        OfflineOrderFragment all = (OfflineOrderFragment) orders.realFragment.fragments.get(0);
        // The row is found by its title text, so other orders of the same user do not get in the
        // way.
        OrdersTest.row(all.recyclerView, R.id.item_appraise_real_order_title_tv, item).findViewById(R.id.content_rl).performClick();
        AppraisalOfflineOrderDetailH5Activity detail = Nav.next();
        WebView web = detail.findViewById(R.id.mWebView);
        ShadowWebView page = shadowOf(web);
        assertEquals("file:///android_asset/dist/index.html#/offlineorderdetail", page.getLastLoadedUrl());
        // The detail page does not run in the shadow WebView, so its finished callback is fired by
        // hand. The test then waits until the pushed script carries this order.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        TestServer.await(() -> page.getLastEvaluatedJavascript() != null && page.getLastEvaluatedJavascript().contains(item));
        ((OfflineOrderJsBridge) page.getJavascriptInterface("OfflineAppraisalOrderDetailJavascript")).immediatePaymentAppraisalOrder();
        // The pay button is pressed through the bridge, the way the page's script would press it.
        return Nav.next();
    }

    @Test
    public void payingTurnsTheOrderPaidOnlyWhenThePaymentGoesThrough() throws Exception {
        long id = Orders.offline(TestServer.get(), "10001", 1, "J11待支付");
        CashierActivity cashier = cashier("J11待支付");
        // With no coupon, the amount due equals the original cost.
        assertEquals("¥50", text(cashier, R.id.dialog_isShow_money_detail_wait_appraiseCost_tv));
        assertEquals("¥50", text(cashier, R.id.dialog_isShow_money_detail_originalCost_tv));

        // WeChat cannot be reached and the Alipay stand-in takes no money: the order stays unpaid and the cashier says so
        cashier.findViewById(R.id.pay_tv).performClick();
        // The first attempt goes through the default method and must report failure without
        // changing the order.
        TestServer.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Orders.offlineStatus(TestServer.get(), id));
        ((android.widget.RadioButton) cashier.findViewById(R.id.rb_aliPay)).setChecked(true);
        // The pay button accepts one tap a second.
        Thread.sleep(1100);
        // The private payOrderNo is read by reflection, so the test can tell when a new payment
        // order has come back.
        java.lang.reflect.Field payOrderNo = CashierActivity.class.getDeclaredField("payOrderNo");
        payOrderNo.setAccessible(true);
        Object wechatOrder = payOrderNo.get(cashier);
        cashier.findViewById(R.id.pay_tv).performClick();
        // Waits until payOrderNo differs from the one captured under the first method, which means
        // the second payment attempt has started.
        TestServer.await(() -> {   // the Alipay payment order has come back and the payment is under way
            try { return !wechatOrder.equals(payOrderNo.get(cashier)); } catch (IllegalAccessException e) { throw new AssertionError(e); }
        });
        // Lets the payment's callbacks reach the main looper and run, so the unchanged status
        // below is checked after the attempt has finished.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, Orders.offlineStatus(TestServer.get(), id));

        // the payment goes through: the state query turns the order paid and the paid page opens
        PayTask.setPaid(true);
        // The pay button accepts one tap a second again, before the attempt that succeeds.
        Thread.sleep(1100);
        cashier.findViewById(R.id.pay_tv).performClick();
        TestServer.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server marks the order paid only after a payment that succeeds.
        assertEquals(2, Orders.offlineStatus(TestServer.get(), id));
        AppraisalOfflinePaySuccessActivity paid = Nav.next();
        assertEquals("支付成功", ((TextView) paid.findViewById(R.id.pay_success_tips_tv)).getText().toString());
        // A successful payment closes the cashier behind the paid page.
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void cancellingAsksForConfirmation() throws Exception {
        long id = Orders.offline(TestServer.get(), "10001", 1, "J11取消支付");
        CashierActivity cashier = cashier("J11取消支付");
        // The title's back arrow opens the confirmation instead of leaving.
        cashier.findViewById(R.id.img_title_back).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定取消支付吗？订单可在实物鉴定订单中继续支付",
                ((TextView) confirm.findViewById(R.id.confirm_dialog_content)).getText().toString());
        confirm.findViewById(R.id.confirm_dialog_cancel).performClick();
        // Cancelling the dialog keeps the cashier open.
        assertTrue(!cashier.isFinishing());
        // the back key asks the same, and the screen stays while it asks
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!cashier.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        assertTrue(cashier.isFinishing());
        // Leaving the cashier does not change the order, which stays unpaid.
        assertEquals(1, Orders.offlineStatus(TestServer.get(), id));
    }
}
