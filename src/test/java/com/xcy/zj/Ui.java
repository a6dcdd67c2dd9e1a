package com.xcy.zj;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.login.ClickThrottle;

import static org.robolectric.Shadows.shadowOf;

/** What the tests read off the screens and do on them: list rows, texts, toasts, dialogs, results and comments. */
final class Ui {

    /** Waits until the list holds the row at the position and has laid it out, and returns its view. */
    static View row(RecyclerView rv, int position) throws Exception {
        TestServer.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position
                && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void awaitToast(String text) throws Exception {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a showing dialog that holds the view, the newest first, and returns it. */
    static Dialog dialogWith(int id) throws Exception {
        TestServer.await(() -> find(id) != null);
        return find(id);
    }

    private static Dialog find(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    static void deliver(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Types the text into the comment box that is showing and sends it. */
    static void send(String text) throws Exception {
        Dialog input = ShadowDialog.getLatestDialog();
        TestServer.await(input::isShowing);
        ((EditText) input.findViewById(R.id.comment_content_edt)).setText(text);
        ClickThrottle.lastClickTime = 0;
        input.findViewById(R.id.send_tv).performClick();
    }
}
