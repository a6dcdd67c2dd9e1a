/*
 * Drives the app's appraisal-order screens under Robolectric against a test server, from the order
 * list through an online order's detail page to its comments. Each test first seeds orders or
 * comments on the server (through server.Orders or Nav.post), then logs in and walks the screens
 * with clicks, and checks both the widgets and the server's stored order. Screen state is read
 * from private fields through field(), and anything that arrives later is polled with
 * TestServer.await. The detail page is reached in two steps: opened() starts the activity, and
 * loaded() then runs its bundled page script so the order fetch begins.
 */
package com.xcy.zj;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selverex.base.bean.OfflineOrderBean;
import com.selverex.base.bean.OnlineOrderBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.selverex.base.bean.CommentBean;
import com.selverex.base.widget.LoadLayout;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.appraisal.fragment.OfflineOrderFragment;
import app.web.OnlineOrderJsBridge;
import company.knowin.android.view.activity.AppraisalOnlineOrderDetailH5Activity;
import company.knowin.android.view.activity.AppraisalOrderCancelActivity;
import company.knowin.android.view.activity.AppraisalOfflineOrderDetailH5Activity;
import company.knowin.android.view.activity.AppraisalOrderSearchActivity;
import app.appraisal.fragment.OnlineOrderFragment;
import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.MyAppraisalOrderActivity;
import server.Orders;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My appraisal orders, an online order's detail and what its owner does with it, and comments,
 * from the launcher. Orders are put into the server's state as publishing and appraising leave them (server.Orders).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Orders are created for the user id USER, while the screens are reached by logging in with
     * PHONE; the tests expect USER's orders to show after that login.
     */
    private static final String USER = "10001", PHONE = "13800000001";

    /**
     * Runs once, before any test of the class, so the test server is up before the first order is
     * seeded.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /** Logged in: launcher, main screen, personal tab, "my appraisals". */
    static MyAppraisalOrderActivity myOrders() throws Exception {
        // Logs in before Nav.main(), so the main screen starts with the session already in place.
        Nav.loginAs(PHONE);
        MainActivity main = Nav.main();
        main.personalRadio.performClick();
        // The personal fragment's view is not ready at the moment of the tab click; without this
        // wait, getView() could be null and the next line would throw.
        TestServer.await(() -> main.personalFragment.getView() != null);
        main.personalFragment.getView().findViewById(R.id.my_appraisal_rl).performClick();
        // Nav.next() returns the activity that the click started, here the order list.
        return Nav.next();
    }

    /**
     * Stops at the first match and returns false for an empty list; callers use it on lists that
     * are still being filled while await polls.
     */
    static <T> boolean has(List<T> list, java.util.function.Predicate<T> p) {
        for (T t : list) if (p.test(t)) return true;
        return false;
    }

    /** The row of the list showing the given text in the view with the given id, or null. */
    static View row(RecyclerView list, int id, String text) {
        // Only rows that are currently laid out are searched, because getChildCount counts
        // attached views and not adapter items, so a row off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Matches with contains rather than equals, so a title that only includes the text
            // also matches; each test uses its own title prefix (J9, J10, J19, J22).
            if (t != null && t.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void ordersListByStatusAndSwipeDelete() throws Exception {
        // Both orders exist before the list opens, so the first load sees them; the order created
        // with status 2 must show on the second tab and the one with status 5 must not.
        long done = Orders.online(TestServer.get(), USER, 5, "J9真品");
        long busy = Orders.online(TestServer.get(), USER, 2, "J9鉴定中");
        MyAppraisalOrderActivity orders = myOrders();
        // Index 0 is the first tab of the online pager, which holds orders of every status.
        OnlineOrderFragment all = (OnlineOrderFragment) orders.onlineFragment.fragments.get(0);
        // The wait is on a laid-out row and not only on the data, because later steps click a view
        // inside that row.
        TestServer.await(() -> row(all.recyclerView, R.id.item_appraise_online_order_title_tv, "J9真品") != null);
        assertTrue(has(all.orders, o -> o.getOnlineOrderId() == busy));

        // the "appraising" tab shows the order being appraised and not the finished one
        orders.onlineFragment.tabLayout.getTabAt(1).select();
        // The tab's fragment may build its recyclerView only after the tab is selected, so the
        // wait checks that it exists before reading orders.
        OnlineOrderFragment appraising = (OnlineOrderFragment) orders.onlineFragment.fragments.get(1);
        TestServer.await(() -> appraising.recyclerView != null && has(appraising.orders, o -> o.getOnlineOrderId() == busy));
        assertFalse(has(appraising.orders, o -> o.getOnlineOrderId() == done));

        // swipe-delete the finished order: confirm, and it is gone from the list and from the server's later reads
        orders.onlineFragment.tabLayout.getTabAt(0).select();
        // Looks the row up again after the tab switch and clicks the delete view inside it
        // directly, with no swipe gesture.
        row(all.recyclerView, R.id.item_appraise_online_order_title_tv, "J9真品")
                .findViewById(R.id.item_appraise_online_order_delete_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The text check makes sure the newest dialog is the delete confirmation and not some
        // other dialog.
        assertEquals("确定删除该订单吗？", ((TextView) confirm.findViewById(R.id.confirm_dialog_content)).getText().toString());
        confirm.findViewById(R.id.confirm_dialog_confirm).performClick();
        // Both conditions must hold: the deleted order is gone and the other one is still there,
        // so a reload that fails or comes back empty does not pass.
        TestServer.await(() -> !has(all.orders, o -> o.getOnlineOrderId() == done) && has(all.orders, o -> o.getOnlineOrderId() == busy));
        // The server still returns the record for the deleted order; deletion shows up as its
        // "deleted" entry being Boolean.TRUE.
        assertEquals(Boolean.TRUE, Orders.online(TestServer.get(), done).get("deleted"));

        // the offline tab lists the mail-in orders
        long offline = Orders.offline(TestServer.get(), USER, 2, "J9实物");
        orders.findViewById(R.id.real_appraisal_order_tv).performClick();
        // fragments.size() > 0 guards the get(0), and the size check on orders waits until the
        // first load has filled the list.
        TestServer.await(() -> orders.realFragment.fragments.size() > 0
                && ((OfflineOrderFragment) orders.realFragment.fragments.get(0)).orders.size() > 0);
        List<OfflineOrderBean> rows = ((OfflineOrderFragment) orders.realFragment.fragments.get(0)).orders;
        // Checks membership rather than size, since USER may already have other offline orders on
        // the server.
        assertTrue(has(rows, o -> o.getOfflineOrderId() == offline));
    }

    /**
     * setText comes first, so that the search action triggered by IME_ACTION_SEARCH reads the new
     * keyword, just as the keyboard's search key would.
     */
    static void search(AppraisalOrderSearchActivity search, String keywords) {
        EditText edit = search.findViewById(R.id.search_content_edt);
        edit.setText(keywords);
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keywordSearchFindsOrdersAndKeepsItsHistory() throws Exception {
        // Only one of the two titles contains the keyword, so a search that returned every order
        // would fail the size()==1 check.
        long wanted = Orders.online(TestServer.get(), USER, 5, "J9搜索甲款");
        Orders.online(TestServer.get(), USER, 5, "J9其他款");
        MyAppraisalOrderActivity orders = myOrders();
        orders.findViewById(R.id.search_appraisal_order_iv).performClick();
        AppraisalOrderSearchActivity search = Nav.next();
        // An empty keyword must give the prompt toast instead of running a search.
        search(search, "");
        awaitToast("请输入搜索内容");
        search(search, "搜索甲");
        // Holds the activity's own list object, so the await sees results only if the search fills
        // this same list rather than assigning a new one to the field.
        List<OnlineOrderBean> found = field(search, "onlineOrderBeans");
        TestServer.await(() -> found.size() == 1);
        assertEquals(wanted, found.get(0).getOnlineOrderId());
        // Ui.row waits until position 0 is bound and laid out; clicking the row's content_ll opens
        // the order.
        Ui.row(search.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.content_ll).performClick();  // the row's content fills it
        // A missing EXTRA_ORDER_ID gives the default 0, which never equals a seeded id, so the
        // assert also proves that the extra was set.
        assertEquals(wanted, Nav.next().getIntent().getLongExtra(AppraisalOnlineOrderDetailH5Activity.EXTRA_ORDER_ID, 0));
        // Closes this search screen so that the next click opens a fresh one, which then shows the
        // saved keyword.
        search.finish();

        // the next search screen offers the keyword again; tapping it searches once more
        orders.findViewById(R.id.search_appraisal_order_iv).performClick();
        AppraisalOrderSearchActivity again = Nav.next();
        android.view.ViewGroup labels = again.findViewById(R.id.search_history_labelsView);
        assertEquals("搜索甲", ((TextView) labels.getChildAt(0)).getText().toString());
        // Tapping the saved keyword runs the search without anything being typed.
        labels.getChildAt(0).performClick();
        // Read from the new activity; the list of the earlier, finished screen is not looked at
        // again.
        List<OnlineOrderBean> foundAgain = field(again, "onlineOrderBeans");
        TestServer.await(() -> foundAgain.size() == 1 && foundAgain.get(0).getOnlineOrderId() == wanted);

        // on the real-goods tab the search finds offline orders, and a result opens its detail too
        long real = Orders.offline(TestServer.get(), USER, 5, "J9搜索实物");
        // The search screen opened after switching to the real-goods tab fills offlineOrderBeans,
        // not onlineOrderBeans.
        orders.findViewById(R.id.real_appraisal_order_tv).performClick();
        orders.findViewById(R.id.search_appraisal_order_iv).performClick();
        AppraisalOrderSearchActivity offline = Nav.next();
        search(offline, "搜索实物");
        List<OfflineOrderBean> foundReal = field(offline, "offlineOrderBeans");
        TestServer.await(() -> foundReal.size() == 1);
        // Offline result rows are clicked through content_rl, where online rows use content_ll.
        Ui.row(offline.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.content_rl).performClick();
        assertEquals(real, Nav.next().getIntent().getLongExtra(AppraisalOfflineOrderDetailH5Activity.EXTRA_ORDER_ID, 0));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From "my appraisals", the order's row opens its detail page; the page is driven as the bundled page would. */
    static AppraisalOnlineOrderDetailH5Activity detail(MyAppraisalOrderActivity orders, String name) throws Exception {
        // Returns only after the order itself has arrived, so detailOf() is not null for the
        // caller.
        return loaded(opened(orders, name));
    }

    static AppraisalOnlineOrderDetailH5Activity opened(MyAppraisalOrderActivity orders, String name) throws Exception {
        // Only the first tab, the one with every status, is searched for the title.
        OnlineOrderFragment all = (OnlineOrderFragment) orders.onlineFragment.fragments.get(0);
        TestServer.await(() -> row(all.recyclerView, R.id.item_appraise_online_order_title_tv, name) != null);
        row(all.recyclerView, R.id.item_appraise_online_order_title_tv, name).findViewById(R.id.content_ll).performClick();
        return Nav.next();
    }

    /** The page finishes loading; the order card (share icon) waits for the order itself. */
    static AppraisalOnlineOrderDetailH5Activity loaded(AppraisalOnlineOrderDetailH5Activity detail) throws Exception {
        // The bridge name passed here must be the one the activity registers, or the page script
        // finds no bridge to call back.
        ShadowWebView page = loadPage(field(detail, "webView"), "OnlineAppraisalOrderDetailJavascript");
        // The screen must have handed its data to the page before the script ran; loadPage
        // evaluates that same call last.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("window:getDataFromNative('"));
        // The share icon is still disabled once the page has finished, which shows it waits for
        // the order fetch and not for the page.
        assertFalse(detail.findViewById(R.id.img_title_operator).isEnabled());
        // Waits for both the enabled icon and the orderDetail field, so later detailOf() calls and
        // card reads find the order.
        TestServer.await(() -> detail.findViewById(R.id.img_title_operator).isEnabled() && detailOf(detail) != null);
        return detail;
    }

    /**
     * Null until the order fetch has stored its result.
     */
    static com.selverex.base.bean.OnlineOrderDetailBean detailOf(AppraisalOnlineOrderDetailH5Activity detail) {
        return field(detail, "orderDetail");
    }

    static OnlineOrderJsBridge bridge(AppraisalOnlineOrderDetailH5Activity detail) throws Exception {
        // Fetches the object registered under the same name that loaded() used; calling its
        // methods does what the page's buttons would do.
        return (OnlineOrderJsBridge) shadowOf((WebView) field(detail, "webView")).getJavascriptInterface("OnlineAppraisalOrderDetailJavascript");
    }

    @Test
    public void orderDetailShowsTheOrderAndTheOwnerCancelsWithAReason() throws Exception {
        // Status 2 at creation; after the cancel below, the server must hold 10.
        long id = Orders.online(TestServer.get(), USER, 2, "J10待鉴定");
        MyAppraisalOrderActivity orders = myOrders();
        AppraisalOnlineOrderDetailH5Activity detail = detail(orders, "J10待鉴定");
        // The order number is "ZJ" followed by the id, so order 42 is shown as "ZJ42".
        assertEquals("ZJ" + id, detailOf(detail).getOrderNumber());
        bridge(detail).copyAppraiserAccount();  // the page's copy button
        // The copy button must leave exactly that "ZJ" + id text on the clipboard.
        android.content.ClipboardManager clip = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("ZJ" + id, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // the order card (share as picture) shows the order's data
        detail.findViewById(R.id.img_title_operator).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // The card may not be showing at the moment of the click, hence the wait before reading
        // its views.
        TestServer.await(card::isShowing);
        assertEquals("ZJ" + id, ((TextView) card.findViewById(R.id.order_detail_number)).getText().toString());
        // Product info is the seeded order's brand, a space, and then its title.
        assertEquals("品牌A J10待鉴定", ((TextView) card.findViewById(R.id.order_detail_product_info)).getText().toString());
        // Closes the card so it is not left showing over the cancel flow.
        card.findViewById(R.id.confirm_dialog_cancel).performClick();

        // cancel: the page's button opens the cancel screen, which wants a reason
        bridge(detail).cancelAppraisalOrder();
        AppraisalOrderCancelActivity cancel = Nav.next();
        // reasonList is filled only after the cancel screen has loaded its reasons; committing
        // earlier would test an empty screen.
        TestServer.await(() -> cancel.reasonList != null);
        // Committing with no reason chosen must give the toast and change nothing.
        cancel.findViewById(R.id.cancel_appraisal_info_commit).performClick();
        awaitToast("请选择取消原因");
        // Checking the box opens the reason popup that the next line reads.
        cancel.reasonCheckBox.setChecked(true);
        // A popup's content is not measured or laid out in the test, so it is done by hand;
        // without that, getChildAt(1) would be null.
        RecyclerView reasons = cancel.reasonPopup.getContentView().findViewById(R.id.pop_reason_RecyclerView);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        reasons.getChildAt(1).performClick();
        // The chosen reason's text replaces the checkbox label; index 1 is the second reason in
        // the list.
        assertEquals("不想鉴定了", cancel.reasonCheckBox.getText().toString());
        cancel.findViewById(R.id.cancel_appraisal_info_commit).performClick();
        awaitToast("取消成功");
        assertTrue(cancel.isFinishing());
        // After the commit, the server's stored order status reads 10.
        assertEquals(10L, ((Number) Orders.online(TestServer.get(), id).get("orderStatus")).longValue());

        // back in the detail the page reloads; back in the list the order shows as cancelled
        shadowOf(detail).receiveResult(cancel.getIntent(), Activity.RESULT_OK, null);
        // The reload call passes the order id first, followed by '&', so order 42 reloads with a
        // call starting "window.pageReload('42&".
        assertTrue(shadowOf((WebView) field(detail, "webView")).getLastEvaluatedJavascript().startsWith("window.pageReload('" + id + "&"));
        detail.findViewById(R.id.workbench_back).performClick();
        // Passes the detail's result code back to the list, which then reloads and shows the new
        // status.
        shadowOf(orders).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        OnlineOrderFragment all = (OnlineOrderFragment) orders.onlineFragment.fragments.get(0);
        TestServer.await(() -> has(all.orders, o -> o.getOnlineOrderId() == id && o.getOrderStatus() == 10));
    }

    @Test
    public void cancellingWithASessionUsedElsewhereShowsTheLoginAlert() throws Exception {
        // Status 3 here, which must still be 3 after the refused cancel.
        long id = Orders.online(TestServer.get(), USER, 3, "J10待补图");
        AppraisalOnlineOrderDetailH5Activity detail = detail(myOrders(), "J10待补图");
        bridge(detail).cancelAppraisalOrder();
        AppraisalOrderCancelActivity cancel = Nav.next();
        TestServer.await(() -> cancel.reasonList != null);
        // Sets the reason directly, skipping the popup that the previous test went through.
        cancel.selectedReason = cancel.reasonList.get(0).getName();
        // A second login for the same phone leaves the session held by the open screen out of
        // date.
        Nav.loginAs(PHONE);  // the same user logs in on another device
        cancel.findViewById(R.id.cancel_appraisal_info_commit).performClick();
        // The commit fails with the repeat-login dialog and leaves the order unchanged on the
        // server.
        TestServer.await(() -> cancel.repeatLoginDialog != null && cancel.repeatLoginDialog.isShowing());
        assertEquals(3L, ((Number) Orders.online(TestServer.get(), id).get("orderStatus")).longValue());
    }

    @Test
    public void transferIsAcceptedOrRefusedByTheOwnerOnce() throws Exception {
        // Both orders start at status 4, and both get receiveAppraiserUserId 10003 before any
        // screen opens.
        long accept = Orders.online(TestServer.get(), USER, 4, "J10转单甲");
        long refuse = Orders.online(TestServer.get(), USER, 4, "J10转单乙");
        Orders.online(TestServer.get(), accept).put("receiveAppraiserUserId", 10003L);
        Orders.online(TestServer.get(), refuse).put("receiveAppraiserUserId", 10003L);
        MyAppraisalOrderActivity orders = myOrders();
        AppraisalOnlineOrderDetailH5Activity detail = detail(orders, "J10转单甲");
        bridge(detail).acceptReprintAppraisalOrder();
        awaitToast("操作成功");
        // Accepting moves the order to status 2 and makes its appraiser the receiving appraiser's
        // name.
        assertEquals(2L, ((Number) Orders.online(TestServer.get(), accept).get("orderStatus")).longValue());
        assertEquals("鉴定师乙", Orders.online(TestServer.get(), accept).get("appraiser"));
        // Clears earlier toasts, so the next wait passes only on a toast shown after this point.
        ShadowToast.reset();
        // A second accept on the same order is refused, because no transfer is pending any more.
        bridge(detail).acceptReprintAppraisalOrder();
        awaitToast("订单没有待确认的转单");
        // Closes the first detail before the second order's detail is opened from the same list.
        detail.finish();

        AppraisalOnlineOrderDetailH5Activity other = detail(orders, "J10转单乙");
        // Refusing needs a confirmation, unlike accepting.
        bridge(other).refuseReprintAppraisalOrder();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定拒绝转单吗？", ((TextView) confirm.findViewById(R.id.confirm_dialog_content)).getText().toString());
        confirm.findViewById(R.id.confirm_dialog_confirm).performClick();
        TestServer.await(() -> {
            // Any exception while reading the status, for example while the entry is still
            // missing, counts as "not yet", and the polling goes on until the status is 9.
            try { return ((Number) Orders.online(TestServer.get(), refuse).get("orderStatus")).longValue() == 9; } catch (Exception e) { return false; }
        });
    }

    static List<CommentBean> comments(AppraisalOnlineOrderDetailH5Activity detail) {
        return field(detail, "commentList");
    }

    /** The row showing the comment: adapter position = index in the list + 1, as the page sits above it. */
    static View commentRow(AppraisalOnlineOrderDetailH5Activity detail, String text) {
        RecyclerView list = detail.findViewById(R.id.mRecyclerView);
        // A 100000-pixel height lays out every row at once; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<CommentBean> all = comments(detail);
        for (int i = 0; i < all.size(); i++) {
            if (text.equals(all.get(i).getCommentContent())) {
                // A comment at list index 0 sits at adapter position 1.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + 1);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void commentReplyLikeReportAndDeleteOwn() throws Exception {
        // Status 5 order; the merchant's comment is posted straight to the server under the
        // merchant's session, before the owner logs in.
        long id = Orders.online(TestServer.get(), USER, 5, "J19真品");
        String merchant = Nav.loginAs("13800000004");
        Nav.post(TestServer.get(), "context/comment/create.out",
                "{\"session\":\"" + merchant + "\",\"topicType\":1,\"topicId\":" + id + ",\"commentContent\":\"商家的评论\"}");
        // myOrders() logs in as PHONE again, so from here on the owner acts on the screens.
        MyAppraisalOrderActivity orders = myOrders();
        AppraisalOnlineOrderDetailH5Activity detail = detail(orders, "J19真品");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.commentView).getVisibility());
        // The comment list holds one entry more than the count shown: with one merchant comment it
        // has 2, and after one more comment it has 3 while the count text reads "2".
        TestServer.await(() -> comments(detail).size() == 2);

        // an empty comment is refused; a comment is sent and shows in the list
        detail.findViewById(R.id.input_comment_tv).performClick();
        // Two spaces count as empty and are refused with the same prompt.
        send("  ");
        awaitToast("请输入评论内容");
        send("我的评论");
        awaitToast("发送成功");
        // The new comment is expected at index 1, right after the first entry.
        TestServer.await(() -> comments(detail).size() == 3 && "我的评论".equals(comments(detail).get(1).getCommentContent()));
        TestServer.await(() -> "2".equals(((TextView) detail.findViewById(R.id.comment_count_tv)).getText().toString()));

        // like the merchant's comment, then reply to it: the reply thread opens with the reply
        commentRow(detail, "商家的评论").findViewById(R.id.item_comment_like_tv).performClick();
        awaitToast("点赞成功");
        // Reads the like count from a freshly looked-up row, since the list may have rebound it.
        assertEquals("1", ((TextView) commentRow(detail, "商家的评论").findViewById(R.id.item_comment_like_tv)).getText().toString());
        // Clicking the row itself, not its like or more views, opens the reply input used by
        // send().
        commentRow(detail, "商家的评论").performClick();
        send("我的回复");
        // The reply thread is a dialog fragment; it is ready only once it is added.
        TestServer.await(() -> field(detail, "replyDialog") != null && ((app.appraisal.fragment.CommentReplyDialog) field(detail, "replyDialog")).isAdded());
        // Reads the thread's own comment list out of the dialog object held by the detail screen.
        List<CommentBean> replies = field(field(detail, "replyDialog"), "comments");
        TestServer.await(() -> replies.size() == 1);
        assertEquals("我的回复", replies.get(0).getCommentContent());
        ((app.appraisal.fragment.CommentReplyDialog) field(detail, "replyDialog")).dismiss();

        // report the merchant's comment with a reason
        commentRow(detail, "商家的评论").findViewById(R.id.item_comment_more_iv).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.dialog_report_tv).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        RecyclerView reasons = report.findViewById(R.id.dialogRecyclerView);
        // Measured and laid out by hand, as with the cancel popup, so that getChildAt(0) exists.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        assertEquals("垃圾广告", ((TextView) reasons.getChildAt(0).findViewById(R.id.item_report_name_tv)).getText().toString());
        reasons.getChildAt(0).performClick();
        awaitToast("举报成功");

        // delete my own comment: it shows as deleted after the reload, and the count drops
        commentRow(detail, "我的评论").findViewById(R.id.item_comment_more_iv).performClick();
        // The more dialog's delete option opens a second confirmation, which the next lines check.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_tv).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条评论吗？", ((TextView) sure.findViewById(R.id.confirm_dialog_content)).getText().toString());
        sure.findViewById(R.id.confirm_dialog_confirm).performClick();
        awaitToast("删除成功");
        // A deleted comment stays in the list, marked by isDeleteStatus, rather than being
        // removed.
        TestServer.await(() -> has(comments(detail), c -> "我的评论".equals(c.getCommentContent()) && c.isDeleteStatus()));

        // later reads: the like and the report stay on the merchant's comment
        TestServer.await(() -> has(comments(detail), c -> "商家的评论".equals(c.getCommentContent())
                && c.getPraiseCount() == 1 && !c.isPraiseAble() && c.isReportedMark() && c.getReplyCount() == 1));
        // The shown count must come back to "2" once the reads after the deletion arrive.
        TestServer.await(() -> "2".equals(((TextView) detail.findViewById(R.id.comment_count_tv)).getText().toString()));

        // a reply the server refuses (the merchant has since deleted the comment) can be sent again
        long gone = 0;
        // Keeps the id of the last comment with that text; it is deleted through the merchant's
        // session while the screen still shows it.
        for (CommentBean c : comments(detail)) if ("商家的评论".equals(c.getCommentContent())) gone = c.getCommentId();
        Nav.post(TestServer.get(), "context/comment/delete.out", "{\"session\":\"" + merchant + "\",\"commentId\":" + gone + "}");
        commentRow(detail, "商家的评论").performClick();
        send("还在吗");
        awaitToast("该评论已删除，不能回复");
        // After the refusal, the reply dialog's send button is enabled again, so the same reply
        // can be resent.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.send_tv).isEnabled());
    }

    @Test
    public void pullingToRefreshBeforeTheOrderArrivesShowsItsCommentsOnceItDoes() throws Exception {
        // The comment exists on the server before the detail screen opens.
        long id = Orders.online(TestServer.get(), USER, 6, "J22赝品");
        Nav.post(TestServer.get(), "context/comment/create.out",
                "{\"session\":\"" + Nav.loginAs("13800000004") + "\",\"topicType\":1,\"topicId\":" + id + ",\"commentContent\":\"早到的评论\"}");
        // opened() without loaded(): the page script has not run yet, so the order has not been
        // fetched when the pull happens.
        AppraisalOnlineOrderDetailH5Activity detail = opened(myOrders(), "J22赝品");
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = detail.findViewById(R.id.mSmartRefreshLayout);
        pull(refresh);
        // Polls SmartRefreshLayout's private refreshing flag until the refresh has ended.
        TestServer.await(() -> !(Boolean) field(refresh, "refreshing"));
        // After a refresh with no order yet, the load layout must stay hidden rather than turn to
        // an error page.
        assertEquals(LoadLayout.STATUS_HIDE, ((LoadLayout) detail.findViewById(R.id.mLoadLayout)).getStatus());   // no error page
        // Only now is the page driven, so the order fetch starts and the comments follow it.
        loaded(detail);
        TestServer.await(() -> has(comments(detail), c -> "早到的评论".equals(c.getCommentContent())));
    }

    /** Drags the list down from its top, as a finger does. */
    static void pull(View layout) {
        // Gives the layout a 1080x1920 size so that the touches at x=500 land inside it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        // The finger goes down at y=100 and moves to 300, then 700: a 600-pixel drag downward
        // before it lifts.
        touch(layout, android.view.MotionEvent.ACTION_DOWN, 500, 100);
        touch(layout, android.view.MotionEvent.ACTION_MOVE, 500, 300);
        touch(layout, android.view.MotionEvent.ACTION_MOVE, 500, 700);
        touch(layout, android.view.MotionEvent.ACTION_UP, 500, 700);
    }
}
