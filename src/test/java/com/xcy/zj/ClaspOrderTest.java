/*
 * Drives the anti-theft clasp purchase flow through Robolectric against the shared TestServer:
 * choosing a size and count, committing to an address, paying at the cashier, then finding the
 * order under the order-list tabs. Other tests seed orders straight on the server through
 * SaleOrders and then drive the order detail page's JavaScript bridge (cancel, revoke with a
 * reason, pay, confirm receipt, logistics), checking the toasts, the pages opened and the server's
 * status for the order. Every test logs in a merchant first, because personal registers the phone
 * through SaleOrders.merchant. PayTask's paid flag is static and shared, and the @After hook
 * resets it.
 */
package com.xcy.zj;

import com.selverex.base.widget.LoadLayout;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.List;

import app.adapter.TabPagerAdapter;
import app.appraisal.fragment.MessageListFragment;
import app.web.OrderJsBridge;
import company.knowin.android.view.activity.AddAddressActivity;
import company.knowin.android.view.activity.AddressManagerActivity;
import company.knowin.android.view.activity.BuyAntiTheftClaspActivity;
import company.knowin.android.view.activity.BuyAntiTheftClaspCommitOrderActivity;
import company.knowin.android.view.activity.BuyAntiTheftClaspOrderActivity;
import company.knowin.android.view.activity.BuyAntiTheftClaspOrderCancelRecordsActivity;
import company.knowin.android.view.activity.BuyAntiTheftClaspOrderDetailActivity;
import company.knowin.android.view.activity.BuyAntiTheftClaspSuccessActivity;
import company.knowin.android.view.activity.CashierActivity;
import company.knowin.android.view.activity.LogisticsInformationActivity;
import company.knowin.android.view.activity.MainActivity;
import server.SaleOrders;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying anti-theft clasps, paying, and managing the clasp orders, from the launcher; and the clasp-order message. */
@RunWith(RobolectricTestRunner.class)
public class ClaspOrderTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /**
     * PayTask.setPaid is static, so a test that sets it to true would make the next test's payment
     * succeed unless it is cleared after each test.
     */
    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    /** A merchant (only they are offered clasps) logged in, on the Personal tab. */
    private static MainActivity personal(String phone) throws Exception {
        // Registers the phone as a merchant before login so the Personal tab offers the clasp
        // entries; tests that need the user id call userId first, and this registers the same
        // phone again.
        SaleOrders.merchant(TestServer.get(), phone);
        Nav.loginAs(phone);
        MainActivity main = Nav.main();
        TestServer.await(() -> main.userInfo != null);
        main.personalRadio.performClick();
        TestServer.await(() -> main.personalFragment.getView() != null);
        return main;
    }

    private static String userId(String phone) throws Exception {
        return SaleOrders.merchant(TestServer.get(), phone);
    }

    /** Personal -> "buy": the stock check, then the purchase page once its clasp has loaded (a tap on buy before that opens nothing). */
    private static BuyAntiTheftClaspActivity buyPage(MainActivity main) throws Exception {
        // Opens the stock check from Personal; the page that opens must be the clasp purchase
        // activity.
        main.personalFragment.getView().findViewById(R.id.personal_buy_tv).performClick();
        BuyAntiTheftClaspActivity buy = Nav.next();
        // This first tap on buy is only part of reaching the page; the size dialog opens from the
        // caller's own later tap, once the labels have loaded.
        buy.findViewById(R.id.buyTv).performClick();
        assertEquals("file:///android_asset/dist/index.html#/paydisdetail", shadowOf((WebView) buy.findViewById(R.id.mWebView)).getLastLoadedUrl());
        // labels is private to the activity, so it is read by reflection, and the wait below holds
        // the return until the list has entries.
        List<?> labels = (List<?>) field(buy, "labels");
        TestServer.await(() -> !labels.isEmpty());
        return buy;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * fails with NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Personal -> clasp orders. */
    private static BuyAntiTheftClaspOrderActivity orders(MainActivity main) throws Exception {
        main.personalFragment.getView().findViewById(R.id.my_AntiTheftClaspOrder_rl).performClick();
        return Nav.next();
    }

    /** The list of a tab (0 all, 1 unpaid, 2 to ship, 3 shipped, 4 done, 5 cancelled), once it has loaded. */
    private static RecyclerView tab(BuyAntiTheftClaspOrderActivity orders, int index) throws Exception {
        ((TabLayout) orders.findViewById(R.id.buy_clasp_order_tab_layout)).getTabAt(index).select();
        // The fragment is taken from the adapter with the same index as the selected tab. The wait
        // needs both its view and a LoadLayout that has left STATUS_LOADING, so an empty list read
        // mid-load is not taken for an empty tab.
        ViewPager pager = orders.findViewById(R.id.buy_clasp_order_mViewPager);
        Fragment page = ((TabPagerAdapter) pager.getAdapter()).getItem(index);
        TestServer.await(() -> page.getView() != null && ((LoadLayout) page.getView().findViewById(R.id.mLoadLayout)).getStatus() != LoadLayout.STATUS_LOADING);
        return page.getView().findViewById(R.id.mRecyclerView);
    }

    /** Personal -> clasp orders -> the newest order (the list is newest first): its detail page, once loaded. */
    private static BuyAntiTheftClaspOrderDetailActivity newest(MainActivity main) throws Exception {
        // Tab 0 lists all orders, newest first, so row 0 is the order the test created last.
        row(tab(orders(main), 0), 0).findViewById(R.id.content_ll).performClick();  // the row's content fills it
        BuyAntiTheftClaspOrderDetailActivity detail = Nav.next();
        TestServer.await(() -> {
            // field throws checked exceptions; inside the wait condition they are rethrown as
            // AssertionError so a missing field fails the test.
            try { return field(detail, "detail") != null; } catch (Exception e) { throw new AssertionError(e); }
        });
        return detail;
    }

    private static OrderJsBridge page(BuyAntiTheftClaspOrderDetailActivity detail) {
        // Returns the object the detail WebView registered under that JavaScript name; the tests
        // call its methods directly in place of the page's script.
        return (OrderJsBridge) shadowOf((WebView) detail.findViewById(R.id.mWebView)).getJavascriptInterface("BuyAntiTheftClaspOrderDetailJavascript");
    }

    @Test
    public void buyClaspsPayAtTheCashierAndFindTheOrderToShip() throws Exception {
        String phone = "13900001501";
        // Creates the address on the server before login, so the commit page already has a default
        // address to show.
        Nav.post(TestServer.get(), "user/address/create.out", "{\"session\":\"" + userId(phone)
                + "\",\"contacts\":\"赵六\",\"phone\":\"13911112222\",\"area\":\"广东省深圳市南山区\",\"detail\":\"科技园1号\"}");
        MainActivity main = personal(phone);
        BuyAntiTheftClaspActivity buy = buyPage(main);

        // size 50 a group, two groups
        buy.findViewById(R.id.buyTv).performClick();
        Dialog specs = dialogWith(R.id.dialog_labelsView);
        ViewGroup labels = specs.findViewById(R.id.dialog_labelsView);
        // The second label is the 50-per-group size.
        assertEquals("50个/组", ((TextView) labels.getChildAt(1)).getText().toString());
        labels.getChildAt(1).performClick();
        // One group of that size is priced at 45.00.
        assertEquals("45.00", text(specs.getWindow().getDecorView(), R.id.goodsPrice_tv));
        // Raises the count from 1 to 2 before buying, so the order is for two groups.
        specs.findViewById(R.id.increaseTv).performClick();
        specs.findViewById(R.id.buyDialogTv).performClick();

        // the order to commit, to the default address
        BuyAntiTheftClaspCommitOrderActivity commit = Nav.next();
        Nav.awaitText(commit, "赵六");
        assertEquals("广东省深圳市南山区科技园1号", text(commit.getWindow().getDecorView(), R.id.addressTv));
        assertEquals("2", text(commit.getWindow().getDecorView(), R.id.goodsCountTv));
        // Two groups at 45.00 each give 90.00 to pay.
        assertEquals("90.00", text(commit.getWindow().getDecorView(), R.id.actuallyPaidCostTv));
        commit.findViewById(R.id.commitPayClaspOrderTv).performClick();

        // paid with the Alipay stand-in
        CashierActivity cashier = Nav.next();
        assertEquals("¥90.00", text(cashier.getWindow().getDecorView(), R.id.dialog_isShow_money_detail_wait_appraiseCost_tv));
        ((android.widget.RadioButton) cashier.findViewById(R.id.rb_aliPay)).setChecked(true);
        // The flag must be set before pay is tapped so that PayTask reports success; @After clears
        // it again.
        PayTask.setPaid(true);
        cashier.findViewById(R.id.pay_tv).performClick();
        awaitToast("支付成功");
        BuyAntiTheftClaspSuccessActivity paid = Nav.next();
        paid.findViewById(R.id.pay_success_back_home_tv).performClick();
        // Going back home finishes the success page.
        assertTrue(paid.isFinishing());

        // the order, paid, waits to be shipped
        BuyAntiTheftClaspOrderActivity orders = orders(main);
        // Tab 2 lists orders waiting to ship, so the newly paid order must appear there with its
        // price and an x2 count.
        View order = row(tab(orders, 2), 0);
        assertEquals("知鉴防撬扣", text(order, R.id.item_buy_clasp_order_title_tv));
        assertEquals("待发货", text(order, R.id.orderStatusTv));
        assertEquals("90.00", text(order, R.id.goodsPrice_tv));
        assertEquals("x2", text(order, R.id.goodsGroupQuantityTv));
        // Once paid, the order must not remain under the unpaid tab, which is tab 1.
        RecyclerView unpaid = tab(orders, 1);
        AddressTest.settle();
        assertEquals(0, unpaid.getAdapter().getItemCount());
    }

    @Test
    public void aSizeMustBeChosenAndAnAddressGiven() throws Exception {
        MainActivity main = personal("13900001502");
        BuyAntiTheftClaspActivity buy = buyPage(main);
        buy.findViewById(R.id.buyTv).performClick();
        Dialog specs = dialogWith(R.id.dialog_labelsView);
        specs.findViewById(R.id.buyDialogTv).performClick();
        // Buying without a size chosen only toasts, and the dialog stays open for the count checks
        // below.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        EditText count = specs.findViewById(R.id.editCountEdt);
        specs.findViewById(R.id.subtractTv).performClick();
        assertEquals("1", count.getText().toString());   // not below one
        count.setText("1000");
        assertEquals("999", count.getText().toString());   // nor above 999 when typed
        count.setText("");
        assertEquals("1", count.getText().toString());   // an emptied count is one again
        ((ViewGroup) specs.findViewById(R.id.dialog_labelsView)).getChildAt(0).performClick();
        // Buying again after choosing the first size opens the commit page.
        specs.findViewById(R.id.buyDialogTv).performClick();

        // no address yet: the order is not sent until one is chosen
        BuyAntiTheftClaspCommitOrderActivity commit = Nav.next();
        AddressTest.settle();
        commit.findViewById(R.id.commitPayClaspOrderTv).performClick();
        // With no address yet, the commit tap shows the add-address tip string instead of opening
        // the cashier.
        assertEquals(commit.getString(R.string.publish_real_appraisal_real_address_add_tips), ShadowToast.getTextOfLatestToast());

        // Without an address, the add-address row shows only its add-address text.
        assertEquals(List.of("添加地址"), Nav.texts(commit.findViewById(R.id.addAddressRl)));
        commit.findViewById(R.id.addAddressRl).performClick();
        AddressManagerActivity addresses = Nav.next();
        // The manager's title action opens the screen for a new address.
        addresses.titleView.operateText.performClick();
        AddAddressActivity add = Nav.next();
        AddressTest.fillAndSave(add, "孙七", "13933334444", "大道2号");
        TestServer.await(add::isFinishing);
        // Robolectric does not hand a finished activity's result back on its own, so deliver
        // passes the add screen's result to the address manager.
        deliver(addresses, add);
        TestServer.await(() -> addresses.addresses.size() == 1);
        // Tapping the single address chooses it, and the manager finishes with that choice.
        row(addresses.recyclerView, 0).performClick();
        TestServer.await(addresses::isFinishing);
        // The chosen address is handed back to the commit page, which then shows the contact's
        // name and hides the add-address row.
        deliver(commit, addresses);
        assertEquals("孙七", text(commit.getWindow().getDecorView(), R.id.userNameTv));
        assertEquals(View.GONE, commit.findViewById(R.id.addAddressRl).getVisibility());
        Thread.sleep(1100);   // past the button's tap throttle
        commit.findViewById(R.id.commitPayClaspOrderTv).performClick();
        // With an address set, the same button now leads to the cashier.
        assertTrue(Nav.next() instanceof CashierActivity);
    }

    @Test
    public void aPaidOrderIsRevokedWithAReasonThatTheCancelRecordsShow() throws Exception {
        String phone = "13900001503";
        // Seeds an order that is already paid, so the plain cancel is refused while a revoke
        // request is accepted.
        long id = SaleOrders.order(TestServer.get(), userId(phone), true);
        MainActivity main = personal(phone);
        BuyAntiTheftClaspOrderDetailActivity detail = newest(main);
        TextView records = ((com.selverex.base.widget.CustomTitleView) detail.findViewById(R.id.mCustomTitleView)).operateText;
        // The title's records action stays blank until a cancel request exists.
        assertEquals("", records.getText().toString());

        // a paid order cannot simply be cancelled
        page(detail).cancelOrder();
        dialogWith(R.id.confirm_dialog_confirm).findViewById(R.id.confirm_dialog_confirm).performClick();
        // The server refuses a plain cancel because the order is no longer waiting for payment.
        awaitToast("订单不是待付款状态，不能取消");

        // ask to revoke it, with a reason
        page(detail).applyCancel();
        assertEquals("确定申请取消该订单吗？", text(dialogWith(R.id.confirm_dialog_content).getWindow().getDecorView(), R.id.confirm_dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        // After the confirm, a dialog lists the reasons; the second one, the wrong-address reason,
        // is chosen.
        RecyclerView reasons = dialogWith(R.id.dialogRecyclerView).findViewById(R.id.dialogRecyclerView);
        View reason = row(reasons, 1);
        assertEquals("地址填错", Nav.texts(reason).get(0));
        reason.performClick();
        awaitToast("已提交取消申请");
        // The records action only becomes visible text once the request has been filed.
        TestServer.await(() -> "取消记录".equals(records.getText().toString()));
        // Filing the request changes the order's status on the server to 8.
        assertEquals(8, SaleOrders.status(TestServer.get(), id));

        // one request at a time
        page(detail).applyCancel();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        row(dialogWith(R.id.dialogRecyclerView).<RecyclerView>findViewById(R.id.dialogRecyclerView), 0).performClick();
        awaitToast("取消申请正在处理中");

        records.performClick();
        BuyAntiTheftClaspOrderCancelRecordsActivity list = Nav.next();
        View record = row(list.findViewById(R.id.mRecyclerView), 0);
        assertEquals("地址填错", text(record, R.id.revokeReason_tv));
        // While the request is unanswered, its record shows the platform-processing text in place
        // of a time.
        assertEquals("平台处理中", text(record, R.id.processTimestamp_tv));

        // the back office refuses: the record says why, and the order is to be shipped again
        SaleOrders.answer(TestServer.get(), id, false, "已出库");
        // The old records screen still holds the earlier state, so it is closed and the list is
        // opened fresh.
        list.finish();
        records.performClick();
        BuyAntiTheftClaspOrderCancelRecordsActivity again = Nav.next();
        View answered = row(again.findViewById(R.id.mRecyclerView), 0);
        // A refused answer is shown as the processing result followed by the reason.
        assertEquals("平台处理结果：未通过（已出库)", text(answered, R.id.item_comment_subjectContent_tv));
        // After the refusal, the order's status is 2 again, so it waits to be shipped.
        assertEquals(2, SaleOrders.status(TestServer.get(), id));
    }

    @Test
    public void anUnpaidOrderIsCancelledAndPaidLaterFromItsDetail() throws Exception {
        String phone = "13900001504";
        String user = userId(phone);
        // Seeds an unpaid order, the only kind that a plain cancel accepts.
        long cancelled = SaleOrders.order(TestServer.get(), user, false);
        MainActivity main = personal(phone);
        BuyAntiTheftClaspOrderDetailActivity detail = newest(main);
        page(detail).cancelOrder();
        assertEquals("确定取消该订单吗？", text(dialogWith(R.id.confirm_dialog_content).getWindow().getDecorView(), R.id.confirm_dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        awaitToast("订单已取消");
        // After cancelling, the order's status on the server is 6.
        assertEquals(6, SaleOrders.status(TestServer.get(), cancelled));
        // The detail page is reloaded through JavaScript with the order id followed by &false.
        assertEquals("window.pageReload('" + cancelled + "&false')",
                shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastEvaluatedJavascript());
        detail.onBackPressed();
        // Going back reports RESULT_OK, so the page that opened the detail can see that something
        // changed.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Tab 5 holds cancelled orders, and its newest row is this one.
        assertEquals("已取消", text(row(tab(orders(main), 5), 0), R.id.orderStatusTv));

        // another unpaid order is paid from its detail page
        long later = SaleOrders.order(TestServer.get(), user, false);
        // The list is newest first, so this opens the second seeded order, not the cancelled one.
        BuyAntiTheftClaspOrderDetailActivity unpaid = newest(main);
        // The bridge method is named bayOrder, and calling it opens the cashier for this order.
        page(unpaid).bayOrder();
        CashierActivity cashier = Nav.next();
        ((android.widget.RadioButton) cashier.findViewById(R.id.rb_aliPay)).setChecked(true);
        PayTask.setPaid(true);
        cashier.findViewById(R.id.pay_tv).performClick();
        awaitToast("支付成功");
        // Once paid, the order's status is 2, the same as an order waiting to ship.
        assertEquals(2, SaleOrders.status(TestServer.get(), later));
    }

    @Test
    public void aShippedOrderShowsItsLogisticsAndIsReceived() throws Exception {
        String phone = "13900001505";
        long id = SaleOrders.order(TestServer.get(), userId(phone), true);
        // Marks the paid order shipped with a carrier and tracking number, which the logistics
        // page is expected to show.
        SaleOrders.ship(TestServer.get(), id, "顺丰速运", "SF1234567");
        MainActivity main = personal(phone);
        BuyAntiTheftClaspOrderDetailActivity detail = newest(main);

        page(detail).toLogisticsInformation();
        LogisticsInformationActivity logistics = Nav.next();
        WebView web = logistics.findViewById(R.id.mWebView);
        ShadowWebView shadow = shadowOf(web);
        // The logistics page loads its URL asynchronously, so the test waits for a URL before
        // comparing it.
        TestServer.await(() -> shadow.getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/dist/index.html#/logisticsinfo", shadow.getLastLoadedUrl());
        // Robolectric does not fire onPageFinished by itself; calling it runs the activity's code
        // that pushes the logistics data into the page.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        String pushed = shadow.getLastEvaluatedJavascript();
        // The pushed script must carry logicType 2, the carrier with its tracking number, and the
        // shipped state.
        assertTrue(pushed, pushed.startsWith("window:getDataFromNativeLogi('") && pushed.contains("\"logicType\":2")
                && pushed.contains("顺丰速运 SF1234567") && pushed.contains("已发货"));

        page(detail).confirmReceipt();
        // Confirming receipt changes the order's status on the server to 3; the wait polls the
        // server until that happens.
        TestServer.await(() -> {
            try { return SaleOrders.status(TestServer.get(), id) == 3; } catch (Exception e) { throw new AssertionError(e); }
        });
        // A second confirmation is refused because the order is no longer waiting to be received.
        page(detail).confirmReceipt();   // once only
        awaitToast("订单不是待收货状态");
        // Tab 4 lists finished orders, and the received order is its newest row.
        assertEquals("已完成", text(row(tab(orders(main), 4), 0), R.id.orderStatusTv));
    }

    @Test
    public void aClaspOrderMessageOpensTheOrder() throws Exception {
        String phone = "13900001506";
        // Paying the seeded order produces the single clasp-order message that the message list
        // checks.
        long id = SaleOrders.order(TestServer.get(), userId(phone), true);
        MainActivity main = personal(phone);
        main.messageRadio.performClick();
        TestServer.await(() -> main.messageFragment.getView() != null);
        View claspOrders = main.messageFragment.getView().findViewById(R.id.message_clasp_order_rl);
        // The clasp-order entry in the message tab is visible for this merchant.
        assertEquals(View.VISIBLE, claspOrders.getVisibility());
        MessageListFragment list = MessageTest.open(main, R.id.message_clasp_order_rl);
        TestServer.await(() -> list.messages.size() == 1);
        View message = row(list.recyclerView, 0);
        assertEquals("防盗扣订单通知", text(message, R.id.system_message_title));
        // The message text embeds the order number as ZJS followed by the order id.
        assertEquals("您的防盗扣订单ZJS" + id + "已付款，等待发货", text(message, R.id.message_content_tv));
        message.findViewById(R.id.system_message_to_detail).performClick();
        BuyAntiTheftClaspOrderDetailActivity detail = Nav.next();
        // getLongExtra defaults to 0, so a message that opened the detail without an id would fail
        // this comparison.
        assertEquals(id, detail.getIntent().getLongExtra(BuyAntiTheftClaspOrderDetailActivity.EXTRA_SALE_ORDER_ID, 0));
        WebView web = detail.findViewById(R.id.mWebView);
        // The page-finished callback is fired by hand here as well, so that the detail pushes its
        // order data.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The data pushed into the page is the message's order id followed by &false.
        assertEquals("window:getDataFromNativeDiscount('" + id + "&false')", shadowOf(web).getLastEvaluatedJavascript());
    }
}
