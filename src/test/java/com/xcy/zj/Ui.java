package com.xcy.zj;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.mozilla.javascript.Scriptable;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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

    /**
     * Loads a bundled page as the WebView would: the page finishes, the screen hands it its data, and the page's own
     * script, run in a script engine on the page's route, calls the screen's bridge back.
     */
    static ShadowWebView loadPage(WebView web, String bridge) {
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl();
        org.junit.Assert.assertEquals("file:///android_asset/dist/index.html", url.replaceAll("#.*", ""));
        page.getWebViewClient().onPageFinished(web, url);
        org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
        try {
            js.setOptimizationLevel(-1);
            Scriptable scope = js.initStandardObjects();
            scope.put(bridge, scope, org.mozilla.javascript.Context.javaToJS(page.getJavascriptInterface(bridge), scope));
            js.evaluateString(scope, "var window = this, location = {hash: '" + url.replaceAll("^[^#]*", "") + "'}, document = {"
                    + "getElementById: function () { return {appendChild: function () {}}; }, createElement: function () { return {}; }};", "dom", 1, null);
            String html = new String(Files.readAllBytes(Paths.get("src/main/assets/dist/index.html")), StandardCharsets.UTF_8);
            js.evaluateString(scope, html.replaceAll("(?s).*<script>(.*)</script>.*", "$1"), "index.html", 1, null);
            js.evaluateString(scope, page.getLastEvaluatedJavascript(), "app", 1, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
        return page;
    }

    /** One touch event on the view, as a finger gives it. */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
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
