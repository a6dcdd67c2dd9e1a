/*
 * Walks an offline appraisal through the app against the local server. main prepares the user on
 * the server first, with two addresses and a coupon, then launches the app. form follows the
 * screens from the Appraisal tab to the offline publish form and waits until its sizes, default
 * address and coupon state are loaded. fill and chooseCoupon complete the form by picking rows on
 * screens that return their choice to it. The tests check the filled values and price, the order
 * in which the form reports missing fields, and a coupon spent by another order before publishing.
 * They also check the change from an online order's detail page to an offline form, including an
 * article number the catalogue lacks.
 */
package com.xcy.zj;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.appraisal.fragment.OfflineOrderFragment;
import company.knowin.android.view.activity.AddressManagerActivity;
import company.knowin.android.view.activity.AppraisalBrandsActivity;
import company.knowin.android.view.activity.AppraisalClothesCategoriesActivity;
import company.knowin.android.view.activity.AppraisalOfflinePublishActivity;
import company.knowin.android.view.activity.AppraisalOfflineSneakerActivity;
import company.knowin.android.view.activity.AppraisalOnlineOrderDetailH5Activity;
import company.knowin.android.view.activity.AppraisalSearchOfflineSneakerActivity;
import company.knowin.android.view.activity.AppraisalSingleProductActivity;
import company.knowin.android.view.activity.CashierActivity;
import company.knowin.android.view.activity.ChooseCouponActivity;
import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.MyAppraisalOrderActivity;
import server.Coupons;
import server.Orders;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** An offline (mail-in) appraisal from the Appraisal tab's "real goods" entry to an unpaid order; changing an online order to offline. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /**
     * Session of the user last logged in through main; later direct server calls in the same test
     * use it, so it is valid only after main has run.
     */
    static String session;

    /** Logs in with two addresses on the server (the first one the default) and a 10 yuan offline coupon, then launches the app. */
    static MainActivity main(String phone) throws Exception {
        session = Nav.loginAs(phone);
        // The addresses are created in this order, so the first is the default shown on the form
        // and the second is the one fill picks.
        for (String who : new String[]{"张三", "李四"})
            Nav.post(TestServer.get(), "user/address/create.out", "{\"session\":\"" + session + "\",\"contacts\":\"" + who
                    + "\",\"phone\":\"13912345678\",\"area\":\"广东省深圳市南山区\",\"detail\":\"科技园1号\"}");
        // Coupon id 9601 is the one the coupon-conflict test later spends on a direct order.
        Coupons.give(TestServer.get(), phone, 9601, "实物鉴定立减10元", 2, "1000", 1);
        MainActivity main = Nav.main();
        TestServer.await(() -> main.userInfo != null);
        return main;
    }

    /** Appraisal tab "real goods" -> clothes -> brand C -> 卫衣 -> the item -> the offline form, once its sizes, default address and coupon notice are in. */
    static AppraisalOfflinePublishActivity form(String phone) throws Exception {
        MainActivity main = main(phone);
        main.appraisalFragment.getView().findViewById(R.id.appraisal_real_goods).performClick();
        // The real-goods entry opens a type dialog, which is the latest one, and choosing clothes
        // there starts the brand list.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_appraisal_type_clothes_rl).performClick();
        AppraisalBrandsActivity brands = Nav.next();
        row(brands.recyclerView, 0).performClick();
        AppraisalClothesCategoriesActivity categories = Nav.next();
        // Waits for the category screen to have exactly one page fragment with its view made,
        // since the first row is taken from that page's list.
        TestServer.await(() -> categories.fragments.size() == 1 && categories.fragments.get(0).getView() != null);
        row(categories.fragments.get(0).getView().findViewById(R.id.mRecyclerView), 0).performClick();
        AppraisalSingleProductActivity items = Nav.next();
        row(items.recyclerView, 0).performClick();
        AppraisalOfflinePublishActivity form = Nav.next();
        // The form fills these from separate requests, and the tests read them right after, so all
        // three must be set.
        TestServer.await(() -> form.sizeList.size() == 2 && form.selectedRealAddress != null && form.haveUsedCoupon != null);
        return form;
    }

    static void tapPublish(AppraisalOfflinePublishActivity form, String toast) throws Exception {
        // 1100 ms leaves a margin over that second, so back-to-back calls from one test are not
        // ignored.
        Thread.sleep(1100);  // the publish button takes one tap a second
        form.findViewById(R.id.publish_real_appraisal_tv).performClick();
        // With null, no toast is checked, as for a publish that should go ahead; otherwise the
        // check is immediate, so the toast must appear on the tap itself.
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Size "L", "has a tag: yes", the return address picked from the address list, the agreement ticked. */
    static void fill(AppraisalOfflinePublishActivity form) throws Exception {
        form.findViewById(R.id.publish_real_appraisal_real_choose_size_ll).performClick();
        // Row 1 of the two sizes is the one later read back as L.
        row(form.sizeRecyclerView, 1).performClick();
        form.haveTagLayout.performClick();
        form.haveTagDialog.findViewById(R.id.dialog_appraisal_have_tag_yes_tv).performClick();
        form.findViewById(R.id.publish_real_appraisal_fake_select_address_tv).performClick();
        AddressManagerActivity addresses = Nav.next();
        TestServer.await(() -> addresses.addresses.size() == 2);
        // AppraiseTest.pick taps the given row on the picker screen, and the form then shows that
        // choice; row 1 is the second address.
        AppraiseTest.pick(form, addresses, row(addresses.recyclerView, 1));
        form.agreementCheck.setChecked(true);
    }

    static void chooseCoupon(AppraisalOfflinePublishActivity form) throws Exception {
        form.findViewById(R.id.publish_real_appraisal_real_choose_coupon_rl).performClick();
        ChooseCouponActivity coupons = Nav.next();
        // The first listed coupon is picked, which is the one main gave.
        AppraiseTest.pick(form, coupons, row(coupons.recyclerView, 0));
    }

    @Test
    public void offlineClothesAppraisalIsPublishedUnpaidWithItsCoupon() throws Exception {
        AppraisalOfflinePublishActivity form = form("13900000061");
        assertEquals("品牌C 卫衣 连帽卫衣", form.goodsTitleText.getText().toString());
        assertEquals("货号：C-301", form.goodsNumberText.getText().toString());
        assertEquals("¥25", form.appraiseCostText.getText().toString());
        assertEquals("张三", form.realNameText.getText().toString());
        assertEquals(View.VISIBLE, form.couponTipsLayout.getVisibility());

        fill(form);
        assertEquals("L", form.sizeText.getText().toString());
        assertEquals("有", form.haveTagText.getText().toString());
        assertEquals("李四", form.fakeNameText.getText().toString());
        chooseCoupon(form);
        assertEquals("实物鉴定立减10元", form.couponDetailText.getText().toString());
        assertEquals("¥15", form.appraiseCostText.getText().toString());
        // A successful publish has no toast to check; success is seen instead from the cashier
        // screen being started.
        tapPublish(form, null);

        // the app goes on to pay the reduced price
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(form.isFinishing());
        String used = Nav.post(TestServer.get(), "user/coupon/list.out", "{\"session\":\"" + session + "\",\"couponStatus\":2,\"pageNum\":1,\"pageSize\":20}");
        // The coupon's name must appear in this list read straight from the server once the order
        // has used it.
        assertTrue(used, used.contains("实物鉴定立减10元"));

        // the order is in "my appraisals", real goods, unpaid
        MainActivity main = Nav.main();
        main.personalRadio.performClick();
        TestServer.await(() -> main.personalFragment.getView() != null);
        main.personalFragment.getView().findViewById(R.id.my_appraisal_rl).performClick();
        MyAppraisalOrderActivity orders = Nav.next();
        orders.findViewById(R.id.real_appraisal_order_tv).performClick();
        // The real-goods page adds its fragments asynchronously, and the first one holds the new
        // order.
        TestServer.await(() -> orders.realFragment.fragments.size() > 0);
        OfflineOrderFragment real = (OfflineOrderFragment) orders.realFragment.fragments.get(0);
        View order = row(real.recyclerView, 0);
        assertEquals("品牌C 卫衣 连帽卫衣", text(order, R.id.item_appraise_real_order_title_tv));
        assertEquals(1, real.orders.get(0).getOrderStatus());
        assertEquals("L", real.orders.get(0).getSizeInfo());
        String found = Nav.post(TestServer.get(), "appraise/offline_order/find.out", "{\"session\":\"" + session + "\",\"offlineOrderId\":"
                + real.orders.get(0).getOfflineOrderId() + "}");
        // Prices on the server are in hundredths of a yuan, so 1500 is the ¥15 the form showed
        // after the coupon; the two contact checks tie the default address and the picked one to
        // their separate roles.
        assertTrue(found, found.contains("\"appraiseCost\":\"1500") && found.contains("\"normalContacts\":\"张三\"")
                && found.contains("\"abnormalContacts\":\"李四\"") && found.contains("\"containTag\":true"));
    }

    @Test
    public void formWantsSizeTagAgreementAndBothAddresses() throws Exception {
        AppraisalOfflinePublishActivity form = form("13900000062");
        // Each tap reports the first missing item, in the order size, tag, agreement, address;
        // each step then supplies only the item just asked for.
        tapPublish(form, "请选择尺码");
        form.findViewById(R.id.publish_real_appraisal_real_choose_size_ll).performClick();
        row(form.sizeRecyclerView, 0).performClick();
        tapPublish(form, "请选择是否有吊牌");
        form.haveTagLayout.performClick();
        form.haveTagDialog.findViewById(R.id.dialog_appraisal_have_tag_no_tv).performClick();
        tapPublish(form, "请先阅读并同意实物鉴定须知");
        form.agreementCheck.setChecked(true);
        // The default address is already on the form, but the second address was never picked, so
        // the form still asks for an address and stays open.
        tapPublish(form, "请添加地址");
        assertFalse(form.isFinishing());
    }

    @Test
    public void aCouponUsedMeanwhileIsRefusedByTheServer() throws Exception {
        AppraisalOfflinePublishActivity form = form("13900000063");
        fill(form);
        chooseCoupon(form);
        // the same coupon goes to another order first
        Nav.post(TestServer.get(), "appraise/offline_order/create.out", "{\"session\":\"" + session + "\",\"orderClass\":2,\"itemConfigId\":3011,"
                + "\"sizeInfo\":\"M\",\"normalContacts\":\"a\",\"normalPhone\":\"1\",\"normalAddress\":\"x\",\"abnormalContacts\":\"a\","
                + "\"abnormalPhone\":\"1\",\"abnormalAddress\":\"x\",\"couponId\":9601,\"originalCost\":\"2500\",\"appraiseCost\":\"1500\"}");
        tapPublish(form, null);
        // This refusal comes back from the server after the tap, so the test waits for the toast
        // instead of checking it at once.
        TestServer.await(() -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void onlineOrderIsChangedToOfflineOrTheTypeIsPickedAgain() throws Exception {
        // Places an online order for user 10001 on the server; its title is how OrdersTest.detail
        // finds it in the order list.
        Orders.online(TestServer.get(), "10001", 2, "J6转线下");
        AppraisalOnlineOrderDetailH5Activity detail = OrdersTest.detail(OrdersTest.myOrders(), "J6转线下");
        OrdersTest.bridge(detail).changeToOfflineAppraisalOrder();
        AppraisalOfflinePublishActivity form = Nav.next();
        // Three sizes here against two on the clothes form, since the size list comes with the
        // item.
        TestServer.await(() -> form.sizeList.size() == 3);
        assertEquals("品牌A 系列A1 跑鞋A1", form.goodsTitleText.getText().toString());
        assertEquals("¥20", form.appraiseCostText.getText().toString());
        // For this item the form also asks whether it is new, so publishing with only a size
        // picked is refused.
        assertEquals(View.VISIBLE, form.isNewProductsLayout.getVisibility());
        form.findViewById(R.id.publish_real_appraisal_real_choose_size_ll).performClick();
        row(form.sizeRecyclerView, 2).performClick();
        tapPublish(form, "请选择是否全新");

        // an article number the catalogue lacks: the app asks for the type; sneakers open the offline sneaker list
        long other = Orders.online(TestServer.get(), "10001", 2, "J6未收录");
        // The second Orders.online call returns the stored order, and setting goodsNumber on it
        // changes the article number the app reads for that order.
        Orders.online(TestServer.get(), other).put("goodsNumber", "X-404");
        detail = OrdersTest.detail(OrdersTest.myOrders(), "J6未收录");
        OrdersTest.bridge(detail).changeToOfflineAppraisalOrder();
        // The wait covers the dialog existing, having the sneaker option and being shown, since an
        // older dialog could still be the latest one until this one opens.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_appraisal_type_shoes_rl) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_appraisal_type_shoes_rl).performClick();
        AppraisalOfflineSneakerActivity sneakers = Nav.next();
        RecyclerView list = sneakers.findViewById(R.id.offline_sneaker_recyclerView);
        row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        // its search bar finds a sneaker by article number or name
        sneakers.findViewById(R.id.offline_sneaker_search_tv).performClick();
        AppraisalSearchOfflineSneakerActivity search = Nav.next();
        EditText edit = search.findViewById(R.id.search_content_edt);
        edit.setText("B1");
        // The search matches the article number or the name, and the first result must be the B1
        // item.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = row(search.findViewById(R.id.mRecyclerView), 0);
        assertEquals("货号：B1-001", text(found, R.id.item_sneaker_goods_number_tv));
        found.performClick();
        // Picking a search result opens a new publish form for that item.
        AppraisalOfflinePublishActivity picked = Nav.next();
        assertEquals("品牌B 系列B1 篮球鞋B1", picked.goodsTitleText.getText().toString());
    }
}
