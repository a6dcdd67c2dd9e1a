/*
 * Moves through the app as a user would under Robolectric. launch starts the launcher activity.
 * next takes whatever intent the last screen started and builds that activity, so tests chain
 * screens by calling next after each tap. loginAs and post talk to the local server directly over
 * HTTP, and loginAs saves the session in the app's shared preferences. That saved session is what
 * lets main open the main screen already logged in. main waits until that screen has either loaded
 * the user or dropped the session.
 */
package com.xcy.zj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import company.knowin.android.view.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a person would: from its launcher, through the screens that each screen starts. */
public final class Nav {

    /** Starts the launcher activity, SplashActivity, as the system does, and returns it. */
    public static SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // setup takes the activity through create, start, resume and becoming visible, so its
        // views exist on return.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Waits until some screen starts an activity, then creates and shows it, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // Polls until an activity start is queued, then takes it off the queue; an unconsumed
        // start would otherwise be returned by a later call instead.
        TestServer.await(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        // The class comes from the intent's component, so only explicit intents work; an implicit
        // one has a null component and this throws.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Logs the phone's user in on the server (SMS code, then login, over plain HTTP) and saves the session
     * where the app keeps it, so the next launch restores it; returns the session.
     */
    public static String loginAs(String phone) throws Exception {
        server.LocalServer s = TestServer.get();
        // The server keeps the SMS code it sends, and lastSmsCode reads it back for the login
        // call.
        post(s, "user_account/sms/send.na", "{\"phone\":\"" + phone + "\"}");
        String body = post(s, "user_account/login.na",
                "{\"loginType\":0,\"phone\":\"" + phone + "\",\"smsCode\":\"" + s.lastSmsCode(phone) + "\"}");
        // The greedy pattern keeps the last session value in the body; if there is none,
        // replaceAll returns the body unchanged and that text is saved instead.
        String session = body.replaceAll("(?s).*\"session\":\"([^\"]+)\".*", "$1");
        // apply writes to disk later, but the in-memory preferences hold the value at once, and
        // that is what the app reads on its next launch.
        RuntimeEnvironment.getApplication().getSharedPreferences(app.config.AppConfig.preferencesName, 0)
                .edit().putString("session", session).apply();
        return session;
    }

    public static String post(server.LocalServer s, String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(s.baseUrl() + path).openConnection();
        // setDoOutput makes the request a POST; the body is the JSON as UTF-8 bytes, and no
        // Content-Type header is set.
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Reading the response sends the request; for a status of 400 or above, getInputStream
        // throws an IOException.
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Every text shown under the view, in layout order. */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A TextView counts only if isShown, which needs it and every ancestor visible; hidden
        // groups are still walked, but their texts fail that check.
        if (view instanceof android.widget.TextView && view.isShown()) {
            out.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /** Waits until the activity shows a text containing the given one. */
    public static void awaitText(Activity activity, String text) throws Exception {
        // Matches by substring over the whole decor view, so texts outside the activity's content
        // view count as well.
        TestServer.await(() -> texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
    }

    /** From the start to the main screen, as on any launch after the first; with a saved session, once it is restored or refused. */
    public static <T extends Activity> T main() throws Exception {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(app.config.AppConfig.preferencesName, 0);
        // saveFirstGuide is set to false before launching, so the splash screen goes on as on any
        // launch after the first.
        prefs.edit().putBoolean("saveFirstGuide", false).apply();
        launch();
        T main = next();
        // The wait applies only when the started screen is MainActivity and a session is saved,
        // and it ends when either the user info arrives or the session is cleared from
        // preferences.
        if (main instanceof company.knowin.android.view.activity.MainActivity && !prefs.getString("session", "").isEmpty()) {
            company.knowin.android.view.activity.MainActivity m = (company.knowin.android.view.activity.MainActivity) main;
            TestServer.await(() -> m.userInfo != null || prefs.getString("session", "").isEmpty());
        }
        return main;
    }
}
