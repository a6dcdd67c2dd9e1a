package com.xcy.zj;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import company.knowin.android.view.activity.DiscoveryGenuinePictureGalleryActivity;
import company.knowin.android.view.activity.DiscoveryGoodsDetailActivity;
import company.knowin.android.view.activity.DiscoverySaleCalendarActivity;
import company.knowin.android.view.activity.DiscoveryScreenBrandsActivity;
import company.knowin.android.view.activity.DiscoveryScreenSeriesActivity;
import company.knowin.android.view.activity.DiscoverySearchPictureActivity;
import company.knowin.android.view.activity.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J17 release calendar and J18 genuine-picture gallery, from the Discovery tab. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /** Launches the app and opens the Discovery tab (no login needed). */
    static MainActivity discoveryTab() throws Exception {
        MainActivity main = Nav.main();
        main.discoveryRadio.performClick();
        TestServer.await(() -> main.discoveryFragment.getView() != null);
        return main;
    }

    static View row(RecyclerView rv, int position) throws Exception {
        TestServer.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position
                && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    static void deliver(android.app.Activity parent, android.app.Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void galleryFilteredByBrandAndSeriesOpensTheItemsPictures() throws Exception {
        MainActivity main = discoveryTab();
        main.discoveryFragment.getView().findViewById(R.id.ll_real_gallery).performClick();
        DiscoveryGenuinePictureGalleryActivity gallery = Nav.next();
        TestServer.await(() -> gallery.goodsList.size() == 2);
        assertEquals("品牌A 系列A1", text(row(gallery.recyclerView, 0), R.id.item_genuine_picture_title_tv));
        assertEquals("B1-001", text(row(gallery.recyclerView, 1), R.id.item_genuine_picture_goods_number_tv));

        gallery.titleView.operateText.performClick();
        DiscoveryScreenBrandsActivity brands = Nav.next();
        TestServer.await(() -> brands.brandList.size() == 2);
        assertEquals("品牌A", text(row(brands.recyclerView, 0), R.id.item_brand_name_tv));
        row(brands.recyclerView, 0).performClick();
        DiscoveryScreenSeriesActivity series = Nav.next();
        RecyclerView seriesList = series.findViewById(R.id.mRecyclerView);
        assertEquals("系列A1", text(row(seriesList, 0), R.id.item_brand_name_tv));
        row(seriesList, 0).performClick();
        assertTrue(series.isFinishing());
        deliver(brands, series);
        assertTrue(brands.isFinishing());
        deliver(gallery, brands);
        TestServer.await(() -> gallery.goodsList.size() == 1);
        assertEquals(1L, gallery.brandId);
        assertEquals(11L, gallery.seriesId);
        assertEquals("A1-001", text(row(gallery.recyclerView, 0), R.id.item_genuine_picture_goods_number_tv));

        row(gallery.recyclerView, 0).performClick();
        DiscoveryGoodsDetailActivity detail = Nav.next();
        assertEquals(111L, detail.itemId);
        TestServer.await(() -> detail.imageList.size() == 3);
        assertTrue(detail.imageList.get(0).getUrl().endsWith("/files/gallery/111-side.png"));
        assertEquals(1, detail.loadLayout.status);
    }

    @Test
    public void searchTheGalleryByKeyword() throws Exception {
        MainActivity main = discoveryTab();
        main.discoveryFragment.getView().findViewById(R.id.ll_real_gallery).performClick();
        DiscoveryGenuinePictureGalleryActivity gallery = Nav.next();
        gallery.searchLayout.performClick();
        DiscoverySearchPictureActivity search = Nav.next();
        android.widget.EditText input = search.findViewById(R.id.search_content_edt);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);   // nothing typed
        assertEquals(search.getString(R.string.search_null_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        input.setText("b1");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.mRecyclerView);
        assertEquals("B1-001", text(row(results, 0), R.id.item_genuine_picture_goods_number_tv));
        row(results, 0).performClick();
        DiscoveryGoodsDetailActivity detail = Nav.next();
        assertEquals(211L, detail.itemId);

        input.setText("zz");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        com.selverex.base.widget.LoadLayout state = search.findViewById(R.id.mLoadLayout);
        TestServer.await(() -> state.status == 3);
        assertEquals(search.getString(R.string.no_search_data), state.tipsView.getText().toString());
    }

    @Test
    public void releaseCalendarShowsThisMonthByDayAndAnotherMonthFromTheStrip() throws Exception {
        MainActivity main = discoveryTab();
        main.discoveryFragment.getView().findViewById(R.id.sdv_calendar_image).performClick();
        DiscoverySaleCalendarActivity calendar = Nav.next();
        LocalDate today = LocalDate.now();
        TestServer.await(() -> !calendar.saleList.isEmpty());
        assertEquals(today.getMonthValue(), calendar.selectedMonth);
        assertEquals(today.toString(), calendar.saleList.get(0).getDate());
        assertEquals(today.toString(), calendar.timeTextView.getText().toString());
        View day = row(calendar.recyclerView, 0);
        assertEquals(today.toString(), text(day, R.id.item_sale_calendar_time_tv));
        View item = row(day.findViewById(R.id.item_sale_calendar_goods_info_list), 0);
        assertEquals("品牌B 篮球鞋B2", text(item, R.id.item_sale_calendar_goods_title_tv));
        assertEquals("¥1299", text(item, R.id.item_sale_calendar_goods_price_tv));

        // the release forty days on, in its month picked on the strip
        LocalDate later = today.plusDays(40);
        int index = 5 + (int) ChronoUnit.MONTHS.between(today.withDayOfMonth(1), later.withDayOfMonth(1));
        calendar.monthSelector.scrollToPosition(index);
        row(calendar.monthSelector, index).findViewById(R.id.item_sale_calendar_day_name_tv).performClick();
        TestServer.await(() -> calendar.selectedMonth == later.getMonthValue() && !calendar.saleList.isEmpty()
                && calendar.saleList.get(calendar.saleList.size() - 1).getDate().equals(later.toString()));
        assertEquals(String.valueOf(later.getMonthValue()), calendar.dayNameTextView.getText().toString());
    }

    @Test
    public void monthWithoutReleasesShowsTheEmptyState() throws Exception {
        MainActivity main = discoveryTab();
        main.discoveryFragment.getView().findViewById(R.id.sdv_calendar_image).performClick();
        DiscoverySaleCalendarActivity calendar = Nav.next();
        TestServer.await(() -> !calendar.saleList.isEmpty());
        calendar.monthSelector.scrollToPosition(0);
        row(calendar.monthSelector, 0).findViewById(R.id.item_sale_calendar_day_name_tv).performClick();
        TestServer.await(() -> calendar.loadLayout.status == 3);
        assertEquals(calendar.getString(R.string.no_sale_calendar), calendar.loadLayout.tipsView.getText().toString());
        assertEquals(View.GONE, calendar.timeHeadLayout.getVisibility());
    }
}
