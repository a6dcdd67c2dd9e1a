/*
 * Exercises feedback from the Personal tab under Robolectric. Each test logs in a fresh user,
 * writes text, adds pictures by answering the picture picker's listener, submits, and then reopens
 * history from a new main screen to read what the server stored. addPicture waits for the static
 * PictureSelectionConfig listener that the app registers and calls it with a small JPEG written to
 * the cache directory. cell waits until a row is bound before returning it, and
 * TestServer.replyFeedback adds a reply on the server for history to show.
 */
package com.xcy.zj;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selverex.base.widget.CustomTitleView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import company.knowin.android.view.activity.FeedbackActivity;
import company.knowin.android.view.activity.FeedbackHistoryListActivity;
import company.knowin.android.view.activity.MainActivity;
import lib.common.account.AuthManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with text and pictures, and its history with the reply, from the Personal tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void server() throws Exception {
        // Gets the shared test server once before any test.
        TestServer.get();
    }

    /** Logs a new user in, launches the app and opens Personal -> feedback. */
    static FeedbackActivity openFeedback() throws Exception {
        // Builds the number from the microsecond clock, modulo ten million and zero-padded to
        // seven digits, so each call logs in a new user with no feedback history. A clock reading
        // ending in 6789012 gives those seven digits.
        Nav.loginAs(String.format("1393%07d", (System.nanoTime() / 1000) % 10_000_000));
        MainActivity main = Nav.main();
        // Waits for the user info so the Personal tab is showing the logged-in user.
        TestServer.await(() -> main.userInfo != null);
        main.personalRadio.performClick();
        TestServer.await(() -> main.personalFragment.getView() != null);
        main.personalFragment.getView().findViewById(R.id.my_feedback_rl).performClick();
        FeedbackActivity feedback = Nav.next();
        // Storage and camera permissions are granted up front so the picker opens without a
        // permission request.
        shadowOf(feedback.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        return feedback;
    }

    static View cell(RecyclerView rv, int position) throws Exception {
        // Rows are bound on a later layout pass, so this waits for the holder before reading its
        // view.
        TestServer.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the empty picture slot, chooses "album", and the picker hands back a new picture. */
    static void addPicture(FeedbackActivity feedback, int slot) throws Exception {
        RecyclerView grid = feedback.findViewById(R.id.imgRecyclerView);
        // Clearing the listener makes the wait below see the one registered by this opening, not
        // the previous picture's.
        PictureSelectionConfig.listener = null;
        Thread.sleep(900);  // the picker ignores a second opening within 800 ms
        cell(grid, slot).findViewById(R.id.img_iv).performClick();
        // The latest dialog is the picture-source choice, and this entry picks from the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_head_img_tv).performClick();
        TestServer.await(() -> PictureSelectionConfig.listener != null);
        // Checks that the picker screen was started, and takes it off the queue of started
        // activities.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity",
                shadowOf(feedback.getApplication()).getNextStartedActivity().getComponent().getClassName());
        File picture = new File(feedback.getCacheDir(), "feedback" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The width 32 plus the slot makes each picture differ; slot 2 gives a 34 by 32
            // picture.
            Bitmap.createBitmap(32 + slot, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Hands the file back through the listener as if the user had picked it.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    /** The history screen, from the feedback screen's title button, once its list is in. */
    static FeedbackHistoryListActivity openHistory(FeedbackActivity feedback) throws Exception {
        feedback.findViewById(R.id.txt_title_operator).performClick();
        FeedbackHistoryListActivity history = Nav.next();
        RecyclerView list = history.findViewById(R.id.mRecyclerView);
        // Waits for at least one row, so callers can read row 0 at once.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        return history;
    }

    @Test
    public void sendTextAndPicture_historyShowsItWithTheReply() throws Exception {
        FeedbackActivity feedback = openFeedback();
        assertEquals("意见反馈", ((CustomTitleView) feedback.findViewById(R.id.personal_feedback_title)).titleText.getText().toString());
        ((EditText) feedback.findViewById(R.id.feedback_content_edt)).setText("扫码后页面打不开");
        // The counter shows the 8 characters typed out of 200.
        assertEquals("8/200", ((TextView) feedback.findViewById(R.id.feedback_content_length_tv)).getText().toString());
        addPicture(feedback, 0);
        feedback.findViewById(R.id.feedback_commit).performClick();
        // The screen finishes only after the upload and the send have both completed.
        TestServer.await(feedback::isFinishing);
        String progress = feedback.getString(R.string.publish_appraisal_progress_tips, 0, 1);  // the upload showed its progress
        // Searches every dialog that was shown, because the progress dialog may already be gone by
        // now.
        assertTrue(ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.loading_tv))
                .anyMatch(t -> t != null && progress.contentEquals(t.getText())));
        assertEquals("company.knowin.android.view.activity.FeedbackSuccessActivity",
                shadowOf(feedback.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Adds a reply on the server for this user's feedback before history is opened.
        TestServer.get().replyFeedback(AuthManager.getInstance().getUserInfo().getUserId(), "已修复，请更新");
        // A new main screen, reached the way a user would, to get back to history.
        MainActivity main = Nav.main();
        TestServer.await(() -> main.userInfo != null);
        main.personalRadio.performClick();
        TestServer.await(() -> main.personalFragment.getView() != null);
        main.personalFragment.getView().findViewById(R.id.my_feedback_rl).performClick();
        FeedbackHistoryListActivity history = openHistory(Nav.next());
        RecyclerView list = history.findViewById(R.id.mRecyclerView);
        View row = cell(list, 0);
        assertEquals("扫码后页面打不开", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(history.getString(R.string.personal_feedback_montage, "已修复，请更新"),
                ((TextView) row.findViewById(R.id.reply_tv)).getText().toString());
        RecyclerView pics = row.findViewById(R.id.imgRecyclerView);
        // The one picture sent is the one listed.
        assertEquals(1, pics.getAdapter().getItemCount());

        // the picture opens full size
        cell(pics, 0).performClick();
        Activity preview = Nav.next();
        // Opening the picture shows the preview at 1 of 1.
        Nav.awaitText(preview, "1/1");
    }

    @Test
    public void emptyTextIsRefused_nothingSent() throws Exception {
        FeedbackActivity feedback = openFeedback();
        addPicture(feedback, 0);
        feedback.findViewById(R.id.feedback_commit).performClick();
        // A picture alone is refused: the text is required, so a toast shows and the screen stays
        // open.
        assertEquals(feedback.getString(R.string.feedback_input_tips_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        feedback.findViewById(R.id.txt_title_operator).performClick();
        FeedbackHistoryListActivity history = Nav.next();
        // Gives the history request time to answer, so the zero count is the server's answer and
        // not the empty list before loading.
        AddressTest.settle();
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void atMostThreePictures_aDeletedOneIsNotSent() throws Exception {
        FeedbackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.feedback_content_edt)).setText("三张图");
        RecyclerView grid = feedback.findViewById(R.id.imgRecyclerView);
        for (int i = 0; i < 3; i++) addPicture(feedback, i);
        assertEquals(3, grid.getAdapter().getItemCount());  // no slot beyond the third
        // Every filled slot shows its delete button.
        for (int i = 0; i < 3; i++) assertEquals(View.VISIBLE, cell(grid, i).findViewById(R.id.delete_iv).getVisibility());

        cell(grid, 1).findViewById(R.id.delete_iv).performClick();
        // Deleting asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        // Waits for the grid to update after the deletion; a row that is not found yet counts as
        // not done.
        TestServer.await(() -> {
            try { return cell(grid, 1).findViewById(R.id.delete_iv).getVisibility() != View.VISIBLE; } catch (Exception e) { return false; }
        });
        feedback.findViewById(R.id.feedback_commit).performClick();
        TestServer.await(feedback::isFinishing);
        // Takes the started success screen off the queue, so later steps do not pick it up.
        shadowOf(feedback.getApplication()).getNextStartedActivity();

        MainActivity main = Nav.main();
        TestServer.await(() -> main.userInfo != null);
        main.personalRadio.performClick();
        TestServer.await(() -> main.personalFragment.getView() != null);
        main.personalFragment.getView().findViewById(R.id.my_feedback_rl).performClick();
        FeedbackHistoryListActivity history = openHistory(Nav.next());
        View row = cell(history.findViewById(R.id.mRecyclerView), 0);
        // Only two pictures reached the server: the deleted one was not uploaded.
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.imgRecyclerView)).getAdapter().getItemCount());
    }
}
