/*
 * Drives the Discovery tab under Robolectric against a shared test server, checking articles, the
 * release calendar, the genuine-picture gallery, and their comment and share flows. Each step taps
 * a view, takes the screen just started from Nav.next, and waits with TestServer.await until the
 * server's answers have reached the views. The static helpers chain together: discoveryTab opens
 * the tab, article and release open a detail page and wait until its web page has been handed its
 * data and its comments are in, and shown, shows and sharedLink read what the page then displays.
 * The calendar helper makes RxJava's IO work run immediately, and the @After method puts the
 * default back for later tests. MediaStoreImages records every picture path handed to the media
 * store so a test can check the file it saved.
 */
package com.xcy.zj;

import com.selverex.base.widget.LoadLayout;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import android.webkit.WebView;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import company.knowin.android.view.activity.DiscoveryGenuinePictureGalleryActivity;
import company.knowin.android.view.activity.DiscoverySaleCalendarH5DetailActivity;
import company.knowin.android.view.activity.DiscoverySearchInformationActivity;
import company.knowin.android.view.activity.InformationDetailH5Activity;
import company.knowin.android.view.activity.LoginActivity;
import company.knowin.android.view.activity.DiscoveryGoodsDetailActivity;
import company.knowin.android.view.activity.DiscoverySaleCalendarActivity;
import company.knowin.android.view.activity.DiscoveryScreenBrandsActivity;
import company.knowin.android.view.activity.DiscoveryScreenSeriesActivity;
import company.knowin.android.view.activity.DiscoverySearchPictureActivity;
import company.knowin.android.view.activity.MainActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Articles, release calendar and genuine-picture gallery, from the Discovery tab. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @BeforeClass
    public static void server() throws Exception {
        // Gets the shared test server once before any test, so it is there for the app's first
        // requests.
        TestServer.get();
    }

    /** Launches the app and opens the Discovery tab (no login needed). */
    static MainActivity discoveryTab() throws Exception {
        MainActivity main = Nav.main();
        main.discoveryRadio.performClick();
        // The fragment's view exists only after the tab switch has gone through, so waiting here
        // lets every caller call findViewById on it without getting null.
        TestServer.await(() -> main.discoveryFragment.getView() != null);
        return main;
    }

    @Test
    public void bannerOpensItsArticleOnceLoaded() throws Exception {
        MainActivity main = Nav.main();
        main.discoveryRadio.performClick();
        // Commits the fragment switch at once instead of waiting for the server, so the banner can
        // be tapped before any banner data has arrived.
        main.getSupportFragmentManager().executePendingTransactions();
        View banner = main.discoveryFragment.getView().findViewById(R.id.banner_detail_ll);
        banner.performClick();   // before the banners have come: nothing to open
        assertNull(shadowOf(main).getNextStartedActivity());
        // The banner text filling in marks the arrival of the banners; only after that does the
        // same tap have an article to open.
        TestServer.await(() -> ((TextView) main.discoveryFragment.getView().findViewById(R.id.banner_tv)).length() > 0);
        banner.performClick();
        assertTrue(Nav.next() instanceof InformationDetailH5Activity);
    }

    /** Opens the article in the list's row, its page loaded. */
    static InformationDetailH5Activity article(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        InformationDetailH5Activity detail = Nav.next();
        // The web view is set some time after the activity starts, so loading the page must wait
        // for it.
        TestServer.await(() -> detail.webView != null);
        // After the page loads with the named JavaScript interface, the native side must call into
        // it with the article id and false; for example, id 1 gives
        // window:getDataFromNativeInfo('1&false').
        ShadowWebView page = loadPage(detail.webView, "InformationDetailJavascript");
        assertEquals("window:getDataFromNativeInfo('" + detail.informationId + "&false')", page.getLastEvaluatedJavascript());
        // The comment list holds one entry beyond the real comments: size 1 with a header count of
        // 0 when there are none, and size 2 with a count of 1 after one is sent. The condition
        // therefore holds only once both the header and the list are loaded.
        TestServer.await(() -> !detail.comments.isEmpty() && detail.headerComment.getCommentCount() == detail.comments.size() - 1);
        return detail;
    }

    /** Opens today's release from the calendar, its page loaded. */
    static DiscoverySaleCalendarH5DetailActivity release(MainActivity main) throws Exception {
        // The calendar image on the Discovery tab opens the release calendar.
        main.discoveryFragment.getView().findViewById(R.id.sdv_calendar_image).performClick();
        DiscoverySaleCalendarActivity calendar = Nav.next();
        TestServer.await(() -> !calendar.saleList.isEmpty());
        // Takes the first day row of the calendar, then the first goods row in that day's nested
        // list, which is today's release.
        row(row(calendar.recyclerView, 0).findViewById(R.id.item_sale_calendar_goods_info_list), 0).performClick();
        DiscoverySaleCalendarH5DetailActivity detail = Nav.next();
        ShadowWebView page = loadPage(detail.h5WebView, "DiscoverySaleCalendarH5Javascript");
        // The release opened this way is always id 2, which matches the saleCalendarId=2 share
        // link and the release name checked later.
        assertEquals("window:getDataFromNativeCalendar('2&false')", page.getLastEvaluatedJavascript());
        // Same readiness rule as article: the release details are loaded, and the header count is
        // one less than the comment list's size.
        TestServer.await(() -> detail.mSaleCalendarDetail != null && !detail.comments.isEmpty()
                && detail.headerComment.getCommentCount() == detail.comments.size() - 1);
        return detail;
    }

    /** The texts of a comment list, laid out in full (the page sits above the comments). */
    static List<String> shown(RecyclerView list) {
        // Lays the list out 1080 wide and 100000 tall, exactly, so every row is bound, including
        // the comments below the tall page header. At a normal screen height those rows would not
        // be laid out and their texts would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return Nav.texts(list);
    }

    /** Whether the view with the id shows in the row: it and each view above it are visible. */
    static boolean shows(View row, int id) {
        // Walks from the found view up its parents to the row, and returns false at the first one
        // that is not VISIBLE. The id must lie inside the row: otherwise findViewById returns null
        // and the loop throws.
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) if (v.getVisibility() != View.VISIBLE) return false;
        // The loop stops before the row itself, so the row's own visibility is checked last.
        return row.getVisibility() == View.VISIBLE;
    }

    /** Shares the page from its title bar by the copy-link entry; returns the link copied. */
    static String sharedLink(android.app.Activity page, com.selverex.base.widget.CustomTitleView title) throws Exception {
        // Storage permissions are granted up front so the share flow runs without stopping for a
        // permission request.
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        title.operateImage.performClick();
        // ShareDialog is one shared instance, so the wait also checks that it belongs to this page
        // and is showing, not a dialog left over from another page.
        app.login.ShareDialog share = app.login.ShareDialog.getInstance();
        TestServer.await(() -> share.activity == page && share.dialog != null && share.dialog.isShowing());
        // The copy-link entry is the last of the share items.
        row(share.recycler, share.shareItems.size() - 1).performClick();
        // The link is read from the first item of the primary clip on the clipboard.
        android.content.ClipboardManager clip = (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void articleShowsItsViewsAndCommentsAndACommentWrittenShowsWhenReopened() throws Exception {
        // Commenting needs a logged-in user; guests are sent to login, as a later test shows.
        Nav.loginAs("13900000161");
        MainActivity main = discoveryTab();
        RecyclerView list = main.discoveryFragment.getView().findViewById(R.id.mRecyclerView);
        assertEquals("如何辨别真假", text(row(list, 0), R.id.item_information_title_tv));
        InformationDetailH5Activity detail = article(list, 0);
        // The view count is kept so the second opening can be checked to have raised it by exactly
        // one.
        int views = detail.detailBean.getViewNumber();
        assertTrue(shown(detail.recyclerView).contains(views + "人浏览"));
        TestServer.await(() -> "0".equals(((TextView) detail.commentView.findViewById(R.id.comment_count_tv)).getText().toString()));
        // Builds a holder for position 1's view type directly, so the same holder can be bound at
        // 1 now and rebound at 2 later, as a recycled row would be.
        com.chad.library.adapter.base.BaseViewHolder row = detail.commentAdapter.createViewHolder(detail.recyclerView, detail.commentAdapter.getItemViewType(1));
        detail.commentAdapter.bindViewHolder(row, 1);  // a row of the list, showing the count and the empty tip
        assertTrue(shows(row.itemView, R.id.emptyTv));
        assertTrue(sharedLink(detail, detail.titleView).endsWith("/files/share.html?informationId=1"));

        detail.commentView.findViewById(R.id.input_comment_tv).performClick();
        // send types the text and sends it from the comment input that the previous tap opened.
        send("   ");   // blank: refused, nothing sent
        assertEquals(detail.getString(R.string.comment_null_tips), ShadowToast.getTextOfLatestToast());
        send("讲得清楚");
        // After one comment, the list size is 2 and the header count is 1, following the
        // one-extra-entry rule.
        TestServer.await(() -> detail.comments.size() == 2 && detail.headerComment.getCommentCount() == 1);
        assertTrue(shown(detail.recyclerView).contains("讲得清楚"));
        detail.commentAdapter.bindViewHolder(row, 2);  // the list reuses that row for the comment: no empty tip above it
        assertFalse(shows(row.itemView, R.id.emptyTv));
        detail.finish();

        InformationDetailH5Activity again = article(list, 0);
        // Opening the article a second time raised its view count by one.
        assertEquals(views + 1, again.detailBean.getViewNumber());
        assertTrue(shown(again.recyclerView).contains("讲得清楚"));
        assertEquals("1", ((TextView) again.commentView.findViewById(R.id.comment_count_tv)).getText().toString());
    }

    @Test
    public void searchArticlesByKeywordOpensTheOneFound() throws Exception {
        MainActivity main = discoveryTab();
        main.discoveryFragment.getView().findViewById(R.id.search_information_tv).performClick();
        DiscoverySearchInformationActivity search = Nav.next();
        EditText input = search.findViewById(R.id.search_content_edt);
        input.setText("新品");
        // Firing the search editor action runs the search as the keyboard's search key would.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.mRecyclerView);
        assertEquals("本月新品", text(row(results, 0), R.id.item_information_title_tv));
        // Only one article matches the keyword.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
        row(results, 0).performClick();
        InformationDetailH5Activity detail = Nav.next();
        // The row opened carries article id 2.
        assertEquals(2L, detail.informationId);
    }

    @Test
    public void releaseDetailShowsItsCommentsAndACommentWrittenShowsWhenReopened() throws Exception {
        // A different user from the article test, so the comment counts of the two tests stay
        // apart.
        Nav.loginAs("13900000162");
        MainActivity main = discoveryTab();
        DiscoverySaleCalendarH5DetailActivity detail = release(main);
        assertEquals(detail.getString(R.string.sale_calendar_detail), detail.titleView.titleText.getText().toString());
        assertEquals("篮球鞋B2", detail.mSaleCalendarDetail.getSneakerName());
        assertTrue(sharedLink(detail, detail.titleView).endsWith("/files/share.html?saleCalendarId=2"));
        detail.commentView.findViewById(R.id.input_comment_tv).performClick();
        send("蹲一双");
        TestServer.await(() -> detail.comments.size() == 2 && detail.headerComment.getCommentCount() == 1);
        assertTrue(shown(detail.recyclerView).contains("蹲一双"));
        detail.finish();

        DiscoverySaleCalendarH5DetailActivity again = release(main);
        assertTrue(shown(again.recyclerView).contains("蹲一双"));
        assertEquals("1", ((TextView) again.commentView.findViewById(R.id.comment_count_tv)).getText().toString());
    }

    @Test
    public void todaysReleaseDotShowsUntilTheCalendarIsOpened() throws Exception {
        MainActivity main = discoveryTab();
        View dot = main.discoveryFragment.getView().findViewById(R.id.today_have_sale_info_dot);
        // The dot appears only after the server reports a release today.
        TestServer.await(() -> dot.getVisibility() == View.VISIBLE);
        main.discoveryFragment.getView().findViewById(R.id.sdv_calendar_image).performClick();
        // The tap hides the dot at once, before the calendar screen is even checked.
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(Nav.next() instanceof DiscoverySaleCalendarActivity);

        MainActivity later = discoveryTab();   // the app started again the same day: read
        View laterDot = later.discoveryFragment.getView().findViewById(R.id.today_have_sale_info_dot);
        // No view changes when the answer arrives, so the only way to check that the dot stays
        // hidden is to wait a fixed 1.5 seconds of wall-clock time.
        long settled = System.currentTimeMillis() + 1500;   // the reminder answer has come back by then
        TestServer.await(() -> System.currentTimeMillis() > settled);
        assertEquals(View.GONE, laterDot.getVisibility());
    }

    @Test
    public void guestsAreSentToLoginToCommentOnArticlesAndReleases() throws Exception {
        MainActivity main = discoveryTab();
        // Row 1 opens the second article, as a guest.
        InformationDetailH5Activity detail = article(main.discoveryFragment.getView().findViewById(R.id.mRecyclerView), 1);
        detail.commentView.findViewById(R.id.input_comment_tv).performClick();
        assertTrue(Nav.next() instanceof LoginActivity);

        DiscoverySaleCalendarH5DetailActivity release = release(main);
        // On a release, tapping the comment count also sends a guest to login.
        release.commentView.findViewById(R.id.comment_count_tv).performClick();
        assertTrue(Nav.next() instanceof LoginActivity);
    }

    @Test
    public void galleryFilteredByBrandAndSeriesOpensTheItemsPictures() throws Exception {
        MainActivity main = discoveryTab();
        main.discoveryFragment.getView().findViewById(R.id.ll_real_gallery).performClick();
        DiscoveryGenuinePictureGalleryActivity gallery = Nav.next();
        // Unfiltered, the gallery lists two items.
        TestServer.await(() -> gallery.goodsList.size() == 2);
        assertEquals("品牌A 系列A1", text(row(gallery.recyclerView, 0), R.id.item_genuine_picture_title_tv));
        assertEquals("B1-001", text(row(gallery.recyclerView, 1), R.id.item_genuine_picture_goods_number_tv));

        // The title's text button opens the brand filter.
        gallery.titleView.operateText.performClick();
        DiscoveryScreenBrandsActivity brands = Nav.next();
        TestServer.await(() -> brands.brandList.size() == 2);
        assertEquals("品牌A", text(row(brands.recyclerView, 0), R.id.item_brand_name_tv));
        row(brands.recyclerView, 0).performClick();
        DiscoveryScreenSeriesActivity series = Nav.next();
        RecyclerView seriesList = series.findViewById(R.id.mRecyclerView);
        assertEquals("系列A1", text(row(seriesList, 0), R.id.item_brand_name_tv));
        row(seriesList, 0).performClick();
        // Picking a series finishes the series screen with a result.
        assertTrue(series.isFinishing());
        // deliver hands the series screen's result back to the brands screen, which then finishes
        // too. The brands screen's result then goes on to the gallery.
        deliver(brands, series);
        assertTrue(brands.isFinishing());
        deliver(gallery, brands);
        // With brand 1 and series 11 as the filter, one item is left.
        TestServer.await(() -> gallery.goodsList.size() == 1);
        assertEquals(1L, gallery.brandId);
        assertEquals(11L, gallery.seriesId);
        assertEquals("A1-001", text(row(gallery.recyclerView, 0), R.id.item_genuine_picture_goods_number_tv));

        row(gallery.recyclerView, 0).performClick();
        DiscoveryGoodsDetailActivity detail = Nav.next();
        // The filtered row opens item 111.
        assertEquals(111L, detail.itemId);
        TestServer.await(() -> detail.imageList.size() == 3);
        assertTrue(detail.imageList.get(0).getUrl().endsWith("/files/gallery/111-side.png"));
        assertEquals(1, detail.loadLayout.getStatus());
    }

    /** The device's media store: takes in the picture file an app hands it (Robolectric cannot decode it). */
    @org.robolectric.annotation.Implements(android.provider.MediaStore.Images.Media.class)
    public static class MediaStoreImages {
        /**
         * Shared by every test in the class and never cleared, so tests read its last entry.
         */
        static final List<String> inserted = new java.util.ArrayList<>();

        @org.robolectric.annotation.Implementation
        protected static String insertImage(android.content.ContentResolver cr, String imagePath, String name, String description) {
            inserted.add(imagePath);
            // Returns a content URI numbered by the count so far, so the first insert ends in 1.
            return "content://media/external/images/media/" + inserted.size();
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = MediaStoreImages.class)
    public void galleryPictureOpensFullSizeAndIsSavedToTheGallery() throws Exception {
        MainActivity main = discoveryTab();
        main.discoveryFragment.getView().findViewById(R.id.ll_real_gallery).performClick();
        DiscoveryGenuinePictureGalleryActivity gallery = Nav.next();
        row(gallery.recyclerView, 0).performClick();
        DiscoveryGoodsDetailActivity detail = Nav.next();
        TestServer.await(() -> detail.imageList.size() == 3);
        shadowOf(detail.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the second picture opens the preview at 2 of 3.
        row(detail.recyclerView, 1).performClick();
        app.photo.core.picker.ui.PickerPreviewActivity preview = Nav.next();
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.picker_index_tv)).getText().toString());
        // Clears earlier toasts, so the wait below ends on the save toast and not on an older one.
        ShadowToast.reset();
        preview.findViewById(R.id.picker_save_tv).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(preview.getString(R.string.picker_save_success), ShadowToast.getTextOfLatestToast());
        // The saved file is found in the pictures directory by the name prefix taken from the
        // watermark string resource.
        java.io.File[] saved = app.util.FileUtils.getPicturesDirectory(preview).listFiles((dir, name) -> name.startsWith(preview.getString(R.string.download_watermark_center)));
        assertEquals(1, saved.length);
        // Fetches the same picture from the server and compares it byte for byte, so the saved
        // file is an unaltered copy of what was served.
        byte[] served = new java.net.URL(detail.imageList.get(1).getUrl()).openStream().readAllBytes();
        assertArrayEquals(served, java.nio.file.Files.readAllBytes(saved[0].toPath()));
        // The file saved was also the last one handed to the media store.
        assertEquals(saved[0].getAbsolutePath(), MediaStoreImages.inserted.get(MediaStoreImages.inserted.size() - 1));
    }

    @Test
    public void searchTheGalleryByKeyword() throws Exception {
        MainActivity main = discoveryTab();
        main.discoveryFragment.getView().findViewById(R.id.ll_real_gallery).performClick();
        DiscoveryGenuinePictureGalleryActivity gallery = Nav.next();
        // The search bar opens a separate picture-search screen.
        gallery.searchLayout.performClick();
        DiscoverySearchPictureActivity search = Nav.next();
        android.widget.EditText input = search.findViewById(R.id.search_content_edt);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);   // nothing typed
        assertEquals(search.getString(R.string.search_null_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Lower-case b1 finds B1-001, so the keyword matches regardless of case.
        input.setText("b1");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.mRecyclerView);
        assertEquals("B1-001", text(row(results, 0), R.id.item_genuine_picture_goods_number_tv));
        row(results, 0).performClick();
        DiscoveryGoodsDetailActivity detail = Nav.next();
        // The result opens item 211.
        assertEquals(211L, detail.itemId);

        // Searches again on the same screen after the detail screen was opened.
        input.setText("zz");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        LoadLayout state = search.findViewById(R.id.mLoadLayout);
        // The search for zz finds nothing, so the load layout turns to its empty state.
        TestServer.await(() -> state.getStatus() == LoadLayout.STATUS_EMPTY);
        assertEquals(search.getString(R.string.no_search_data), state.tipsView.getText().toString());
    }

    @After
    public void answersAsTheyCome() {
        // RxJava hooks are static and outlive a test, so the immediate IO scheduler set by
        // calendar would otherwise carry into later tests.
        RxJavaHooks.setOnIOScheduler(null);
    }

    /**
     * Opens the release calendar from the Discovery tab, its requests answered in the order they are made: the strip's
     * first selection loads the current month again, and that answer is to come before a tapped month's.
     */
    static DiscoverySaleCalendarActivity calendar() throws Exception {
        // Set before launching, so every IO request the app makes from here runs at once on the
        // calling thread.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        MainActivity main = discoveryTab();
        main.discoveryFragment.getView().findViewById(R.id.sdv_calendar_image).performClick();
        DiscoverySaleCalendarActivity calendar = Nav.next();
        TestServer.await(() -> !calendar.saleList.isEmpty());
        return calendar;
    }

    @Test
    public void releaseCalendarShowsThisMonthByDayAndAnotherMonthFromTheStrip() throws Exception {
        DiscoverySaleCalendarActivity calendar = calendar();
        LocalDate today = LocalDate.now();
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
        // The strip index is 5 plus the whole-month gap from this month to the release's month. A
        // release on the 25th of one month falls two months on, giving 7; from the 10th it falls
        // one month on, giving 6.
        int index = 5 + (int) ChronoUnit.MONTHS.between(today.withDayOfMonth(1), later.withDayOfMonth(1));
        // Scrolls first so that position has a bound row to tap.
        calendar.monthSelector.scrollToPosition(index);
        row(calendar.monthSelector, index).findViewById(R.id.item_sale_calendar_day_name_tv).performClick();
        // Waits until the month has switched and the list ends with the later release's date, so
        // the answer for the tapped month is the one shown.
        TestServer.await(() -> calendar.selectedMonth == later.getMonthValue() && !calendar.saleList.isEmpty()
                && calendar.saleList.get(calendar.saleList.size() - 1).getDate().equals(later.toString()));
        assertEquals(String.valueOf(later.getMonthValue()), calendar.dayNameTextView.getText().toString());
    }

    @Test
    public void monthWithoutReleasesShowsTheEmptyState() throws Exception {
        DiscoverySaleCalendarActivity calendar = calendar();
        // Position 0 on the strip is a month with no releases.
        calendar.monthSelector.scrollToPosition(0);
        row(calendar.monthSelector, 0).findViewById(R.id.item_sale_calendar_day_name_tv).performClick();
        TestServer.await(() -> calendar.loadLayout.getStatus() == LoadLayout.STATUS_EMPTY);
        assertEquals(calendar.getString(R.string.no_sale_calendar), calendar.loadLayout.tipsView.getText().toString());
        // The empty state also hides the date header.
        assertEquals(View.GONE, calendar.timeHeadLayout.getVisibility());
    }
}
