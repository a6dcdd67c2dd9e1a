/*
 * Runs the appraisal flows through real screens against the test server: the online photo
 * appraisal from the Appraisal tab to a published order, the clothes path through categories,
 * reporting an item missing from a series, and shipping a mail-in order to the storehouse. brands
 * leads to publishScreen, whose loaded screen the tests then fill. takePhotos and pick hand
 * results back to a screen directly. The static session is written by main and read by newest and
 * find, so an order is only looked up after that user has logged in. The static page is written by
 * shipping and reused afterwards to follow the order's logistics link.
 */
package com.xcy.zj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selverex.base.bean.AppraisalImageTemplateBean;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import android.webkit.WebView;

import app.appraisal.fragment.OfflineOrderFragment;
import app.web.OfflineOrderJsBridge;
import company.knowin.android.view.activity.AddGoodsInfoActivity;
import company.knowin.android.view.activity.AppraisalOfflineOrderDetailH5Activity;
import company.knowin.android.view.activity.MyAppraisalOrderActivity;
import company.knowin.android.view.activity.OfflineOrderImmediateDeliveryActivity;
import company.knowin.android.view.activity.OrderNumberScanActivity;
import company.knowin.android.view.activity.AddGoodsInfoCommitSuccessActivity;
import company.knowin.android.view.activity.AppraisalBrandsActivity;
import company.knowin.android.view.activity.AppraisalClothesCategoriesActivity;
import company.knowin.android.view.activity.AppraisalOnlinePaySuccessActivity;
import company.knowin.android.view.activity.AppraisalOnlinePublishActivity;
import company.knowin.android.view.activity.AppraisalSneakerSeriesActivity;
import company.knowin.android.view.activity.CashierActivity;
import company.knowin.android.view.activity.ChooseCouponActivity;
import company.knowin.android.view.activity.ChooseOtherAppraiserActivity;
import company.knowin.android.view.activity.MainActivity;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Requesting an online (photo) appraisal, from the Appraisal tab to an unpaid order on the server; shipping a mail-in item; reporting an unlisted item. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /**
     * Holds the session of the last login, which newest and find use to query orders as that same
     * user.
     */
    static String session;

    static MainActivity main(String phone) throws Exception {
        session = Nav.loginAs(phone);
        MainActivity main = Nav.main();
        // Callers need the user's info loaded before they touch the tabs.
        TestServer.await(() -> main.userInfo != null);
        return main;
    }

    /** Appraisal tab "online" -> mode dialog -> type dialog -> the brand list. */
    static AppraisalBrandsActivity brands(String phone, int modeRow, int typeRow) throws Exception {
        MainActivity main = main(phone);
        main.appraisalFragment.getView().findViewById(R.id.appraisal_online).performClick();
        // The latest dialog is the mode chooser. Tapping a mode row makes the type chooser the
        // latest, so the second lookup finds that one instead.
        Dialog mode = ShadowDialog.getLatestDialog();
        mode.findViewById(modeRow).performClick();
        ShadowDialog.getLatestDialog().findViewById(typeRow).performClick();
        return Nav.next();
    }

    /** Brand "品牌A" -> series "系列A1" -> the publish screen, once its appraiser and photo slots are in. */
    static AppraisalOnlinePublishActivity publishScreen(String phone) throws Exception {
        AppraisalBrandsActivity brands = brands(phone, R.id.appraisal_normal_mode_rl, R.id.dialog_appraisal_type_shoes_rl);
        View brand = row(brands.recyclerView, 0);
        assertEquals("品牌A", text(brand, R.id.item_brand_name_tv));
        brand.performClick();
        AppraisalSneakerSeriesActivity series = Nav.next();
        View first = row(series.recyclerView, 0);
        assertEquals("系列A1", text(first, R.id.item_brand_name_tv));
        first.performClick();
        AppraisalOnlinePublishActivity publish = Nav.next();
        // The screen fills in asynchronously; the shoe series used here has exactly four photo
        // slots, and coupon state has to be known before any price is checked.
        TestServer.await(() -> publish.appraiser != null && publish.imageTemplates.size() == 4 && publish.haveUsedCoupon != null);
        return publish;
    }

    /** What the camera screen hands back: the photo slots with a picture taken for each needed one. */
    static void takePhotos(AppraisalOnlinePublishActivity publish) throws Exception {
        // Each needed slot gets a small file in the cache dir, and slots not marked as needed keep
        // whatever path they had.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        int i = 0;
        for (AppraisalImageTemplateBean slot : publish.imageTemplates) {
            if (!slot.isNeededStatus()) continue;
            // The file index counts only needed slots, and the name takes it before the increment:
            // for two needed slots, photo0.jpg holds "photo 1 …" and photo1.jpg holds "photo 2 …",
            // and the nanoTime keeps contents distinct between runs.
            File photo = new File(dir, "photo" + (i++) + ".jpg");
            Files.write(photo.toPath(), ("photo " + i + " " + System.nanoTime()).getBytes());
            slot.setImagePath(photo.getPath());
        }
        // The whole slot list, not just the filled ones, is serialized under the key the publish
        // screen reads back.
        Intent data = new Intent().putExtra("INTENT_RESULT_DATA", JSON.toJSONString(publish.imageTemplates));
        // Delivering the result straight to the screen takes the place of opening the camera
        // screen.
        publish.onActivityResult(AppraisalOnlinePublishActivity.REQUEST_CODE_IMAGE, Activity.RESULT_OK, data);
    }

    /** Picks the row of a screen started for a result and hands the result back to the screen that asked. */
    static void pick(Activity asker, Activity picker, View row) {
        row.performClick();
        // The row tap must itself close the picker, otherwise there is no result to hand back.
        assertTrue(picker.isFinishing());
        // Passing the picker's own launch intent lets Robolectric match the result to the request
        // the asker made.
        shadowOf(asker).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void onlineSneakerAppraisalIsPublishedUnpaid() throws Exception {
        AppraisalOnlinePublishActivity publish = publishScreen("13800000001");
        assertEquals("品牌A 系列A1", publish.goodsTitleTv.getText().toString());
        assertEquals("鉴定师甲", publish.appraiserNameTv.getText().toString());
        assertEquals("¥10", publish.appraiseCostTv.getText().toString());

        publish.chooseOtherAppraiserTv.performClick();
        ChooseOtherAppraiserActivity others = Nav.next();
        View appraiser = row(others.recyclerView, 0);
        // There is only one appraiser, so choosing another returns the same one and the name stays
        // put.
        assertEquals(1, others.appraisers.size());
        pick(publish, others, appraiser);
        assertEquals("鉴定师甲", publish.appraiserNameTv.getText().toString());

        publish.findViewById(R.id.publish_appraisal_choose_coupon_rl).performClick();
        ChooseCouponActivity coupons = Nav.next();
        pick(publish, coupons, row(coupons.recyclerView, 0));
        assertEquals("标准鉴定立减5元", publish.chooseCouponDetailTv.getText().toString());
        // The coupon brings the ¥10 fee down to ¥5.
        assertEquals("¥5", publish.appraiseCostTv.getText().toString());

        takePhotos(publish);
        publish.agreeCheckBox.setChecked(true);
        publish.otherContentEdt.setText("左脚有折痕");
        publish.publishTv.performClick();

        // A one-slot array, because the await lambda can only assign into an effectively final
        // holder.
        String[] order = new String[1];
        // Keeps polling until the newest order exists and its appraiseCost string is "500".
        TestServer.await(() -> (order[0] = newest(session, "500")) != null);
        assertTrue(order[0], order[0].contains("\"orderStatus\":1"));
        assertTrue(order[0], order[0].contains("\"couponName\":\"标准鉴定立减5元\""));
        assertTrue(order[0], order[0].contains("\"extraIntro\":\"左脚有折痕\""));
        // (?s) lets .* cross newlines. The pattern requires the first picture to be an uploaded
        // android_*.jpg under files/appraise_sneaker/10001/ and to be followed by at least one
        // more http URL.
        assertTrue(order[0], order[0].matches("(?s).*\"orderPics\":\\[\"http[^\"]*/files/appraise_sneaker/10001/android_[^\"]*\\.jpg\",\"http.*"));
        // the app goes on to pay
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The next started activity is taken once one shows up, and must be the cashier.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), pay.getComponent().getClassName());
    }

    @Test
    public void freeCouponStaysFreeAfterChangingAppraiserOrModeAndTheOrderIsFree() throws Exception {
        AppraisalOnlinePublishActivity publish = publishScreen("13900000501");
        // The coupon is granted after the screen has loaded, and the coupon list fetches it only
        // when opened.
        server.Coupons.give(TestServer.get(), "13900000501", 9501, "通用免费券", 1, "0", 4);
        publish.findViewById(R.id.publish_appraisal_choose_coupon_rl).performClick();
        ChooseCouponActivity coupons = Nav.next();
        pick(publish, coupons, row(coupons.recyclerView, 0));
        assertEquals("¥0", publish.appraiseCostTv.getText().toString());

        publish.chooseOtherAppraiserTv.performClick();   // the same appraiser again
        ChooseOtherAppraiserActivity others = Nav.next();
        pick(publish, others, row(others.recyclerView, 0));
        // Picking the appraiser again must not reapply the original price.
        assertEquals("¥0", publish.appraiseCostTv.getText().toString());
        publish.appraisalModeCheckBox.setChecked(true);   // rapid
        assertEquals("¥0", publish.appraiseCostTv.getText().toString());

        takePhotos(publish);
        publish.agreeCheckBox.setChecked(true);
        publish.publishTv.performClick();
        // A zero-cost order skips the cashier and lands straight on the success page.
        assertTrue(Nav.next() instanceof AppraisalOnlinePaySuccessActivity);   // nothing to pay
        assertTrue(newest(session, "0").contains("\"couponName\":\"通用免费券\""));
    }

    /** The newest online order of the session's user, as the order detail endpoint returns it, if it costs this much. */
    static String newest(String session, String cost) {
        try {
            return find(session, cost);
        } catch (Exception e) {
            // Checked failures become an AssertionError, so callers inside await lambdas need no
            // throws clause and a failure still fails the test.
            throw new AssertionError(e);
        }
    }

    static String find(String session, String cost) throws Exception {
        String page = Nav.post(TestServer.get(), "appraise/online_order/user_page.out", "{\"session\":\"" + session + "\",\"pageNum\":1,\"pageSize\":20}");
        // Keeps only the first onlineOrderId's digits, for example …"onlineOrderId":42,… becomes
        // "42". With no match, replaceAll returns the page unchanged, which the next line treats
        // as no order yet.
        String id = page.replaceAll("(?s).*?\"onlineOrderId\":(\\d+).*", "$1");
        if (id.equals(page)) return null;
        String detail = Nav.post(TestServer.get(), "appraise/online_order/find.na", "{\"session\":\"" + session + "\",\"onlineOrderId\":" + id + "}");
        // A cost mismatch returns null rather than failing, so an await can keep polling until the
        // expected order is the newest.
        return detail.contains("\"appraiseCost\":\"" + cost + "\"") ? detail : null;
    }

    @Test
    public void publishNeedsAgreementAndPhotos() throws Exception {
        AppraisalOnlinePublishActivity publish = publishScreen("13800000004");
        publish.publishTv.performClick();
        // The agreement is checked before the photos.
        assertEquals("请先阅读并同意鉴定须知", ShadowToast.getTextOfLatestToast());
        publish.agreeCheckBox.setChecked(true);
        Thread.sleep(1100);  // the publish button takes one tap a second
        publish.publishTv.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.publish_appraisal_not_fill_img_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishRulePagesShowTheServersTexts() throws Exception {
        AppraisalOnlinePublishActivity publish = publishScreen("13800000001");
        // SettingsTest.infoPage yields "title url". Both rule pages must come from the server's
        // files path, not from built-in text.
        String base = TestServer.get().baseUrl() + "files/";
        assertEquals(publish.getString(R.string.publish_appraisal_online_know_tips) + " " + base + "online-notes.html",
                SettingsTest.infoPage(publish.findViewById(R.id.publish_appraisal_knowin_appraisal_agreement_tv)));
        assertEquals(publish.getString(R.string.publish_appraisal_novice_tutorial) + " " + base + "tutorial.html",
                SettingsTest.infoPage(publish.findViewById(R.id.publish_appraisal_novice_tutorial_tv)));
    }

    @Test
    public void clothesGoThroughCategoriesToTheirAppraisers() throws Exception {
        AppraisalBrandsActivity brands = brands("13800000001", R.id.appraisal_fast_mode_rl, R.id.dialog_appraisal_type_clothes_rl);
        View brand = row(brands.recyclerView, 0);
        assertEquals("品牌C", text(brand, R.id.item_brand_name_tv));
        brand.performClick();
        AppraisalClothesCategoriesActivity categories = Nav.next();
        // Categories load after the screen opens, and this brand has exactly one attribute tab.
        TestServer.await(() -> categories.attributes != null && categories.attributes.size() == 1);
        assertEquals("上衣", categories.attributes.get(0).getAttributeName());
        RecyclerView types = categories.fragments.get(0).getView().findViewById(R.id.mRecyclerView);
        View type = row(types, 0);
        assertEquals("卫衣", text(type, R.id.item_clothes_type_name_iv));
        type.performClick();
        AppraisalOnlinePublishActivity publish = Nav.next();
        // A clothes type has three photo slots, compared with four for the shoe series.
        TestServer.await(() -> publish.appraiser != null && publish.imageTemplates.size() == 3);
        assertEquals("品牌C 卫衣", publish.goodsTitleTv.getText().toString());
        // the tutorial of a clothes type is its own page (type 7)
        assertEquals(publish.getString(R.string.publish_appraisal_novice_tutorial) + " " + TestServer.get().baseUrl() + "files/tutorial-301.html",
                SettingsTest.infoPage(publish.findViewById(R.id.publish_appraisal_novice_tutorial_tv)));
        publish.chooseOtherAppraiserTv.performClick();
        ChooseOtherAppraiserActivity others = Nav.next();
        // Asking for the second row makes sure the list has been laid out with both appraisers
        // before they are counted.
        row(others.recyclerView, 1);
        assertEquals(2, others.appraisers.size());
    }

    @Test
    public void unlistedItemIsReportedFromTheSeriesFooter() throws Exception {
        AppraisalBrandsActivity brands = brands("13800000001", R.id.appraisal_normal_mode_rl, R.id.dialog_appraisal_type_shoes_rl);
        row(brands.recyclerView, 0).performClick();
        AppraisalSneakerSeriesActivity series = Nav.next();
        // The first row is requested so the series list has loaded before the footer is looked
        // for.
        row(series.recyclerView, 0);
        // The footer only counts once it is attached to the list.
        TestServer.await(() -> series.footView != null && series.footView.getParent() != null);
        series.footView.findViewById(R.id.foot_add_goods_info_tv).performClick();
        AddGoodsInfoActivity add = Nav.next();
        assertEquals("品牌A", add.brandNameTv.getText().toString());
        assertEquals("球鞋", add.appraisalTypeTv.getText().toString());
        View commit = add.findViewById(R.id.add_goods_info_commit);
        commit.performClick();
        assertEquals("请填写货号", ShadowToast.getTextOfLatestToast());
        add.goodsNumberEdt.setText("  ");
        commit.performClick();
        // A number made only of spaces is rejected like an empty one.
        assertEquals("请填写货号", ShadowToast.getTextOfLatestToast());
        add.goodsNumberEdt.setText("A1-999");
        commit.performClick();
        // The goods number is checked before the other information.
        assertEquals("请填写其他补充信息", ShadowToast.getTextOfLatestToast());
        add.otherInfoEdt.setText("2024 新配色");
        commit.performClick();
        AddGoodsInfoCommitSuccessActivity success = Nav.next();
        // Committing replaces the form with the success page.
        assertTrue(add.isFinishing());
        success.findViewById(R.id.goods_info_commit_success_back_home).performClick();
        assertTrue(Nav.next() instanceof MainActivity);
        // Going back home closes the success page.
        assertTrue(success.isFinishing());
    }

    /** My appraisals -> real goods -> the order's row -> its detail page, whose "ship now" button opens the shipping screen. */
    static OfflineOrderJsBridge page;   // the detail page that shipping() went through

    /**
     * Logs in as the fixed user whose real orders the tests create, then opens my appraisals, then
     * real orders.
     */
    static OfflineOrderImmediateDeliveryActivity shipping(String itemName) throws Exception {
        MainActivity main = main("13800000001");
        main.personalRadio.performClick();
        TestServer.await(() -> main.personalFragment.getView() != null);
        main.personalFragment.getView().findViewById(R.id.my_appraisal_rl).performClick();
        MyAppraisalOrderActivity orders = Nav.next();
        orders.findViewById(R.id.real_appraisal_order_tv).performClick();
        TestServer.await(() -> orders.realFragment.fragments.size() > 0);
        OfflineOrderFragment real = (OfflineOrderFragment) orders.realFragment.fragments.get(0);
        // The first row must be the order just created, which the title check confirms.
        View order = row(real.recyclerView, 0);
        assertTrue(text(order, R.id.item_appraise_real_order_title_tv).contains(itemName));
        order.findViewById(R.id.content_rl).performClick();
        AppraisalOfflineOrderDetailH5Activity detail = Nav.next();
        WebView web = detail.findViewById(R.id.mWebView);
        // The bridge registered on the detail WebView under this name is called directly, as the
        // page's script would call it.
        page = (OfflineOrderJsBridge) shadowOf(web).getJavascriptInterface("OfflineAppraisalOrderDetailJavascript");
        page.immediateDeliverGoodsAppraisalOrder();
        OfflineOrderImmediateDeliveryActivity ship = Nav.next();
        // The storehouse address loads asynchronously, so the screen is returned only once its
        // name is shown.
        TestServer.await(() -> ship.nameTv.getText().length() > 0);
        return ship;
    }

    /** A camera frame showing a code with this text. */
    static Bitmap code(String text) throws Exception {
        // A 240 by 240 QR matrix is copied pixel by pixel into an ARGB bitmap, black where the
        // matrix is set, so the scanner decodes a real image.
        BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return frame;
    }

    @Test
    public void mailInItemIsShippedToTheStorehouse() throws Exception {
        // The order is created on the server for the fixed user before the screens are opened, and
        // its id is kept so its status can be read back.
        long id = server.Orders.offline(TestServer.get(), "10001", 2, "J7待寄送");
        OfflineOrderImmediateDeliveryActivity ship = shipping("J7待寄送");
        assertEquals("知鉴鉴定仓", ship.nameTv.getText().toString());
        assertTrue(ship.addressTv.getText().toString().startsWith("广东省广州市天河区鉴定路1号"));

        // Camera and storage permissions are granted up front so the scan screen opens without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ship.findViewById(R.id.immediate_delivery_scan_iv).performClick();
        OrderNumberScanActivity scan = Nav.next();
        // Decoding the frame returns its text and also closes the scan screen with that number as
        // its result.
        assertEquals("SF1234567890", scan.captureManager.decode(code("SF1234567890")));
        assertTrue(scan.isFinishing());
        // The scan result is delivered by hand to fill the courier number field.
        shadowOf(ship).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("SF1234567890", ship.logisticsNumberEdt.getText().toString());

        ship.phoneEdt.setText("12345");
        ship.commitTv.performClick();
        // A malformed phone number is refused before anything is sent.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ship.phoneEdt.setText("13800000001");
        Thread.sleep(1100);  // the commit button takes one tap a second
        ship.commitTv.performClick();
        TestServer.await(ship::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ship).getResultCode());
        // Shipping moves the order's status on the server to 3.
        assertEquals(3, server.Orders.offlineStatus(TestServer.get(), id));

        // the detail page's logistics link shows the storehouse and the courier number sent
        page.toLogisticsInformation();
        company.knowin.android.view.activity.LogisticsInformationActivity logistics = Nav.next();
        WebView web = logistics.findViewById(R.id.mWebView);
        org.robolectric.shadows.ShadowWebView shadow = shadowOf(web);
        TestServer.await(() -> shadow.getLastLoadedUrl() != null);
        // Robolectric's WebView does not run pages, so the finished-load callback is fired by hand
        // to make the screen push its data as JavaScript.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        String pushed = shadow.getLastEvaluatedJavascript();
        assertTrue(pushed, pushed.contains("\"logicType\":1") && pushed.contains("运单号：SF1234567890") && pushed.contains("知鉴鉴定仓"));
    }
}
