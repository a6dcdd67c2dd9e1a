/*
 * Walks the appraiser's screens end to end under Robolectric against the shared TestServer. Each
 * test logs in as the appraiser and reaches AppraisalWorkbenchActivity through ownWorkbench(), and
 * most then pull the next queued order with startWorking(). A result travels back to the workbench
 * when the test delivers it by hand with receiveResult. The test then awaits the refreshed history
 * and order list. Assertions read counts and order ids at run time instead of fixed values.
 * Dialogs and toasts are reached through the Ui helpers dialogWith and awaitToast. Commit and
 * confirm buttons accept one tap a second, hence the sleeps before a second tap.
 */
package com.xcy.zj;

import com.selverex.base.widget.LoadLayout;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.BlackListBean;
import com.selverex.base.bean.OnlineOrderBean;
import com.selverex.base.db.DataBaseManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.appraisal.fragment.AppraiserLabelFragment;
import app.appraisal.fragment.AppraiserLabelTabFragment;
import app.appraisal.fragment.OrderStatisticsFragment;
import app.client.main.appraisal.label.LabelDragCallback;
import app.client.main.appraisal.label.LabelItem;
import company.knowin.android.view.activity.AppraisalLabelManagementActivity;
import company.knowin.android.view.activity.AppraisalOrderStatisticalActivity;
import company.knowin.android.view.activity.AppraisalPendingOrderActivity;
import company.knowin.android.view.activity.AppraisalWorkbenchActivity;
import company.knowin.android.view.activity.AppraisalWorkingActivity;
import company.knowin.android.view.activity.BlacklistActivity;
import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.SearchBlackListActivity;
import lib.common.account.AuthManager;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The appraiser's workbench and work queue, and the appraiser's blacklist, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {
    /**
     * The phone used to log in; after that, ownWorkbench picks the card whose user id is 10002.
     */
    private static final String APPRAISER_PHONE = "13800000002";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /** Logged in as the appraiser: launcher, main screen, the appraiser's own card on the appraisal tab. */
    static AppraisalWorkbenchActivity ownWorkbench() throws Exception {
        Nav.loginAs(APPRAISER_PHONE);
        MainActivity main = Nav.main();
        RecyclerView grid = main.findViewById(R.id.appraisal_appraiser_container);
        // The grid is usable only when its adapter has data, the current user is known and at
        // least one card has been laid out as a child view.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0
                && AuthManager.getInstance().getCurrentUser() != null && grid.getChildCount() > 0);
        List<?> appraisers = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        // Linear scan for user id 10002; if no card matches, get() throws
        // IndexOutOfBoundsException once mine passes the end of the list.
        int mine = 0;
        while (!"10002".equals(((AppraiserBean) appraisers.get(mine)).getUserId())) mine++;
        // findViewByPosition gives a view only for a card that has been laid out, so the card must
        // be on screen for this click.
        grid.getLayoutManager().findViewByPosition(mine).performClick();
        AppraisalWorkbenchActivity workbench = Nav.next();
        // appraiser is filled in from the server; waiting until historyRv has finished computing
        // its layout keeps later reads off a list that is mid-pass.
        TestServer.await(() -> workbench.appraiser != null && !workbench.historyRv.isComputingLayout());
        return workbench;
    }

    static AppraisalWorkingActivity startWorking(AppraisalWorkbenchActivity workbench) throws Exception {
        // Opens the working screen, which loads the next queued order.
        workbench.findViewById(R.id.workbench_begin_to_work).performClick();
        AppraisalWorkingActivity working = Nav.next();
        // The order is loaded once its id text starts with the order-number prefix; a missing view
        // reads as empty, so the wait keeps polling.
        TestServer.await(() -> text(working, R.id.appraisal_order_id).startsWith("订单编号"));
        return working;
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returning an empty string for a missing view lets await conditions poll before the
        // layout exists; a view that is not a TextView throws ClassCastException.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /**
     * Throws NullPointerException if the dialog lacks the view.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** The last shown dialog that has the view. */

    @Test
    public void appraiserCommitsQueuedOrderAndItShowsInHistory() throws Exception {
        AppraisalWorkbenchActivity workbench = ownWorkbench();
        assertEquals("鉴定师甲", text(workbench, R.id.workbench_appraiser_name));
        // The history count is read from the workbench, so the label check needs no fixed number.
        int history = workbench.appraiser.getHistoryCount();
        assertEquals("鉴定记录（" + history + "）", text(workbench, R.id.workbench_history_tv));

        AppraisalWorkingActivity working = startWorking(workbench);
        String order = text(working, R.id.appraisal_order_id);
        // Choosing genuine must reveal the confirm row, and its commit button sends the result.
        working.findViewById(R.id.appraisal_working_appraisal_true).performClick();
        assertEquals(View.VISIBLE, working.findViewById(R.id.appraisal_working_commit_appraisal_true_rl).getVisibility());
        working.findViewById(R.id.appraisal_working_commit_appraisal_true).performClick();
        // The commit is done when the screen has moved to another order or is closing, whichever
        // the app does.
        TestServer.await(() -> !order.equals(text(working, R.id.appraisal_order_id)) || working.isFinishing());

        // The result the working screen would return is delivered by hand, which makes the
        // workbench reload.
        shadowOf(workbench).receiveResult(working.getIntent(), Activity.RESULT_OK, null);
        // Order text such as 订单编号：ZJ123 gives the id 123 once the prefix is stripped.
        long id = Long.parseLong(order.replace("订单编号：ZJ", ""));
        // Both the history count and the order list are refreshed from the server, so the wait
        // needs both to show the commit.
        TestServer.await(() -> workbench.appraiser.getHistoryCount() == history + 1
                && workbench.onlineOrders.stream().anyMatch(o -> o.getOnlineOrderId() == id));
        OnlineOrderBean committed = workbench.onlineOrders.stream().filter(o -> o.getOnlineOrderId() == id).findFirst().get();
        // Status 5 marks a genuine result, the same value the Orders helper uses for genuine.
        assertEquals(5, committed.getOrderStatus());
        assertEquals("鉴定记录（" + (history + 1) + "）", text(workbench, R.id.workbench_history_tv));
    }

    @Test
    public void fakeResultNeedsATagAndIsCommittedWithTheTappedOnes() throws Exception {
        AppraisalWorkbenchActivity workbench = ownWorkbench();
        AppraisalWorkingActivity working = startWorking(workbench);
        String order = text(working, R.id.appraisal_order_id);
        // Choosing fake opens the tag dialog, and committing it with no tag selected only shows a
        // toast; the order stays on screen.
        working.findViewById(R.id.appraisal_working_appraisal_fake).performClick();
        Dialog dialog = dialogWith(R.id.dialog_appraisal_commit);
        click(dialog, R.id.dialog_appraisal_commit);
        awaitToast("请至少选择一个标签");
        assertEquals(order, text(working, R.id.appraisal_order_id));

        android.view.ViewGroup labels = dialog.findViewById(R.id.dialog_appraisal_labelsView);
        // The tapped tag's text is kept so that it can be compared with the tags the server
        // stored.
        String tapped = ((TextView) labels.getChildAt(0)).getText().toString();
        labels.getChildAt(0).performClick();
        ((EditText) dialog.findViewById(R.id.dialog_appraisal_remark_edt)).setText("鞋标字体不对");
        Thread.sleep(1100); // the commit button takes one tap a second
        click(dialog, R.id.dialog_appraisal_commit);
        // Same completion check as in the genuine case: another order or a closing screen.
        TestServer.await(() -> !order.equals(text(working, R.id.appraisal_order_id)) || working.isFinishing());

        shadowOf(workbench).receiveResult(working.getIntent(), Activity.RESULT_OK, null);
        long id = Long.parseLong(order.replace("订单编号：ZJ", ""));
        TestServer.await(() -> workbench.onlineOrders.stream().anyMatch(o -> o.getOnlineOrderId() == id));
        // A fake result leaves status 6, where a genuine one leaves 5.
        assertEquals(6, workbench.onlineOrders.stream().filter(o -> o.getOnlineOrderId() == id).findFirst().get().getOrderStatus());
        // Reads the server's own map for the order, so the tags and the remark are checked where
        // they were stored, not in the app's copy.
        java.util.Map<String, Object> committed = server.Orders.online(TestServer.get(), id);
        // The stored tags must be exactly the one tapped, held as a list.
        assertEquals(List.of(tapped), committed.get("imperfectTags"));
        assertEquals("鞋标字体不对", committed.get("remarkIntro"));
    }

    @Test
    public void transferHandsTheOrderToAnotherAppraiser() throws Exception {
        AppraisalWorkbenchActivity workbench = ownWorkbench();
        AppraisalWorkingActivity working = startWorking(workbench);
        String order = text(working, R.id.appraisal_order_id);
        // Transfer opens the suspend dialog, and confirming without choosing an appraiser only
        // shows a toast.
        working.findViewById(R.id.appraisal_working_transfer).performClick();
        Dialog dialog = dialogWith(R.id.dialog_appraisal_working_suspend_confirm);
        click(dialog, R.id.dialog_appraisal_working_suspend_confirm);
        awaitToast("请选择接单的鉴定师");

        RecyclerView list = dialog.findViewById(R.id.dialog_appraisal_working_suspend_appraiser_list);
        // The appraiser list loads from the server after the dialog is shown.
        TestServer.await(() -> list.getChildCount() > 0);
        assertEquals("鉴定师乙", ((TextView) list.getChildAt(0).findViewById(R.id.item_dialog_suspend_appraiser_name)).getText().toString());
        // Picks the other appraiser in the first row as the order's new holder.
        list.getChildAt(0).performClick();
        Thread.sleep(1100); // the confirm button takes one tap a second
        click(dialog, R.id.dialog_appraisal_working_suspend_confirm);
        awaitToast("转单成功");

        // The pending queue is opened from the workbench to check that the order has left it.
        workbench.findViewById(R.id.workbench_pending_order_count).performClick();
        AppraisalPendingOrderActivity pending = Nav.next();
        TestServer.await(() -> pending.loadLayout.getStatus() != LoadLayout.STATUS_LOADING);
        long id = Long.parseLong(order.replace("订单编号：ZJ", ""));
        // Every row is checked once loading has ended; an empty queue passes as well.
        for (OnlineOrderBean o : pending.orderList) assertNotEquals(id, o.getOnlineOrderId());
    }

    @Test
    public void statisticsForAChosenDateRange() throws Exception {
        AppraisalWorkbenchActivity workbench = ownWorkbench();
        workbench.findViewById(R.id.workbench_count).performClick();
        AppraisalOrderStatisticalActivity statistics = Nav.next();
        // The first page is the statistics for all orders; its timePicker exists only once the
        // page is set up.
        OrderStatisticsFragment all = (OrderStatisticsFragment) statistics.fragments.get(0);
        TestServer.await(() -> all.timePicker != null);
        assertTrue(all.totalView.getText().toString().endsWith("单"));

        // Choosing an end date before a start date is refused with a toast.
        all.endTimeView.performClick();
        awaitToast("请先选择开始时间");
        // Opening the picker and confirming with tv_finish without moving it must set the start to
        // 2023-11-13.
        all.startTimeView.performClick();
        statistics.findViewById(R.id.tv_finish).performClick();
        assertEquals("2023-11-13", all.startTimeView.getText().toString());
        all.endTimeView.performClick();
        statistics.findViewById(R.id.tv_finish).performClick();
        // With the same date at both ends, the summary reloads for that range and must count two
        // orders, both finished.
        TestServer.await(() -> all.timeView.getText().toString().equals("统计时间：2023-11-13 至 2023-11-13"));
        assertEquals("2单", all.totalView.getText().toString());
        assertEquals("2单", all.finishCountView.getText().toString());
    }

    @Test
    public void labelsAddReorderRemoveAndSave() throws Exception {
        AppraisalWorkbenchActivity workbench = ownWorkbench();
        // At least eight labels must be in the local database before label management opens, so
        // the fragments have rows to show.
        TestServer.await(() -> DataBaseManager.getInstance(workbench).getLabelDao().count() >= 8);
        workbench.findViewById(R.id.workbench_label_management).performClick();
        AppraisalLabelManagementActivity labels = Nav.next();
        AppraiserLabelFragment fake = fakeLabels(labels);
        // system labels of the "fake" kind for sneakers: 走线异常, 鞋标字体错误 (after the two headers)
        RecyclerView rv = (RecyclerView) fake.getView();
        // Four children means both headers and both system labels are on screen.
        TestServer.await(() -> rv.getChildCount() >= 4);
        holder(rv, 2).itemView.performClick();           // 走线异常 -> my labels
        // Tapping a system label moves it into my labels, where its type becomes 2; the first tap
        // lands it at index 1, right after the first header.
        assertEquals(2, fake.items.get(1).type);
        holder(rv, 3).itemView.performClick();           // 鞋标字体错误 -> my labels
        // The second tap lands the other label at index 2, below the first.
        assertEquals(2, fake.items.get(2).type);
        // Dragging row 2 onto row 1 swaps the two custom labels, so the label tapped second now
        // comes first.
        new LabelDragCallback(fake).onMove(rv, holder(rv, 2), holder(rv, 1));
        assertEquals("鞋标字体错误", fake.items.get(1).getLabel().getName());
        // Tapping a custom label sends it back: index 1 keeps the other custom label, and index 2
        // is now a type 4 row.
        holder(rv, 2).itemView.performClick();           // 走线异常 back to the system labels
        assertEquals(2, fake.items.get(1).type);
        assertEquals(4, fake.items.get(2).type);

        // Leaving with unsaved changes raises a confirm dialog, and confirming saves the changes
        // and closes the screen.
        labels.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.confirm_dialog_confirm);
        TestServer.await(labels::isFinishing);
        // Exactly one custom label must remain in the database, the one that was kept.
        TestServer.await(() -> DataBaseManager.getInstance(workbench).getLabelDao().queryBuilder()
                .where(com.selverex.base.db.dao.AppraiserLabelBeanDao.Properties.IsCustom.eq(true)).count() == 1);

        workbench.findViewById(R.id.workbench_label_management).performClick();
        AppraiserLabelFragment again = fakeLabels(Nav.next());
        List<String> custom = new ArrayList<>();
        // After reopening, only rows of type 2 are custom, and they must be the one kept label.
        for (LabelItem item : again.items) if (item.type == 2) custom.add(item.getLabel().getName());
        assertEquals(List.of("鞋标字体错误"), custom);
    }

    /** The row's holder once the list is laid out again. */
    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) throws Exception {
        // Waits out a pending layout so the holder returned matches the adapter's current order
        // after a click or a move.
        TestServer.await(() -> !rv.isLayoutRequested() && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static AppraiserLabelFragment fakeLabels(AppraisalLabelManagementActivity labels) throws Exception {
        AppraiserLabelTabFragment sneakers = (AppraiserLabelTabFragment) labels.fragments.get(0);
        // The fragment's view exists only after it has been created, and the rows are read from
        // that view.
        TestServer.await(() -> sneakers.firstTabFragment != null && sneakers.firstTabFragment.getView() != null);
        return sneakers.firstTabFragment;
    }

    @Test
    public void requirementMustNotBeEmptyAndIsKept() throws Exception {
        AppraisalWorkbenchActivity workbench = ownWorkbench();
        workbench.findViewById(R.id.workbench_requirement_edit).performClick();
        Dialog dialog = dialogWith(R.id.dialog_edit_require_edt);
        ((EditText) dialog.findViewById(R.id.dialog_edit_require_edt)).setText("   ");
        click(dialog, R.id.confirm_dialog_confirm);
        awaitToast("请输入鉴定要求");
        ((EditText) dialog.findViewById(R.id.dialog_edit_require_edt)).setText("请拍清鞋标");
        click(dialog, R.id.confirm_dialog_confirm);
        awaitToast("保存成功");
        assertEquals("请拍清鞋标", text(workbench, R.id.workbench_requirement_tv));

        // A new workbench built after a fresh login must show the same text, so the saved
        // requirement outlives the screen that edited it.
        AppraisalWorkbenchActivity again = ownWorkbench();
        assertEquals("请拍清鞋标", text(again, R.id.workbench_requirement_tv));
    }

    @Test
    public void blockUserListSearchAndRevoke() throws Exception {
        AppraisalWorkbenchActivity workbench = ownWorkbench();
        AppraisalWorkingActivity working = startWorking(workbench);
        // The customer's name on the order is what the blacklist must later hold.
        String user = text(working, R.id.appraisal_customer_username);
        // Blocking goes through a confirm dialog, and the button's label then changes to the
        // blocked text.
        working.findViewById(R.id.headView_join_black_list).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.confirm_dialog_confirm);
        TestServer.await(() -> text(working, R.id.headView_join_black_list).equals("已拉黑"));

        workbench.findViewById(R.id.workbench_blacklist).performClick();
        BlacklistActivity blacklist = Nav.next();
        TestServer.await(() -> !blacklist.blacklist.isEmpty());
        assertTrue(names(blacklist).contains(user));

        // Opening the search bar and searching with no text empties the list at once.
        blacklist.findViewById(R.id.black_list_search_content_ll).performClick();
        blacklist.findViewById(R.id.black_list_search_tv).performClick();
        assertTrue(blacklist.blacklist.isEmpty());
        ((EditText) blacklist.findViewById(R.id.black_list_search_content_edt)).setText("没有这个人");
        blacklist.findViewById(R.id.black_list_search_tv).performClick();
        TestServer.await(() -> !blacklist.searching && blacklist.loadLayout.getStatus() == LoadLayout.STATUS_EMPTY);  // its answer, not the cleared list's state
        ((EditText) blacklist.findViewById(R.id.black_list_search_content_edt)).setText(user);
        blacklist.findViewById(R.id.black_list_search_tv).performClick();
        // Searching the blocked customer's name must give exactly that one entry.
        TestServer.await(() -> names(blacklist).equals(List.of(user)));

        // The title's left button opens the separate search screen, and sending IME_ACTION_SEARCH
        // to the field runs the search as the keyboard key would.
        blacklist.findViewById(R.id.img_title_left_operator).performClick();
        SearchBlackListActivity search = Nav.next();
        ((EditText) search.findViewById(R.id.search_content_edt)).setText(user);
        ((EditText) search.findViewById(R.id.search_content_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.mRecyclerView);
        // The adapter must hold exactly one match.
        TestServer.await(() -> found.getAdapter().getItemCount() > 0
                && ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size() == 1);
        assertEquals(user, ((BlackListBean) ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().get(0)).getOrderedUsername());
        LoadLayout cover = search.findViewById(R.id.mLoadLayout);
        assertFalse(cover.isShown());  // the rows are not under the loading cover
        ((EditText) search.findViewById(R.id.search_content_edt)).setText("没有这个人");
        ((EditText) search.findViewById(R.id.search_content_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An unknown name shows the no-data text in the load layout's tips view.
        TestServer.await(() -> cover.tipsView.isShown());
        assertEquals(search.getString(R.string.no_search_data), cover.tipsView.getText().toString());

        // Back on the blacklist, which holds only the searched entry; revoking it and confirming
        // must leave the list empty.
        RecyclerView rv = blacklist.recyclerView;
        TestServer.await(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(R.id.item_black_list_revoke_tv).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.confirm_dialog_confirm);
        TestServer.await(() -> blacklist.blacklist.isEmpty() && blacklist.loadLayout.getStatus() == LoadLayout.STATUS_EMPTY);

        // A fresh working screen must show the block button back in its unblocked state.
        AppraisalWorkingActivity later = startWorking(ownWorkbench());
        TestServer.await(() -> text(later, R.id.headView_join_black_list).equals("拉黑"));
    }

    private static List<String> names(BlacklistActivity blacklist) {
        // Names are collected in list order, so equals() against a one-item list also checks that
        // there are no extra entries.
        List<String> out = new ArrayList<>();
        for (BlackListBean b : blacklist.blacklist) out.add(b.getOrderedUsername());
        return out;
    }

    @Test
    public void resultForAnOrderHandledElsewhereShowsTheServerMessage() throws Exception {
        AppraisalWorkbenchActivity workbench = ownWorkbench();
        // Two working screens opened from one workbench pull the same queued order, as the next
        // assertion checks.
        AppraisalWorkingActivity stale = startWorking(workbench);
        AppraisalWorkingActivity fresh = startWorking(workbench);
        String order = text(stale, R.id.appraisal_order_id);
        assertEquals(order, text(fresh, R.id.appraisal_order_id));
        // The fresh screen commits first, so the order is already handled on the server.
        fresh.findViewById(R.id.appraisal_working_appraisal_true).performClick();
        fresh.findViewById(R.id.appraisal_working_commit_appraisal_true).performClick();
        TestServer.await(() -> !order.equals(text(fresh, R.id.appraisal_order_id)) || fresh.isFinishing());

        // The stale screen's commit is refused: the server's message is shown as a toast, and the
        // screen stays on the same order.
        stale.findViewById(R.id.appraisal_working_appraisal_true).performClick();
        stale.findViewById(R.id.appraisal_working_commit_appraisal_true).performClick();
        awaitToast("订单不存在或已处理");
        assertEquals(order, text(stale, R.id.appraisal_order_id));
    }
}
