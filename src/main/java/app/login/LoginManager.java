/*
 * Single shared entry point for login prompts, created lazily under the class lock.
 * startOneKeyLogin opens LoginActivity whenever isOneKeyLoginAvailable is false, and that method
 * always returns false, so every prompt opens LoginActivity.
 */
package app.login;

import android.app.Activity;

import company.knowin.android.view.activity.LoginActivity;

/**
 * Entry of every login prompt (missing from the first commit, written from its callers): tries the
 * carrier one-key login and falls back to the phone/SMS login screen.
 */
public class LoginManager {

    public static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * A null requestCode starts the login without expecting a result.
     */
    public void startOneKeyLogin(Activity activity, Integer requestCode) {
        // When one-key login is available, this method does nothing itself.
        if (!isOneKeyLoginAvailable(activity)) {
            LoginActivity.startLogin(activity, requestCode);
        }
    }

    /**
     * Stand-in for the carrier one-key login SDK, which is not in this build: it reports the
     * service unavailable, so every login goes to the login screen.
     */
    public boolean isOneKeyLoginAvailable(Activity activity) {
        return false;
    }
}
