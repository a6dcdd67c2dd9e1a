/*
 * Robolectric tests for the in-app message box. They go through the running app and a local test
 * server, and some seed data first by posting straight to the server as a chosen user. Every test
 * follows the same sequence: log in, start MainActivity and wait for userInfo, open the Message
 * tab, tap a category row, then wait for the list fragment to leave its loading state. The checks
 * cover how the fragment pages its list, the edit and delete flow, where a tapped message leads,
 * and the red dots. Each delete assertion waits on the fragment's own lists, so it sees the list
 * after the server reply has been handled.
 */
package com.xcy.zj;

import com.selverex.base.widget.LoadLayout;
import android.view.View;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.appraisal.fragment.CommentLikeFragment;
import app.appraisal.fragment.CommentMessageFragment;
import app.appraisal.fragment.MessageFragment;
import app.appraisal.fragment.MessageListFragment;
import app.common.holder.CodeHolder;
import company.knowin.android.view.activity.BannerDetailActivity;
import company.knowin.android.view.activity.CommCommentActivity;
import company.knowin.android.view.activity.CouponManagerActivity;
import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.MessageActivity;
import company.knowin.android.view.activity.MessageCommentActivity;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;

/** Message lists per category, edit and delete, tap-through, and the red dots. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @BeforeClass
    public static void server() throws Exception {
        // Starts the shared test server once for the class, before any test calls it.
        TestServer.get();
    }

    /** Logs in, launches the app and opens the Message tab. */
    static MainActivity messageTab(String phone) throws Exception {
        Nav.loginAs(phone);
        MainActivity main = Nav.main();
        TestServer.await(() -> main.userInfo != null);
        main.messageRadio.performClick();
        // The fragment's view exists only after the tab is first shown, so findViewById on it is
        // safe only after this wait.
        TestServer.await(() -> main.messageFragment.getView() != null);
        return main;
    }

    static MessageListFragment open(MainActivity main, int rowId) throws Exception {
        main.messageFragment.getView().findViewById(rowId).performClick();
        MessageActivity screen = Nav.next();
        MessageListFragment list = screen.messageFragment;
        // Waits only until loading ends, which can be success or error. Callers then wait again
        // for the message count they expect.
        TestServer.await(() -> list.loadLayout != null && list.loadLayout.getStatus() != LoadLayout.STATUS_LOADING);
        return list;
    }

    /** A call to the server as another user (the server takes a userId in place of a session). */
    static JsonObject as(String userId, String path, String json) throws Exception {
        // The json argument is spliced after a comma inside the braces, so it must be one or more
        // JSON members without braces, and it must not be empty.
        String body = Nav.post(TestServer.get(), path, "{\"session\":\"" + userId + "\"," + json + "}");
        return JsonParser.parseString(body).getAsJsonObject();
    }

    static String userId(String session) throws Exception {
        // The body needs at least one member after the session, so a placeholder member keeps the
        // JSON valid for this call, which needs no fields.
        return as(session, "user/info/find.out", "\"x\":0").getAsJsonObject("data").get("userId").getAsString();
    }

    @Test
    public void couponMessagesOpenTheCouponsAndTheRedDotsClear() throws Exception {
        Nav.loginAs("13800000001");
        MainActivity main = Nav.main();
        TestServer.await(() -> main.userInfo != null);
        main.personalRadio.performClick();   // the coupon badge also marks the Personal tab, once it has been shown
        TestServer.await(() -> main.personalFragment.getView() != null);
        // Posting this event on the bus makes the app behave as if a new coupon message had been
        // pushed, so the dots can be checked without a real push.
        EventBus.getDefault().post(new CodeHolder(MessageFragment.TYPE_COUPON));   // as the push of a new coupon message does
        TestServer.await(() -> main.messageDot.getVisibility() == View.VISIBLE);
        main.messageRadio.performClick();
        TestServer.await(() -> main.messageFragment.getView() != null);
        assertEquals(View.VISIBLE, main.messageFragment.couponDot.getVisibility());

        MessageListFragment list = open(main, R.id.message_coupon_rl);
        // Opening the category clears its dot and the tab dot, so these checks run straight after
        // open returns.
        assertEquals(View.GONE, main.messageFragment.couponDot.getVisibility());
        assertEquals(View.GONE, main.messageDot.getVisibility());
        assertEquals(main.getString(R.string.message_coupon), ((MessageActivity) list.getActivity()).titleText.getText().toString());
        TestServer.await(() -> list.messages.size() == 5);   // one per coupon the user received
        View first = row(list.recyclerView, 0);
        assertEquals("优惠券到账", text(first, R.id.system_message_title));
        assertTrue(text(first, R.id.message_content_tv).startsWith("您获得一张优惠券："));

        View detail = first.findViewById(R.id.system_message_to_detail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        // In the fragment's child-click handler, redirect type 2 is the branch that launches
        // CouponManagerActivity, and it needs no order id.
        detail.performClick();
        assertTrue(Nav.next() instanceof CouponManagerActivity);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        Nav.loginAs("13900000304");
        // Gives the user 21 coupons, one message each, with a distinct number per coupon.
        for (int i = 0; i < 21; i++) server.Coupons.give(TestServer.get(), "13900000304", 930400 + i, "券" + i, 1, "0", 4);
        MessageListFragment list = open(messageTab("13900000304"), R.id.message_coupon_rl);
        // The fragment asks for 20 per page, so the first page comes back full and leaves one
        // message for page 2.
        TestServer.await(() -> list.messages.size() == 20);   // the first page
        // Scrolling to the last row fires the adapter's load-more. handleMessagePage has already
        // moved page to 2, so this asks for page 2.
        list.recyclerView.scrollToPosition(list.recyclerView.getAdapter().getItemCount() - 1);
        // Page 2 is the last page, so loadMoreEnd runs and the count stays at 21 instead of
        // growing further.
        TestServer.await(() -> list.messages.size() == 21);   // then page 2, not page 3
    }

    @Test
    public void platformNoticeOpensItsPage() throws Exception {
        MainActivity main = messageTab("13900000302");
        MessageListFragment list = open(main, R.id.message_system_rl);
        TestServer.await(() -> !list.messages.isEmpty());
        View notice = row(list.recyclerView, 0);
        assertEquals("平台公告", text(notice, R.id.system_message_title));
        notice.performClick();
        BannerDetailActivity page = Nav.next();
        assertTrue(page.bannerUrl.startsWith("http://") && page.bannerUrl.endsWith("/files/notice.html"));
        assertEquals(main.getString(R.string.message_title_detail_title), page.pageTitle);
    }

    @Test
    public void deleteCheckedMessagesAfterConfirmingAndTheyStayDeleted() throws Exception {
        String me = userId(Nav.loginAs("13900000303"));
        server.Orders.online(TestServer.get(), me, 5, "J20甲");   // two appraisal results: two order messages
        server.Orders.online(TestServer.get(), me, 6, "J20乙");
        MainActivity main = messageTab("13900000303");
        MessageListFragment list = open(main, R.id.message_appraisal_order_rl);
        TestServer.await(() -> list.messages.size() == 2);
        assertEquals("鉴定结果通知", text(row(list.recyclerView, 0), R.id.system_message_title));

        MessageActivity screen = (MessageActivity) list.getActivity();
        // The first tap on the edit text enters edit mode, which shows the checkbox on every
        // loaded row.
        screen.editText.performClick();
        assertEquals(screen.getString(R.string.message_delete), screen.editText.getText().toString());
        assertEquals(View.VISIBLE, row(list.recyclerView, 0).findViewById(R.id.item_message_isChecked_iv).getVisibility());

        // A second tap with nothing checked shows the hint toast that deleteCheckedMessages gives
        // when it collects no checked messages.
        screen.editText.performClick();   // nothing checked yet
        TestServer.await(() -> screen.getString(R.string.message_delete_tips).equals(ShadowToast.getTextOfLatestToast()));

        // one at a time: each confirm deletes the message checked for it
        for (int left = 1; left >= 0; left--) {
            row(list.recyclerView, 0).findViewById(R.id.item_message_isChecked_iv).performClick();
            screen.editText.performClick();
            // The dialog is created on the first delete and reused afterwards. Because its confirm
            // listener is set again on every delete, the second confirm sends only the id checked
            // for it.
            TestServer.await(() -> list.dialog != null && list.dialog.isShowing());
            list.dialog.findViewById(R.id.confirm_dialog_confirm).performClick();
            // The lambda needs an effectively final copy of the loop variable.
            int n = left;
            TestServer.await(() -> list.messages.size() == n);
        }

        screen.finish();
        // Opening the screen again loads page 1 from the server. An empty list here shows that the
        // deletes were stored on the server and not only removed from the local list.
        MessageListFragment again = open(main, R.id.message_appraisal_order_rl);
        assertEquals(3, again.loadLayout.getStatus());
        // This is the text the fragment set with setEmptyResId in initViews, so it shows that the
        // empty state is displayed.
        assertEquals(main.getString(R.string.no_have_message), again.loadLayout.tipsView.getText().toString());
    }

    @Test
    public void repliesAndLikesOnMyCommentsShowAsCommentMessages() throws Exception {
        String session = Nav.loginAs("13900000301");
        String me = userId(session);
        as(me, "context/comment/create.out", "\"topicType\":2,\"topicId\":1,\"commentContent\":\"这双鞋真不错\"");
        // Finds the id of the comment just created by matching both its content and its author. If
        // nothing matches, mine stays at -1.
        JsonObject page = as(me, "context/comment/list.na", "\"topicType\":2,\"topicId\":1,\"pageNum\":1,\"pageSize\":50");
        long mine = -1;
        for (var e : page.getAsJsonObject("data").getAsJsonArray("data"))
            if (e.getAsJsonObject().get("commentContent").getAsString().equals("这双鞋真不错")
                    && e.getAsJsonObject().get("commentUserId").getAsString().equals(me)) mine = e.getAsJsonObject().get("commentId").getAsLong();
        // another user replies twice (then deletes the second reply) and likes the comment
        as("10002", "context/comment/create_reply.out", "\"commentId\":" + mine + ",\"commentContent\":\"同意\"");
        as("10002", "context/comment/create_reply.out", "\"commentId\":" + mine + ",\"commentContent\":\"说错了\"");
        // Lists the replies under that comment by its topCommentId, to find the id of the second
        // reply so it can be deleted.
        JsonObject thread = as(me, "context/comment/list.na", "\"topicType\":2,\"topicId\":1,\"topCommentId\":" + mine + ",\"pageNum\":1,\"pageSize\":50");
        for (var e : thread.getAsJsonObject("data").getAsJsonArray("data"))
            if (e.getAsJsonObject().get("commentContent").getAsString().equals("说错了"))
                as("10002", "context/comment/delete.out", "\"commentId\":" + e.getAsJsonObject().get("commentId").getAsLong());
        as("10002", "context/praise_record/praise.out", "\"topicId\":" + mine + ",\"praiseStatus\":true");

        MainActivity main = messageTab("13900000301");
        main.messageFragment.getView().findViewById(R.id.message_comment_rl).performClick();
        MessageCommentActivity screen = Nav.next();
        CommentMessageFragment replies = screen.commentListFragment;
        // The replies tab still lists two messages, even though one of the two replies has been
        // deleted.
        TestServer.await(() -> replies.messageList.size() == 2);
        List<String> shown = new ArrayList<>();
        // Each row's full text is split across two text views, so both are joined before
        // comparing.
        for (int i = 0; i < 2; i++) shown.add(text(row(replies.recyclerView, i), R.id.message_content_tv)
                + text(row(replies.recyclerView, i), R.id.message_content_color_tv));
        assertTrue(shown.contains("同意"));
        assertTrue(shown.contains("说错了"));
        // The deleted reply's row is either 0 or 1, so 1 - deleted is the row of the live reply.
        int deleted = shown.indexOf("说错了");

        // a reply since deleted cannot be opened
        row(replies.recyclerView, deleted).performClick();
        TestServer.await(() -> screen.getString(R.string.comment_message_delete).equals(ShadowToast.getTextOfLatestToast()));

        // a live one opens the commented article's comments
        row(replies.recyclerView, 1 - deleted).performClick();
        CommCommentActivity comments = Nav.next();
        // Topic id 1 and type 2 are the values the comment was created with, so the screen opens
        // the right article's comments.
        assertEquals(1L, comments.getIntent().getLongExtra(CommCommentActivity.TOPIC_ID_EXTRA, -1));
        assertEquals(2, comments.getIntent().getIntExtra(CommCommentActivity.TOPIC_TYPE_EXTRA, -1));
        comments.finish();

        // delete the other message on the comment tab
        screen.messageEditTv.performClick();
        row(replies.recyclerView, 1 - deleted).findViewById(R.id.item_message_isChecked_iv).performClick();
        screen.messageEditTv.performClick();
        TestServer.await(() -> replies.confirmDialog != null && replies.confirmDialog.isShowing());
        replies.confirmDialog.findViewById(R.id.confirm_dialog_confirm).performClick();
        TestServer.await(() -> replies.messageList.size() == 1);
        // then the one left: this confirm deletes it, not the first one again
        row(replies.recyclerView, 0).findViewById(R.id.item_message_isChecked_iv).performClick();
        screen.messageEditTv.performClick();
        TestServer.await(() -> replies.confirmDialog.isShowing());
        replies.confirmDialog.findViewById(R.id.confirm_dialog_confirm).performClick();
        TestServer.await(replies.messageList::isEmpty);

        // Tab 1 holds the likes list, kept in the replyListFragment field.
        screen.tabLayout.getTabAt(1).select();
        CommentLikeFragment likes = screen.replyListFragment;
        View like = row(likes.getView().findViewById(R.id.mRecyclerView), 0);
        assertEquals("鉴定师甲", text(like, R.id.item_comment_name_tv));
        assertEquals(screen.getString(R.string.comment_message_subjectType_comment_praise), text(like, R.id.item_comment_praise_subjectType_tv));

        // a later visit reads the same
        screen.finish();
        main.messageFragment.getView().findViewById(R.id.message_comment_rl).performClick();
        MessageCommentActivity again = Nav.next();
        // A new screen loads its list from the server again, so the empty status shows that both
        // deletes were stored.
        TestServer.await(() -> again.commentListFragment.loadLayout != null && again.commentListFragment.loadLayout.getStatus() == LoadLayout.STATUS_EMPTY);   // none left
    }
}
