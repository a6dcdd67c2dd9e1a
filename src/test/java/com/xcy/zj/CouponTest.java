/*
 * Checks the user's coupon lists by state (unused, used, expired) from the Personal tab, the empty
 * state for a user who has none, and the coupon chooser that publishing opens for an appraisal
 * mode. page fetches a fragment from the manager's list and waits for it to load before any row is
 * read, and names reads coupon names row by row. The chooser is started directly with a mode and a
 * coupon chosen earlier or null; its result is read from the Robolectric shadow: a CouponBean
 * extra for a pick, or no extra for no coupon.
 */
package com.xcy.zj;

import com.selverex.base.widget.LoadLayout;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selverex.base.bean.CouponBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.appraisal.AppraisalMode;
import app.appraisal.fragment.CouponListFragment;
import company.knowin.android.view.activity.ChooseCouponActivity;
import company.knowin.android.view.activity.CouponManagerActivity;
import company.knowin.android.view.activity.MainActivity;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The user's coupons by state, and picking one (or none) for an appraisal. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /**
     * Logs in and waits for the user info before returning, since the Personal tab and the coupon
     * lists are used after this.
     */
    static MainActivity main(String phone) throws Exception {
        Nav.loginAs(phone);
        MainActivity main = Nav.main();
        TestServer.await(() -> main.userInfo != null);
        return main;
    }

    /** Personal tab -> my coupons. */
    static CouponManagerActivity openCoupons(String phone) throws Exception {
        MainActivity main = main(phone);
        main.personalRadio.performClick();
        TestServer.await(() -> main.personalFragment.getView() != null);
        main.personalFragment.getView().findViewById(R.id.my_coupon_rl).performClick();
        return Nav.next();
    }

    /** The coupon names the list shows, once it has laid out n rows. */
    static List<String> names(RecyclerView rv, int n) throws Exception {
        List<String> out = new ArrayList<>();
        // Reads rows 0 to n-1 only, so n must not exceed the number of rows the list has laid out.
        for (int i = 0; i < n; i++) out.add(text(row(rv, i), R.id.item_coupon_name_tv));
        return out;
    }

    static CouponListFragment page(CouponManagerActivity screen, int index) throws Exception {
        // Takes the fragment by index from the screen's own list; the wait needs a created
        // recyclerView and a LoadLayout past STATUS_LOADING.
        CouponListFragment f = (CouponListFragment) screen.fragments.get(index);
        TestServer.await(() -> f.recyclerView != null && f.loadLayout.getStatus() != LoadLayout.STATUS_LOADING);
        return f;
    }

    @Test
    public void couponsByStateFromPersonal() throws Exception {
        CouponManagerActivity screen = openCoupons("13800000001");
        CouponListFragment unused = page(screen, 0);
        // Unused coupons list in this order: the standard-appraisal one, the free one, then the
        // physical-appraisal one.
        assertEquals(List.of("标准鉴定立减5元", "通用免费券", "实物鉴定立减10元"), names(unused.recyclerView, 3));
        View first = row(unused.recyclerView, 0);
        // The amount is shown as the bare number, with no currency sign.
        assertEquals("5", text(first, R.id.item_coupon_money_tv));
        assertEquals(screen.getString(R.string.personal_own_coupon_type_online), text(first, R.id.item_coupon_usedType_tv));
        assertEquals("2024-01-01~2099-12-31", text(first, R.id.item_coupon_time_tv));
        // The second unused coupon, the free one, shows the free icon.
        assertEquals(View.VISIBLE, row(unused.recyclerView, 1).findViewById(R.id.item_coupon_free_iv).getVisibility());

        screen.usedButton.performClick();
        // The used button moves the pager to page 1, which lists the single used coupon.
        assertEquals(1, screen.pager.getCurrentItem());
        assertEquals(List.of("新人立减2元"), names(page(screen, 1).recyclerView, 1));

        screen.expiredButton.performClick();
        CouponListFragment expired = page(screen, 2);
        assertEquals(List.of("快速鉴定立减3元"), names(expired.recyclerView, 1));
        // Expired coupons carry the cannot-use overlay.
        assertEquals(View.VISIBLE, row(expired.recyclerView, 0).findViewById(R.id.item_coupon_cannot_use_view).getVisibility());
    }

    @Test
    public void userWithoutCouponsSeesTheEmptyState() throws Exception {
        CouponManagerActivity screen = openCoupons("13900000211");
        CouponListFragment unused = page(screen, 0);
        // This user's list ends in status 3, and the tips view shows the no-coupon title.
        assertEquals(3, unused.loadLayout.getStatus());
        assertEquals(screen.getString(R.string.no_coupon_title), unused.loadLayout.tipsView.getText().toString());
    }

    @Test
    public void pickACouponUsableForTheModeDuringPublish() throws Exception {
        MainActivity main = main("13800000001");
        // as the publish screen opens it for a standard appraisal, with no coupon chosen yet
        ChooseCouponActivity.start(main, AppraisalMode.APPRAISAL_MODE_STANDARD, null, ChooseCouponActivity.REQUEST_CODE_CHOOSE_COUPON);
        // The chooser is started with no earlier coupon.
        ChooseCouponActivity choose = Nav.next();
        // The bottom layout, which sends back no coupon, stays hidden when no coupon was passed
        // in.
        assertEquals(View.GONE, choose.bottomLayout.getVisibility());
        // usable ones first; the offline coupon is listed but masked; used and expired ones are not offered
        assertEquals(List.of("标准鉴定立减5元", "通用免费券", "实物鉴定立减10元"), names(choose.recyclerView, 3));
        // couponList holds exactly the three coupons shown, so used and expired coupons are left
        // out of the data as well.
        assertEquals(3, choose.couponList.size());
        View offline = row(choose.recyclerView, 2);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.item_coupon_cannot_use_ll).getVisibility());

        offline.performClick();
        // Tapping the masked offline coupon toasts the not-usable tip and leaves the chooser open.
        assertEquals(choose.getString(R.string.choose_coupon_no_used_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());

        row(choose.recyclerView, 0).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(ChooseCouponActivity.RESULT_OK, shadowOf(choose).getResultCode());
        CouponBean picked = (CouponBean) shadowOf(choose).getResultIntent().getSerializableExtra(ChooseCouponActivity.EXTRA_COUPON_BEAN);
        // The first row is the standard-appraisal coupon, whose user coupon id is 501.
        assertEquals(501, picked.getUserCouponId());
    }

    @Test
    public void useNoCouponAfterHavingPickedOne() throws Exception {
        MainActivity main = main("13800000001");
        CouponBean chosen = new CouponBean();
        // Coupon 502, chosen earlier, is passed in so that the chooser ticks it and shows the
        // bottom layout.
        chosen.setUserCouponId(502);
        ChooseCouponActivity.start(main, AppraisalMode.APPRAISAL_MODE_RAPIDLY, chosen, ChooseCouponActivity.REQUEST_CODE_CHOOSE_COUPON);
        ChooseCouponActivity choose = Nav.next();
        assertEquals(View.VISIBLE, choose.bottomLayout.getVisibility());
        // for a rapid appraisal only the all-online coupon fits, and it is ticked as the one chosen
        assertEquals("通用免费券", names(choose.recyclerView, 1).get(0));
        assertEquals(View.VISIBLE, row(choose.recyclerView, 0).findViewById(R.id.item_coupon_checked_iv).getVisibility());
        // The next row does not fit the rapid mode and is masked.
        assertEquals(View.VISIBLE, row(choose.recyclerView, 1).findViewById(R.id.item_coupon_cannot_use_view).getVisibility());

        choose.bottomLayout.performClick();
        assertTrue(choose.isFinishing());
        assertEquals(ChooseCouponActivity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        // Choosing no coupon still returns RESULT_OK, but without a coupon extra, so the caller
        // reads null.
        assertNull(result.getSerializableExtra(ChooseCouponActivity.EXTRA_COUPON_BEAN));
    }
}
